/*
 * Draws a divider under every laid-out row of a vertical RecyclerView. getItemOffsets reserves the
 * divider's height below each item, and onDraw paints the drawable into that gap.
 */
package bm.fuxing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable under each row of a vertical list, as high as the drawable's
 * intrinsic height (1 px when it has none).
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mDividerHeight;

    public RecycleViewDivider(Context context, Drawable divider) {
        mDivider = divider;
        // Drawables without an intrinsic height, such as a ColorDrawable, report -1, so the floor
        // of 1 keeps a visible 1 px line.
        mDividerHeight = Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the child's bottom margin places the line in the reserved offset gap,
            // spanning the width inside the parent's padding.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDividerHeight);
            mDivider.draw(c);
        }
    }
}
