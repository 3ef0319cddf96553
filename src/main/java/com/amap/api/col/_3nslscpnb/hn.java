/*
 * Enumerates network connection kinds, each carrying a fixed integer code.
 */
package com.amap.api.col._3nslscpnb;

public enum hn {
    NETWORK_WIFI(1),
    NETWORK_2G(2),
    NETWORK_3G(3),
    NETWORK_4G(4),
    NETWORK_UNKNOWN(5),
    NETWORK_NO(0);
    
    private int g;
    
    private hn(int i) {
        this.g = i;
    }
    
    /**
     * Returns the constant's code, e.g. NETWORK_NO gives 0.
     */
    public final int a() {
        return this.g;
    }
}
