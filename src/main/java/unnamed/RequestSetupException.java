/*
 * The HTTP request could not be built from the request's URI and entity.
 */
package unnamed;

public class RequestSetupException extends RequestError {
	public RequestSetupException(Throwable cause) {
		super(cause);
	}
}
