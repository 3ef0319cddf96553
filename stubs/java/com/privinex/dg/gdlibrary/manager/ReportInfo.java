// Stand-in for a class of the embedded alarm-report library (com.privinex.dg.gdlibrary; the rest of
// the library is not in the tree and no registry serves it); only the members PaHelper and its
// neighbours call.
package com.privinex.dg.gdlibrary.manager;

/**
 * Result of a successful report: its type, report style, case number and case id.
 */
public class ReportInfo {
    private String type;
    private String reportStyle;
    private String caseNo;
    private String caseId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReportStyle() {
        return reportStyle;
    }

    public void setReportStyle(String reportStyle) {
        this.reportStyle = reportStyle;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }
}
