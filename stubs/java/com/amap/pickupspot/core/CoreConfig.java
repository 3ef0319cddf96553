// Stand-in for the Amap pickup-spot SDK (AMAP_SDK_Android_Pickupspot 2.1.0), which no public
// repository serves; only the parts the app uses are written here. Plain stand-in, not the SDK.
package com.amap.pickupspot.core;

/** Global switches of the pickup-spot core. */
public class CoreConfig {
    /** Set while results and map events are to be ignored. */
    public static volatile boolean paused;
    /** While set, loadRecommendSpot returns at once and results are dropped. */
    public static volatile boolean INITIAL_FLAG;
}
