/*
 * Shows one match. onCreate fills the two score views and flag images from Intent extras, binds an
 * empty list to a detailgameadapter in a one-column RecyclerView and starts GetGameInfo. The task
 * fetches the stats JSON, repeating the request while the re-decoded text still holds "??". It
 * then walks the VolleyStats array and adds a detailgme for every entry whose MatchId equals the
 * ID extra. onPostExecute closes the dialog and tells the adapter the list changed, and onDestroy
 * cancels the task and closes the dialog.
 */
package com.example.mohamad_pc.myapplication;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mohamad_pc.myapplication.OtherClass.ServiceHandler;
import com.example.mohamad_pc.myapplication.OtherClass.detailgameadapter;
import com.example.mohamad_pc.myapplication.OtherClass.detailgme;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsGame extends AppCompatActivity {

    private TextView hostPointView;
    private TextView guestPointView;
    private detailgameadapter detailgameadapters;
    private ProgressDialog pDialog;
    private ArrayList<detailgme> detailgames;
    private RecyclerView rec;
    private String Host;
    private String Guest;
    private String HostPoint;
    private String GuestPoint;
    private String Id;
    /**
     * Static and never reassigned in this class, so every instance fetches the same address and
     * picks out its match by Id.
     */
    private static String url = "http://api.varzesh3.com/v1.0.live/match/events/get/0/-/0";
    /**
     * Stays null until a response has been read, and doInBackground checks for that before
     * parsing.
     */
    private String Jsonstr = null;
    private JSONArray StatsGame = null;
    private AsyncTask<Void, Void, Void> loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_game);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("");
        setSupportActionBar(toolbar);

        rec = (RecyclerView) findViewById(R.id.rec1);
        hostPointView =(TextView)findViewById(R.id.hostres);
        guestPointView=(TextView)findViewById(R.id.guestres);
        // Host and Guest must equal a chooseflag case exactly to get their own flag image.
        Host = getIntent().getExtras().getString("Host");
        Guest = getIntent().getExtras().getString("Guest");
        HostPoint = getIntent().getExtras().getString("HostPoint");
        GuestPoint = getIntent().getExtras().getString("GuestPoint");
        hostPointView.setText(HostPoint);
        guestPointView.setText(GuestPoint);
        // Compared as text with each entry's MatchId, so it must match exactly; "12" does not
        // match "012".
        Id=getIntent().getExtras().getString("ID");
        detailgames = new ArrayList<>();


        Glide.with(this).load(chooseflag(Host)).into((ImageView)
                findViewById(R.id.hostimg));

        Glide.with(this).load(chooseflag(Guest)).into((ImageView)
                findViewById(R.id.guestimg));


        // The adapter holds the same detailgames list that doInBackground fills, so a later
        // notifyDataSetChanged is enough to show the new rows.
        detailgameadapters = new detailgameadapter(this, detailgames, "",false);
        // execute() runs onPreExecute before it returns, so pDialog is set from here on, which
        // onDestroy relies on.
        loading = new GetGameInfo().execute();
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        rec.setLayoutManager(mLayoutManager);
        rec.addItemDecoration(new DetailsGame.GridSpacingItemDecoration(1, dpToPx(0), true));
        rec.setItemAnimator(new DefaultItemAnimator());
        rec.setAdapter(detailgameadapters);


    }
    // maps a team name to its flag drawable, Iran's flag when unknown
    private int chooseflag(String name) {
        // Matching is on the whole string. This version knows three names more than ChooseFlag in
        // Condactorr.
        int s = R.drawable.iran;
        switch (name) {
            case "ایران":
                s = R.drawable.iran;
                break;
            case "آرژانتین":
                s = R.drawable.arj;
                break;
            case "برزیل":
                s = R.drawable.brazil;
                break;
            case "کانادا":
                s = R.drawable.canada;
                break;
            case "کوبا":
                s = R.drawable.cuba;
                break;
            case "مصر":
                s = R.drawable.egypt;
                break;
            case "فرانسه":
                s = R.drawable.france;
                break;
            case "ایتالیا":
                s = R.drawable.italia;
                break;
            case "مکزیک":
                s = R.drawable.mexico;
                break;
            case "لهستان":
                s = R.drawable.poland;
                break;
            case "روسیه":
                s = R.drawable.rusi;
                break;
            case "آمریکا":
                s = R.drawable.usa;
                break;
            case "صربستان":
                s = R.drawable.serb;
                break;
            case "بلژیک":
                s = R.drawable.belg;
                break;
            case "بلغارستان":
                s = R.drawable.bolgh;
                break;

        }
        return s;
    }
    /**
     * Same conversion as in Condactorr, so the 0 dp used here gives 0 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    private class GetGameInfo extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute()

        {


            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(DetailsGame.this);
            pDialog.setMessage("کمی صبر کنید");
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
            pDialog.setCancelable(false);

            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // repeat the request while the re-decoded response still contains "??", at most three
            // times in all; a failed request keeps the response read before it, if any
            int tries = 0;
            do {
                ServiceHandler sh = new ServiceHandler();

                try {
                    String response = sh.makeServiceCall(url, 1);
                    // break leaves the loop before its while test, so contains is never reached
                    // with a null Jsonstr after a failed first request.
                    if (response == null)
                        break;

                    // Re-reads the text's ISO-8859-1 bytes as UTF-8, the same re-decoding that
                    // Condactorr applies.
                    Jsonstr = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }while (Jsonstr.contains("??") && ++tries < 3);

            System.gc();


            // Jsonstr is still null here when the first request failed.
            if (Jsonstr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(Jsonstr);
                    // A missing VolleyStats key throws JSONException and leaves detailgames empty.
                    StatsGame = jsonObj.getJSONArray("VolleyStats");

                    // looping through the stats of all matches
                    for (int i = 0; i < StatsGame.length(); i++) {
                        JSONObject c = StatsGame.getJSONObject(i);
                        String MatchId = c.getString("MatchId");
                        // Every entry with this MatchId adds a row, so a repeated id in the feed
                        // gives repeated rows. Other entries are skipped without reading their
                        // stats.
                        if (MatchId.equals(Id)) {
                            String HostSpike = c.getString("HostSpike");
                            String GuestSpike = c.getString("GuestSpike");
                            String HostBlock = c.getString("HostBlock");
                            String GuestBlock = c.getString("GuestBlock");
                            String HostServe = c.getString("HostServe");
                            String GuestServe = c.getString("GuestServe");
                            // Each top-scorer line joins a name with its points, so "A" and "15"
                            // become "A ( 15 )".
                            String MostPointH1 = c.getString("H1N") + " ( " + c.getString("H1P") + " )";
                            String MostPointH2 = c.getString("H2N") + " ( " + c.getString("H2P") + " )";
                            String MostPointG1 = c.getString("G1N") + " ( " + c.getString("G1P") + " )";
                            String MostPointG2 = c.getString("G2N") + " ( " + c.getString("G2P") + " )";

                            detailgames.add(new detailgme(HostSpike, GuestSpike, HostBlock, GuestBlock, HostServe,
                                    GuestServe, MostPointH1, MostPointH2, MostPointG1, MostPointG2));
                        }
                    }


                } catch (
                        JSONException e
                        )

                {
                    // A JSON error stops the loop, and rows added before it stay in the list.
                    e.printStackTrace();


                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            // The rows were added on the background thread and reach the adapter only through this
            // notify.
            pDialog.dismiss();
            detailgameadapters.notifyDataSetChanged();


        }
    }

    @Override
    protected void onDestroy() {
        // The load ends with the screen, so its dialog does not leak and it touches no views later.
        loading.cancel(true);
        // cancel(true) interrupts the background work and keeps onPostExecute from running after
        // the activity is gone.
        pDialog.dismiss();
        super.onDestroy();
    }

    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With includeEdge, spacing 16 and spanCount 2, column 0 gets 16 left and 8 right, and
            // column 1 gets 8 left and 16 right. Here it is built with spanCount 1 and spacing 0,
            // so every offset is 0.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the same numbers give column 0 offsets of 0 left and 8 right, and
                // column 1 offsets of 8 left and 0 right.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

}
