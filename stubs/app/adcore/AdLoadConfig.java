// Stand-in for the app maker's ad SDK start-up configuration, which is not available. With no
// SDK the settings callbacks are never called, so they are not kept.
package app.adcore;

import app.util.ImagePicker;

public class AdLoadConfig {

    public AdLoadConfig setNativeConfig(ImagePicker.ImagePickerCallback callback) {
        return this;
    }

    public AdLoadConfig setInterstitialConfig(ImagePicker.ImagePickerCallback callback) {
        return this;
    }

    public AdLoadConfig setAdBlockConfig(ImagePicker.ImagePickerCallback callback) {
        return this;
    }

    public AdLoadConfig setActivityConfig(ImagePicker.ImagePickerCallback callback) {
        return this;
    }

    public AdLoadConfig setDisplayConfig(ImagePicker.ImagePickerCallback callback) {
        return this;
    }
}
