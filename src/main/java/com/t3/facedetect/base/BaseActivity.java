/*
 * Creates each activity's presenter by reflection, from the first generic type argument of its
 * direct superclass, and binds the activity as that presenter's view.
 */
package com.t3.facedetect.base;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    private P presenter;

    {
        try {
            Type superclass = getClass().getGenericSuperclass();
            Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            Class<P> pClass = (Class<P>) type;
            presenter = pClass.getConstructor().newInstance();
            presenter.view = this;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public P getPresenter() {
        return presenter;
    }
}
