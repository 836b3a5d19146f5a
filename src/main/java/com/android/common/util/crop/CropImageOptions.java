package com.android.common.util.crop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Options of CropImageActivity (after Android-Image-Cropper's options of the same name), passed
 * in its CROP_IMAGE_EXTRA_BUNDLE under CROP_IMAGE_EXTRA_OPTIONS.
 */
public class CropImageOptions implements Parcelable {

    /** The rotate menu item is shown. */
    public boolean allowRotation = true;
    /** The flip menu item is shown. */
    public boolean allowFlipping = true;
    /** Title of the crop menu item, null for the default. */
    public CharSequence cropMenuCropButtonTitle;
    /** Drawable id of the crop menu item's icon, 0 for the default. */
    public int cropMenuCropButtonIcon;
    /** Crop returns only the crop points and rectangle, no picture is written. */
    public boolean noOutputImage;
    public Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;
    /** 0..100 */
    public int outputQuality = 90;
    /** 0: no limit. */
    public int outputWidth;
    /** 0: no limit. */
    public int outputHeight;
    public CropImageView.RequestSizeOptions outputSizeOptions = CropImageView.RequestSizeOptions.NONE;
    /** Crop window once the picture has loaded, in the picture's pixels; null: the whole picture. */
    public Rect initialCropWindowRectangle;
    /** Rotation once the picture has loaded, in degrees; -1: none. */
    public int initialRotation = -1;
    /** Degrees of one tap on rotate. */
    public int rotationDegrees = 90;
    /** Folder of the written picture when the caller names no output file. */
    public String outputDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();

    public CropImageOptions() {
    }

    protected CropImageOptions(Parcel in) {
        allowRotation = in.readByte() != 0;
        allowFlipping = in.readByte() != 0;
        cropMenuCropButtonTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        cropMenuCropButtonIcon = in.readInt();
        noOutputImage = in.readByte() != 0;
        outputCompressFormat = Bitmap.CompressFormat.valueOf(in.readString());
        outputQuality = in.readInt();
        outputWidth = in.readInt();
        outputHeight = in.readInt();
        outputSizeOptions = CropImageView.RequestSizeOptions.values()[in.readInt()];
        initialCropWindowRectangle = in.readParcelable(Rect.class.getClassLoader());
        initialRotation = in.readInt();
        rotationDegrees = in.readInt();
        outputDirectory = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (allowRotation ? 1 : 0));
        dest.writeByte((byte) (allowFlipping ? 1 : 0));
        TextUtils.writeToParcel(cropMenuCropButtonTitle, dest, flags);
        dest.writeInt(cropMenuCropButtonIcon);
        dest.writeByte((byte) (noOutputImage ? 1 : 0));
        dest.writeString(outputCompressFormat.name());
        dest.writeInt(outputQuality);
        dest.writeInt(outputWidth);
        dest.writeInt(outputHeight);
        dest.writeInt(outputSizeOptions.ordinal());
        dest.writeParcelable(initialCropWindowRectangle, flags);
        dest.writeInt(initialRotation);
        dest.writeInt(rotationDegrees);
        dest.writeString(outputDirectory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
