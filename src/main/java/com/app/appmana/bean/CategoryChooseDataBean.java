/*
 * Carries one chosen category group and its selected tag ids between screens, either serialized or
 * parceled. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them. CREATOR lets the platform rebuild single instances and arrays from a Parcel.
 */
package com.app.appmana.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/** 已选的分类: groupId 为一级分类, tagIds 为其下选中的标签; 经 Intent 以 Parcelable 列表传回 */
public class CategoryChooseDataBean implements Serializable, Parcelable {
    public String groupId;
    public String name;
    public String enName;
    public String title;
    /**
     * May be null; writeStringList and createStringArrayList carry a null list through as null.
     */
    public ArrayList<String> tagIds;
    public boolean category;
    public boolean categoryAdd;

    public CategoryChooseDataBean() {
    }

    /**
     * Must read the same fields in the same order as writeToParcel. A new field has to be added at
     * the same position in both, or every later field reads the wrong data.
     */
    protected CategoryChooseDataBean(Parcel in) {
        groupId = in.readString();
        name = in.readString();
        enName = in.readString();
        title = in.readString();
        tagIds = in.createStringArrayList();
        // Each boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        category = in.readByte() != 0;
        categoryAdd = in.readByte() != 0;
    }

    /**
     * The platform finds this field by its exact static name when unparceling.
     */
    public static final Creator<CategoryChooseDataBean> CREATOR = new Creator<CategoryChooseDataBean>() {
        @Override
        public CategoryChooseDataBean createFromParcel(Parcel in) {
            return new CategoryChooseDataBean(in);
        }

        @Override
        public CategoryChooseDataBean[] newArray(int size) {
            return new CategoryChooseDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(name);
        dest.writeString(enName);
        dest.writeString(title);
        dest.writeStringList(tagIds);
        dest.writeByte((byte) (category ? 1 : 0));
        dest.writeByte((byte) (categoryAdd ? 1 : 0));
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public ArrayList<String> getTagIds() {
        return tagIds;
    }

    public void setTagIds(ArrayList<String> tagIds) {
        this.tagIds = tagIds;
    }

    public void setCategory(boolean category) {
        this.category = category;
    }

    public void setCategoryAdd(boolean categoryAdd) {
        this.categoryAdd = categoryAdd;
    }
}
