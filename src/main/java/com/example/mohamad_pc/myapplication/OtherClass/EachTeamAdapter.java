/*
 * Shows a list of teams as rows with name, coach and flag, and turns a tap on a row into a Teams
 * screen for that team. The team is identified by its name in the "Team" extra. Each row view is
 * inflated once and its views are looked up once in MyViewHolder, so onBindViewHolder only copies
 * one team's values into it. The adapter reads the caller's list directly, so the list must not
 * change without notifying the adapter.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mohamad_pc.myapplication.R;
import com.example.mohamad_pc.myapplication.Teams;

import java.util.List;

/**
 * Binds each Team as a row with its flag, name and coach; a tap on the row opens the Teams screen
 * for that team.
 */
public class EachTeamAdapter extends RecyclerView.Adapter<EachTeamAdapter.MyViewHolder> {
    private Context mContext;
    private List<Team> teamList;
    /**
     * Loaded once in the constructor and shared by every row, so binding never reads the font
     * asset again.
     */
    private Typeface tf;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, coach;
        public ImageView flag;
        public LinearLayout linearLayout;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            coach = (TextView) view.findViewById(R.id.coach);
            flag = (ImageView) view.findViewById(R.id.flagteam);
            linearLayout = (LinearLayout) view.findViewById(R.id.teamrow);
        }
    }

    public EachTeamAdapter(Context mContext, List<Team> teamList) {
        this.mContext = mContext;
        this.teamList = teamList;
        tf = Typeface.createFromAsset(mContext.getAssets(), "IRANSans(FaNum).ttf");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.team_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener can capture it. The listener is set again on every bind, so
        // a recycled row opens the team it now shows, not the one it showed before.
        final Team team = teamList.get(position);
        holder.name.setText(team.GetName());
        holder.name.setTypeface(tf);
        holder.coach.setText(team.GetCoach());
        holder.coach.setTypeface(tf);
        Glide.with(mContext).load(team.GetFlagThumbnail()).into(holder.flag);
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Teams.class);
                intent.putExtra("Team", team.GetName());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return teamList.size();
    }
}
