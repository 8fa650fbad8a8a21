/*
 * Shows one team's screen: a collapsing header with the team name and flag, and three tabs built
 * from league data fetched in the background. onCreate reads the "Team" and "url" extras, picks
 * the request URL, fills the header and starts GetGameInfo. GetGameInfo shows a blocking progress
 * dialog and downloads and decodes the JSON into the shared Jsonstr field. It may fetch again when
 * the first fixture's two teams map to the same flag. Back on the UI thread it builds the
 * ViewPager, attaches the TabLayout and styles the tab labels, so the fragments receive Jsonstr
 * only after the load ends.
 */
package com.example.mohamad_pc.myapplication;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mohamad_pc.myapplication.OtherClass.ServiceHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Teams extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
   private Toolbar toolbar;
    /**
     * Decoded response body, written in doInBackground and read in setupViewPager on the UI thread
     * after onPostExecute runs; null when the request or decoding failed.
     */
    private String Jsonstr;
    private ProgressDialog pDialog;
    private TextView H1;
    private  Typeface tf;
     /**
      * Both start empty and are overwritten from the intent extras in onCreate before any use.
      */
     private String team="";
    private String url="";

    /**
     * Fixtures array from the most recent parsed response; stays null when no response could be
     * parsed.
     */
    JSONArray Games = null;
    int i=0;
    /**
     * Kept so onDestroy can cancel the running load.
     */
    private AsyncTask<Void, Void, Void> loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams);
        initCollapsingToolbar();
        // The launching intent must carry extras with a "Team" string. A null team makes the
        // String switches in teamUrl and ChooseFlag throw a NullPointerException.
        team = getIntent().getExtras().getString("Team");
           url= getIntent().getExtras().getString("url");

            // A URL that is not the fixed league address, including a missing extra (null fails
            // equals), is replaced by teamUrl's result. teamUrl returns that same address for a
            // listed team and "" for any other name.
            if (!"http://api.varzesh3.com/v0.2/leaguestat/widget/6/311".equals(url))
            { url=teamUrl();}

        // The bold font is created here but applied to H1 only in onPostExecute, once data has
        // loaded.
        tf=Typeface.createFromAsset(getAssets(),"IRANSans(FaNum)_Bold.ttf");
        H1 = (TextView)findViewById(R.id.name);
        H1.setText(team);
        try {
            // With a null team and the fixed URL, teamUrl is skipped and the NullPointerException
            // from ChooseFlag is caught here, leaving the backdrop without an image.
            Glide.with(this).load(ChooseFlag(team)).into((ImageView) findViewById(R.id.backdrop1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // execute runs doInBackground off the main thread; onPreExecute and onPostExecute run on
        // it.
        loading = new  GetGameInfo().execute();

    }
    /**
     * Maps each of the fifteen listed team names to the league stats URL; any other name falls
     * through and yields "".
     */
    private String teamUrl(){
        String s="";
        switch (team) {
            case "ایران":
                s="http://api.varzesh3.com/v0.2/leaguestat/widget/6/311";
                break;
            case "آرژانتین":
                s="http://api.varzesh3.com/v0.2/leaguestat/widget/6/311";
                break;
            case "برزیل":
                s="http://api.varzesh3.com/v0.2/leaguestat/widget/6/311";
                break;
            case "کانادا":
                s="http://api.varzesh3.com/v0.2/leaguestat/widget/6/311";
                break;
            case "کوبا":
                s="http://api.varzesh3.com/v0.2/leaguestat/widget/6/311";
                break;
            case "مصر":
                s="http://api.varzesh3.com/v0.2/leaguestat/widget/6/311";
                break;
            case "فرانسه":
                s="http://api.varzesh3.com/v0.2/leaguestat/widget/6/311";
                break;
            case "ایتالیا":
                s="http://api.varzesh3.com/v0.2/leaguestat/widget/6/311";
                break;
            case "مکزیک":
                s="http://api.varzesh3.com/v0.2/leaguestat/widget/6/311";
                break;
            case "لهستان":
                s="http://api.varzesh3.com/v0.2/leaguestat/widget/6/311";
                break;
            case "روسیه":
                s="http://api.varzesh3.com/v0.2/leaguestat/widget/6/311";
                break;
            case "آمریکا":
                s="http://api.varzesh3.com/v0.2/leaguestat/widget/6/311";
                break;
            case "صربستان":
                s="http://api.varzesh3.com/v0.2/leaguestat/widget/6/311";
                break;
            case "بلژیک":
                s="http://api.varzesh3.com/v0.2/leaguestat/widget/6/311";
                break;
            case "بلغارستان":
                s="http://api.varzesh3.com/v0.2/leaguestat/widget/6/311";
                break;

        }
         return s;
    }

    /**
     * Needs tabLayout already linked to the pager with three tabs, or getTabAt returns null. The
     * label order matches the adapter order: EachTeamPlayer, EachTeamResult, EachTeamGame. The
     * regular font is used here, not the bold one from onCreate.
     */
    private void setupTabIcons() {
        Typeface tf = Typeface.createFromAsset(getAssets(),"IRANSans(FaNum).ttf");

        // Inflated with no parent; the view is attached only by setCustomView below.
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.ustom_tab, null);
        tabOne.setText("بازیکنان");
        tabOne.setGravity(Gravity.CENTER_HORIZONTAL);
        tabOne.setTypeface(tf);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.ustom_tab, null);
        tabTwo.setText("نتایج");
        tabTwo.setGravity(Gravity.CENTER_HORIZONTAL);
        tabTwo.setTypeface(tf);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.ustom_tab, null);
        tabThree.setText("بازی ها");
        tabThree.setGravity(Gravity.CENTER_HORIZONTAL);
        tabThree.setTypeface(tf);
        tabLayout.getTabAt(2).setCustomView(tabThree);


    }

    /**
     * Keeps the collapsing title as a single space whether the bar is expanded or collapsed. The
     * listener tracks the collapsed state in isShow.
     */
    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            // -1 marks "not measured yet"; the total scroll range is cached on the first callback.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Fully collapsed when the offset cancels the range. Example: range 300, offset
                // -300 gives 0, so isShow becomes true; a later offset of -120 gives 180 and
                // resets isShow to false.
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
     * Each fragment gets its data through setter calls before it is added. Add order fixes the
     * pages at positions 0 to 2, and setCurrentItem(2) opens on EachTeamGame. The "ONE" to "THREE"
     * titles become the tab text in setupWithViewPager, and setupTabIcons then covers them with
     * custom views.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        EachTeamGame f = new EachTeamGame();
        f.maketeam(team,Jsonstr);
        EachTeamResult e = new EachTeamResult();
        e.maketeam(team,Jsonstr);
        EachTeamPlayer p = new EachTeamPlayer();
        p.TeamName(team);
        adapter.addFragment(p,"ONE");
        adapter.addFragment(e, "TWO");
        adapter.addFragment(f, "THREE");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(2);
    }

    /**
     * Two parallel lists kept in step by addFragment, so index i of each describes page i.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Returns the flag drawable for a listed team and the launcher icon for any other name; a null
     * name throws in the String switch.
     */
    private int ChooseFlag(String name) {
        int s ;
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
            default:
                s = R.mipmap.ic_launcher;
                break;

        }
        return s;
    }
    private class GetGameInfo extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user, so the screen stays blocked until
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(Teams.this);
            pDialog.setMessage("کمی صبر کنید");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            try {
                // Takes the response characters as ISO-8859-1 bytes and decodes those bytes as
                // UTF-8. This recovers Persian text that was read as Latin-1.
                // A failed request leaves Jsonstr null, and the tabs are built without data.
                String response = sh.makeServiceCall(url, 1);
                Jsonstr = response == null ? null : new String(response.getBytes("ISO-8859-1"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Jsonstr = null;
            }
            Log.d("Response: ", "> " + Jsonstr);
            if (Jsonstr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(Jsonstr);
                    Games = jsonObj.getJSONArray("Fixtures");
                    // Runs at most two passes, each checking the first fixture of the current
                    // Games. Host or guest names that contain the first listed team's name are cut
                    // down to exactly that name so ChooseFlag matches them.
                    for(int i=0;i<2;i++) {
                        JSONObject c = Games.getJSONObject(0);
                        String Host = c.getString("Host");
                        String Guest = c.getString("Guest");
                        if (Host.contains("ایران"))
                        {  Host="ایران";}
                        if (Guest.contains("ایران"))
                        { Guest="ایران";}
                        // Uses the inner ChooseFlag, whose default is the first flag. Example: two
                        // unlisted names, or one unlisted name against the first listed team,
                        // compare equal and trigger a new fetch.
                        if (ChooseFlag(Host) == ChooseFlag(Guest)) {
                            // Fetched again at most twice, each time re-decoded as above; a
                            // failed request keeps the response already read.
                            ServiceHandler sh1 = new ServiceHandler();
                            String response = sh1.makeServiceCall(url,1);
                            if (response == null)
                                break;
                            Jsonstr = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject jsonObj1 = new JSONObject(Jsonstr);
                            Games = jsonObj1.getJSONArray("Fixtures");

                        }
                    }
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        /**
         * Same mapping as the outer ChooseFlag except for unknown names, which get the first
         * team's flag instead of the launcher icon. It hides the outer method inside this task.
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
            pDialog.dismiss();
            // The pager, tabs and toolbar are wired only now, because the fragments need the
            // downloaded Jsonstr.
            viewPager = (ViewPager) findViewById(R.id.viewpager1);

            tabLayout = (TabLayout) findViewById(R.id.tabs1);
            H1.setTypeface(tf);
            toolbar = (Toolbar) findViewById(R.id.toolbar1);


            setSupportActionBar(toolbar);

            setupViewPager(viewPager);

            // setupWithViewPager creates one tab per adapter page, so setupTabIcons must follow it
            // to find three tabs.
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();


        }
    }
    @Override
    protected void onDestroy() {
        // The load ends with the screen, so its dialog does not leak and it touches no views later.
        loading.cancel(true);
        pDialog.dismiss();
        super.onDestroy();
    }
    @Override
    public void onBackPressed(){
        this.finish();
        super.onBackPressed();
    }

}
