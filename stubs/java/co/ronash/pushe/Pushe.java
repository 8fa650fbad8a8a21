// Stand-in for the Pushe push service client (not served by any registry here): there is no push
// server here, so initialize does nothing.
package co.ronash.pushe;

import android.content.Context;

public class Pushe {

    public static void initialize(Context context, boolean showDialog) {
    }
}
