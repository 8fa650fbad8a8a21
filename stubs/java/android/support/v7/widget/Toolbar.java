// Stand-in for appcompat-v7's Toolbar (not served by any registry here): the framework
// android.widget.Toolbar under the support name, so AppCompatActivity can make it the action bar.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
