/*
 * Base activity that gives subclasses a SkinInfo. It reads it first from saved state, then from
 * the launching intent's extra under the same key, and stores it back on save so it survives
 * recreation.
 */
package com.android.common.activity.base;

import android.os.Bundle;

import com.android.ijoysoftlib.base.BaseActivity;
import com.android.ijoysoftlib.entity.SkinInfo;

public abstract class BaseSkinInfoActivity extends BaseActivity {

    protected SkinInfo skinInfo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("keyResourceEntity")) {
                skinInfo = savedInstanceState.getParcelable("keyResourceEntity");
            }
        }
        // Falls back to the intent when saved state had none; skinInfo stays null if the intent
        // lacks the extra.
        if (skinInfo == null) {
            skinInfo = getIntent().getParcelableExtra("keyResourceEntity");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (skinInfo != null) {
            outState.putParcelable("keyResourceEntity", skinInfo);
        }
        super.onSaveInstanceState(outState);
    }
}
