package callback;

import android.graphics.Bitmap;

/**
 * Result of MaxImageView.cropBitmap, on the main thread.
 */
public interface CropCallback {
    void onCropSuccess(Bitmap bitmap);

    void onCropFailed();
}
