/*
 * Single-method callback that receives an untyped result object.
 */
package app.main.feature.core.callback;

public interface ResultCallback {

    void onResult(Object data);

}
