/*
 * Fixes the view-creation flow for subclasses. onCreateView inflates the layout through
 * createView, marks the view live and hands it to initView, and onDestroyView marks it gone again.
 * The host is cached as a BaseActivity: it is taken in onAttach and fetched again in onCreate or
 * onCreateView if it is still null. Event-bus registration is opt-in and is paired across onAttach
 * and onDetach.
 */
package app.fragment;

import util.AppLog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.ijoysoftlib.base.BaseActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment2 extends Fragment {

    protected BaseActivity activity;
    protected View rootView;

    // 视图是否已销毁
    private final AtomicBoolean viewDestroyed = new AtomicBoolean(true);

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView, LayoutInflater inflater, Bundle bundle);

    protected View createView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container; subclasses may override this to build the view another way.
        return inflater.inflate(getLayoutId(), null);
    }

    /**
     * 是否需要注册事件总线
     */
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Activity context) {
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        this.activity = (BaseActivity) context;
        if (usesEventBus()) {
            // EventBus rejects a subscriber class without @Subscribe methods, so subclasses that
            // return true from usesEventBus must declare one.
            EventBus.getDefault().register(this);
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppLog.log(getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        if (null == activity) {
            activity = (BaseActivity) getActivity();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLog.log(getClass().getSimpleName(), "onCreateView");
        if (null == activity) {
            activity = (BaseActivity) getActivity();
        }

        rootView = createView(inflater);
        // 标记view已重建
        viewDestroyed.set(false);
        initView(rootView, inflater, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // 标记 view 已销毁
        viewDestroyed.set(true);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        AppLog.log(getClass().getSimpleName(), "onDetach");
        if (usesEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetach();
    }
}
