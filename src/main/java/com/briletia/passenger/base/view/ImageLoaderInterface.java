/*
 * Image strategy: createImageView makes a view of type T, and displayImage loads an untyped path
 * into such a view.
 */
package com.briletia.passenger.base.view;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable{
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
