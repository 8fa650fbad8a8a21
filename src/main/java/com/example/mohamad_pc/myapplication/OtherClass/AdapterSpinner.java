/*
 * Adapter that feeds a list of id_date items to a spinner and shows each item's getDate() text in
 * a text view. The font is loaded once from the app assets in the constructor. getCount follows
 * the list size, and each getView call inflates a fresh row rather than reusing the recycled view
 * passed in.
 */
package com.example.mohamad_pc.myapplication.OtherClass;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.mohamad_pc.myapplication.R;

import java.util.List;

public class AdapterSpinner extends BaseAdapter {
    /**
     * Backing list; its size and order decide which rows the spinner shows and in what order.
     */
    private List<id_date> dates;
    private Typeface tf;
    Context context;
    LayoutInflater inflater;
    public AdapterSpinner(Context applicationContext, List<id_date> dates) {
        this.context = applicationContext;
       this.dates=dates;
        inflater = LayoutInflater.from(applicationContext);
        // Loaded once here so every row shares the same Typeface instead of reading the asset
        // again per row.
        tf = Typeface.createFromAsset(context.getAssets(), "IRANSans(FaNum).ttf");
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        id_date date=dates.get(i);

        view = inflater.inflate(R.layout.custom_spinner_items, null);
        TextView names = (TextView) view.findViewById(R.id.textView);
        names.setText(date.getDate());
        names.setTypeface(tf);
        return view;
    }
}
