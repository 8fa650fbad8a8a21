/*
 * Binds a list of Game objects to RecyclerView rows built from R.layout.game. Each bind copies the
 * names, Jalali date, time, scores and ten set scores into the row, and loads the play icon and
 * both team images with Glide. It also attaches click handlers that start DetailsGame, VideoPlayer
 * or Teams with extras read from that Game. The constructor's flag turns on the team handlers,
 * which pass along the adapter's url. The two typefaces are adapter fields filled by each holder's
 * constructor, so they are ready before the first bind.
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
import com.example.mohamad_pc.myapplication.DetailsGame;
import com.example.mohamad_pc.myapplication.R;
import com.example.mohamad_pc.myapplication.Teams;
import com.example.mohamad_pc.myapplication.VideoPlayer;

import java.util.List;

public class Gameadapter extends RecyclerView.Adapter<Gameadapter.MyViewHolder> {
    private List<Game> GameList;
    private Context mContext;
    private String url = "";
    /**
     * Set in MyViewHolder's constructor, which runs from onCreateViewHolder before any
     * onBindViewHolder. Each new holder reloads both fonts and overwrites these fields.
     */
    Typeface tf;
    Typeface tf1;
    /**
     * Set only by the constructor, so it is the same for every row. When true, team names and
     * images open Teams.
     */
    private boolean flag = false;
    private boolean FlagOnlineResult = false;
    private boolean Details = false;

    /**
     * Looks up the row's views once so that each bind can reuse them. Each id must exist in
     * R.layout.game, or findViewById returns null for that field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView host, guest, date, _time, hostres, guestres, set1h, set2h, set3h, set4h, set5h, set1g, set2g, set3g, set4g, set5g;
        public RelativeLayout relativeLayout;
        public ImageView hostimg, guestimg,playvideo,detailgame;

        public MyViewHolder(View view) {
            super(view);
            host = (TextView) view.findViewById(R.id.name);
            guest = (TextView) view.findViewById(R.id.guest);
            hostres = (TextView) view.findViewById(R.id.hostres);
            guestres = (TextView) view.findViewById(R.id.guestres);
            _time = (TextView) view.findViewById(R.id.time);
            date = (TextView) view.findViewById(R.id.date);
            set1h = (TextView) view.findViewById(R.id.set1h);
            set2h = (TextView) view.findViewById(R.id.set2h);
            set3h = (TextView) view.findViewById(R.id.set3h);
            set4h = (TextView) view.findViewById(R.id.set4h);
            set5h = (TextView) view.findViewById(R.id.set5h);
            set1g = (TextView) view.findViewById(R.id.set1g);
            set2g = (TextView) view.findViewById(R.id.set2g);
            set3g = (TextView) view.findViewById(R.id.set3g);
            set4g = (TextView) view.findViewById(R.id.set4g);
            set5g = (TextView) view.findViewById(R.id.set5g);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.onlinelayout);
            hostimg = (ImageView) view.findViewById(R.id.flagteam);
            guestimg = (ImageView) view.findViewById(R.id.guestimg);
            playvideo=(ImageView)view.findViewById(R.id.playvideo);
            detailgame=(ImageView)view.findViewById(R.id.detailgame);
            // Reads the adapter's mContext, so the holder needs its enclosing adapter. Both font
            // files must exist in the app's assets.
            tf = Typeface.createFromAsset(mContext.getAssets(), "IRANSans(FaNum)_UltraLight.ttf");
            tf1 = Typeface.createFromAsset(mContext.getAssets(), "IRANSansMobile(NoEn)_ultralight.ttf");
        }
    }

    /**
     * Keeps the list reference as given. getItemCount and onBindViewHolder read it directly, so
     * later changes to gs appear once the adapter is notified.
     */
    public Gameadapter(Context mContext, List<Game> gs, String url, boolean flag) {
        this.mContext = mContext;
        this.GameList = gs;
        this.url = url;
        this.flag = flag;
    }

    /**
     * Once set, the flag stays true, and onBindViewHolder then attaches a listener to the row's
     * layout.
     */
    public void SetFlagOnline() {
        FlagOnlineResult = true;
    }


    public void SetDetail() {
        Details = true;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.game, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // RecyclerView passes a position from 0 to getItemCount() minus 1, so the get stays in
        // range.
        Game game = GameList.get(position);
        holder.host.setText(game.GetHostName());
        holder.host.setTypeface(tf1);
        holder.guest.setText(game.GetGuestName());
        holder.guest.setTypeface(tf1);
        holder.date.setText(game.GetJalaliDate());
        holder.date.setTypeface(tf);
        holder._time.setText(game.GetTime());
        holder._time.setTypeface(tf);
        holder.hostres.setText(game.GetHostRes());
        holder.hostres.setTypeface(tf);
        holder.guestres.setText(game.GetGuestRes());
        holder.guestres.setTypeface(tf);
        // A recycled holder hides the button again for a game without details.
        if (game.isHasDetail()){
            holder.detailgame.setVisibility(View.VISIBLE);
            holder.detailgame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // DetailsGame receives both names and both scores, plus the id, which is
                    // converted to a String here.
                    Intent intent =new Intent(mContext,DetailsGame.class);
                    intent.putExtra("Host",game.GetHostName());
                    intent.putExtra("Guest",game.GetGuestName());
                    intent.putExtra("HostPoint",game.GetHostRes());
                    intent.putExtra("GuestPoint",game.GetGuestRes());
                    intent.putExtra("ID",String.valueOf(game.getIDs()));
                    mContext.startActivity(intent);
                }
            });
        } else
            holder.detailgame.setVisibility(View.GONE);
        // getPlay returns an int, which Glide's load treats as a resource id.
        Glide.with(mContext).load(game.getPlay()).into(holder.playvideo);
        // Attached on every row, but the player opens only for a game that has a video.
        holder.playvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Boolean.valueOf ignores case, so "True" opens the player, while "1", "" or null
                // do nothing.
                if (Boolean.valueOf(game.GetHasvideo())) {
                  Intent intent=new Intent(mContext,VideoPlayer.class);
                    // The player receives the address built from the video id, not the stored
                    // VideoURL.
                    intent.putExtra("lin",game.GetFinalUrl());
                    mContext.startActivity(intent);
                }
            }
        });
        // Game always returns five entries per team, so indexes 0 to 4 are in range. The h views
        // get the host sets and the g views the guest sets.
        String[] Detailresh = game.GetHostDetailres();
        String[] Detailresg = game.GetGuestDetailres();
        holder.set1h.setText(Detailresh[0]);
        holder.set1h.setTypeface(tf);
        holder.set2h.setText(Detailresh[1]);
        holder.set2h.setTypeface(tf);
        holder.set3h.setText(Detailresh[2]);
        holder.set3h.setTypeface(tf);
        holder.set4h.setText(Detailresh[3]);
        holder.set4h.setTypeface(tf);
        holder.set5h.setText(Detailresh[4]);
        holder.set5h.setTypeface(tf);
        holder.set1g.setText(Detailresg[0]);
        holder.set1g.setTypeface(tf);
        holder.set2g.setText(Detailresg[1]);
        holder.set2g.setTypeface(tf);
        holder.set3g.setText(Detailresg[2]);
        holder.set3g.setTypeface(tf);
        holder.set4g.setText(Detailresg[3]);
        holder.set4g.setTypeface(tf);
        holder.set5g.setText(Detailresg[4]);
        holder.set5g.setTypeface(tf);

        // flag never changes after construction, so every holder is bound in the same mode.
        if (flag) {
            holder.hostimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, Teams.class);
                    intent.putExtra("Team", game.GetHostName());
                    // The url given to the constructor is passed on unchanged to Teams.
                    intent.putExtra("url", url);
                    mContext.startActivity(intent);
                }
            });
            holder.host.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, Teams.class);
                    intent.putExtra("Team", game.GetHostName());
                    intent.putExtra("url", url);
                    mContext.startActivity(intent);
                }
            });
        }

        // Same as the host handlers, with the guest name as the "Team" extra.
        if (flag) {
            holder.guestimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, Teams.class);
                    intent.putExtra("Team", game.GetGuestName());
                    intent.putExtra("url", url);
                    mContext.startActivity(intent);
                }
            });
            holder.guest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, Teams.class);
                    intent.putExtra("Team", game.GetGuestName());
                    intent.putExtra("url", url);
                    mContext.startActivity(intent);
                }
            });
        }
        if (FlagOnlineResult) {
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        }
        // Each into call replaces any earlier Glide request on the same ImageView, so a recycled
        // row does not keep the previous game's images.
        Glide.with(mContext).load(game.GetHostImg()).into(holder.hostimg);
        Glide.with(mContext).load(game.GetGuestImg()).into(holder.guestimg);
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size.
        return GameList.size();
    }

}
