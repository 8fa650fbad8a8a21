/*
 * Binds detailgme records into RecyclerView rows of match statistics. Each row shows H and G
 * values for spike, defa and serv, plus four mostpoint values. onCreateViewHolder inflates the
 * detail row and builds a MyViewHolder, which resolves the text and image views and loads two
 * typefaces from assets. onBindViewHolder copies one detailgme's ten strings into the text views.
 * The adapter also carries three boolean switches: one comes from the constructor and the other
 * two are turned on by setter methods.
 */
package com.example.mohamad_pc.myapplication.OtherClass;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mohamad_pc.myapplication.R;

import java.util.List;

public class detailgameadapter extends RecyclerView.Adapter<detailgameadapter.MyViewHolder> {

    private Context mContext;
    private List<detailgme> GameList;
    private String url;
    private boolean  flag = false;
    private boolean FlagOnlineResult = false;
    private boolean Details = false;
    /**
     * One-way switch: it sets FlagOnlineResult to true, and nothing in this class resets it to
     * false.
     */
    public void SetFlagOnline(){
        this.FlagOnlineResult = true;
    }
    /**
     * One-way switch for Details, set in the same way as SetFlagOnline.
     */
    public void SetDetail(){
        this.Details = true;
    }
    Typeface tf,tf1;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView on1,on2,on3,on4,on5,on6,on11,on12,on13,on14;
        public ImageView hostimg,guestimg;


        /**
         * Reads mContext from the enclosing adapter, which the constructor must already have set.
         * Here tf gets the first asset font and tf1 the second, the reverse of the order used by
         * the other adapters in this package.
         */
        public MyViewHolder(View view){
            super(view);
            on1= (TextView) view.findViewById(R.id.on1);
            on2= (TextView) view.findViewById(R.id.on2);
            on3= (TextView) view.findViewById(R.id.on3);
            on4= (TextView) view.findViewById(R.id.on4);
            on5= (TextView) view.findViewById(R.id.on5);
            on6= (TextView) view.findViewById(R.id.on6);

            on11= (TextView) view.findViewById(R.id.on11);
            on12= (TextView) view.findViewById(R.id.on12);
            on13= (TextView) view.findViewById(R.id.on13);
            on14= (TextView) view.findViewById(R.id.on14);

            hostimg = (ImageView) view.findViewById(R.id.flagteam);
            guestimg = (ImageView) view.findViewById(R.id.guestimg);
            tf = Typeface.createFromAsset(mContext.getAssets(),"IRANSans(FaNum)_UltraLight.ttf");
            tf1 = Typeface.createFromAsset(mContext.getAssets(),"IRANSansMobile(NoEn)_ultralight.ttf");
        }

    }

    /**
     * flag is stored exactly as given. The other two switches start false and change only through
     * SetFlagOnline and SetDetail.
     */
    public detailgameadapter(Context mContext, List<detailgme> GameList, String url,boolean flag){
        this.mContext = mContext;
        this.GameList = GameList;
        this.url = url;
        this.flag = flag;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_layout,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,int position){
        final detailgme game = GameList.get(position);

        // on1 to on6 receive the spike, defa and serv values in H-then-G order, so odd-numbered
        // views hold H values and even-numbered views hold G values.
        holder.on1.setText(game.getSpikeH());
        holder.on2.setText(game.getSpikeG());
        holder.on3.setText(game.getDefaH());
        holder.on4.setText(game.getDefaG());
        holder.on5.setText(game.getServH());
        holder.on6.setText(game.getServG());

        // The four views alternate H1, G1, H2, G2. This differs from the order the detailgme
        // constructor takes its mostpoint arguments (H1, H2, G1, G2).
        holder.on11.setText(game.getMostpointH1());
        holder.on12.setText(game.getMostpointG1());
        holder.on13.setText(game.getMostpointH2());
        holder.on14.setText(game.getMostpointG2());

    }

    @Override
    public int getItemCount() {
        // Row count equals the list size, so an empty list produces no rows.
        return  GameList.size();
    }
}
