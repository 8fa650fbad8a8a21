/*
 * Shows one team's standings in two grids, built from a JSON string that maketeam supplies before
 * the view is created. onCreateView parses the string's "Table" array and keeps only records whose
 * team name both has a flag in ChooseFlag and equals the chosen team. Each kept record becomes
 * four result rows: two in the first grid (set-score counts, then points, played, wins and
 * defeats) and two in the second (sets, then points won, lost and ratio). Each list is wrapped in
 * a ResultAdapter and laid out two columns wide with GridSpacingItemDecoration. GetGameInfo, when
 * executed, shows a progress dialog and then repeats the adapter and layout binding.
 */
package com.example.mohamad_pc.myapplication;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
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
import android.widget.TextView;

import com.example.mohamad_pc.myapplication.OtherClass.ResultAdapter;
import com.example.mohamad_pc.myapplication.OtherClass.result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//to make each team result

public class EachTeamResult extends Fragment {
   //recyclerview 1 has set score counts and points, played, wins and defeats
    private RecyclerView recyclerView1;
    //recyclerview 2 has sets and points won, lost and ratio
    private RecyclerView recyclerView2;
    /**
     * Built in onCreateView and used again by GetGameInfo.onPostExecute without a null check, so
     * that task relies on the view having been created first.
     */
    private ResultAdapter adapter1;
    private ResultAdapter adapter2;
    private List<result> resultList1;
    private List<result> resultList2;
    /**
     * Holds the "Table" array from the most recent parse in onCreateView.
     */
    JSONArray Results = null;
    private Typeface tf;
    private ProgressDialog pDialog;
    /**
     * Header labels, filled in index order with fixed headings and the bold font loaded in
     * onCreateView.
     */
    private TextView t[] = new TextView[4];
    /**
     * Chosen team name, compared exactly against each record's team name during parsing.
     */
    private String team="";
    private String jsonStr="";

    /**
     * Stores the team name and raw JSON. onCreateView reads both fields once, so this must be
     * called before the view is created for the data to show.
     */
    public void maketeam(String t,String j) {
        team=t;
        jsonStr=j;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment survives configuration changes, so the team and JSON set through
        // maketeam are still present when the view is rebuilt.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_each_team_result, container, false);



        recyclerView1 = (RecyclerView) rootView.findViewById(R.id.rec1);
        recyclerView2 = (RecyclerView) rootView.findViewById(R.id.rec2);

        // Fresh lists on every view creation, so a retained instance that rebuilds its view does
        // not append the team's rows a second time.
        resultList1 = new ArrayList<>();
        resultList2 = new ArrayList<>();

        tf = Typeface.createFromAsset(getActivity().getAssets(), "IRANSans(FaNum)_Bold.ttf");

        t[0] = (TextView) rootView.findViewById(R.id.textView1);
        t[1] = (TextView) rootView.findViewById(R.id.textView2);
        t[2] = (TextView) rootView.findViewById(R.id.textView3);
        t[3] = (TextView) rootView.findViewById(R.id.textView4);
        t[0].setText("جزئیات نتایج");
        t[1].setText("مسابقات");
        t[2].setText("ست");
        t[3].setText("امتیاز ها");

        // The bound of 4 matches the length of t, so every header gets the font.
        for (int i = 0; i < 4; i++) {
            t[i].setTypeface(tf);
        }


        // A string that is not valid JSON, or has no "Table" array, goes to the catch below and
        // leaves both lists empty.
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                // Getting JSON Array node
                Results = jsonObj.getJSONArray("Table");
                // looping through all teams
                for (int i = 0; i < Results.length(); ++i) {
                    // getString throws JSONException when a key is missing, and the catch sits
                    // outside the loop. The first record missing any of these keys therefore ends
                    // parsing, and rows already added are kept.
                    JSONObject c = Results.getJSONObject(i);

                    String PointsDeducted = c.getString("PointsDeducted");
                    String SetsWon = c.getString("SetsWon");
                    String SetsLost = c.getString("SetsLost");
                    String SetsRatio = c.getString("SetsRatio");
                    String PointsWon = c.getString("PointsWon");
                    String PointsLost = c.getString("PointsLost");
                    String PointsRatio = c.getString("PointsRatio");
                    String Q30 = c.getString("Q30");
                    String Q31 = c.getString("Q31");
                    String Q32 = c.getString("Q32");
                    String Q23 = c.getString("Q23");
                    String Q13 = c.getString("Q13");
                    String Q03 = c.getString("Q03");
                    String Id = c.getString("Id");
                    String Team = c.getString("Team");
                    String Played = c.getString("Played");
                    String Victories = c.getString("Victories");
                    String Draws = c.getString("Draws");
                    String Defeats = c.getString("Defeats");
                    String Made = c.getString("Made");
                    String Let = c.getString("Let");
                    String Diff = c.getString("Diff");
                    String Points = c.getString("Points");
                    String CountryId = c.getString("CountryId");

                    // Any team name that contains this text is reduced to exactly this text, so
                    // longer variants still match the first ChooseFlag case and the equality check
                    // below.
                    if (Team.contains("ایران"))
                        Team = "ایران";

                    // Records whose name has no flag case are skipped, even when the name equals
                    // team. The drawable id is used only as this filter.
                    if (ChooseFlag(Team)!=0) {
                        // Only exact matches pass. If the array holds the same team more than
                        // once, each match adds another four rows.
                        if (Team.equals(team)) {
                            {
                                // Each result is built from three parallel arrays of length 6.
                                // Index i of score labels the value at res[i], and visible[i] says
                                // whether that cell shows.
                                String score[] = new String[6];
                                score[0] = "3 - 0";
                                score[1] = "3 - 1";
                                score[2] = "3 - 2";
                                score[3] = "2 - 3";
                                score[4] = "1 - 3";
                                score[5] = "0 - 3";
                                String res[] = new String[6];
                                res[0] = Q30;
                                res[1] = Q31;
                                res[2] = Q32;
                                res[3] = Q23;
                                res[4] = Q13;
                                res[5] = Q03;
                                boolean visible[] = new boolean[6];
                                visible[0] = true;
                                visible[1] = true;
                                visible[2] = true;
                                visible[3] = true;
                                visible[4] = true;
                                visible[5] = true;
                                resultList1.add(new result(score, res, visible));
                            }
                            {
                                // Second row of the first grid: four labelled values, with the
                                // last two cells filled by blank text so the row still has six
                                // entries.
                                String score[] = new String[6];
                                score[0] = "امتیاز";
                                score[1] = "بازی";
                                score[2] = "برد";
                                score[3] = "باخت";
                                score[4] = " ";
                                score[5] = " ";
                                String res[] = new String[6];
                                res[0] = Points;
                                res[1] = Played;
                                res[2] = Victories;
                                res[3] = Defeats;
                                res[4] = "  ";
                                res[5] = "  ";
                                boolean visible[] = new boolean[6];
                                visible[0] = true;
                                visible[1] = true;
                                visible[2] = true;
                                visible[3] = true;
                                visible[4] = true;
                                visible[5] = true;
                                resultList1.add(new result(score, res, visible));
                            }
                            {
                                // First row of the second grid: sets won, lost and ratio in cells
                                // 0 to 2. Cells 3 to 5 are marked invisible, so only three values
                                // show.
                                String score[] = new String[6];
                                score[0] = "برد";
                                score[1] = "باخت";
                                score[2] = "معدل";
                                score[3] = " ";
                                score[4] = "  ";
                                score[5] = " ";
                                String res[] = new String[6];
                                res[0] = SetsWon;
                                res[1] = SetsLost;
                                res[2] = SetsRatio;
                                res[3] = " ";
                                res[4] = " ";
                                res[5] = " ";
                                boolean visible[] = new boolean[6];
                                visible[0] = true;
                                visible[1] = true;
                                visible[2] = true;
                                visible[3] = false;
                                visible[4] = false;
                                visible[5] = false;
                                resultList2.add(new result(score, res, visible));
                            }
                            {
                                // Same labels and visibility as the sets row, but filled with
                                // points won, lost and ratio.
                                String score[] = new String[6];
                                score[0] = "برد";
                                score[1] = "باخت";
                                score[2] = "معدل";
                                score[3] = " ";
                                score[4] = "  ";
                                score[5] = " ";
                                String res[] = new String[6];
                                res[0] = PointsWon;
                                res[1] = PointsLost;
                                res[2] = PointsRatio;
                                res[3] = " ";
                                res[4] = " ";
                                res[5] = " ";
                                boolean visible[] = new boolean[6];
                                visible[0] = true;
                                visible[1] = true;
                                visible[2] = true;
                                visible[3] = false;
                                visible[4] = false;
                                visible[5] = false;
                                resultList2.add(new result(score, res, visible));
                            }
                        }
                    }

                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }

        // Adapters are created even when no record matched. In that case both grids are empty.
        adapter1 = new ResultAdapter(getActivity(), resultList1,jsonStr);
        adapter2 = new ResultAdapter(getActivity(), resultList2,jsonStr);
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();

        RecyclerView.LayoutManager mLayoutManager;
        // The span of 2 matches the spanCount passed to the decoration below, which the column
        // arithmetic requires.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView1.setLayoutManager(mLayoutManager);
        // dpToPx(0) is 0 pixels, so every offset this decoration computes is zero and the items
        // sit flush.
        recyclerView1.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(0), true));
        recyclerView1.setItemAnimator(new DefaultItemAnimator());
        recyclerView1.setAdapter(adapter1);

        RecyclerView.LayoutManager mLayoutManager1;
        mLayoutManager1 = new GridLayoutManager(getActivity(), 2);
        recyclerView2.setLayoutManager(mLayoutManager1);
        recyclerView2.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(0), true));
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.setAdapter(adapter2);

        return rootView;
    }



    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // applyDimension multiplies by the display density and Math.round gives whole pixels. With
        // density 2.0, 8 dp becomes 16 px, and 0 dp stays 0.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    /**
     * Returns 0 when name has no matching case. Callers treat 0 as "no flag" and skip the row.
     * Matching is exact, so spelling and spacing must match the case labels.
     */
    private int ChooseFlag(String name) {
        // Stays 0 for any name without a case, which is the "no flag" value the caller tests for.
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
     * Gives each cell of a grid equal spacing by splitting the gap between adjacent columns. The
     * split uses the item's column, taken from its adapter position modulo spanCount.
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
            // Products are divided by spanCount in integer arithmetic, left to right, so odd
            // spacings lose their remainder. Example: column 1 with spacing 5 and span 2 gives 5 /
            // 2 = 2.
            int column = position % spanCount; // item column

            // With outer edges included, spanCount 2 and spacing 10: column 0 gets left 10 and
            // right 5, and column 1 gets left 10 - 5 = 5 and right 10. Each outer edge is 10 and
            // the middle gap is 5 + 5 = 10.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row, positions below spanCount, gets top space. Every row gets
                // bottom space, so gaps between rows equal spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spanCount 2 and spacing 10: column 0 gets left 0 and right 10 - 5
                // = 5, and column 1 gets left 5 and right 0. Only the inner gap has space.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first get top space, so the gap between rows is spacing and the
                // top of the grid has none.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Async task that shows a progress dialog and then binds the adapters to the recyclerviews
     */

    private class GetGameInfo extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the UI thread before doInBackground, so the dialog appears before any background
         * step.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground. It needs pDialog from onPreExecute and
            // the adapters and recycler views from onCreateView.
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            /**
             * Updating results into the RecyclerViews
             * */

            adapter1.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();

            RecyclerView.LayoutManager mLayoutManager;
            // Repeats the onCreateView binding, and each run adds another zero-spacing decoration
            // to both grids.
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView1.setLayoutManager(mLayoutManager);
            recyclerView1.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(0), true));
            recyclerView1.setItemAnimator(new DefaultItemAnimator());
            recyclerView1.setAdapter(adapter1);

            RecyclerView.LayoutManager mLayoutManager1;
            mLayoutManager1 = new GridLayoutManager(getActivity(), 2);
            recyclerView2.setLayoutManager(mLayoutManager1);
            recyclerView2.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(0), true));
            recyclerView2.setItemAnimator(new DefaultItemAnimator());
            recyclerView2.setAdapter(adapter2);

        }
    }

}
