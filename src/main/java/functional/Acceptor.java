/*
 * Callback that takes one value and returns nothing.
 */
package functional;

public interface Acceptor<T> {
    public void accept(T t);
}
