// Stand-in for the BottomBar library's OnTabSelectListener (not served by any registry here):
// told the id of the tab that BottomBar selects.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabSelectListener {
    void onTabSelected(@IdRes int tabId);
}
