// Stand-in for appcompat-v7's AppCompatActivity (not served by any registry here): the real
// support-v4 r7 FragmentActivity, plus setSupportActionBar, which hands the toolbar to the
// framework's Activity.setActionBar so the options menu shows in it.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
