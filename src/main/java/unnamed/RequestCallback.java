/*
 * Callback of every BaseRequest: a success with the code of the send method that answered, or a
 * failure with a message and that code. Both arrive on the main thread.
 */
package unnamed;

public interface RequestCallback {
	public void onRequestSuccess(int requestCode);

	public void onRequestFailure(String message, int requestCode);
}
