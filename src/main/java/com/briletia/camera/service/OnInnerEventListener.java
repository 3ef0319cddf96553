package com.briletia.camera.service;

/** Receives the events the camera module sends within itself (EventManager.sendInnerEvent). */
public interface OnInnerEventListener {
    void onCallBack(IntterEvent event, Object object);
}
