package com.t3.webview;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Base of the objects added to the web view as JS namespaces. The page holding it observes it
 * with its lifecycle and gives it the handler that bridge calls are posted to.
 */
public abstract class BaseJsApi implements LifecycleObserver {

    private Handler handler;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Group of the requests this object sends, e.g. "[12345]". */
    public String getNetGroup() {
        return "[" + hashCode() + "]";
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
    }
}
