/*
 * Carries one count, allCount, and implements Parcelable. writeToParcel writes the count, and
 * CREATOR rebuilds the object through the Parcel constructor, which reads it back.
 */
package com.zalnetor.basic_res.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unread message counts, handed to the message screen as a Parcelable.
 */
public class MsgNumBean implements Parcelable {
    /**
     * Primitive int, so it is 0 for a bean made with the no-argument constructor.
     */
    private int allCount;

    public MsgNumBean() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; any new field must be written and
     * read at the same position in both, or values shift.
     */
    protected MsgNumBean(Parcel in) {
        allCount = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild the object from a parcel.
     */
    public static final Creator<MsgNumBean> CREATOR = new Creator<MsgNumBean>() {
        @Override
        public MsgNumBean createFromParcel(Parcel in) {
            return new MsgNumBean(in);
        }

        @Override
        public MsgNumBean[] newArray(int size) {
            return new MsgNumBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(allCount);
    }

    public int getAllCount() {
        return allCount;
    }
}
