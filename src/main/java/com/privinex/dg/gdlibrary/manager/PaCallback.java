package com.privinex.dg.gdlibrary.manager;

/**
 * Result of initialising the alarm library or starting a report.
 */
public interface PaCallback {
    void onInitSucceed();

    void onInitFailed(PaError error);
}
