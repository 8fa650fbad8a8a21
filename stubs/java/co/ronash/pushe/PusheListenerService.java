// Stand-in for Pushe's PusheListenerService (not served by any registry here): a framework Service
// that hands the message it is started with to onMessageReceived. The message and its content are
// JSON texts in the start Intent's String extras "message" and "content" (no content gives an
// empty JSONObject); a message that is not valid JSON is dropped.
package co.ronash.pushe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PusheListenerService extends Service {

    public abstract void onMessageReceived(JSONObject message, JSONObject content);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String content = intent.getStringExtra("content");
        try {
            onMessageReceived(new JSONObject(intent.getStringExtra("message")),
                    content == null ? new JSONObject() : new JSONObject(content));
        } catch (JSONException e) {
            // Not a JSON message: nothing to hand on.
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
