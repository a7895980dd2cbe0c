/*
 * A runnable unit of HTTP work, tagged with the tag of the request it runs.
 */
package unnamed;

public abstract class BaseRequestTask implements Runnable {
	private Object tag;

	public BaseRequestTask(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}
}
