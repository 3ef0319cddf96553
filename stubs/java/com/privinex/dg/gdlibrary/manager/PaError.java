// Stand-in for a class of the embedded alarm-report library (com.privinex.dg.gdlibrary; the rest of
// the library is not in the tree and no registry serves it); only the members PaHelper and its
// neighbours call.
package com.privinex.dg.gdlibrary.manager;

/**
 * An error of the alarm library: a code and a message.
 */
public class PaError {
    private int code;
    private String info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
