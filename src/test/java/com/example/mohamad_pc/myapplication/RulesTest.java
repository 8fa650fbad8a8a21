package com.example.mohamad_pc.myapplication;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import apistandin.ApiServer;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends AppTestBase {

    @Test
    public void playButtonOnlyOnPlayedGameWithVideoAndUnplayedSetsBlank() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView games = (RecyclerView) main.findViewById(R.id.recycler_view1);
        waitFor(() -> games.getChildCount() == 9);
        ImageView withVideo = (ImageView) games.getChildAt(0).findViewById(R.id.playvideo);
        waitFor(() -> withVideo.getDrawable() != null);
        assertNull(((ImageView) games.getChildAt(2).findViewById(R.id.playvideo)).getDrawable());
        assertNull(((ImageView) games.getChildAt(6).findViewById(R.id.playvideo)).getDrawable());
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
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.plan, 0);
        assertEquals("تاکنون بازی های حذفی آماده نشده است", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
    }

    @Test
    public void onlineTabShowsPlaceholderWithoutVolleyball() throws Exception {
        ApiServer football = ApiServer.start(new File("src/test/data/no-volleyball"));
        football.useAsProxy();
        try {
            MainActivity main = start(MainActivity.class, null);
            main.findViewById(R.id.online).performClick();
            waitFor(() -> main.findViewById(R.id.noresu) != null && main.findViewById(R.id.noresu).isShown());
            assertEquals(View.GONE, main.findViewById(R.id.onlinereslist).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.noresuimg).getVisibility());
        } finally {
            football.stop();
        }
    }

    @Test
    public void laterStartKeepsMainTable() {
        MainActivity first = start(MainActivity.class, null);
        first.openOrCreateDatabase("MainTable", 0, null).execSQL("delete from teams where Id=15");
        MainActivity second = start(MainActivity.class, null);
        assertEquals(14, second.openOrCreateDatabase("MainTable", 0, null).rawQuery("select * from teams", null).getCount());
    }

    @Test
    public void unknownStageGivesEmptyStandings() throws Exception {
        Intent intent = new Intent().putExtra("Link", "http://api.varzesh3.com/v0.2/leaguestat/widget/6/999")
                .putExtra("Name", "جدول");
        TableResult standings = start(TableResult.class, intent);
        RecyclerView rows = (RecyclerView) standings.findViewById(R.id.recycler_view1);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
