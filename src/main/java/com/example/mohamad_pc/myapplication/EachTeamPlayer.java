/*
 * Lists the players of one team, read from a local SQLite table, in a single-column RecyclerView.
 * The host sets the team name with TeamName, and onCreate restores it after recreation from the
 * state that onSaveInstanceState writes. onCreateView maps the name to a TeamID with ChooseTeam
 * and makes sure the PLAYER table exists. It then reads the matching rows into Player objects,
 * resolving their drawable ids with getImageId, and hands them to a PlayerAdapter.
 */
package com.example.mohamad_pc.myapplication;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mohamad_pc.myapplication.OtherClass.Player;
import com.example.mohamad_pc.myapplication.OtherClass.PlayerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass that lists the players of one team.
 */
public class EachTeamPlayer extends Fragment{

    /**
     * Kept in the saved state, so a recreated fragment lists the same team.
     */
    private String team="";
    private List<Player> playerList;
    private RecyclerView recyclerView;
    private PlayerAdapter adapter;
    private String TeamId="";

    /**
     * Must be called before onCreateView, which reads team only once; a later call leaves an
     * existing list unchanged.
     */
    public void TeamName(String p){
        team=p;
    }
    public EachTeamPlayer() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on recreation; a first creation keeps the value given to TeamName.
        if (savedInstanceState != null)
            team = savedInstanceState.getString("team");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("team", team);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                       Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_each_team_player, container, false);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view5);
        // An unmatched name yields "", so the query then selects only rows whose TeamID is empty.
        TeamId=ChooseTeam(team);
        SQLiteDatabase db = getActivity().openOrCreateDatabase("MainTable", Context.MODE_PRIVATE, null);
        // Creating the table when it is missing lets the query below return zero rows on a fresh
        // database instead of failing because the table does not exist.
        db.execSQL("CREATE TABLE IF NOT EXISTS PLAYER(Id INTEGER primary key AUTOINCREMENT,Fname TEXT,Lname TEXT,Image TEXT ,CLubname TEXT,BirthDate TEXT ,Height TEXT,Weight TEXT,Favorite TEXT,Position TEXT,Spike TEXT,Block TEXT,TeamID TEXT)");
        // TeamId is quoted as a literal because the column is TEXT. It holds only a ChooseTeam
        // constant or "".
        Cursor result = db.rawQuery("select * from PLAYER Where TeamID='" + TeamId+"'", null);
        // On an empty result getCount is 0, so the loop is skipped and the list stays empty.
        result.moveToFirst();
        playerList=new ArrayList<>();
        for (int i=0;i<result.getCount();i++){
            // These names must match the columns in the CREATE statement above, since
            // getColumnIndex returns -1 for an unknown name.
            String Fname =result.getString(result.getColumnIndex("Fname"));
            String Lname=result.getString(result.getColumnIndex("Lname"));
            String img=result.getString(result.getColumnIndex("Image"));
            int imgres=getImageId(getActivity(),img);
            Player p=new Player(Fname,Lname,imgres);
            // The integer Id is stored as text, so 7 becomes "7".
            p.SetId(String.valueOf(result.getInt(result.getColumnIndex("Id"))));
            playerList.add(p);
            result.moveToNext();
        }
        // The cursor is closed before its database.
        result.close();
        db.close();
        adapter = new PlayerAdapter(getActivity(), playerList);
        adapter.notifyDataSetChanged();
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new EachTeamPlayer.GridSpacingItemDecoration(1, dpToPx(0), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        return rootView;
    }
    /**
     * Resolves an image name to a drawable id in this app's package, so "abc" looks up
     * drawable/abc. It returns 0 when no such drawable exists.
     */
    public static int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }

    /**
     * Maps a team name to the TeamID stored in PLAYER, returning an empty string when no case
     * matches. name must not be null, since switching on a null String throws NullPointerException.
     */
    private String ChooseTeam(String name){
        // Fallback for names that match no case.
        String s = "";
        switch (name){
            case "\u0627\u06cc\u0631\u0627\u0646":
                s="1";
                break;
            case "\u0622\u0631\u0698\u0627\u0646\u062a\u06cc\u0646":
                s="2";
                break;
            case "\u0645\u0635\u0631":
                s="5";
                break;
            case "\u0628\u0644\u0698\u06cc\u06a9":
                s="14";
                break;
            case "\u0622\u0645\u0631\u06cc\u06a9\u0627":
                s="11";
                break;
            case "\u0628\u0631\u0632\u06cc\u0644":
                s="12";
                break;
            case "\u0631\u0648\u0633\u06cc\u0647":
                s="10";
                break;
            case "\u06a9\u0627\u0646\u0627\u062f\u0627":
                s="3";
                break;
            case "\u06a9\u0648\u0628\u0627":
                s="4";
                break;
            case "\u0645\u06a9\u0632\u06cc\u06a9":
                s="8";
                break;
            case "\u0641\u0631\u0627\u0646\u0633\u0647":
                s="6";
                break;
            case "\u0627\u06cc\u062a\u0627\u0644\u06cc\u0627":
                s="7";
                break;
            case "\u0644\u0647\u0633\u062a\u0627\u0646":
                s="9";
                break;
            case "\u0628\u0644\u063a\u0627\u0631\u0633\u062a\u0627\u0646":
                s="13";
                break;
            case "\u0635\u0631\u0628\u0633\u062a\u0627\u0646":
                s="15";
                break;
        }
        return s;
    }


    /**
     * Converts dp to whole pixels using the screen density. At density 2.0, 8 dp gives 16 px, and
     * the 0 dp passed in onCreateView gives 0.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Same offset rules as the decoration in EachTeamGame. With the spacing of 0 used here, every
     * offset is 0.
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
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap, while every item gets a bottom gap.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Every row except the first gets a top gap, so spacing appears only between rows.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
