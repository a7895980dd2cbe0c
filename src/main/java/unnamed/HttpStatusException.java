/*
 * A request that got an HTTP status other than 200, or could not be sent (code 3001).
 */
package unnamed;

public class HttpStatusException extends RequestError {
	private int statusCode;

	public HttpStatusException(int statusCode, String message) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * Nothing is held open by this error; kept for the executor's error path.
	 */
	public void dispose() {
	}
}
