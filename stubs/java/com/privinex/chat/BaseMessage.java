// Stand-in for the privinex chat SDK's message body base (the SDK itself is not served); only the
// members the app uses. The body wraps the engine's native body object.
package com.privinex.chat;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseMessage implements Parcelable {
    protected Object body;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
