/*
 * The server answered, but with a result that says the act failed; the message is the server's.
 */
package unnamed;

public class ResultException extends Exception {
	public ResultException(String message) {
		super(message);
	}
}
