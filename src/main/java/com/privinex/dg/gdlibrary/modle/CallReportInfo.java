package com.privinex.dg.gdlibrary.modle;

/**
 * Reply of a phone report.
 */
public class CallReportInfo {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }
}
