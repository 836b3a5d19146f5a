/*
 * Adds 105dp of bottom space under the last adapter item when the layout manager is a
 * LinearLayoutManager, GridLayoutManager included; other layout managers get no extra space.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtils;

public class LastItemBottomSpacing extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            int childPosition = parent.getChildAdapterPosition(view);
            // Example: with 8 items only position 7 gets the inset, and every other offset stays
            // at the base class's zero.
            int itemCount = parent.getAdapter().getItemCount();

            // 检查当前项是否是RecyclerView中的最后一项
            if (childPosition == itemCount - 1) {
                outRect.bottom = ScreenUtils.dpToPx(parent.getContext(), 105); // 添加ITEM底部间距
            }
        }
    }
}
