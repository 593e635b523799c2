/*
 * Adds a right gap of space pixels after each RecyclerView item except every spanCount-th one, so
 * items in a full row of spanCount are separated without a trailing gap at the row's end.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Describe : RecyclerView item之间边距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int space;
    public int spanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        outRect.right = space;
        // Positions are made one-based, so with spanCount 3 the positions 2, 5 and 8 become 3, 6
        // and 9 and lose their gap; spanCount must not be zero or the modulo throws.
        int listPosition = parent.getChildLayoutPosition(view) + 1;
        if (listPosition % spanCount == 0) {
            outRect.right = 0;
        }
    }

}
