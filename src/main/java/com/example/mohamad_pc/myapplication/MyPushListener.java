/*
 * Receives custom push messages and only logs each one's JSON message under the "Pushe" tag; the
 * content object is not read.
 */
package com.example.mohamad_pc.myapplication;

import android.util.Log;

import co.ronash.pushe.PusheListenerService;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPushListener extends PusheListenerService {
    private String LINK,FINAL,Semifinal,Quarterfinal,ThridPlace,rule;
    private JSONArray info;
    @Override
    public void onMessageReceived(JSONObject message, JSONObject content) {
        Log.i("Pushe", "Custom json Message: " + message.toString());
    }
}
