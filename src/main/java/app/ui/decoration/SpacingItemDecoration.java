/*
 * Gives every item the same insets: spacing pixels left and right, twice spacing on top and none
 * at the bottom; e.g. spacing 6 gives 12 on top and 6 on each side.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.top = spacing * 2;
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = 0;
    }
}
