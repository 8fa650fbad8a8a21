// Stand-in for the design library's AppBarLayout (not served by any registry here): a vertical
// LinearLayout. It has no scrolling behaviour, so it always stays fully expanded: its offset is 0,
// its scroll range is 0, and it reports offset 0 to its listeners after it is laid out.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {
    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Ignored in this stub; the library's AppBarLayout expands or collapses the bar here.
     */
    public void setExpanded(boolean expanded) {
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
    }

    public int getTotalScrollRange() {
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            for (OnOffsetChangedListener listener : listeners) {
                listener.onOffsetChanged(this, 0);
            }
        }
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
