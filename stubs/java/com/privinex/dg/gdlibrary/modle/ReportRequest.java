// Stand-in for a class of the embedded alarm-report library (com.privinex.dg.gdlibrary; the rest of
// the library is not in the tree and no registry serves it); only the members PaHelper and its
// neighbours call.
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
