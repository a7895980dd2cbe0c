/*
 * Result of a plain form POST: the body on success, or the error, its code and a message.
 */
package unnamed;

public interface ResponseCallback<T> {
	public void onSuccess(T t);

	public void onFailure(Throwable error, int errorCode, String msg);
}
