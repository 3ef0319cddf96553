/*
 * Selects the metrics base URL for each build environment.
 */
package com.briletia.trackreport.common;

/**
 * desc : url
 */

public enum TrackReportHost {
    DEVELOP,
    TEST,
    PRODUCT,
    HOTFIX,
    PRESSURE;


    /**
     * Each constant maps to its own base URL; a null argument throws NullPointerException at the
     * switch.
     */
    public static String getHostUrl(TrackReportHost mHostEnv) {
        switch (mHostEnv) {
            case DEVELOP:
                return "https://metrics-dev.example";
            case TEST:
                return "https://metrics-test.example";
            case PRODUCT:
                return "https://metrics.example";
            case HOTFIX:
                return "https://apphotfix.example:11443";
            case PRESSURE:
                return "http://203.0.113.10";
        }

        // Reached only if a constant lacks a case, and then defaults to the production URL.
        return "https://metrics.example";
    }


}
