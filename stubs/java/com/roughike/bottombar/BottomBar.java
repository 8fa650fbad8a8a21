// Stand-in for the BottomBar library's BottomBar (not served by any registry here): a horizontal
// LinearLayout whose direct children, as declared in the layout, are its tabs. The first child is
// selected at first; a tap on another child selects it and reports its id to the listener. The
// selected tab has setSelected(true), the others false, so the layout can colour it.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    private View selected;
    private OnTabSelectListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (selected == null) {
            select(child);
        }
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View tab) {
                if (tab != selected) {
                    select(tab);
                    if (listener != null) {
                        listener.onTabSelected(tab.getId());
                    }
                }
            }
        });
    }

    public void setDefaultTab(int id) {
        select(findViewById(id));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        if (selected != null) {
            listener.onTabSelected(selected.getId());
        }
    }

    private void select(View tab) {
        selected = tab;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i) == tab);
        }
    }
}
