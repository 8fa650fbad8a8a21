// Stand-in for the Adad ad service client (not served by any registry here): there is no ad
// server here, so initialize does nothing.
package ir.adad.client;

import android.content.Context;

public class Adad {

    public static void initialize(Context context) {
    }
}
