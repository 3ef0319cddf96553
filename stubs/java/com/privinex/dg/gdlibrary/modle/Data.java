// Stand-in for a class of the embedded alarm-report library (com.privinex.dg.gdlibrary; the rest of
// the library is not in the tree and no registry serves it); only the members PaHelper and its
// neighbours call.
package com.privinex.dg.gdlibrary.modle;

/**
 * Case data of a phone report.
 */
public class Data {
    private String casetypeNo;
    private String intelligenceno;
    private long intelligenceInfoId;

    public String getCasetypeNo() {
        return casetypeNo;
    }

    public String getIntelligenceno() {
        return intelligenceno;
    }

    public long getIntelligenceInfoId() {
        return intelligenceInfoId;
    }
}
