/*
 * Receives either the parsed result or the error of a request.
 */
package unnamed;

public interface ResultCallback<T> {
	public void onComplete(Request<T> request, T t);

	public void onFailure(Request<T> request, RequestError e);
}
