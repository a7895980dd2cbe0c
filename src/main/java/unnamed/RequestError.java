/*
 * Base of the errors a request ends with; its message is what the user is shown.
 */
package unnamed;

public class RequestError extends Exception {
	public RequestError(String message) {
		super(message);
	}

	public RequestError(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
