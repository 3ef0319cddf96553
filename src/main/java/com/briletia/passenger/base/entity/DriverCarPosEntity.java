/*
 * Mirrors a nested track payload through public fields: track holds a vin and a list of points,
 * each with latitude, longitude and directionAngle.
 */
package com.briletia.passenger.base.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class DriverCarPosEntity {


    public TrackBean track;


    @Keep
    public static class TrackBean {

        public String vin;
        public List<TracksBean> tracks;

        public static class TracksBean {

            public double latitude;
            public double longitude;
            public float directionAngle;
        }
    }
}
