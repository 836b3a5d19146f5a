// Stand-in for a type of the app maker's ad SDK, which is not available: the callback through
// which the SDK hands its settings objects to the app's ad configuration (AdLoadConfig).
package app.util;

public class ImagePicker {

    private ImagePicker() {
    }

    public interface ImagePickerCallback {
        void accept(Object value);
    }
}
