/*
 * The body of a response could not be read or was not what the request expects.
 */
package unnamed;

public class NetworkException extends RequestError {
	public NetworkException(String message) {
		super(message);
	}
}
