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
