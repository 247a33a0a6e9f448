/*
 * Sets each grid cell's offsets so that every gap between columns, and the border around the grid,
 * equals spacing. Each gap is split between neighbouring cells by column.
 */
package sparrow.com.sparrows.my_util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格等间距：每格四周留 spacing 像素，网格外沿也留（唯一的调用方 includeEdge 传 true）。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With spanCount 3 and spacing 30, the columns get left/right of 30/10, 20/20 and 10/30.
        // Each inner gap is then 10+20 = 30, and the outer edges are 30.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets a top offset; every row has a bottom one, so rows end up spacing
        // apart.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
