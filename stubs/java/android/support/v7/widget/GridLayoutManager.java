// Stand-in for recyclerview-v7's GridLayoutManager (not served by any registry here): it only
// carries the number of columns, which RecyclerView hands to its GridView.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    final int spanCount;

    /**
     * No check here; the library's constructor throws for a span count below 1.
     */
    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }
}
