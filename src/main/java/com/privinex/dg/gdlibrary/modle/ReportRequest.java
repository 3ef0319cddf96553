package com.privinex.dg.gdlibrary.modle;

/**
 * Body of a phone report.
 */
public class ReportRequest {
    public String callinno;
    public String calladdr;
    public String gpsx;
    public String gpsy;
    public String casetype;
    public String openId;
    public String source;
    public String param1;
    public String param2;
}
