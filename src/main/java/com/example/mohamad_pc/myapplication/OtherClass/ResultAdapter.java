/*
 * Binds a list of result items into RecyclerView rows, and each row shows six title/detail pairs
 * inside six container layouts. onCreateViewHolder inflates the row layout and builds a
 * MyViewHolder, which looks up every view and loads two typefaces from the app assets.
 * onBindViewHolder then copies one result's six titles, six details and six visibility flags onto
 * that holder. The typeface fields belong to the adapter and are shared by every holder, so each
 * holder that is built reloads and replaces them.
 */
package com.example.mohamad_pc.myapplication.OtherClass;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mohamad_pc.myapplication.R;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyViewHolder> {

    private Context mContext;
    private List<result> resultList;
    private String url;

    /**
     * Shared by all holders and reassigned in every MyViewHolder constructor. Binding reads tf1,
     * which is already loaded by then because RecyclerView creates a holder before it binds one.
     */
    Typeface tf,tf1;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView title1,title2,title3,title4,title5,title6;
        public TextView det1,det2,det3,det4,det5,det6;
        public LinearLayout lin1,lin2,lin3,lin4,lin5,lin6;


        /**
         * Resolves the eighteen row views once per inflated row, so binding needs no lookups.
         * Index n of a result maps to titleN, detN and linN. The constructor reads mContext from
         * the enclosing adapter, so the adapter constructor must already have stored a context.
         */
        public MyViewHolder(View view){
            super(view);
            title1 = (TextView) view.findViewById(R.id.titileone);
            title2 = (TextView) view.findViewById(R.id.titletwo);
            title3 = (TextView) view.findViewById(R.id.titlethree);
            title4 = (TextView) view.findViewById(R.id.titlefour);
            title5 = (TextView) view.findViewById(R.id.titlefive);
            title6 = (TextView) view.findViewById(R.id.titlesix);
            det1 = (TextView) view.findViewById(R.id.det1);
            det2 = (TextView) view.findViewById(R.id.det2);
            det3 = (TextView) view.findViewById(R.id.detthree);
            det4 = (TextView) view.findViewById(R.id.detfour);
            det5 = (TextView) view.findViewById(R.id.detfive);
            det6 = (TextView) view.findViewById(R.id.detsix);
            lin1 = (LinearLayout) view.findViewById(R.id.lin1);
            lin2 = (LinearLayout) view.findViewById(R.id.lin2);
            lin3 = (LinearLayout) view.findViewById(R.id.lin3);
            lin4 = (LinearLayout) view.findViewById(R.id.lin4);
            lin5 = (LinearLayout) view.findViewById(R.id.lin5);
            lin6 = (LinearLayout) view.findViewById(R.id.lin6);
            // Each new holder loads fresh Typeface instances from assets and overwrites the shared
            // fields, so every holder ends up using the most recently loaded pair.
            tf1 = Typeface.createFromAsset(mContext.getAssets(),"IRANSans(FaNum)_UltraLight.ttf");
            tf = Typeface.createFromAsset(mContext.getAssets(),"IRANSansMobile(NoEn)_ultralight.ttf");
        }

    }

    /**
     * The list is kept by reference, and bind and count both read it, so what each row shows
     * depends on the caller's list at the moment of binding.
     */
    public ResultAdapter(Context mContext,List<result> resultList,String url){
        this.mContext = mContext;
        this.resultList = resultList;
        this.url = url;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // but leaves attaching the row to the RecyclerView itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.result,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,int position){
        // Each Get call on result builds a new six-element array, and indices 0 to 5 map to rows 1
        // to 6 of the layout.
        final result res = resultList.get(position);
        boolean[] b = res.GetIsVisible();
        final String[] title = res.GetTitle();
        String[] det = res.GetDetail();

        holder.title1.setText(title[0]);
        holder.title1.setTypeface(tf1);
        holder.title2.setText(title[1]);
        holder.title2.setTypeface(tf1);
        holder.title3.setText(title[2]);
        holder.title3.setTypeface(tf1);
        holder.title4.setText(title[3]);
        holder.title4.setTypeface(tf1);
        holder.title5.setText(title[4]);
        holder.title5.setTypeface(tf1);
        holder.title6.setText(title[5]);
        holder.title6.setTypeface(tf1);

        holder.det1.setText(det[0]);
        holder.det1.setTypeface(tf1);
        holder.det2.setText(det[1]);
        holder.det2.setTypeface(tf1);
        holder.det3.setText(det[2]);
        holder.det3.setTypeface(tf1);
        holder.det4.setText(det[3]);
        holder.det4.setTypeface(tf1);
        holder.det5.setText(det[4]);
        holder.det5.setTypeface(tf1);
        holder.det6.setText(det[5]);
        holder.det6.setTypeface(tf1);

        // recycled holders may still carry GONE from a previous item
        if(!b[0])
            holder.lin1.setVisibility(View.GONE);
        else
            holder.lin1.setVisibility(View.VISIBLE);
        // Each row sets its visibility in both branches. Example: flags
        // {true,false,true,true,false,true} hide lin2 and lin5 and show the other four containers.
        if(!b[1])
            holder.lin2.setVisibility(View.GONE);
        else
            holder.lin2.setVisibility(View.VISIBLE);
        if(!b[2])
            holder.lin3.setVisibility(View.GONE);
        else
            holder.lin3.setVisibility(View.VISIBLE);
        if(!b[3])
            holder.lin4.setVisibility(View.GONE);
        else
            holder.lin4.setVisibility(View.VISIBLE);
        if(!b[4])
            holder.lin5.setVisibility(View.GONE);
        else
            holder.lin5.setVisibility(View.VISIBLE);
        if(!b[5])
            holder.lin6.setVisibility(View.GONE);
        else
            holder.lin6.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return resultList.size();
    }
}
