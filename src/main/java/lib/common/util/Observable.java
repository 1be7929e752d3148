package lib.common.util;

/**
 * A value shared between threads and listeners.
 */
public class Observable<T> {
    public volatile T value;

    public Observable() {
    }

    public Observable(T value) {
        this.value = value;
    }
}
