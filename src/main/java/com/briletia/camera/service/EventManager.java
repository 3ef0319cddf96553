/*
 * Relays inner and outer events to at most one listener each, held in static fields so every
 * caller in the process shares them. A send with no listener registered is dropped without error,
 * and each setter replaces whatever listener was there before.
 */
package com.briletia.camera.service;

public class EventManager {

    private static OnInnerEventListener mOnInnerEventListener;
    private static OnOutterEventListener mOnOutterEventListener;

    public static void sendInnerEvent(IntterEvent event, Object object) {
        if (mOnInnerEventListener == null) return;
        mOnInnerEventListener.onCallBack(event, object);
    }

    public static void sendOutterEvent(OutterEvent event, Object object) {
        if (mOnOutterEventListener == null) return;
        mOnOutterEventListener.onCallBack(event, object);

    }

    public static void setInnerEventListener(OnInnerEventListener mInnerEventListener) {
        mOnInnerEventListener = mInnerEventListener;
    }

    public static void setOutterEventListener(OnOutterEventListener mOutterEventListener) {
        mOnOutterEventListener = mOutterEventListener;

    }

}
