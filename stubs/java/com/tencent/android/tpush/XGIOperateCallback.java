// Stand-in for the Tencent push (TPNS/XG) SDK, which no public repository serves; only the
// members the app calls. Plain stand-in: registers nothing and reports no result.
package com.tencent.android.tpush;

/** Result of a push registration or account binding. */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
