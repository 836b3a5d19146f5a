package app.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.fragment.BaseFragment2;

/**
 * Tab 1 of the home screen. No page for this tab exists in the app, so it is an empty page, built
 * in code.
 */
public class SecurityFragment extends BaseFragment2 {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, Bundle bundle) {
    }
}
