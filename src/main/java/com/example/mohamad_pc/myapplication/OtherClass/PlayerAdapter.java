/*
 * Binds a list of Player objects to rows built from R.layout.player. Each row shows the first and
 * last name and a round face image. Tapping either the row layout or the image starts EachPlayer
 * with the player's id. The shared typeface is filled by each holder's constructor, which runs
 * before any bind.
 */
package com.example.mohamad_pc.myapplication.OtherClass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.mohamad_pc.myapplication.EachPlayer;
import com.example.mohamad_pc.myapplication.R;

import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.MyViewHolder> {
    private List<Player> PList;
    private Context mContext;
    /**
     * Shared by all rows. It is set in MyViewHolder's constructor, so onBindViewHolder always
     * finds it assigned.
     */
    Typeface tf;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView imageView;
        public LinearLayout linearLayout;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.name);
            imageView = (ImageView) view.findViewById(R.id.flagteam);
            linearLayout = (LinearLayout) view.findViewById(R.id.fristlin);
            tf = Typeface.createFromAsset(mContext.getAssets(), "IRANSans(FaNum).ttf");
        }
    }

    /**
     * Keeps the list reference, which getItemCount and onBindViewHolder read directly.
     */
    public PlayerAdapter(Context mContext, List<Player> GroupList) {
        this.mContext = mContext;
        this.PList = GroupList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.player, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Player card = PList.get(position);
        holder.title.setText(card.getFname() + " " + card.getLname());
        holder.title.setTypeface(tf);
        holder.title.setGravity(Gravity.CENTER_VERTICAL);
        // Loads the face as a bitmap, with a half-size thumbnail first, and shows defface while
        // loading and on error. Disk and memory caching are off, so each bind fetches the image
        // again.
        Glide.with(mContext).load(card.getfaceimage())
                .asBitmap().thumbnail(0.5f)
                .placeholder(R.drawable.defface)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .error(R.drawable.defface)
                .into(new BitmapImageViewTarget(holder.imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // The row and the image share the same action, so a tap on either opens the player with
        // the "id" extra.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EachPlayer.class);
                intent.putExtra("id", card.getId());
                mContext.startActivity(intent);
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EachPlayer.class);
                intent.putExtra("id", card.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the current size of the list passed in.
        return PList.size();
    }
}
