/*
 * Lists every row of the local "teams" table as a one-column card list. onCreateView opens the
 * private "MainTable" SQLite database and creates the table if it is absent. It turns each row
 * into a Team with its id, name, coach and a flag drawable from ChooseFlag, then hands the list to
 * EachTeamAdapter. GridSpacingItemDecoration adds 5 dp gaps around items, and dpToPx converts that
 * size to pixels for the screen.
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

import com.example.mohamad_pc.myapplication.OtherClass.EachTeamAdapter;
import com.example.mohamad_pc.myapplication.OtherClass.Team;

import java.util.ArrayList;
import java.util.List;

public class TwoFragment extends Fragment {

    private RecyclerView recyclerView;
    private EachTeamAdapter adapter;
    private List<Team> teamList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_two, container, false);
        recyclerView=(RecyclerView)rootView.findViewById(R.id.teamrec);
        // The database is opened for this read only and closed once the list is built; the list is
        // rebuilt on each view creation.
        SQLiteDatabase db = getActivity().openOrCreateDatabase("MainTable", Context.MODE_PRIVATE, null);
        // Creating the table if it is absent keeps the select below valid on first run, when it
        // returns zero rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "teams" + "(Id INTEGER primary key AUTOINCREMENT,teamname TEXT,coach TEXT)");
        Cursor result = db.rawQuery("select * from teams", null);
        // On an empty table getCount is 0, so the loop body never reads from the cursor.
        result.moveToFirst();
        teamList = new ArrayList<>();
        for (int i = 0; i < result.getCount(); i++) {
            String Name = result.getString(result.getColumnIndex("teamname"));
            // Id is read as text and parsed; a non-numeric value would throw
            // NumberFormatException.
            int id = Integer.valueOf(result.getString(result.getColumnIndex("Id")));
            String coach=result.getString(result.getColumnIndex("coach"));
            Team t = new Team(id,Name, ChooseFlag(Name));
            t.setCoach(coach);
            teamList.add(t);
            result.moveToNext();
        }
        result.close();
        db.close();
        adapter = new EachTeamAdapter(getActivity(), teamList);
        adapter.notifyDataSetChanged();
        // A span count of 1 makes the grid a plain vertical list; the decoration below must be
        // given the same span count.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(5), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


        return rootView;
    }
    /**
     * Unknown names get the first team's flag. A NULL teamname in the table makes the String
     * switch throw a NullPointerException.
     */
    static int ChooseFlag(String name) {
        int s=R.drawable.iran;
        switch (name) {
            case "ایران":
                s=R.drawable.iran;
                break;
            case "آرژانتین":
                s=R.drawable.arj;
                break;
            case "برزیل":
                s=R.drawable.brazil;
                break;
            case "کانادا":
                s=R.drawable.canada;
                break;
            case "کوبا":
                s=R.drawable.cuba;
                break;
            case "مصر":
                s=R.drawable.egypt;
                break;
            case "فرانسه":
                s=R.drawable.france;
                break;
            case "ایتالیا":
                s=R.drawable.italia;
                break;
            case "مکزیک":
                s=R.drawable.mexico;
                break;
            case "لهستان":
                s=R.drawable.poland;
                break;
            case "روسیه":
                s=R.drawable.rusi;
                break;
            case "آمریکا":
                s=R.drawable.usa;
                break;
            case "صربستان":
                s=R.drawable.serb;
                break;
            case "بلژیک":
                s=R.drawable.belg;
                break;
            case "بلغارستان":
                s=R.drawable.bolgh;
                break;
        }
        return s;
    }

    /**
     * Splits spacing so that every column loses the same total width to gaps.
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
                // Example with spanCount 3 and spacing 30: column 0 gets left 30 and right 10,
                // column 1 gets 20 and 20, column 2 gets 10 and 30. Here, with spanCount 1, both
                // sides get the full spacing.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets top spacing, while every item gets bottom spacing, so
                // all vertical gaps equal spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Outer edges get no gap. Example with spanCount 3 and spacing 30: column 0 gets
                // left 0 and right 20, column 1 gets 10 and 10, column 2 gets 20 and 0.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converts density-independent pixels for this screen and rounds the result. Example: 5 dp at
     * density 2.0 gives 10 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

}
