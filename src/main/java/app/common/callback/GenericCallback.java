/*
 * Single-method callback that hands one result of type T to its receiver.
 */
package app.common.callback;

public interface GenericCallback<T> {

    void onResult(T data);

}
