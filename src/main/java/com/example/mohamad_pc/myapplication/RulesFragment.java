/*
 * Shows the news titles from a string-array resource as a plain one-line list. A tapped row starts
 * EachNews, passing that row's entry of a second, parallel array as "URL" and its title as
 * "TITLE".
 */
package com.example.mohamad_pc.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The news tab: the articles by title; a tap opens EachNews with the article's id and title.
 */
public class RulesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rules, container, false);
        // The two arrays are index-aligned: titles[i] is the article with id ids[i].
        final String[] titles = getResources().getStringArray(R.array.news_titles);
        // Must hold at least as many entries as titles, or a tap on a row beyond its end throws
        // ArrayIndexOutOfBoundsException.
        final String[] ids = getResources().getStringArray(R.array.news_ids);
        ListView listView = (ListView) rootView.findViewById(R.id.newslist);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), EachNews.class);
                // The row position is the array index because the adapter shows titles in array
                // order; a tap on row 1 sends ids[1].
                intent.putExtra("URL", ids[position]);
                intent.putExtra("TITLE", titles[position]);
                startActivity(intent);
            }
        });
        return rootView;
    }
}
