/*
 * Shows a list of Table rows in a RecyclerView, one line per team with its flag image, and opens
 * the Teams screen when a row or its flag is tapped. The holder resolves the row views and loads
 * the shared typefaces. onBindViewHolder copies one Table's strings into the text views, loads the
 * thumbnail through Glide and installs two click listeners. The url given to the constructor is
 * passed through unchanged as an intent extra to every Teams screen opened.
 */
package com.example.mohamad_pc.myapplication.OtherClass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mohamad_pc.myapplication.R;
import com.example.mohamad_pc.myapplication.Teams;

import java.util.List;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.MyViewHolder> {

    private Context mContext;
    private List<Table> tableList;
    private String url;

    /**
     * Shared by all holders and reassigned whenever a holder is built. Binding uses tf1, which is
     * loaded before any bind because RecyclerView creates a holder before it binds one.
     */
    Typeface tf,tf1;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView TeamName,NumGame,Point,Win,Loose;
        public ImageView imageView;
        public RelativeLayout relativeLayout;


        public MyViewHolder(View view){
            super(view);
            TeamName = (TextView) view.findViewById(R.id.name);
            NumGame = (TextView) view.findViewById(R.id.games1);
            Point = (TextView) view.findViewById(R.id.point1);
            Win = (TextView) view.findViewById(R.id.wins1);
            Loose = (TextView) view.findViewById(R.id.loose);
            imageView = (ImageView) view.findViewById(R.id.flagteam);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.fristrel);
            // Reads mContext from the enclosing adapter, so the adapter constructor must run
            // first.
            tf1 = Typeface.createFromAsset(mContext.getAssets(),"IRANSans(FaNum)_UltraLight.ttf");
            tf = Typeface.createFromAsset(mContext.getAssets(),"IRANSansMobile(NoEn)_ultralight.ttf");
        }

    }

    public TableAdapter(Context mContext,List<Table> tableList,String url){
        this.mContext = mContext;
        this.tableList = tableList;
        this.url = url;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.table,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,int position){
        // Declared final so the click listeners below can capture this row's Table. Every bind
        // installs new listeners, which replace those left from the holder's previous item.
        final Table table = tableList.get(position);
        holder.TeamName.setText(table.GetTeamName());
        holder.TeamName.setTypeface(tf1);
        holder.NumGame.setText(table.GetNumGames());
        holder.NumGame.setTypeface(tf1);
        holder.Point.setText(table.GetPoints());
        holder.Point.setTypeface(tf1);
        holder.Win.setText(table.GetWins());
        holder.Win.setTypeface(tf1);
        holder.Loose.setText(table.GetLoose());
        holder.Loose.setTypeface(tf1);


        // GetThumbnail returns an int, so Glide treats it as an Android resource id, not as a URL.
        Glide.with(mContext).load(table.GetThumbnail()).into(holder.imageView);

        // The row layout and the flag image each start the same Teams screen. Both pass the extras
        // "Team" (this row's team name) and "url" (the adapter's url).
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Teams.class);
                intent.putExtra("Team",table.GetTeamName());
                intent.putExtra("url",url);
                mContext.startActivity(intent);
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Teams.class);
                intent.putExtra("Team",table.GetTeamName());
                intent.putExtra("url",url);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return tableList.size();
    }
}
