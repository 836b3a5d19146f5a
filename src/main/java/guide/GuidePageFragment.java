/*
 * Shows one guide step as a single full-size picture. newInstance stores the picture's resource id
 * in the arguments, and onCreateView builds a plain ImageView from it.
 */
package guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * One page of the battery-optimisation guide: the picture of its step.
 */
public class GuidePageFragment extends Fragment {

    private static final String ARG_IMAGE = "image";

    static GuidePageFragment newInstance(int imageResId) {
        GuidePageFragment fragment = new GuidePageFragment();
        Bundle args = new Bundle();
        // The id goes in the arguments rather than a field, so it survives the system recreating
        // the fragment.
        args.putInt(ARG_IMAGE, imageResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With no argument bundle or an id of 0, the view stays empty instead of loading a
        // resource that does not exist.
        int imageResId = getArguments() == null ? 0 : getArguments().getInt(ARG_IMAGE);
        if (imageResId != 0) {
            image.setImageResource(imageResId);
        }
        return image;
    }
}
