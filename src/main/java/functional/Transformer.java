/*
 * Function that maps a value of type T to a result of type R.
 */
package functional;

public interface Transformer<T,R> {
    public R apply(T t);
}
