/*
 * Hosts LockFragment for whatever password operation the launching intent names in key_operation,
 * and passes that same string on as the fragment's argument; with no operation the activity closes
 * at once.
 */
package com.android.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.android.ijoysoftlib.base.BaseActivity;

import app.passwordlock.ui.LayoutIds;
import app.passwordlock.ui.LockFragment;
import app.passwordlock.ui.ViewIds;

public class ALPasswordActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return LayoutIds.layoutItemA;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTranslucentStatusBar(true);
        String operation = getIntent() != null ? getIntent().getStringExtra("key_operation") : null;
        // TextUtils.isEmpty covers both a missing extra and an empty string, so either case
        // finishes instead of showing an empty screen.
        if (!TextUtils.isEmpty(operation)) {
            Bundle arguments = new Bundle();
            arguments.putString("key_operation", operation);
            Fragment fragment = new LockFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(ViewIds.subtitleBar, fragment, LockFragment.class.getSimpleName()).commit();
        } else {
            finish();
        }
    }
}
