/*
 * Runs each user-facing feature end to end under Robolectric, against the local API server and the
 * MainTable data set up by AppTestBase. Most tests start MainActivity, either to reach a tab or so
 * that its startup has built MainTable. Others start a single screen with the extras the app
 * itself would send. Each test then waits with waitFor until the background load has filled the
 * views, compares the shown text, and clicks to check the Intent the app starts. Expected texts
 * and counts are those of the served test data and of the shipped SQL script.
 */
package com.example.mohamad_pc.myapplication;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDebug;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test for each job of the app, through the screens as the app opens them. */
public class JobsTest extends AppTestBase {

    /**
     * Clicking a bottom-bar tab swaps the fragment through a transaction that lands on a later
     * looper pass, hence the wait for the expected fragment class in the content container.
     */
    private static MainActivity openTab(int tab, Class<?> fragment) throws InterruptedException {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(tab).performClick();
        waitFor(() -> fragment.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.contentContainer)));
        return main;
    }

    /** The list with that id once it shows that many rows. */
    private static RecyclerView list(View root, int id, int rows) throws InterruptedException {
        // The view may not exist until the fragment is inflated. Comparing both the adapter count
        // and the child count makes sure every row is bound and laid out, which the tall screen of
        // AppTestBase allows.
        waitFor(() -> {
            RecyclerView list = (RecyclerView) root.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                    && list.getChildCount() == rows;
        });
        return (RecyclerView) root.findViewById(id);
    }

    @Test
    public void startSetsUpMainTableShowsMenuAndTabsAndOpensConductor() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // Reads the database file that MainActivity's start left behind; its teams table must hold
        // 15 rows.
        Cursor teams = main.openOrCreateDatabase("MainTable", 0, null).rawQuery("select * from teams", null);
        assertEquals(15, teams.getCount());
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        // The toolbar menu may appear on a later looper pass, so it is awaited.
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_settings) != null);
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildCount());
        // The conductor tab is selected at start, and its fragment, NewCondacturr, is the one
        // shown.
        assertTrue(main.findViewById(R.id.conductor).isSelected());
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.contentContainer) instanceof NewCondacturr);
    }

    @Test
    public void conductorShowsGroupOneGamesAndFiltersThemByDate() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView games = list(main.getWindow().getDecorView(), R.id.recycler_view1, 9);
        View first = games.getChildAt(0);
        // Joining host, both scores and guest checks the whole result line in one comparison.
        assertEquals("ایران 3 - 1 لهستان", text(first, R.id.name) + " " + text(first, R.id.hostres) + " - "
                + text(first, R.id.guestres) + " " + text(first, R.id.guest));
        assertEquals("جمعه 12 خرداد 1396", text(first, R.id.date));
        Spinner dates = (Spinner) main.findViewById(R.id.simpleSpinner);
        // The spinner filters by date: index 0 shows every game, as at start, index 2 leaves 3
        // games and index 4 leaves none.
        dates.setSelection(2);
        list(main.getWindow().getDecorView(), R.id.recycler_view1, 3);
        // games is the same RecyclerView as before, now rebound to the filtered rows.
        assertEquals("شنبه 13 خرداد 1396", text(games.getChildAt(0), R.id.date));
        dates.setSelection(4);
        list(main.getWindow().getDecorView(), R.id.recycler_view1, 0);
        dates.setSelection(0);
        list(main.getWindow().getDecorView(), R.id.recycler_view1, 9);
        // A tap on the host name starts the team page with that name as "Team".
        games.getChildAt(0).findViewById(R.id.name).performClick();
        assertEquals("ایران", nextStarted(main).getStringExtra("Team"));
    }

    @Test
    public void teamsTabListsTeamsWithCoachAndOpensTeamPage() throws Exception {
        MainActivity main = openTab(R.id.teams, TwoFragment.class);
        RecyclerView teams = list(main.getWindow().getDecorView(), R.id.teamrec, 15);
        assertEquals("ایران", text(teams.getChildAt(0), R.id.name));
        assertEquals("ایگور کولاکوویچ", text(teams.getChildAt(0), R.id.coach));
        // Row 1 is tapped so the check shows that the intent carries that row's team, not the
        // first one.
        teams.getChildAt(1).findViewById(R.id.teamrow).performClick();
        Intent intent = nextStarted(main);
        assertEquals(Teams.class.getName(), intent.getComponent().getClassName());
        assertEquals("آرژانتین", intent.getStringExtra("Team"));
    }

    @Test
    public void tableTabCardsOpenScheduleStandingsAndKnockOutStage() throws Exception {
        MainActivity main = openTab(R.id.table, NewTableResult.class);
        RecyclerView groups = list(main.getWindow().getDecorView(), R.id.recycler_view1, 2);
        RecyclerView knockOuts = list(main.getWindow().getDecorView(), R.id.recycler_view2, 4);
        // The overflow click opens the card's popup menu; performIdentifierAction runs one item as
        // if it were tapped.
        groups.getChildAt(0).findViewById(R.id.overflow).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_add_favourite, 0);
        // Each nextStarted call takes the oldest started intent not yet taken, so every check sees
        // the intent of the click just made.
        Intent schedule = nextStarted(main);
        assertEquals(Condactorr.class.getName(), schedule.getComponent().getClassName());
        assertEquals("http://api.varzesh3.com/v0.2/leaguestat/widget/6/311", schedule.getStringExtra("Link"));
        // A tap on the thumbnail opens the same menu as the overflow button.
        groups.getChildAt(1).findViewById(R.id.thumbnail).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.jadval, 0);
        Intent standings = nextStarted(main);
        assertEquals(TableResult.class.getName(), standings.getComponent().getClassName());
        assertEquals("http://api.varzesh3.com/v0.2/leaguestat/widget/6/312", standings.getStringExtra("Link"));
        // The standings get their own title, not the card's name.
        assertEquals("جدول گروه دوم", standings.getStringExtra("Name"));
        knockOuts.getChildAt(0).findViewById(R.id.overflow).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(R.id.plan, 0);
        Intent quarterFinal = nextStarted(main);
        assertEquals(Condactorr.class.getName(), quarterFinal.getComponent().getClassName());
        assertEquals("http://api.varzesh3.com/v0.2/leaguestat/widget/6/313", quarterFinal.getStringExtra("Link"));
    }

    @Test
    public void onlineTabShowsLiveVolleyballWithNamesFromMainTableAndOpensDetails() throws Exception {
        MainActivity main = openTab(R.id.online, FourFragment.class);
        // The three rows cover a finished game, one in progress, and one whose status text is a
        // single space.
        RecyclerView games = list(main.getWindow().getDecorView(), R.id.onlinereslist, 3);
        View finished = games.getChildAt(0);
        assertEquals("برزیل 3 - 1 ایتالیا", text(finished, R.id.name) + " " + text(finished, R.id.hostres) + " - "
                + text(finished, R.id.guestres) + " " + text(finished, R.id.guest));
        assertEquals("نتیجه نهایی", text(finished, R.id.date));
        assertEquals("در حال برگزاری", text(games.getChildAt(1), R.id.date));
        assertEquals(" ", text(games.getChildAt(2), R.id.date));
        assertEquals(View.GONE, games.getChildAt(2).findViewById(R.id.detailgame).getVisibility());
        // Binds row 2 into the view first built for row 0, whose details button is visible, so the
        // check proves that binding hides it again on a reused row.
        View reused = games.getAdapter().getView(2, games.getAdapter().getView(0, null, games), games);
        assertEquals(View.GONE, reused.findViewById(R.id.detailgame).getVisibility());
        finished.findViewById(R.id.detailgame).performClick();
        Intent details = nextStarted(main);
        assertEquals(DetailsGame.class.getName(), details.getComponent().getClassName());
        // The details screen gets the game's id as "ID".
        assertEquals("5001", details.getStringExtra("ID"));
    }

    @Test
    public void newsTabListsArticlesAndOpensOne() throws Exception {
        MainActivity main = openTab(R.id.newstab, RulesFragment.class);
        ListView news = (ListView) main.findViewById(R.id.newslist);
        waitFor(() -> news.getChildCount() == 3);
        // performItemClick calls the fragment's listener with position 1, so the article is the
        // second entry of both arrays.
        news.performItemClick(news.getChildAt(1), 1, 1);
        Intent article = nextStarted(main);
        assertEquals(EachNews.class.getName(), article.getComponent().getClassName());
        assertEquals("1002", article.getStringExtra("URL"));
        assertEquals("برنامه مرحله یک چهارم نهایی اعلام شد", article.getStringExtra("TITLE"));
    }

    @Test
    public void rateSendsTheStoreIntent() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rate).performClick();
        Intent rate = nextStarted(main);
        // The rate action is an ACTION_EDIT intent on the store's details URI, limited to the
        // store app's package so no other app answers it.
        assertEquals(Intent.ACTION_EDIT, rate.getAction());
        assertEquals(Uri.parse("bazaar://details?id=com.example.mohamad_pc.myapplication"), rate.getData());
        assertEquals("com.farsitel.bazaar", rate.getPackage());
    }

    @Test
    public void teamPageShowsPlayersResultsAndGames() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // The controller is kept so the page can be recreated later.
        ActivityController<Teams> page = Robolectric.buildActivity(Teams.class,
                new Intent(main, Teams.class).putExtra("Team", "ایران")).setup();
        Teams team = page.get();
        assertEquals("ایران", text(team.getWindow().getDecorView(), R.id.name));
        ViewPager pager = (ViewPager) team.findViewById(R.id.viewpager1);
        // Tabs and lists are checked only once the pager has an adapter.
        waitFor(() -> pager.getAdapter() != null);
        TabLayout tabs = (TabLayout) team.findViewById(R.id.tabs1);
        // The tab is found by its label; the click goes to the label's parent, the tab view that
        // handles it.
        View playersTab = withText(tabs, "بازیکنان");
        RecyclerView games = list(team.getWindow().getDecorView(), R.id.recycler_view2, 3);
        assertEquals("لهستان", text(games.getChildAt(0), R.id.guest));
        RecyclerView counts = list(team.getWindow().getDecorView(), R.id.rec1, 2);
        assertEquals("6", text(counts.getChildAt(1), R.id.det1));
        ((View) playersTab.getParent()).performClick();
        RecyclerView players = list(team.getWindow().getDecorView(), R.id.recycler_view5, 3);
        assertEquals("سعید معروف", text(players.getChildAt(0), R.id.name));
        // recreate() replaces the activity as a configuration change does, and the players list
        // must load again in the new instance.
        page.recreate();
        players = list(page.get().getWindow().getDecorView(), R.id.recycler_view5, 3);
        assertEquals("سعید معروف", text(players.getChildAt(0), R.id.name));
    }

    /** How many connections to MainTable are open. */
    private static int openMainTables() {
        // There is one dbStats entry per open MainTable database, so comparing counts before and
        // after shows whether EachPlayer leaves a connection open.
        int open = 0;
        for (SQLiteDebug.DbStats stats : SQLiteDebug.getDatabaseInfo().dbStats)
            if (stats.dbName.contains("MainTable"))
                open++;
        return open;
    }

    @Test
    public void playerPageShowsHeaderAndDetails() throws Exception {
        // MainActivity runs first so MainTable exists for the player screen.
        start(MainActivity.class, null);
        Intent intent = new Intent().putExtra("id", "1");
        int open = openMainTables();
        EachPlayer player = start(EachPlayer.class, intent);
        assertEquals(open, openMainTables());
        assertEquals("سعید  معروف", text(player.getWindow().getDecorView(), R.id.playername));
        assertEquals("پاسور", text(player.getWindow().getDecorView(), R.id.position));
        RecyclerView details = list(player.getWindow().getDecorView(), R.id.playerrecycle, 1);
        assertEquals("شهرداری ورامین", text(details.getChildAt(0), R.id.clubnamed));
        assertEquals("189 سانتی متر ", text(details.getChildAt(0), R.id.heightd));
    }

    @Test
    public void scheduleShowsTheGamesOfItsLink() throws Exception {
        Intent intent = new Intent().putExtra("Link", "http://api.varzesh3.com/v0.2/leaguestat/widget/6/312")
                .putExtra("Name", "مسابقات گروه دوم");
        // Started directly with the extras a group card would send.
        Condactorr schedule = start(Condactorr.class, intent);
        assertEquals("مسابقات گروه دوم", text(schedule.getWindow().getDecorView(), R.id.header2));
        RecyclerView games = list(schedule.getWindow().getDecorView(), R.id.recycler_view1, 9);
        assertEquals("برزیل", text(games.getChildAt(0), R.id.name));
        assertEquals("آمریکا", text(games.getChildAt(0), R.id.guest));
    }

    @Test
    public void standingsShowTheComputedTableAndOpenTeamPage() throws Exception {
        Intent intent = new Intent().putExtra("Link", "http://api.varzesh3.com/v0.2/leaguestat/widget/6/311")
                .putExtra("Name", "جدول گروه اول");
        TableResult standings = start(TableResult.class, intent);
        assertEquals("جدول گروه اول", text(standings.getWindow().getDecorView(), R.id.header2));
        RecyclerView rows = list(standings.getWindow().getDecorView(), R.id.recycler_view1, 6);
        View second = rows.getChildAt(1);
        assertEquals("روسیه 2 5 2 0", text(second, R.id.name) + " " + text(second, R.id.games1) + " "
                + text(second, R.id.point1) + " " + text(second, R.id.wins1) + " " + text(second, R.id.loose));
        // The row's outer layout takes the tap and opens that row's team by name.
        second.findViewById(R.id.fristrel).performClick();
        Intent page = nextStarted(standings);
        assertEquals(Teams.class.getName(), page.getComponent().getClassName());
        assertEquals("روسیه", page.getStringExtra("Team"));
    }

    @Test
    public void matchStatsShowTheRowsOfTheMatch() throws Exception {
        Intent intent = new Intent().putExtra("Host", "برزیل").putExtra("Guest", "ایتالیا")
                .putExtra("HostPoint", "3").putExtra("GuestPoint", "1").putExtra("ID", "5001");
        // Host, guest, both scores and the game id, for the match with id 5001 in the served data.
        DetailsGame stats = start(DetailsGame.class, intent);
        RecyclerView rows = list(stats.getWindow().getDecorView(), R.id.rec1, 1);
        // Each stats row shows the host value, then the guest value.
        assertEquals("56 49", text(rows.getChildAt(0), R.id.on1) + " " + text(rows.getChildAt(0), R.id.on2));
        assertEquals("والاس ( 21 )", text(rows.getChildAt(0), R.id.on11));
    }

    @Test
    public void videoPlaysTheFileLinkedFromTheVideoPage() throws Exception {
        // The "lin" extra is a video page; the player reads it and plays the file it links to,
        // which must match exactly.
        Intent intent = new Intent().putExtra("lin", "http://video.varzesh3.com/video/120101");
        VideoPlayer player = start(VideoPlayer.class, intent);
        VideoView video = (VideoView) player.findViewById(R.id.videoView);
        // The video address is set only after the page arrives, so it is awaited.
        waitFor(() -> shadowOf(video).getVideoURIString() != null);
        assertEquals("http://dl.varzesh3.com/video/120101_720p.mp4", shadowOf(video).getVideoURIString());
    }

    @Test
    public void articleShowsItsTextInTheWebView() throws Exception {
        // "URL" carries the article id, as RulesFragment sends it.
        Intent intent = new Intent().putExtra("URL", "1001").putExtra("TITLE", "عنوان");
        EachNews article = start(EachNews.class, intent);
        WebView web = (WebView) article.findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadData() != null);
        // The article text is loaded as data, wrapped in a right-to-left body.
        assertTrue(shadowOf(web).getLastLoadData().data.startsWith("<body dir=\"rtl\"><p>تیم ملی والیبال <strong>ایران</strong>"));
    }

    @Test
    public void pushMessageIsReceivedAndLogged() {
        Intent push = new Intent().putExtra("message", "{\"title\":\"سلام\"}");
        // The service is created and sent the push Intent directly; its first log line under that
        // tag must hold the raw message.
        Robolectric.buildService(MyPushListener.class, push).create().startCommand(0, 1);
        assertEquals("Custom json Message: {\"title\":\"سلام\"}", ShadowLog.getLogsForTag("Pushe").get(0).msg);
    }
}
