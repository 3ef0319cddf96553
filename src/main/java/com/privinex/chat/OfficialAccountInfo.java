/*
 * Holds an official account's id, name, type and image as strings. ChatMessage.getOfficialAccount
 * fills it through the setters from the official_account object inside the weichat attribute, and
 * only the id and type have getters. The object can be passed as a Parcelable, and toString
 * renders the four fields as a JSON object.
 */
package com.privinex.chat;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Official account information
 *
 */
public class OfficialAccountInfo implements Parcelable {
    /**
     * Official account id
     */
    private String officialAccountId;
    /**
     * name
     */
    private String name;
    /**
     * Type
     */
    private String type;

    /**
     * image
     */
    private String img;

    public OfficialAccountInfo() {}

    public String getOfficialAccountId() {
        return officialAccountId;
    }

    public void setOfficialAccountId(String officialAccountId) {
        this.officialAccountId = officialAccountId;
    }

    public String getType() {
        return type;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // JSONObject.put with a null value removes the key, so unset fields are left out of the
        // output rather than written as null.
        JSONObject jo = new JSONObject();
        try {
            jo.put("official_account_id", officialAccountId);
            jo.put("name", name);
            jo.put("type", type);
            jo.put("img", img);
            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (id, name, type, img) must match the read order in the private Parcel
        // constructor, or the fields would be swapped on unparcelling.
        dest.writeString(officialAccountId);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(img);
    }

    public static final Creator<OfficialAccountInfo> CREATOR = new Creator<OfficialAccountInfo>() {
        @Override
        public OfficialAccountInfo createFromParcel(Parcel source) {
            return new OfficialAccountInfo(source);
        }

        @Override
        public OfficialAccountInfo[] newArray(int size) {
            return new OfficialAccountInfo[size];
        }
    };

    private OfficialAccountInfo(Parcel in) {
        officialAccountId = in.readString();
        name = in.readString();
        type = in.readString();
        img = in.readString();
    }
}
