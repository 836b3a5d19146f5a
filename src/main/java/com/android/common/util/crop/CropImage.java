/*
 * Holds the crop screen's result type, which carries a CropImageView.CropResult across an Intent
 * as a Parcelable. writeToParcel and the private Parcel constructor must handle the same eight
 * fields in the same order: original Uri, output Uri, error, crop points, crop rectangle,
 * rotation, whole-image rectangle and sample size. Changing one side without the other shifts
 * every later field.
 */
package com.android.common.util.crop;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The extras of CropImageActivity and its result (after Android-Image-Cropper's CropImage).
 */
public final class CropImage {

    /**
     * Cannot be instantiated; the class only holds its nested type.
     */
    private CropImage() {
    }

    /**
     * The crop screen's result, under CROP_IMAGE_EXTRA_RESULT.
     */
    public static final class ActivityResult extends CropImageView.CropResult implements Parcelable {

        public ActivityResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints, Rect cropRect,
                              int rotation, Rect wholeImageRect, int sampleSize) {
            super(originalUri, uri, error, cropPoints, cropRect, rotation, wholeImageRect, sampleSize);
        }

        private ActivityResult(Parcel in) {
            // Reads the fields in exactly the order writeToParcel writes them, and each Uri and
            // Rect needs its class loader to be rebuilt.
            super(in.<Uri>readParcelable(Uri.class.getClassLoader()),
                    in.<Uri>readParcelable(Uri.class.getClassLoader()),
                    (Exception) in.readSerializable(),
                    in.createFloatArray(),
                    in.<Rect>readParcelable(Rect.class.getClassLoader()),
                    in.readInt(),
                    in.<Rect>readParcelable(Rect.class.getClassLoader()),
                    in.readInt());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(getOriginalUri(), flags);
            dest.writeParcelable(getUri(), flags);
            // Throwable is Serializable, so the error goes through writeSerializable. A null
            // error, as on success, reads back as null.
            dest.writeSerializable(getError());
            dest.writeFloatArray(getCropPoints());
            dest.writeParcelable(getCropRect(), flags);
            dest.writeInt(getRotation());
            dest.writeParcelable(getWholeImageRect(), flags);
            dest.writeInt(getSampleSize());
        }

        @Override
        public int describeContents() {
            // The parcel holds no file descriptors.
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
