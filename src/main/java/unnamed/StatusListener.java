/*
 * Callback that receives one status value of type T.
 */
package unnamed;

public interface StatusListener<T> {
	public void statusCallback(T t); 
}
