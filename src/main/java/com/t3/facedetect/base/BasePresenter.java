/*
 * Holds the view that BaseActivity assigns; presenter callbacks check it for null.
 */
package com.t3.facedetect.base;

public abstract class BasePresenter<V> {

    public V view;//activity

    public V getView() {
        return view;
    }


}
