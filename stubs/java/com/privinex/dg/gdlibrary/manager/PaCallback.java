// Stand-in for a class of the embedded alarm-report library (com.privinex.dg.gdlibrary; the rest of
// the library is not in the tree and no registry serves it); only the members PaHelper and its
// neighbours call.
package com.privinex.dg.gdlibrary.manager;

/**
 * Result of initialising the alarm library or starting a report.
 */
public interface PaCallback {
    void onInitSucceed();

    void onInitFailed(PaError error);
}
