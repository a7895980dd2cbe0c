/*
 * How a file request treats a copy it already has: use it, or fetch again.
 */
package unnamed;

public enum RequestPolicy {
	CACHE_FIRST, NETWORK_ONLY
}
