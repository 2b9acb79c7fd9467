/*
 * Job category with its subcategories, passed between screens either as Serializable or as
 * Parcelable. The parcel constructor reads fields in exactly the order writeToParcel writes them:
 * id, name, child, child_id, parent_name, isChoose. Adding a field means changing both places in
 * step, or later fields read garbage.
 */
package com.app.appmana.mvvm.module.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/** 职位一级类型, child 为其二级类型; 选中的职位经 Intent 以 Parcelable 列表传递 */
public class ChannelTypeBean implements Serializable, Parcelable {
    public int id;
    public String name;
    public List<ChannelTypeInfo> child;
    /** 选中的二级类型 id, 0 表示选的是整个一级类型 */
    public int child_id;
    public String parent_name;
    public boolean isChoose;

    public ChannelTypeBean() {
    }

    protected ChannelTypeBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // Rebuilt through ChannelTypeInfo.CREATOR, matching the writeTypedList call on the writing
        // side.
        child = in.createTypedArrayList(ChannelTypeInfo.CREATOR);
        child_id = in.readInt();
        parent_name = in.readString();
        // The boolean travels as a byte: 1 for true, 0 for false.
        isChoose = in.readByte() != 0;
    }

    public static final Creator<ChannelTypeBean> CREATOR = new Creator<ChannelTypeBean>() {
        @Override
        public ChannelTypeBean createFromParcel(Parcel in) {
            return new ChannelTypeBean(in);
        }

        @Override
        public ChannelTypeBean[] newArray(int size) {
            return new ChannelTypeBean[size];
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
        dest.writeTypedList(child);
        dest.writeInt(child_id);
        dest.writeString(parent_name);
        dest.writeByte((byte) (isChoose ? 1 : 0));
    }
}
