/*
 * Shows a list of fixtures for one competition. onCreate sets up a collapsing header with the Name
 * extra as its subtitle, points the shared url at the Link extra and starts GetGameInfo. The task
 * shows a progress dialog and fetches the JSON on a background thread, then re-decodes it. It
 * turns entries of its Fixtures array into two Team objects and a Game each, collecting them in
 * teamList and gameList. Only after that does onPostExecute build the Gameadapter and wire the
 * RecyclerView as a single column; onDestroy cancels the task and closes its dialog.
 */
package com.example.mohamad_pc.myapplication;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mohamad_pc.myapplication.OtherClass.Game;
import com.example.mohamad_pc.myapplication.OtherClass.Gameadapter;
import com.example.mohamad_pc.myapplication.OtherClass.ServiceHandler;
import com.example.mohamad_pc.myapplication.OtherClass.Team;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Condactorr extends AppCompatActivity {
    private TextView titleView;
    private TextView subtitleView;
    private Typeface tf;
    /**
     * Static, so every Condactorr instance shares it. onCreate replaces it with the Link extra,
     * and that value is both fetched in doInBackground and handed to the Gameadapter.
     */
    private static String url = "http://api.varzesh3.com/v0.2/leaguestat/widget/6/311";
    private ProgressDialog pDialog;
    /**
     * Filled on the background thread in doInBackground and read only after that, in
     * onPostExecute, when the adapter is built.
     */
    private List<Game> gameList;
    private Gameadapter adapter;
    private String Jsonstr = "";
    private RecyclerView recyclerView;
    /**
     * Gets two Team entries per parsed fixture, host then guest, with no check for teams already
     * listed.
     */
    private List<Team> teamList;
    JSONArray Games = null;
    /**
     * Kept so onDestroy can cancel the running load.
     */
    private AsyncTask<Void, Void, Void> loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condactorr);
        initCollapsingToolbar();
        titleView = (TextView) findViewById(R.id.love_music);
        subtitleView = (TextView) findViewById(R.id.header2);
        tf = Typeface.createFromAsset(getAssets(), "IRANSans(FaNum)_Bold.ttf");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view1);
        titleView.setText("المپیک 2016 ریو");
        subtitleView.setText("برنامه مسابقات گروه اول");

        subtitleView.setText(getIntent().getExtras().getString("Name"));
        // Must run before execute() below, because doInBackground reads url.
        url = getIntent().getExtras().getString("Link");
        titleView.setTypeface(tf);
        subtitleView.setTypeface(tf);

        gameList = new ArrayList<>();
        teamList = new ArrayList<>();

        // Must come after both lists are created above, since doInBackground adds to them.
        loading = new GetGameInfo().execute();


        try {
            // Glide loads the cover drawable into the header image. An exception thrown by this
            // call is only logged, so the screen still opens.
            Glide.with(this).load(R.drawable.cover).into((ImageView)
                    findViewById(R.id.faceplayer));
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * The app bar starts expanded and the collapsing title is set to a single space rather than
     * left to its default text.
     */
    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        // keeps the collapsing toolbar title blank whether expanded or collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read once, on the first callback, and cached. A fully
                // collapsed bar gives a verticalOffset equal to minus that range, so a range of
                // 300 and an offset of -300 sum to 0.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // isShow records whether the bar was last seen collapsed, so the else branch runs
                // only on the first offset after leaving that state; both branches set the same
                // blank title.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(" ");
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    /**
     * Converts density-independent pixels to whole pixels for this screen. At a density of 2.0, 8
     * dp gives 16 px, and the 0 dp used below gives 0.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * With includeEdge, spacing 30 and spanCount 3, columns 0, 1 and 2 get left/right offsets
         * of 30/10, 20/20 and 10/30, so each inner gap and both outer edges are 30 wide. The first
         * row also gets a top offset and every item a bottom one. Integer division truncates, so a
         * spacing that spanCount does not divide can leave a gap a pixel short.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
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
                // Without edges, the same numbers give 0/20, 10/10 and 20/0, so only inner gaps
                // get spacing, and only rows after the first get a top offset.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * The dialog and the list setup run on the main thread, while the network call and the parsing
     * run in doInBackground between them.
     */
    private class GetGameInfo extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute()

        {


            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(Condactorr.this);
            pDialog.setMessage("کمی صبر کنید");

            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // A new handler is made for each run. A null response skips all parsing and leaves
            // both lists empty.
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
             Jsonstr = sh.makeServiceCall(url, 1);

            Log.d("Response: ", "> " + Jsonstr);

            if (Jsonstr != null) {
                try {
                    // The feed's UTF-8 bytes were read as ISO-8859-1, so they are decoded again
                    // as in NewCondacturr; otherwise the team names come out garbled.
                    JSONObject jsonObj = new JSONObject(new String(Jsonstr.getBytes("ISO-8859-1"), "UTF-8"));
                    // A missing Fixtures key throws JSONException, which lands in the catch below
                    // with both lists still empty.
                    Games = jsonObj.getJSONArray("Fixtures");

                    // looping through all fixtures
                    for (int i = 0; i < Games.length(); i++) {
                        JSONObject c = Games.getJSONObject(i);


                        // Each getString throws JSONException when its key is absent, which stops
                        // the loop; fixtures added before it stay in gameList.
                        String ID = c.getString("Id");
                        String HostID = c.getString("HostId");
                        String GuestID = c.getString("GuestId");
                        String HostPoint = c.getString("HostPoint");
                        String GuestPoint = c.getString("GuestPoint");
                        String Host = c.getString("Host");
                        String Guest = c.getString("Guest");
                        String Date = c.getString("Date");
                        String Time = c.getString("Time");
                        String Q11 = c.getString("Q11");
                        String Q12 = c.getString("Q12");
                        String Q13 = c.getString("Q13");
                        String Q14 = c.getString("Q14");
                        String Q15 = c.getString("Q15");
                        String Q21 = c.getString("Q21");
                        String Q22 = c.getString("Q22");
                        String Q23 = c.getString("Q23");
                        String Q24 = c.getString("Q24");
                        String Q25 = c.getString("Q25");
                        String JalaliDate = c.getString("JalaliDate");
                        String StageName = c.getString("StageName");
                        String VideoId = c.getString("VideoId");
                        String HasVideo = c.getString("HasVideo");
                        String VideoURL = c.getString("VideoUrl");
                        // A fixture whose points are both "0" always gets HasVideo "false".
                        // Otherwise, a "true" HasVideo paired with the one VideoId tested here has
                        // that id swapped for the other one.
                        if (HostPoint.equals("0") && GuestPoint.equals("0")) {
                            HasVideo = "false";
                        } else if (HasVideo.equals("true") && VideoId.equals("119694")) {
                            VideoId = "120933";
                        }


                        // A host name that contains this word is cut down to exactly that word, so
                        // the exact-match switch in ChooseFlag returns R.drawable.iran for it. The
                        // guest name gets the same treatment below.
                        if (Host.contains("ایران")) {
                            Host = "ایران";
                        }


                        if (Guest.contains("ایران")) {
                            Guest = "ایران";
                        }

                        // Each Q value whose text is exactly "0" is stored as a single space
                        // instead. Other texts, such as "00" or an empty string, pass through
                        // unchanged.
                        if (Q11.equals("0")) {
                            Q11 = " ";
                        }
                        if (Q12.equals("0")) {
                            Q12 = " ";
                        }
                        if (Q13.equals("0")) {
                            Q13 = " ";
                        }
                        if (Q14.equals("0")) {
                            Q14 = " ";
                        }
                        if (Q15.equals("0")) {
                            Q15 = " ";
                        }
                        if (Q21.equals("0")) {
                            Q21 = " ";
                        }
                        if (Q22.equals("0")) {
                            Q22 = " ";
                        }
                        if (Q23.equals("0")) {
                            Q23 = " ";
                        }
                        if (Q24.equals("0")) {
                            Q24 = " ";
                        }
                        if (Q25.equals("0")) {
                            Q25 = " ";
                        }


                        // Ids are parsed to Integer and each name picks its flag through
                        // ChooseFlag. The same Team objects go into both teamList and the Game.
                        Team t1 = new Team(Integer.valueOf(HostID), Host, ChooseFlag(Host));
                        Team t2 = new Team(Integer.valueOf(GuestID), Guest, ChooseFlag(Guest));
                        teamList.add(t1);
                        teamList.add(t2);
                        Game g = new Game(Integer.valueOf(ID), Time, Date, t1, t2, Q11, Q12, Q13, Q14, Q15, Q21, Q22, Q23, Q24, Q25, HostPoint, GuestPoint, JalaliDate, StageName, VideoId, HasVideo, VideoURL);

                        gameList.add(g);


                    }


                } catch (JSONException | UnsupportedEncodingException e) {
                    // The catch sits outside the loop, so a bad field ends parsing for all later
                    // fixtures. onPostExecute still shows the fixtures parsed before it.
                    e.printStackTrace();


                }
            }
            return null;
        }

        // maps a team name to its flag drawable
        private int ChooseFlag(String name) {
            // Matches the whole name exactly. A name outside the twelve cases, including one with
            // extra text around a known name, gets R.mipmap.ic_launcher.
            int s = 0;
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

                default:
                    s = R.mipmap.ic_launcher;
                    break;
            }
            return s;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            if (pDialog.isShowing())
                pDialog.dismiss();

            // The adapter is created only here, after parsing has finished, from gameList and the
            // url.
            adapter = new Gameadapter(Condactorr.this, gameList,url,true);
            adapter.notifyDataSetChanged();

            // A GridLayoutManager with one span lays the items out as a single column, and a
            // decoration with 0 dp spacing adds no offsets.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getBaseContext(), 1);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

        }

    }
    @Override
    protected void onDestroy() {
        // The load ends with the screen, so its dialog does not leak and it touches no views later.
        loading.cancel(true);
        // pDialog is set by onPreExecute, which execute() in onCreate runs before returning, so it
        // exists here.
        pDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        finish();
        super.onBackPressed();
    }
}
