package com.privinex.dg.gdlibrary.manager;

/**
 * Result of a report: the report info, or an error.
 */
public interface InfoCallback {
    void onSucceed(ReportInfo info);

    void onError(PaError error);
}
