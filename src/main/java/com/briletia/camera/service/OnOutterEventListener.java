package com.briletia.camera.service;

/** Receives the events the camera module sends to its host (EventManager.sendOutterEvent). */
public interface OnOutterEventListener {
    void onCallBack(OutterEvent event, Object object);
}
