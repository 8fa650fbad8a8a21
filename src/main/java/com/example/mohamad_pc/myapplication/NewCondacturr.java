/*
 * Shows a list of match fixtures downloaded as JSON, with a spinner that filters them by day.
 * onCreateView builds the views and empty lists, then starts GetGameInfo. Its background step
 * downloads and parses the feed into gamelist2 (every game) and gameList (the games shown). Its
 * onPostExecute fills the spinner through PrepareList and attaches the adapter to the
 * RecyclerView. Later spinner selections refill gameList in place from gamelist2 and notify the
 * adapter, so filtering makes no further network call.
 */
package com.example.mohamad_pc.myapplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.mohamad_pc.myapplication.OtherClass.AdapterSpinner;
import com.example.mohamad_pc.myapplication.OtherClass.Game;
import com.example.mohamad_pc.myapplication.OtherClass.Gameadapter;
import com.example.mohamad_pc.myapplication.OtherClass.ServiceHandler;
import com.example.mohamad_pc.myapplication.OtherClass.Team;
import com.example.mohamad_pc.myapplication.OtherClass.id_date;

import ir.adad.client.Adad;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public   class NewCondacturr extends Fragment {


    private OnFragmentInteractionListener mListener;
    private RecyclerView   recyclerView;
    private Typeface tf;
    /**
     * Holds the Fixtures array being parsed. It is replaced by the newly fetched array when
     * doInBackground refetches the feed.
     */
    JSONArray Games;
    private static String url = "http://api.varzesh3.com/v0.2/leaguestat/widget/6/311";
    private  String Jsonstr = "";
    private ProgressDialog pDialog;
    private AdapterSpinner adapterSpinner;
    /**
     * Spinner rows built by PrepareList. The row at index n is the one the spinner reports as
     * position n.
     */
    private List<id_date> list;
    private Gameadapter adapter;
    /**
     * The list handed to the adapter and refilled in place. It always holds a subset of gamelist2,
     * or all of it.
     */
    private List<Game> gameList   ;
    /**
     * Every parsed game. The spinner handlers read it but never change it.
     */
    private List<Game> gamelist2 ;
    private List<Team> teamList    ;
    private  TextView H1,H2;
    private Spinner myspinner;
    /**
     * The running GetGameInfo task, kept so onDestroyView can cancel it.
     */
    private AsyncTask<Void, Void, Void> loading;
    private static final String ARG_PARAM1 = "param1",
            ARG_PARAM2 = "param2";


    private String mParam1,mParam2;


    public NewCondacturr() {


    }


    /**
     * Arguments go into a Bundle rather than fields because Android restores a fragment's
     * arguments when it recreates the fragment, and onCreate reads them back from there.
     */
    public static NewCondacturr newInstance(String param1 , String param2 ) {
        NewCondacturr fragment = new NewCondacturr();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Adad.initialize(getActivity());
        // Without arguments, as with the no-argument constructor, mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_new_condacturr, container, false);
        myspinner =(Spinner)rootview.findViewById(R.id.simpleSpinner);
        tf = Typeface.createFromAsset(getActivity().getAssets(), "IRANSans(FaNum)_Bold.ttf");
        recyclerView = (RecyclerView) rootview.findViewById(R.id.recycler_view1) ;

        // The lists are created fresh each time a view is built, so a recreated view starts empty
        // until its own load refills them.
        list = new ArrayList<>();
        gameList = new ArrayList<>();
        gamelist2 = new ArrayList<>();
        teamList = new ArrayList<>();


        myspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "all games" entry built in PrepareList. It restores the full
                // list from gamelist2 without refetching.
                if (position == 0)
                {
                    gameList.clear();
                    for (int i = 0 ; i < gamelist2.size() ; i++)
                    {
                        gameList.add(gamelist2.get(i));
                    }
                    adapter.notifyDataSetChanged();
                } else
                {
                    UpdateList(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
         // The adapter gets a value here so the spinner listener has one to notify. onPostExecute
         // replaces it with a new instance over the same gameList.
         adapter = new Gameadapter(getActivity(),gameList,url,true);
        loading = new GetGameInfo().execute();







        return rootview;



    }

    /**
     * Shows only the games whose GetJalaliDate() string equals the spinner entry's date text
     * exactly. A date with no matching game leaves the list empty.
     */
    private void UpdateList(int position) {
        gameList.clear();
        // position indexes list, which is only filled by PrepareList. Its entries must stay in the
        // same order as the spinner rows.
        String date = list.get(position).getDate();

        // For example, if three games carry the same JalaliDate text as the chosen row, gameList
        // ends with those three, in feed order.
        for (int i = 0 ; i< gamelist2.size() ; i++) {
            if (gamelist2.get(i).GetJalaliDate().equals(date)) {
                gameList.add(gamelist2.get(i));
            }


            }
        adapter.notifyDataSetChanged();
    }


    /**
     * Forwards the uri to mListener only when one is set. Otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The load ends with the view; onCreateView starts it again with a new view.
        loading.cancel(true);
        pDialog.dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference so the fragment no longer points at the detached activity.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private void PrepareList() {


        // Twelve rows, with ids 0 to 11 matching their indexes. UpdateList relies on the index,
        // not the id, and row 0 is the entry the listener treats as "all games".
        list.add(new id_date(0,"همه بازی ها"));
        list.add(new id_date(1,"جمعه 12 خرداد 1396"));
        list.add(new id_date(2,"شنبه 13 خرداد 1396"));
        list.add(new id_date(3,"یکشنبه 14 خرداد 1396"));
        list.add(new id_date(4,"جمعه 19 خرداد 1396"));
        list.add(new id_date(5,"شنبه 20 خرداد 1396"));
        list.add(new id_date(6,"یکشنبه 21 خرداد 1396"));
        list.add(new id_date(7,"پنجشنبه 25 خرداد 1396"));
        list.add(new id_date(8,"جمعه 26 خرداد 1396"));
        list.add(new id_date(9,"شنبه 27 خرداد 1396"));
        list.add(new id_date(10,"یکشنبه 28 خرداد 1396"));
        list.add(new id_date(11,"دوشنبه 29 خرداد 1396"));

        // Setting the adapter makes the spinner select row 0, which copies gamelist2 into
        // gameList. This is why PrepareList runs only after parsing has finished.
        adapterSpinner = new AdapterSpinner(getActivity(),list);
        myspinner.setAdapter(adapterSpinner);

        System.gc();

    }
    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // Uses the display density. For example, at density 2, dpToPx(8) gives 16, and dpToPx(0)
        // is always 0.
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

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Items are laid out row by row, so the column is the position modulo spanCount.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 2 and spacing 10, column 0 gets left 10 and right 5, and column 1
                // gets left 5 and right 10. The outer edges get the full spacing, and the inner
                // gap adds up to 5 + 5 = 10.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With spanCount 2 and spacing 10, column 0 gets left 0 and right 5, and column 1
                // gets left 5 and right 0. The outer edges get nothing, and the gap between the
                // columns is 10.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Only rows after the first get top spacing, so the first row sits flush with the
                // top.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Async task class to get json by making HTTP call
     * */
    private class GetGameInfo extends AsyncTask<Void, Void, Void> {
        /**
         * Opened and closed within onPreExecute only.
         */
        private SQLiteDatabase db;
        private Cursor result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("کمی صبر کنید");
            pDialog.show();
            // Makes sure the TeamsID table exists before the background work starts. TeamID is its
            // primary key, and the database is closed again right away.
            db = getActivity().openOrCreateDatabase("MainTable", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS TeamsID(ID INTEGER,Name TEXT,TeamID TEXT,PRIMARY KEY(TeamID))");
            db.close();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response

            try {
                // The response text is turned back into its ISO-8859-1 bytes and decoded again as
                // UTF-8, so a body that was read as Latin-1 comes out with readable Persian team
                // names and dates. If the encoding is unsupported, Jsonstr keeps its previous
                // value, which is the empty string on the first run; a failed request makes it null.
                String response = sh.makeServiceCall(url, 1);
                Jsonstr = response == null ? null : new String(response.getBytes("ISO-8859-1"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


                // Logs the decoded body, or "null" when the request failed.
                Log.d("Response: ", "> " + Jsonstr);






            // A null body skips parsing entirely. onPostExecute still runs, building the spinner
            // and an empty list.
            if (Jsonstr != null) {
                try {
                    // Limits the refetch to one per task run. Once it is set, a game whose two
                    // flags match is added like any other.
                    boolean refetched = false;

                    JSONObject jsonObj = new JSONObject(Jsonstr);


                    // Getting JSON Array node
                    Games = jsonObj.getJSONArray("Fixtures");

                    // looping through all fixtures
                    for (int i = 0; i < Games.length(); i++) {
                        // Every key read below is required, because getString throws JSONException
                        // when a key is missing.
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
                        String Q24= c.getString("Q24");
                        String Q25 = c.getString("Q25");
                        String JalaliDate = c.getString("JalaliDate");
                        String StageName = c.getString("StageName");
                        String VideoId = c.getString("VideoId");
                        String HasVideo = c.getString("HasVideo");

                        // Boolean.valueOf is true only for "true", ignoring case. Any other text,
                        // including an empty value, gives false.
                        boolean hasvideos = Boolean.valueOf(c.getString("HasVideo"));

                        String VideoURL = c.getString("VideoUrl");



                        // 0 means no drawable. It stays 0 unless HasVideoDetail approves the game.
                        int playIcon = 0;

                        // For example, HostPoint "3", GuestPoint "0" and HasVideo "true" give the
                        // play icon. Points "0" and "0" never do.
                        if (HasVideoDetail(hasvideos, HostPoint, GuestPoint)){
                            playIcon = R.drawable.playbutton;
                        }



                        // Any team name containing this string is reduced to exactly this string,
                        // so the exact-match switch in ChooseFlag finds it.
                        if (Host.contains("ایران")) {
                            Host = "ایران";
                        }

                        if (Guest.contains("ایران")) {
                            Guest = "ایران";
                        }


                        // Each Q value that is exactly "0" becomes a single space, and every other
                        // value is kept as is. For example, "25" stays "25", while "00" is not
                        // matched and is kept.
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

                        // ChooseFlag falls back to the Iran drawable for any name it does not
                        // list, so two unlisted teams, or an unlisted team against Iran, take this
                        // branch once. The feed is fetched again, i is reset and both game lists
                        // are cleared, so parsing starts over from the newly fetched Fixtures
                        // array; there such a game is added like any other.
                        if (ChooseFlag(Host)==ChooseFlag(Guest) && !refetched) {
                            refetched = true;
                            ServiceHandler sh1 = new ServiceHandler();
                            // Making a request to url and getting response
                            try {
                                String response = sh1.makeServiceCall(url, 1);
                                Jsonstr = response == null ? null : new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                Jsonstr = null;
                            }


                            // If the refetch fails, Jsonstr is null and this block is skipped. The
                            // current fixture is then dropped, and parsing goes on from the next
                            // index of the old array, with refetched already true.
                            if (Jsonstr != null) {


                                    JSONObject jsonObj1 = new JSONObject(Jsonstr);


                                    // Getting JSON Array node
                                    Games = jsonObj1.getJSONArray("Fixtures");

                                // The loop's i++ runs after this reset, so the next pass reads
                                // index 0 of the new array.
                                i = -1 ;
                                    //remove temp game lists
                                    gameList.clear();
                                gamelist2.clear();

                                }



                        } else {

                            // Integer.valueOf parses the numeric ids from the feed. teamList gains
                            // both teams for every game, repeats included.
                            Team t1 = new Team(Integer.valueOf(HostID),Host,ChooseFlag(Host));
                            Team t2 = new Team(Integer.valueOf(GuestID),Guest,ChooseFlag(Guest));

                            teamList.add(t1);
                            teamList.add(t2);





                            // The same Game instance goes into both lists, so filtering later
                            // reuses these objects instead of building new ones.
                            Game g = new Game(Integer.valueOf(ID), Time, Date, t1, t2, Q11, Q12, Q13, Q14, Q15,
                                    Q21, Q22, Q23, Q24, Q25, HostPoint, GuestPoint, JalaliDate, StageName, VideoId,
                                    HasVideo, playIcon, VideoURL);

                            gameList.add(g);
                            gamelist2.add(g);


                        }
                    }

                } catch (JSONException e) {
                    // A missing key or a body that is not JSON ends parsing at that fixture. Games
                    // added before it stay in both lists.
                    e.printStackTrace();
                }

            }
            return null;
        }

        private boolean HasVideoDetail(boolean hasvideos, String hostPoint, String guestPoint) {
            // True only when at least one score is not "0" and the feed marks a video. A 0–0 score
            // therefore never shows the icon, even when a video exists.
            if (!(hostPoint.equals("0")) || !(guestPoint.equals("0")))
            {
                if (hasvideos)
                {
                  return true;
                }else
                    return false;

            }else
                return false;
        }

        private int ChooseFlag (String name) {
            // Names not listed in the switch keep this default, which is the reason
            // doInBackground's refetch check treats two unlisted teams as a match.
            int s = R.drawable.iran;
            // Matching is exact and case-sensitive on the whole string, so a name with extra text
            // falls through to the default.
            switch (name){
                case "ایران" :
                    s = R.drawable.iran;
                    break;
                case "مکزیک" :
                    s = R.drawable.mexico;
                    break;
                case "بلژیک" :
                    s = R.drawable.belg;
                    break;
                case "لهستان" :
                    s = R.drawable.poland;
                    break;
                case "ایتالیا" :
                    s = R.drawable.italia;
                    break;
                case "فرانسه" :
                    s = R.drawable.france;
                    break;
                case "آرژانتین" :
                    s = R.drawable.arj;
                    break;
                case "برزیل" :
                    s = R.drawable.brazil;
                    break;
                case "بلغارستان" :
                    s = R.drawable.bolgh;
                    break;
                case "مصر" :
                    s = R.drawable.egypt;
                    break;
                case "صربستان" :
                    s = R.drawable.serb;
                    break;
                case "آمریکا" :
                    s = R.drawable.usa;
                    break;
                case "روسیه" :
                    s = R.drawable.rusi;
                    break;
                case "کوبا" :
                    s = R.drawable.cuba;
                    break;
                case "کانادا" :
                    s = R.drawable.canada;
                    break;}

            return s ;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            // PrepareList appends to list, which onCreateView made empty. Each view therefore gets
            // the twelve rows once.
            PrepareList();


            // Built over the same gameList that the spinner handlers refill, so their
            // notifyDataSetChanged calls reach this adapter.
            adapter = new Gameadapter(getActivity(),gameList,url,true);



            adapter.notifyDataSetChanged();

            // One span makes the grid a single column.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(),1);
            recyclerView.setLayoutManager(mLayoutManager);
            // With spacing dpToPx(0) equal to 0, every offset the decoration computes is 0, so the
            // items get no margins.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

        }

    }
    }
