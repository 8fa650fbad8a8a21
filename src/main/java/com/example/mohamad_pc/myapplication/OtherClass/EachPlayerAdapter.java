/*
 * RecyclerView adapter that binds each Player to a card with five label views and five matching
 * value views. The fields are club name, birth date, height, weight and favorite. The holder
 * constructor loads the font into the shared tf field, and onBindViewHolder applies it to all ten
 * views. Height and weight get a unit suffix.
 */
package com.example.mohamad_pc.myapplication.OtherClass;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.mohamad_pc.myapplication.R;

import java.util.List;

public class EachPlayerAdapter extends RecyclerView.Adapter<EachPlayerAdapter.MyViewHolder> {
    Typeface tf;
    private Context mContext;
    private List<Player> playerList;

    public EachPlayerAdapter(Context mContext, List<Player> playerList) {
        this.mContext = mContext;
        this.playerList = playerList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Indexes 0 to 4 follow the order club name, birth date, height, weight, favorite;
         * detail[i] holds the value for the label in title[i].
         */
        public TextView[] title = new TextView[5];
        public TextView[] detail = new TextView[5];


        public MyViewHolder(View view) {
            super(view);
            title[0] = (TextView) view.findViewById(R.id.clubname);
            title[1] = (TextView) view.findViewById(R.id.brithdate);
            title[2] = (TextView) view.findViewById(R.id.height);
            title[3] = (TextView) view.findViewById(R.id.weight);
            title[4] = (TextView) view.findViewById(R.id.favorite);


            detail[0] = (TextView) view.findViewById(R.id.clubnamed);
            detail[1] = (TextView) view.findViewById(R.id.brithdated);
            detail[2] = (TextView) view.findViewById(R.id.heightd);
            detail[3] = (TextView) view.findViewById(R.id.weightd);
            detail[4] = (TextView) view.findViewById(R.id.favorited);
            // Each new holder reloads the font and overwrites tf. Binding uses tf and always
            // follows holder creation, so it is set by the time it is read.
            tf = Typeface.createFromAsset(mContext.getAssets(), "IRANSans(FaNum).ttf");
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.player_leyout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Player player = playerList.get(position);
        holder.title[0].setTypeface(tf);
        holder.title[1].setTypeface(tf);
        holder.title[2].setTypeface(tf);
        holder.title[3].setTypeface(tf);
        holder.title[4].setTypeface(tf);
            holder.detail[0].setText(player.getClubName());
            holder.detail[1].setText(player.getBirthDate());
            // The number is concatenated with a unit suffix; for example a height of 190 becomes
            // "190" followed by the suffix text.
            holder.detail[2].setText(player.getHeight() + " سانتی متر ");
            holder.detail[3].setText(player.getWeight() + " کیلو گرم ");
            holder.detail[4].setText(player.getFavorite());


            holder.detail[0].setTypeface(tf);
            holder.detail[1].setTypeface(tf);
            holder.detail[2].setTypeface(tf);
            holder.detail[3].setTypeface(tf);
            holder.detail[4].setTypeface(tf);

  }

    @Override
    public int getItemCount() {
        return playerList.size();
    }
}
