/*
 * Wraps an I/O or protocol exception that ended a request.
 */
package unnamed;

public class WrappedRequestException extends RequestError {
	public WrappedRequestException(Throwable cause) {
		super(cause);
	}
}
