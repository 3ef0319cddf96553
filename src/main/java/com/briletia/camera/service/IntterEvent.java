package com.briletia.camera.service;

/**
 * The kinds of event the camera module sends within itself. No file of the tree sends one, so no
 * kind is named here.
 */
public enum IntterEvent {
}
