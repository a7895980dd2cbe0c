/*
 * Carries one home-page category entry as five Strings (name, typeid, img, subheader and isNext).
 * It implements Parcelable so entries can be put in an Intent or Bundle and rebuilt through
 * CREATOR.
 */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeClassify implements Parcelable {
    String name;
    String typeid;
    String img;
    String subheader;
    String isNext;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSubheader() {
        return subheader;
    }

    public void setSubheader(String subheader) {
        this.subheader = subheader;
    }

    public String getIsNext() {
        return isNext;
    }

    public void setIsNext(String isNext) {
        this.isNext = isNext;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings in a fixed order, and the Parcel constructor reads them back in that
     * same order. Adding, removing or reordering a field means changing both places, or values
     * land in the wrong fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.typeid);
        dest.writeString(this.img);
        dest.writeString(this.subheader);
        dest.writeString(this.isNext);
    }

    /**
     * Public no-argument constructor for building entries in code; the private Parcel constructor
     * is used only through CREATOR.
     */
    public HomeClassify(){}
    private HomeClassify(Parcel in){
        this.name = in.readString();
        this.typeid = in.readString();
        this.img = in.readString();
        this.subheader = in.readString();
        this.isNext = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild instances from a Parcel, so it must stay
     * public, static and final.
     */
    public static final Creator<HomeClassify> CREATOR = new Creator<HomeClassify>(){

        public HomeClassify createFromParcel(Parcel source) {
            return new HomeClassify(source);
        }

        public HomeClassify[] newArray(int size) {
            return new HomeClassify[size];
        }
    };
}
