/*
 * Hosts a LockController in a fragment. initView creates it and attaches it to the root view,
 * activity results are handed on so that request 200 reloads the lock settings, and onDestroy
 * detaches it before the base class cleans up.
 */
package app.passwordlock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.fragment.BaseFragment2;

public class LockFragment extends BaseFragment2 {

    private LockController lockController;

    @Override
    protected int getLayoutId() {
        return LayoutIds.layoutFooterRow;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        lockController = new LockController(activity, this);
        lockController.attach((ViewGroup) rootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lockController.onPasswordSetResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        lockController.detach();
        super.onDestroy();
    }
}
