/*
 * Subtype of RequestBase that adds no members of its own.
 */
package unnamed;

public interface ReadableRequest<T> extends RequestBase<T> {

}
