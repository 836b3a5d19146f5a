package utils;

/**
 * Picking an image for the feedback screen (see feedback.FeedbackManager.pickImage).
 */
public final class ImagePicker {

    private ImagePicker() {
    }

    public interface ImagePickerCallback<T> {

        /** An image was picked. */
        void onImagePicked(T image);
    }
}
