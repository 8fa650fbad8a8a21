/*
 * Shows, in a single-column list, the games from a JSON fixtures feed that involve one team. The
 * host calls maketeam to hand over the team name and the JSON text. onCreateView then parses the
 * "Fixtures" array and keeps each game where one side's name equals that team and the two sides
 * get different flags from ChooseFlag. It passes the kept Game objects to a Gameadapter. Because
 * the fragment is retained across configuration changes, the strings set by maketeam survive a
 * rebuild of the view. GridSpacingItemDecoration sets per-item offsets, and GetGameInfo wraps a
 * progress dialog around an empty background step.
 */
package com.example.mohamad_pc.myapplication;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mohamad_pc.myapplication.OtherClass.Game;
import com.example.mohamad_pc.myapplication.OtherClass.Gameadapter;
import com.example.mohamad_pc.myapplication.OtherClass.Team;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass that lists the games of one team.
 */
public class EachTeamGame extends Fragment {

    /**
     * Both strings are set only by maketeam and read by onCreateView, so maketeam must run before
     * the view is built.
     */
    private String team="";
    private String jsonStr="";
    private RecyclerView recyclerView;
    private List<Team> teamList;
    private List<Game> gameList;
    private ProgressDialog pDialog;
    private Gameadapter adapter;
    private OnFragmentInteractionListener mListener;
    /**
     * Holds the most recently parsed "Fixtures" array and is reassigned on each onCreateView.
     */
    JSONArray Games;
    private int i=0;

    /**
     * Stores the team to filter by and the raw JSON, whose top-level object must carry a
     * "Fixtures" array. It does not refresh a view that already exists.
     */
    public void maketeam(String s,String j){
        team=s;
        jsonStr=j;
    }
    public EachTeamGame() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so team and jsonStr, across configuration changes such as
        // rotation. Only the view is rebuilt, which runs onCreateView again on the same strings.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_each_team_game, container, false);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view2);

        // Fresh lists on every call mean a rebuilt view never shows a game twice.
        gameList = new ArrayList<>();
        teamList = new ArrayList<>();
        if (jsonStr != null) {
            try {
                // An empty jsonStr, the default before maketeam runs, is not valid JSON and throws
                // JSONException here, which leaves gameList empty.
                JSONObject jsonObj = new JSONObject(jsonStr);
                Games = jsonObj.getJSONArray("Fixtures");
                // Getting JSON Array nodes
                for (int i = 0; i < Games.length(); i++) {
                    // getString throws JSONException for any missing key, and that ends the loop.
                    // Games already added stay in gameList and the remaining ones are dropped.
                    JSONObject c = Games.getJSONObject(i);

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
                    String JalaliDate=c.getString("JalaliDate");
                    String StageName=c.getString("StageName");
                    String VideoId=c.getString("VideoId");
                    String HasVideo=c.getString("HasVideo");
                    String VideoURL=c.getString("VideoUrl");
                    // Any host name containing this literal is reduced to exactly the literal, so
                    // it can equal team and match a ChooseFlag case. The guest name gets the same
                    // treatment below.
                    if(Host.contains("\u0627\u06cc\u0631\u0627\u0646"))
                        Host="\u0627\u06cc\u0631\u0627\u0646";
                    if(Guest.contains("\u0627\u06cc\u0631\u0627\u0646"))
                        Guest="\u0627\u06cc\u0631\u0627\u0646";
                    // Keeps a game only if team is one of its sides and the two sides get
                    // different flags. ChooseFlag gives unmatched names the first case's drawable.
                    // So two unmatched names, or an unmatched name against the first case's name,
                    // compare equal, and the game is skipped even when team takes part.
                    if(ChooseFlag(Host)!=ChooseFlag(Guest)&&(Host.equals(team)||Guest.equals(team))) {
                        // A "0" in any of the ten Q fields becomes a single space so that it shows
                        // blank. Any other value passes through unchanged.
                        if (Q11.equals("0"))
                            Q11 = " ";
                        if (Q12.equals("0"))
                            Q12 = " ";
                        if (Q13.equals("0"))
                            Q13 = " ";
                        if (Q14.equals("0"))
                            Q14 = " ";
                        if (Q15.equals("0"))
                            Q15 = " ";

                        if (Q21.equals("0"))
                            Q21 = " ";
                        if (Q22.equals("0"))
                            Q22 = " ";
                        if (Q23.equals("0"))
                            Q23 = " ";
                        if (Q24.equals("0"))
                            Q24 = " ";
                        if (Q25.equals("0"))
                            Q25 = " ";
                        // Id, HostId and GuestId must hold decimal integers, because
                        // Integer.valueOf throws NumberFormatException on anything else and the
                        // catch below handles only JSONException.
                        Team t1 = new Team(Integer.valueOf(HostID),Host, ChooseFlag(Host));
                        Team t2 = new Team(Integer.valueOf(GuestID),Guest,ChooseFlag(Guest));
                        teamList.add(t1);
                        teamList.add(t2);
                        Game g = new Game(Integer.valueOf(ID), Time,Date, t1, t2,Q11,Q12,Q13,Q14,Q15,Q21,Q22,Q23,Q24,Q25,HostPoint,GuestPoint,JalaliDate,StageName,VideoId,HasVideo,VideoURL);
                        gameList.add(g);
                    }
                }
                } catch(final JSONException e){


                    e.printStackTrace();

                }
            }
            // Built even when parsing failed, so the list then shows no rows rather than leaving
            // the RecyclerView without an adapter.
            adapter = new Gameadapter(getActivity(), gameList,jsonStr,false);
            adapter.notifyDataSetChanged();
            // One span gives a single-column list.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(mLayoutManager);
            // With spacing dpToPx(0) = 0, every offset the decoration sets is 0, so items sit edge
            // to edge. Each new view gets this decoration once.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

            return rootView;
    }
    /**
     * Maps a team name to its flag drawable, with unmatched names getting the first case's
     * drawable. name must not be null, since switching on a null String throws
     * NullPointerException.
     */
    private int ChooseFlag(String name){
        // Fallback for names that match no case; it equals the first case's value.
        int s = R.drawable.iran;
        switch (name){
            case "\u0627\u06cc\u0631\u0627\u0646":
                s=R.drawable.iran;
                break;
            case "\u0622\u0631\u0698\u0627\u0646\u062a\u06cc\u0646":
                s=R.drawable.arj;
                break;
            case "\u0645\u0635\u0631":
                s=R.drawable.egypt;
                break;
            case "\u0628\u0644\u0698\u06cc\u06a9":
                s=R.drawable.belg;
                break;
            case "\u0622\u0645\u0631\u06cc\u06a9\u0627":
                s=R.drawable.usa;
                break;
            case "\u0628\u0631\u0632\u06cc\u0644":
                s=R.drawable.brazil;
                break;
            case "\u0631\u0648\u0633\u06cc\u0647":
                s=R.drawable.rusi;
                break;
            case "\u06a9\u0627\u0646\u0627\u062f\u0627":
                s=R.drawable.canada;
                break;
            case "\u06a9\u0648\u0628\u0627":
                s=R.drawable.cuba;
                break;
            case "\u0645\u06a9\u0632\u06cc\u06a9":
                s=R.drawable.mexico;
                break;
            case "\u0641\u0631\u0627\u0646\u0633\u0647":
                s=R.drawable.france;
                break;
            case "\u0627\u06cc\u062a\u0627\u0644\u06cc\u0627":
                s=R.drawable.italia;
                break;
            case "\u0644\u0647\u0633\u062a\u0627\u0646":
                s=R.drawable.poland;
                break;
            case "\u0628\u0644\u063a\u0627\u0631\u0633\u062a\u0627\u0646":
                s=R.drawable.bolgh;
                break;
            case "\u0635\u0631\u0628\u0633\u062a\u0627\u0646":
                s=R.drawable.serb;
                break;
        }
        return s;
    }
    /**
     * Scales dp by the screen density and rounds to whole pixels. At density 2.0, 8 dp gives 16
     * px, and 0 dp always gives 0.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Does nothing while mListener is null, the value onDetach sets.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener so the detached activity is neither called nor held.
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    /**
     * Splits a fixed spacing between item sides so that every column ends up the same width.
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
            // spanCount must not be 0, since this modulo and the divisions below would throw
            // ArithmeticException.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer arithmetic makes each column's left plus right the same. With spanCount
                // 2 and spacing 10, column 0 gets left 10 and right 5, and column 1 gets left 5
                // and right 10.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap, while every item gets a bottom gap. Rows end
                // up spacing apart, with spacing at both ends of the list.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get nothing. With spanCount 2 and spacing 10,
                // column 0 gets left 0 and right 5, and column 1 gets left 5 and right 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Every row except the first gets a top gap, so spacing appears only between rows.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
    /**
     * Shows a progress dialog around a background step that does no work, storing the dialog in
     * the fragment's pDialog field.
     */
    private class GetGameInfo extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Showing progress dialog
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
        @Override
        protected void onPostExecute(Void result){
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
        }
    }
}
