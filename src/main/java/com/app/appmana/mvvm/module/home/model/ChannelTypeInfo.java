/*
 * Job subcategory, an id and a name, that travels inside ChannelTypeBean's parcel as an element of
 * its child list. writeToParcel and the parcel constructor must keep the same order, id then name.
 */
package com.app.appmana.mvvm.module.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** 职位二级类型 */
public class ChannelTypeInfo implements Serializable, Parcelable {
    public int id;
    public String name;

    public ChannelTypeInfo() {
    }

    protected ChannelTypeInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    /**
     * ChannelTypeBean uses this creator to rebuild its child list.
     */
    public static final Creator<ChannelTypeInfo> CREATOR = new Creator<ChannelTypeInfo>() {
        @Override
        public ChannelTypeInfo createFromParcel(Parcel in) {
            return new ChannelTypeInfo(in);
        }

        @Override
        public ChannelTypeInfo[] newArray(int size) {
            return new ChannelTypeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
