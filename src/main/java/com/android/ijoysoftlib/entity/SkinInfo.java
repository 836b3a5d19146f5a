/*
 * Describes a skin by id, file path, thumbnail and download URL, with selected and built-in flags,
 * and hands its path to the skin system through SkinPathProvider. Two skins are equal when both id
 * and path match. The selected flag is never parcelled, so a copy rebuilt from a Parcel starts
 * unselected.
 */
package com.android.ijoysoftlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import config.AppConfigProvider;

import skin.SkinPathProvider;

public class SkinInfo implements Parcelable, SkinPathProvider {
    public int skinId;
    public String skinPath;
    public String skinThumbnail;
    public String skinUrl;
    private boolean selected;
    private boolean builtIn;


    protected SkinInfo(Parcel in) {
        skinId = in.readInt();
        skinPath = in.readString();
        skinThumbnail = in.readString();
        skinUrl = in.readString();
        // The built-in flag travels as an int, 1 for true and 0 for false, matching writeToParcel.
        builtIn = in.readInt() == 1;
    }

    public static SkinInfo createDefault() {
        SkinInfo skinInfo = new SkinInfo();
        skinInfo.skinId = 0;
        // The default skin has id 0 and an empty thumbnail and URL, and it reads its path from the
        // app config at the time of the call.
        skinInfo.skinPath = AppConfigProvider.getInstance().getConfig().getDefaultSkinPath();
        skinInfo.skinThumbnail = "";
        skinInfo.skinUrl = "";
        skinInfo.builtIn = false;
        return skinInfo;
    }

    @Override
    public String getPath(String key) {
        // The key is ignored, so every lookup returns this skin's own path.
        return skinPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        SkinInfo other = (SkinInfo) o;
        if (skinId != other.skinId) return false;
        if (skinPath == null) {
            return other.skinPath == null;
        } else {
            return skinPath.equals(other.skinPath);
        }
    }

    /**
     * Agrees with equals: the id and the path.
     */
    @Override
    public int hashCode() {
        // Example: id 2 with a null path hashes to 62. A null path adds 0, since equals treats two
        // null paths as equal.
        return 31 * skinId + (skinPath != null ? skinPath.hashCode() : 0);
    }

    public void setBuiltIn(boolean builtIn) {
        this.builtIn = builtIn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(skinId);
        dest.writeString(skinPath);
        dest.writeString(skinThumbnail);
        dest.writeString(skinUrl);
        dest.writeInt(builtIn ? 1 : 0);
    }

    public SkinInfo() {
    }

    public static final Creator<SkinInfo> CREATOR = new Creator<SkinInfo>() {
        @Override
        public SkinInfo createFromParcel(Parcel in) {
            return new SkinInfo(in);
        }

        @Override
        public SkinInfo[] newArray(int size) {
            return new SkinInfo[size];
        }
    };
}
