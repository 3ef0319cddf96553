/*
 * Holds one parsed nearby-car reply: the server's numeric code and message, plus the NearCarResult
 * when parsing got that far. It can be written to and read back from a Parcel.
 */
package com.amap.lbs.nearbycar.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.lbs.nearbycar.NearCarResult;

public final class NearCarResponse implements Parcelable {
    private int code;
    private String message;
    private NearCarResult result;

    public static final Creator<NearCarResponse> CREATOR = new Creator() {
        @Override
        public NearCarResponse createFromParcel(Parcel parcel) {
            return new NearCarResponse(parcel);
        }

        @Override
        public NearCarResponse[] newArray(int size) {
            return new NearCarResponse[size];
        }
    };

    public NearCarResponse() {}

    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written as code, message, result, and the Parcel constructor must read them in
     * that same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeParcelable(result, flags);
    }

    public NearCarResponse(Parcel in) {
        code = in.readInt();
        message = in.readString();
        // NearCarResult's class loader is needed to rebuild the nested Parcelable; a null result
        // written here reads back as null.
        result = (NearCarResult) in.readParcelable(NearCarResult.class.getClassLoader());
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public NearCarResult getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(NearCarResult result) {
        this.result = result;
    }
}
