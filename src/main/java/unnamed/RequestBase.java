/*
 * What every request offers to whoever runs it: its id, and the two ways it ends.
 */
package unnamed;

public interface RequestBase<T> {
	public int getId();

	public void deliver(T t);

	public void fail(RequestError e);
}
