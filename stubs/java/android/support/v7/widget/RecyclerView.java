// Stand-in for recyclerview-v7's RecyclerView (not served by any registry here): a framework
// GridView that shows every item of its Adapter in the GridLayoutManager's spanCount columns and
// does the scrolling and view recycling. The Adapter is itself the GridView's ListAdapter: its
// getView wraps each holder's itemView in a FrameLayout, binds it with onBindViewHolder (recycled
// wrappers are bound again) and gives the wrapper the item decorations' offsets as padding.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridView {
    public static final int NO_POSITION = -1;

    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only a GridLayoutManager works here; any other manager fails the cast, unlike the library,
     * which takes any LayoutManager.
     */
    public void setLayoutManager(LayoutManager layout) {
        setNumColumns(((GridLayoutManager) layout).spanCount);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidateViews();
    }

    /**
     * Ignored in this stub; the library's RecyclerView animates item changes with the animator it
     * is given.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    // setAdapter is GridView's own; the Adapter below is a ListAdapter.
    @Override
    public Adapter getAdapter() {
        return (Adapter) super.getAdapter();
    }

    // Accepts a holder's itemView or the wrapper around it (the GridView's child).
    public int getChildAdapterPosition(View child) {
        if (child.getParent() instanceof ItemFrame) {
            child = (View) child.getParent();
        }
        return child instanceof ItemFrame ? ((ItemFrame) child).holder.position : NO_POSITION;
    }

    private void applyDecorations(ItemFrame frame) {
        Rect total = new Rect();
        Rect offsets = new Rect();
        for (ItemDecoration decoration : decorations) {
            offsets.setEmpty();
            decoration.getItemOffsets(offsets, frame.holder.itemView, this, state);
            total.left += offsets.left;
            total.top += offsets.top;
            total.right += offsets.right;
            total.bottom += offsets.bottom;
        }
        frame.setPadding(total.left, total.top, total.right, total.bottom);
    }

    private static class ItemFrame extends FrameLayout {
        ViewHolder holder;

        ItemFrame(Context context) {
            super(context);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> extends BaseAdapter {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        @Override
        public int getCount() {
            return getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // The wrapper is the inflation parent, so item layouts keep their margins.
        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemFrame frame = (ItemFrame) convertView;
            if (frame == null) {
                frame = new ItemFrame(parent.getContext());
                frame.holder = onCreateViewHolder(frame, getItemViewType(position));
                frame.addView(frame.holder.itemView);
            }
            frame.holder.position = position;
            onBindViewHolder((VH) frame.holder, position);
            ((RecyclerView) parent).applyDecorations(frame);
            return frame;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public abstract static class ItemAnimator {
    }

    public static class State {
    }
}
