package com.briletia.passenger.message.entity;

import app.main.feature.core.callback.ResultCallback;

/**
 * Message head 。
 */

public class T3MsgProtocol extends BaseMsgEntity{

    /**
     * The interface message push type.
     * 0:Xin GE channel.
     * 1:Socket interface.
     */
    public static final int PUSH_MSG_TYPE_XINGGE = 0;
    /**
     * Compared against the push channel to choose between the Xin GE and socket paths.
     */
    public static final int PUSH_MSG_TYPE_SOCKET = 1;

    /**
     * Message head parameter：Business Type
     * 1 BIG 2 CAR_RT 3 CAR_SCHEDULE 4 CAR_COMPANY 5 P_CAR 6 TAXI 7 TAXI_SCHEDULE
     */
    public int typeModule = 0;

    /**
     * Message head parameter：single instance key(single instance is true )
     */
    public boolean isSingleTon = true;

    /**
     * Message head parameter：0：confirm the result with the API，1:confirm the result with the synchronized message
     */
    public int msgType = 1;

    /**
     * Message head parameter：Unique code
     */
    public int uniqueCode;

    /**
     * Message head parameter：
     * Xin GE channel：0，1，2，3，4
     * Socket interface：You can operate，0：indicates that the message to be synchronized，other：tag(Unique code + this tag = only one request to the server).
     */
    public int type;

    /**
     * Message head parameter：Short time call-back.
     */
    public ResultCallback callBack;


    /**
     * Sets every header field; use the shorter constructor to keep the default business type and
     * single-instance flag.
     */
    public T3MsgProtocol(int typeModule, boolean isSingleTon, int msgType, int uniqueCode, int type, ResultCallback callBack) {
        this.typeModule = typeModule;
        this.isSingleTon = isSingleTon;
        this.msgType = msgType;
        this.uniqueCode = uniqueCode;
        this.type = type;
        this.callBack = callBack;
    }

    /**
     * Leaves typeModule at 0 and isSingleTon at true, the field defaults.
     */
    public T3MsgProtocol(int msgType, int uniqueCode, int type, ResultCallback callBack) {
        this.msgType = msgType;
        this.uniqueCode = uniqueCode;
        this.type = type;
        this.callBack = callBack;
    }
}
