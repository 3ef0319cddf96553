package com.privinex.queue;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinex.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class QueueIdentityInfo extends BaseInfo implements Parcelable {

    public QueueIdentityInfo() {
        super();
    }

    public QueueIdentityInfo(String queueId) {
        super(queueId);
    }

    public QueueIdentityInfo(Parcel in) {
        queueName = in.readString();
        String queueExtJsonStr = in.readString();
        if (queueExtJsonStr != null) {
            try {
                json = new JSONObject(queueExtJsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.debug("QueueIdentityInfo", e.getMessage());
            }
        }

    }

    public static final Creator<QueueIdentityInfo> CREATOR = new Creator<QueueIdentityInfo>() {
        @Override
        public QueueIdentityInfo createFromParcel(Parcel in) {
            return new QueueIdentityInfo(in);
        }

        @Override
        public QueueIdentityInfo[] newArray(int size) {
            return new QueueIdentityInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(queueName);
        dest.writeString(json != null ? json.toString() : null);
    }

}
