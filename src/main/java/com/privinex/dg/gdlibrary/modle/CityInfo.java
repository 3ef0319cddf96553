package com.privinex.dg.gdlibrary.modle;

/**
 * Reply of the city check: code, city state ("W" = allowed) and the video route.
 */
public class CityInfo {
    public int code;
    public String data;
    public String route;
}
