/*
 * Checks the rules and failure paths that the everyday features depend on. These cover which game
 * rows get a play button or a fifth-set score, and what the online and knock-out screens show when
 * there is nothing to show. They also check that loads never overlap or outlive their screen, that
 * failing or odd replies still end each load, and that an existing MainTable is kept. Several
 * tests swap in another data folder with withData for one block; the next test's setup points the
 * app at the usual server again.
 */
package com.example.mohamad_pc.myapplication;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends AppTestBase {

    @Test
    public void playButtonOnlyOnPlayedGameWithVideoAndUnplayedSetsBlank() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView games = (RecyclerView) main.findViewById(R.id.recycler_view1);
        // The list fills on a later looper pass, so its rows are awaited before they are read.
        waitFor(() -> games.getChildCount() == 9);
        ImageView withVideo = (ImageView) games.getChildAt(0).findViewById(R.id.playvideo);
        // The play icon is loaded asynchronously, so its drawable is awaited.
        waitFor(() -> withVideo.getDrawable() != null);
        assertNull(((ImageView) games.getChildAt(2).findViewById(R.id.playvideo)).getDrawable());
        assertNull(((ImageView) games.getChildAt(6).findViewById(R.id.playvideo)).getDrawable());
        // Row 0 is a 3 - 1 result, four sets, so its fifth-set field holds a single space; row 2
        // went to a fifth set and shows 13.
        assertEquals(" ", text(games.getChildAt(0), R.id.set5h));
        assertEquals("13", text(games.getChildAt(2), R.id.set5h));
    }

    @Test
    public void knockOutStageNotReadyShowsToastAndOpensNothing() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.table).performClick();
        waitFor(() -> main.findViewById(R.id.recycler_view2) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_view2)).getChildCount() == 4);
        ((RecyclerView) main.findViewById(R.id.recycler_view2)).getChildAt(3).findViewById(R.id.overflow).performClick();
        // The fourth knock-out card has no games yet, so its schedule item shows a toast instead
        // of starting a screen.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.plan, 0);
        assertEquals("تاکنون بازی های حذفی آماده نشده است", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
    }

    /** The live feed there has football and a volleyball match that is not in MainTable.Games. */
    @Test
    public void onlineTabShowsPlaceholderWithoutTournamentGamesAndTheListAfterARefresh() throws Exception {
        withData("src/test/data/no-volleyball", () -> {
            MainActivity main = start(MainActivity.class, null);
            main.findViewById(R.id.online).performClick();
            waitFor(() -> main.findViewById(R.id.noresu) != null && main.findViewById(R.id.noresu).isShown());
            assertEquals(View.GONE, main.findViewById(R.id.onlinereslist).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.noresuimg).getVisibility());
            // Points the app back at the usual server, so the refresh gets the normal feed with
            // its three tournament games.
            api.useAsProxy();
            ((FourFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentContainer)).onRefresh();
            RecyclerView games = (RecyclerView) main.findViewById(R.id.onlinereslist);
            // Once the refresh lands, the list is shown with three rows and the placeholder is
            // hidden.
            waitFor(() -> games.isShown() && games.getChildCount() == 3);
            assertFalse(main.findViewById(R.id.noresu).isShown());
        });
    }

    @Test
    public void onlineTabRunsOneLoadAtATime() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        FourFragment online = new FourFragment();
        // The hint is set both before and after the fragment is added, which would start two loads
        // if nothing stopped the second.
        online.setUserVisibleHint(true);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, online).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        online.setUserVisibleHint(true);
        RecyclerView games = (RecyclerView) main.findViewById(R.id.onlinereslist);
        waitFor(() -> games.getAdapter() != null && games.getChildCount() == 3);
        // Every dialog shown must be closed; a second, overlapping load would leave its progress
        // dialog open.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog.isShowing());
    }

    @Test
    public void leavingAScreenWhileItLoadsEndsTheLoad() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // Background work is held in the list instead of being run, so the schedule screen is
        // still loading when it is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Intent intent = new Intent().putExtra("Link", "http://api.varzesh3.com/v0.2/leaguestat/widget/6/312")
                .putExtra("Name", "مسابقات گروه دوم");
        ActivityController<Condactorr> schedule = Robolectric.buildActivity(Condactorr.class, intent).setup();
        schedule.pause().stop().destroy();
        // Destroying the screen must close its progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.teams).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.contentContainer) instanceof TwoFragment);
        // Runs the held work, including the cancelled load of the destroyed screen; the teams tab
        // shown meanwhile must still end with its 15 rows.
        held.forEach(Runnable::run);
        // Delivers the results that the held work posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, ((RecyclerView) main.findViewById(R.id.teamrec)).getAdapter().getItemCount());
    }

    /** The stand-in there has no data: every request fails, as when the API can't be reached. */
    @Test
    public void failedRequestsEndEachLoadWithAnEmptyScreen() throws Exception {
        withData("src/test/data/none", () -> {
            DetailsGame stats = start(DetailsGame.class, match());
            // Each load must end with its dialog closed and an empty list rather than hang.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, ((RecyclerView) stats.findViewById(R.id.rec1)).getAdapter().getItemCount());
            VideoPlayer player = start(VideoPlayer.class, new Intent().putExtra("lin", "http://video.varzesh3.com/video/120101"));
            VideoView video = (VideoView) player.findViewById(R.id.videoView);
            waitFor(() -> shadowOf(video).getVideoURIString() != null);
            // With no page to read, the player gets an empty address.
            assertEquals("", shadowOf(video).getVideoURIString());
            Teams team = start(Teams.class, new Intent().putExtra("Team", "ایران"));
            // The team page still builds its pager when every request fails.
            waitFor(() -> ((ViewPager) team.findViewById(R.id.viewpager1)).getAdapter() != null);
            MainActivity main = start(MainActivity.class, null);
            RecyclerView games = (RecyclerView) main.findViewById(R.id.recycler_view1);
            waitFor(() -> games.getAdapter() != null);
            assertEquals(0, games.getAdapter().getItemCount());
            main.findViewById(R.id.online).performClick();
            // The online tab falls back to its no-results placeholder.
            waitFor(() -> main.findViewById(R.id.noresu) != null && main.findViewById(R.id.noresu).isShown());
        });
    }

    /** The stats there name a player "??", which no new request changes. */
    @Test
    public void statsStillGarbledAfterThreeRequestsAreShown() throws Exception {
        withData("src/test/data/garbled-stats", () -> {
            DetailsGame stats = start(DetailsGame.class, match());
            RecyclerView rows = (RecyclerView) stats.findViewById(R.id.rec1);
            waitFor(() -> rows.getChildCount() == 1);
            // Once its requests are done, the screen shows the name as served.
            assertEquals("?? ( 21 )", text(rows.getChildAt(0), R.id.on11));
        });
    }

    /** The first game there pairs two teams without a flag, which ChooseFlag gives the same one. */
    @Test
    public void sameFlagGameIsFetchedAgainOnlyOnceThenShown() throws Exception {
        withData("src/test/data/same-flag", () -> {
            MainActivity main = start(MainActivity.class, null);
            RecyclerView games = (RecyclerView) main.findViewById(R.id.recycler_view1);
            waitFor(() -> games.getAdapter() != null && games.getChildCount() == 2);
            // The first game is still shown, with its host first.
            assertEquals("ژاپن", text(games.getChildAt(0), R.id.name));
            // The team page must also open with that data.
            Teams team = start(Teams.class, new Intent().putExtra("Team", "ایران"));
            waitFor(() -> ((ViewPager) team.findViewById(R.id.viewpager1)).getAdapter() != null);
        });
    }

    /**
     * Extras for the match with id 5001, as in JobsTest.
     */
    private static Intent match() {
        return new Intent().putExtra("Host", "برزیل").putExtra("Guest", "ایتالیا")
                .putExtra("HostPoint", "3").putExtra("GuestPoint", "1").putExtra("ID", "5001");
    }

    @Test
    public void laterStartKeepsMainTable() {
        MainActivity first = start(MainActivity.class, null);
        // Changes the first start's database so that a second start can show whether the file is
        // rebuilt.
        first.openOrCreateDatabase("MainTable", 0, null).execSQL("delete from teams where Id=15");
        MainActivity second = start(MainActivity.class, null);
        // createDataBase returns early when the file exists, so the deleted row stays deleted and
        // 15 teams become 14.
        assertEquals(14, second.openOrCreateDatabase("MainTable", 0, null).rawQuery("select * from teams", null).getCount());
    }

    @Test
    public void unknownStageGivesEmptyStandings() throws Exception {
        // A stage the server has no table for.
        Intent intent = new Intent().putExtra("Link", "http://api.varzesh3.com/v0.2/leaguestat/widget/6/999")
                .putExtra("Name", "جدول");
        TableResult standings = start(TableResult.class, intent);
        RecyclerView rows = (RecyclerView) standings.findViewById(R.id.recycler_view1);
        waitFor(() -> rows.getAdapter() != null);
        // The screen still ends its load, with no rows and its dialog closed.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
