/*
 * Maps verification result codes to statuses with display descriptions, and geAuditStatus turns a
 * server code into one of these constants.
 */
package com.t3.facedetect.entity;

/**
 * 描述：认证状态
 */

public enum AuditStatus {

    AUDIT_SERVER_NOT(-1, "未完成认证"),
    AUDIT_SERVER_PASS(1, "认证通过"),
    AUDIT_SERVER_NOT_PASS_2(-10, "当前手机不支持"),
    AUDIT_SERVER_NOT_PASS_3(-20, "内部异常"),
    AUDIT_SERVER_NOT_PASS_4(-30, "网络存在异常"),
    AUDIT_SERVER_NOT_PASS_5(-40, "内部SDK异常"),
    AUDIT_SERVER_NOT_PASS_6(-50, "认证超限"),
    AUDIT_SERVER_NOT_PASS_7(-60, "当前手机时间不准确"),
    AUDIT_SERVER_NOT_PASS_8(-10000, "客户端发生未知错误"),
    AUDIT_SERVER_NOT_PASS_9(3001, "认证无效,请重试"),
    AUDIT_SERVER_NOT_PASS_11(3101, "姓名身份证实名校验不匹配"),
    AUDIT_SERVER_NOT_PASS_12(3102, "身份证号不存在"),
    AUDIT_SERVER_NOT_PASS_13(3103, "身份证号不合法"),
    AUDIT_SERVER_NOT_PASS_14(3104, "认证已通过,重复提交"),
    AUDIT_SERVER_NOT_PASS_15(3203, "设备不支持刷脸"),
    AUDIT_SERVER_NOT_PASS_16(3204, "认证失败,非本人操作"),
    /**
     * 3204 and 3206 are separate constants with the same description, so both display alike.
     */
    AUDIT_SERVER_NOT_PASS_17(3206, "认证失败,非本人操作"),
    AUDIT_SERVER_NOT_PASS_18(1025, "实名信息已绑定平台其它账号，不可重复绑定!");


    /**
     * 刷脸错误码
     */

    private int code;

    private String description;


    AuditStatus(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    /**
     * The setters change the shared enum constant, so any change is seen by every later lookup and
     * display of that status.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Scans all constants in declaration order and returns the first with a matching code. For
     * example, 3102 gives AUDIT_SERVER_NOT_PASS_12, while an unlisted code such as 0 falls back to
     * AUDIT_SERVER_NOT.
     */
    public static AuditStatus geAuditStatus(int code) {
        for (AuditStatus auditStatus :
                AuditStatus.values()) {
            if (auditStatus.getCode() == code) {
                return auditStatus;
            }
        }
        return AUDIT_SERVER_NOT;
    }
}
