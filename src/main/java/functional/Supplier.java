/*
 * Produces a value of type T on demand, taking no input.
 */
package functional;

public interface Supplier<T> {
    public T get();
}
