/*
 * What a load-more list adapter asks the screen that owns it: whether more pages remain to be
 * loaded, and the screen's second list state (MyLoadMoreFragment: refresh allowed,
 * MyLoadMoreActivity: a load in progress). LoadMoreAdapter shows its footer row from these.
 */
package unnamed;

public interface AdapterContext {

	boolean canLoadMore();

	boolean canRefresh();
}
