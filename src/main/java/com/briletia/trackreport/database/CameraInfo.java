package com.briletia.trackreport.database;

/**
 * A speed camera ahead on the navigation route: its speed limit (0 when it has none) and its distance.
 */
public class CameraInfo {

    public int cameraSpeed;

    public int cameraDistance;
}
