/*
 * Shows a refreshable list of live matches. Each load fetches a JSON feed on a background task and
 * keeps matches whose SportId is "2" and that also have a row in the local Games table. Each kept
 * match becomes a Game with two Teams, whose names come from that row and whose flag drawables
 * come from the name. onCreateView, the swipe gesture and the tab's first visible hint all go
 * through onRefresh, which starts a GetGameInfo task only when none is running. The task clears
 * gameList, fills it off the main thread, then binds a new Gameadapter and shows either the list
 * or the empty-state header.
 */
package com.example.mohamad_pc.myapplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class FourFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Requested once per load; the body is expected to hold a "Matches" array and may hold a
     * "VolleyStats" array.
     */
    private static String url ="http://api.varzesh3.com/v1.0.live/match/events/get/0/-/0";
    private String mParam1;
    private String mParam2;
    private LinearLayout ll;
    /**
     * Filled from the response's "Matches" array on each load and read only by the parsing loop of
     * the same task.
     */
    JSONArray Games;
    JSONArray StatsGame;
    private ProgressDialog pDialog;
    /**
     * Holds the last response body after re-decoding, or null when the request or the decoding
     * failed; overwritten on every load.
     */
    private String Jsonstr="";
    private Typeface tf;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView H1,H2;
    private RecyclerView recyclerView;
    private List<Team> teamList;
    /**
     * One list instance per view: GetGameInfo clears it in onPreExecute, appends to it in
     * doInBackground and passes it to each new Gameadapter.
     */
    private List<Game> gameList;
    private ImageView imageView;
    private Gameadapter adapter;
    private SharedPreferences preferences;
    private OnFragmentInteractionListener mListener;
    /**
     * The running or last load task; onRefresh checks its status before starting another, and
     * onDestroyView cancels it.
     */
    private AsyncTask<Void, Void, Void> loading;
    public FourFragment() {
    }

    /**
     * Passes the two strings through the arguments Bundle, which the framework keeps when it
     * recreates the fragment; onCreate reads them back.
     */
    public static FourFragment newInstance(String param1, String param2) {
        FourFragment fragment = new FourFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is made with the public constructor, as the tab
        // bar does, leaving both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_four, container, false);
        ll=(LinearLayout)view.findViewById(R.id.ll);
        // The font is loaded from the app's assets and applied to the empty-state text.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "IRANSans(FaNum).ttf");
        H1 = (TextView) view.findViewById(R.id.noresu);
        H1.setText("بازی درحال برگزاری نمیباشد");
        H1.setTypeface(tf);
        imageView = (ImageView) view.findViewById(R.id.noresuimg);
        gameList = new ArrayList<>();
        teamList = new ArrayList();
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.onlinereslist);
        preferences=getActivity().getSharedPreferences("com.example.mohamad_pc.myapplication", Context.MODE_PRIVATE);
        // A load starts as soon as the view is created, unless one is running already.
        onRefresh();
        // The listener forwards to the fragment's own onRefresh, so the swipe gesture goes through
        // the same status check.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FourFragment.this.onRefresh();
            }
        });
        return view;
    }

    @Override
    public void onRefresh() {
        // One load at a time: a refresh while one runs gets that one's result.
        if (loading == null || loading.getStatus() == AsyncTask.Status.FINISHED)
            loading = new GetGameInfo().execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The load ends with the view; onCreateView starts it again with a new view.
        loading.cancel(true);
        pDialog.dismiss();
    }

    /**
     * Each instance runs once: onPreExecute on the main thread shows the dialog, opens the
     * database and clears gameList; doInBackground fetches and parses; onPostExecute binds the
     * result. The database handle opened in onPreExecute is closed at the end of doInBackground.
     */
    private class GetGameInfo extends AsyncTask<Void, Void, Void> {
        SQLiteDatabase db;
        /**
         * Reused for each match's lookup and closed before moving on, on both the skip path and
         * the normal path.
         */
        Cursor result;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("کمی صبر کنید");
            pDialog.show();
            db=getActivity().openOrCreateDatabase("MainTable", Context.MODE_PRIVATE, null);
            // Both statements leave existing tables untouched; they only make sure the tables
            // exist so the lookup below does not fail on a missing table.
            db.execSQL("CREATE TABLE IF NOT EXISTS Games(Id INTEGER,HostID TEXT,GuestID TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS TeamsID(Id INTEGER,HostID TEXT,HostName TEXT,GuestID TEXT,Guest)");
            gameList.clear();
        }
        @Override
        protected Void doInBackground(Void... params) {
            ServiceHandler sh = new ServiceHandler();
            boolean hasdetail=true;
            try {
               String response = sh.makeServiceCall(url, 1);
               // The string's characters are turned back into bytes as ISO-8859-1 and decoded as
               // UTF-8, so UTF-8 text that was read as single-byte characters comes out as
               // intended; a null response stays null.
               Jsonstr = response == null ? null : new String(response.getBytes("ISO-8859-1"),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // A null string, as after a failed request, skips all parsing, so the list stays
                // empty and the placeholder is shown.
                Jsonstr =null;
            }
            Log.d("Response: ", "> " + Jsonstr);
            if (Jsonstr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(Jsonstr);
                    // A missing "Matches" array throws here and lands in the outer catch, leaving
                    // gameList empty.
                    Games = jsonObj.getJSONArray("Matches");
                    // "VolleyStats" is optional; when it is missing hasdetail becomes false, so
                    // every game is built with detailFound=false instead of the whole parse
                    // failing.
                    try {
                        StatsGame = jsonObj.getJSONArray("VolleyStats");
                    }catch (JSONException e){
                        e.printStackTrace();
                        hasdetail=false;
                    }
                    // A JSONException on any match, such as a missing field, ends the whole loop
                    // in the outer catch and keeps the games added before it.
                    for (int i = 0; i < Games.length(); i++) {
                        JSONObject c = Games.getJSONObject(i);
                            String SportId =c.getString("SportId");
                            // Only matches whose SportId string equals "2" are built; all others
                            // are passed over without a database query.
                            if("2".equals(SportId)) {
                                boolean detailFound=false;
                                String ID = c.getString("Id");
                                // The team names come from the local Games table matched by Id;
                                // a match that has no row there is not one of these and is skipped.
                                result = db.rawQuery("select * from Games where id=?", new String[]{ID});
                                if (!result.moveToFirst()) {
                                    result.close();
                                    continue;
                                }
                                if(hasdetail) {
                                    // detailFound becomes true when any VolleyStats entry has a
                                    // MatchId equal to this game's Id; duplicates leave it true.
                                    for (int j = 0; j < StatsGame.length(); j++) {
                                        JSONObject cc = StatsGame.getJSONObject(j);
                                        if (ID.equals(cc.getString("MatchId"))) {
                                            detailFound=true;
                                        }
                                    }
                                }
                                // The names are read by column name from the first matching row,
                                // so a repeated Id in the table uses only its first row.
                                String Host = result.getString(result.getColumnIndex("HostName"));
                                String Guest = result.getString(result.getColumnIndex("GuestName"));
                                result.close();
                                String HostPoint = c.getString("HostPoint");
                                String GuestPoint = c.getString("GuestPoint");
                                // Date and the stage and video fields below have no source in this
                                // feed and are filled with a single space for the Game
                                // constructor.
                                String Date =" ";
                                String Time = c.getString("StartTime");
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
                                String Final = c.getString("Final");
                                String TimeStatus = c.getString("TimeStatus");
                                // Final "true" wins over TimeStatus; otherwise TimeStatus "0"
                                // leaves Status as a space and any other value marks the match as
                                // in progress. For example Final "false" with TimeStatus "0" gives
                                // " ".
                                String Status = " ";
                                if("true".equals(Final)){
                                    Status = "نتیجه نهایی" ;
                                }else if ("0".equals(TimeStatus)){
                                }else{
                                    Status = "در حال برگزاری";
                                }
                                String StageName = " ";
                                String VideoId=" ";
                                String HasVideo=" ";
                                String VideoURL=" ";
                                // A set slot where both sides read "0" is blanked on both sides,
                                // so Q13="0" with Q23="0" shows empty, while Q13="0" with Q23="25"
                                // keeps both numbers.
                                if ("0".equals(Q11)&&"0".equals(Q21))
                                {
                                    Q11=" ";
                                    Q21=" ";
                                }
                                if ("0".equals(Q12)&&"0".equals(Q22))
                                {
                                    Q12=" ";
                                    Q22=" ";
                                }
                                if ("0".equals(Q13)&&"0".equals(Q23))
                                {
                                    Q13=" ";
                                    Q23=" ";
                                }
                                if ("0".equals(Q14)&&"0".equals(Q24))
                                {
                                    Q14=" ";
                                    Q24=" ";
                                }
                                if ("0".equals(Q15)&&"0".equals(Q25))
                                {
                                    Q15=" ";
                                    Q25=" ";
                                }
                                Team t1 = new Team(1, Host, ChooseFlag(Host));
                                Team t2 = new Team(2, Guest, ChooseFlag(Guest));
                                // The Game id is the numeric value of the same Id string used for
                                // the database lookup and the VolleyStats match.
                                Game g = new Game(Integer.valueOf(ID), Time, Date, t1, t2, Q11, Q12, Q13, Q14, Q15, Q21, Q22, Q23, Q24, Q25, HostPoint, GuestPoint, Status, StageName, VideoId, HasVideo, VideoURL, detailFound);
                                gameList.add(g);
                            }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The database opened in onPreExecute is closed once parsing ends, after a caught
            // JSONException too.
            db.close();
            return null;
        }
        /**
         * Maps an exact team name to a flag drawable; any name not listed falls back to the same
         * drawable as the first case.
         */
        private int ChooseFlag(String name) {
            int s=R.drawable.iran;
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
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground, so gameList is read here only once it
            // is fully built; AsyncTask does not call it for a cancelled task.
            pDialog.dismiss();
            // With games the header layout is hidden and the list shown, also after a refresh
            // that returned none.
            if (gameList.size()>0) {
                ll.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            swipeRefreshLayout.setRefreshing(false);
            // A new adapter and layout manager are set on each load, so the list is rebound from
            // scratch to the current gameList.
            adapter = new Gameadapter(getActivity(), gameList ,"a",true);
            adapter.notifyDataSetChanged();
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(mLayoutManager);
            // dpToPx(0) is 0, so this decoration adds no offsets; with one span every item is in
            // column 0.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // The empty case restores the header, text and image and removes the list from layout
            // (GONE, not INVISIBLE), so an empty refresh after a full one switches back to the
            // placeholder.
            if(gameList.size()==0) {
                ll.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                H1.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Converts density-independent pixels to whole pixels for the current screen, rounding to
     * nearest; for example 8 dp at density 2.0 gives 16.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    /**
     * Splits spacing across spanCount columns so that every column takes the same total horizontal
     * offset.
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
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column
            if (includeEdge) {
                // With edges, column c gets left = spacing - c*spacing/span and right =
                // (c+1)*spacing/span; for span 2 and spacing 10, column 0 gets 10 and 5 and column
                // 1 gets 5 and 10, so outer edges get 10 and the inner gap 5+5.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get nothing: for span 2 and spacing 10, column 0
                // gets left 0 and right 5, column 1 left 5 and right 0, and only rows after the
                // first get a top gap.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
    /**
     * Set only by setUserVisibleHint; the load onCreateView starts does not set it, so the first
     * visible hint after the view exists still calls onRefresh, which starts nothing if a load is
     * still running.
     */
    boolean _areGamesLoaded = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads once the first time the tab becomes visible; the flag stops later visibility
        // changes from starting another load.
        // Before the view exists there is nothing to load into; onCreateView loads then.
        if (isVisibleToUser && !_areGamesLoaded && getView() != null) {
            onRefresh();
            // Shows the spinner even when onRefresh started nothing because a load was already
            // running; that load's onPostExecute turns it off.
            swipeRefreshLayout.setRefreshing(true);
            _areGamesLoaded = true;
        }
    }

    /**
     * Does nothing while mListener is null, which onDetach sets again.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
