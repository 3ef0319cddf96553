/*
 * Holds a contact's name and lets Android parcel it as a single string. writeToParcel writes only
 * the name, and CREATOR rebuilds a Contact by reading that string back through the private
 * constructor.
 */
package com.privinex.chat;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.CommonHelper;

public class Contact implements Parcelable {
    public static final Creator<Contact> CREATOR;
    public String name;

    static {
        CREATOR = new Creator() {
            public Contact fromParcel(Parcel parcel) {
                return new Contact(parcel);
            }

            public Contact[] newContactArray(int n) {
                return new Contact[n];
            }

            // Because Creator is used as a raw type, the framework calls these Object-returning
            // overloads, which delegate to the typed methods above.
            public Object[] newArray(int n) {
                return newContactArray(n);
            }

            public Object createFromParcel(Parcel parcel) {
                return fromParcel(parcel);
            }
        };
    }

    public Contact() {
    }

    /**
     * Must read fields in the same order writeToParcel writes them, which here is just the name.
     */
    private Contact(Parcel parcel) {
        this.name = parcel.readString();
    }

    public Contact(String name) {
        this.name = name;
    }

    public int describeContents() {
        return 0;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        // For the name "bob" this yields "<contact , username:bob>".
        return CommonHelper.newStringBuilder("<contact , username:").append(this.name).append(">").toString();
    }

    public void writeToParcel(Parcel parcel, int n) {
        parcel.writeString(this.name);
    }
}
