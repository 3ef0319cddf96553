/*
 * Serializable config made of three string lists named scheme_white, host_t3 and host_black. The
 * getters and setters keep the underscored field names. A list stays null until it is set, and it
 * is stored and returned as given, with no checks.
 */
package com.briletia.passenger.business.scan;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ScanWhiteListConfig implements Serializable {
    private List<String> scheme_white;
    private List<String> host_t3;
    private List<String> host_black;

    public List<String> getScheme_white() {
        return scheme_white;
    }

    public void setScheme_white(List<String> scheme_white) {
        this.scheme_white = scheme_white;
    }

    public List<String> getHost_t3() {
        return host_t3;
    }

    public void setHost_t3(List<String> host_t3) {
        this.host_t3 = host_t3;
    }

    public List<String> getHost_black() {
        return host_black;
    }

    public void setHost_black(List<String> host_black) {
        this.host_black = host_black;
    }
}
