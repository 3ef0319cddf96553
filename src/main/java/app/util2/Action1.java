/*
 * Callback that takes one argument of type T and returns no result.
 */
package app.util2;

public interface Action1<T> {
    void call(T t);
}
