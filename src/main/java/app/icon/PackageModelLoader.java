package app.icon;

import android.content.Context;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader;

public class PackageModelLoader implements ModelLoader {
    private Context context;

    public PackageModelLoader(Context context) {
        this.context = context;
    }

    public static String toPackageKey(String packageName) {
        StringBuilder sb = new StringBuilder();
        sb.append("packageName://");
        sb.append(packageName);
        return sb.toString();
    }

    @Override
    public boolean handles(Object model) {
        // The cast throws for any non-String model, so this loader must be registered for String
        // models only.
        return isPackageKey((String) model);
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        return buildLoadDataFor((String) model, width, height, options);
    }

    public ModelLoader.LoadData buildLoadDataFor(String key, int width, int height, Options options) {
        // Strip the "packageName://" prefix
        return new ModelLoader.LoadData(new ObjectKey(key), new PackageIconFetcher(this.context, key.substring(14)));
    }

    public boolean isPackageKey(String key) {
        return key.startsWith("packageName://");
    }
}
