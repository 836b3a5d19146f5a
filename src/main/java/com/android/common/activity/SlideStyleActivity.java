/*
 * Lets the user pick one of four lock-screen slide styles and saves the choice in the shared
 * settings held by LockWindowManager. initView reads the stored index, finds the container, then
 * initItems binds one container child per title, so the layout must hold at least four rows in
 * this order. Each click stores the new index and redraws every check icon, so only the tapped row
 * shows as checked.
 */
package com.android.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.module.lock.LockWindowManager;
import com.android.common.view.CustomToolbarLayout;
import com.android.ijoysoftlib.base.BaseActivity;

import app.resources2.IdResIds;
import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

public class SlideStyleActivity extends BaseActivity {

    public static final int[] titleResIds = {
            StringIds.slide_style_1,
            StringIds.slide_style_2,
            StringIds.slide_style_3,
            StringIds.slide_style_4
    };

    /**
     * Both arrays take their size from titleResIds, so adding a title grows them and needs a
     * matching row in the layout.
     */
    private final LinearLayout[] itemLayouts = new LinearLayout[titleResIds.length];
    private final ImageView[] checkIcons = new ImageView[titleResIds.length];

    private ViewGroup container; // 直接使用 ViewGroup 遍历 view
    private int selectedIndex;

    @Override
    protected int getLayoutId() {
        return StyleResIds.activity_slide_style;
    }

    private void updateCheckIcons() {
        for (int i = 0; i < checkIcons.length; i++) {
            // Redraws every row rather than just the old and new one; a stored index outside 0..3
            // leaves all rows unchecked.
            checkIcons[i].setImageResource(i == selectedIndex ? IdResIds.ic_checked : IdResIds.ic_unchecked);
        }
    }

    private void loadSelectedIndex() {
        selectedIndex = LockWindowManager.getSettings().getSlideStyleIndex();
    }

    /**
     * 绑定点击以及选择数值
     */
    private void initItems() {
        for (int i = 0; i < checkIcons.length; i++) {
            // Child position i is taken as row i, so the saved index equals the child position,
            // e.g. index 2 is the third child.
            View view = container.getChildAt(i);
            itemLayouts[i] = view.findViewById(ViewResIds.item_layout);
            checkIcons[i] = view.findViewById(ViewResIds.check_icon);
            checkIcons[i].setImageResource(selectedIndex == i ? IdResIds.ic_checked : IdResIds.ic_unchecked);
            ((TextView) view.findViewById(ViewResIds.title_text)).setText(titleResIds[i]);
            // Copied into a final local so each listener keeps its own row number instead of the
            // changing loop variable.
            final int index = i;
            itemLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = index;
                    LockWindowManager.getSettings().setSlideStyleIndex(selectedIndex);
                    updateCheckIcons();
                }
            });
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setupStatusBar(true);
        CustomToolbarLayout toolbar = findViewById(ViewResIds.toolbar);
        toolbar.setupToolbar(this, getResources().getString(StringIds.slide_style));
        // Must run before initItems, which reads selectedIndex to set the first check icons; the
        // container must also be found before initItems.
        loadSelectedIndex();
        container = findViewById(ViewResIds.container);
        initItems();
    }
}
