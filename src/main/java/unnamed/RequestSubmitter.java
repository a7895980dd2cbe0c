/*
 * Contract for queuing a request and getting back its id.
 */
package unnamed;

public interface RequestSubmitter {
	public <T> int submit(Request<T> request);
}
