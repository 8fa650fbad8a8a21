/*
 * Fills the table tab with two grids of stage cards, two cards per row: two group-stage cards in
 * the first list and four knock-out cards in the second. Both lists are built fresh each time the
 * view is created and handed to AlbumsAdapter, with 0 as the third argument for the groups and 1
 * for the knock-outs. The menus behind the cards live in that adapter.
 */
package com.example.mohamad_pc.myapplication;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mohamad_pc.myapplication.OtherClass.Album;
import com.example.mohamad_pc.myapplication.OtherClass.AlbumsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The table tab: the group cards, whose menu opens a group's schedule or standings, and the
 * knock-out cards, whose menu opens a stage's schedule.
 */
public class NewTableResult extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing the container with false gives the root its layout params while leaving the
        // attaching to the fragment manager.
        View rootView = inflater.inflate(R.layout.fragment_new_table_result, container, false);
        // Each name is the exact string that AlbumsAdapter compares it with.
        List<Album> groups = new ArrayList<>();
        groups.add(new Album("مسابقات گروه اول", R.drawable.cover));
        groups.add(new Album("مسابقات گروه دوم", R.drawable.cover));
        // Cards show in list order, so the first knock-out card is the quarter-final.
        List<Album> knockouts = new ArrayList<>();
        knockouts.add(new Album("مرحله یک چهارم نهایی", R.drawable.cover));
        knockouts.add(new Album("مرحله نیمه نهایی", R.drawable.cover));
        knockouts.add(new Album("\u0631\u062f\u0647 \u06cc\u0646\u062f\u06cc", R.drawable.cover));
        knockouts.add(new Album("فینال", R.drawable.cover));
        showCards((RecyclerView) rootView.findViewById(R.id.recycler_view1), new AlbumsAdapter(getActivity(), groups, 0));
        showCards((RecyclerView) rootView.findViewById(R.id.recycler_view2), new AlbumsAdapter(getActivity(), knockouts, 1));
        return rootView;
    }

    private void showCards(RecyclerView recyclerView, AlbumsAdapter adapter) {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
    }
}
