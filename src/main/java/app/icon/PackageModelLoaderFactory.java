/*
 * Factory through which Glide obtains PackageModelLoader instances. Each build call creates a new
 * loader sharing the context given here, and teardown has nothing to release.
 */
package app.icon;

import android.content.Context;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class PackageModelLoaderFactory implements ModelLoaderFactory {
    private Context context;

    public PackageModelLoaderFactory(Context context) {
        this.context = context;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        return new PackageModelLoader(this.context);
    }

    @Override
    public void teardown() {
    }
}
