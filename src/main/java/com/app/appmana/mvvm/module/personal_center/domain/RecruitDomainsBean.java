/*
 * Case or work video that is both Serializable and Parcelable. Its Parcel form writes the six
 * fields in a fixed order, and the reading constructor restores them in that same order. A field
 * added to one side must be added to the other at the same position, or every later field reads
 * wrong data. CREATOR lets Android rebuild instances and arrays from a Parcel.
 */
package com.app.appmana.mvvm.module.personal_center.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.appmana.mvvm.module.video.bean.QiniuData;

import java.io.Serializable;

/** 案例/作品视频; data 由 qiniuData 解析而来, 经 Intent 以 Parcelable 列表传递 */
public class RecruitDomainsBean implements Serializable, Parcelable {
    public int id;
    public String title;
    public String qiniuData;
    public QiniuData data;
    /** 在列表里的序号 */
    public int chooseCount;
    /** 是否为列表最后一项 */
    public boolean isLast;

    public RecruitDomainsBean() {
    }

    /**
     * Reads in write order: id, title, qiniuData, data, chooseCount, then isLast.
     */
    protected RecruitDomainsBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        qiniuData = in.readString();
        // data goes through Java serialization, not Parcelable, so the cast needs the written
        // object to be a QiniuData or null.
        data = (QiniuData) in.readSerializable();
        chooseCount = in.readInt();
        // The flag was written as byte 1 or 0, so any nonzero byte reads as true.
        isLast = in.readByte() != 0;
    }

    public static final Creator<RecruitDomainsBean> CREATOR = new Creator<RecruitDomainsBean>() {
        @Override
        public RecruitDomainsBean createFromParcel(Parcel in) {
            return new RecruitDomainsBean(in);
        }

        @Override
        public RecruitDomainsBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new RecruitDomainsBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero marks no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(qiniuData);
        dest.writeSerializable(data);
        dest.writeInt(chooseCount);
        // Booleans go out as one byte, 1 for true and 0 for false, matching the read side.
        dest.writeByte((byte) (isLast ? 1 : 0));
    }
}
