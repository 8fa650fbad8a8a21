/*
 * Loads the standings of one stage from the URL in the "Link" extra and shows them as a
 * single-column list of Table rows, under a header set from the "Name" extra. onCreate starts a
 * GetTableInfo task: onPreExecute shows a progress dialog and doInBackground fills tableList off
 * the main thread. onPostExecute then closes the dialog and only then hands the list to a
 * TableAdapter. tableList is written only by the background step and read only after it, so the
 * adapter never sees a list being filled. onDestroy cancels the task so a screen that is gone gets
 * no adapter.
 */
package com.example.mohamad_pc.myapplication;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.mohamad_pc.myapplication.OtherClass.JsonVariableTable;
import com.example.mohamad_pc.myapplication.OtherClass.ServiceHandler;
import com.example.mohamad_pc.myapplication.OtherClass.Table;
import com.example.mohamad_pc.myapplication.OtherClass.TableAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Standings of one stage: the "Table" of the feed in the "Link" extra, under a header showing the
 * "Name" extra. A tap on a row opens that team's page.
 */
public class TableResult extends AppCompatActivity {
    private String url;
    private ProgressDialog pDialog;
    private List<Table> tableList;
    private RecyclerView recyclerView;
    /**
     * Kept so onDestroy can cancel the running load.
     */
    private AsyncTask<Void, Void, Void> loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_result);
        TextView header = (TextView) findViewById(R.id.header2);
        header.setText(getIntent().getExtras().getString("Name"));
        header.setTypeface(Typeface.createFromAsset(getAssets(), "IRANSans(FaNum)_Bold.ttf"));
        url = getIntent().getExtras().getString("Link");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view1);
        tableList = new ArrayList<>();
        // execute() runs onPreExecute on the main thread before returning, so pDialog is set
        // before onDestroy can run.
        loading = new GetTableInfo().execute();
    }

    @Override
    protected void onDestroy() {
        // The load ends with the screen, so its dialog does not leak and it touches no views later.
        loading.cancel(true);
        // A cancelled task gets onCancelled instead of onPostExecute, so the dialog would
        // otherwise stay open; dismissing one that is already closed does nothing.
        pDialog.dismiss();
        super.onDestroy();
    }

    private class GetTableInfo extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(TableResult.this);
            pDialog.setMessage("کمی صبر کنید");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String Jsonstr = new ServiceHandler().makeServiceCall(url, 1);
            // A failed request leaves the table empty.
            if (Jsonstr != null) {
                try {
                    // The feed's UTF-8 bytes were read as ISO-8859-1, so they are decoded again
                    // as in NewCondacturr.
                    Jsonstr = new String(Jsonstr.getBytes("ISO-8859-1"), "UTF-8");
                    // A reply without the array, or a row missing a field, throws JSONException.
                    // Rows added before the bad one stay: if row 3 fails, rows 0 to 2 are shown.
                    JSONArray rows = new JSONObject(Jsonstr).getJSONArray(JsonVariableTable.TAGTable);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject c = rows.getJSONObject(i);
                        String Team = c.getString(JsonVariableTable.TAGTeam);
                        tableList.add(new Table(Team, c.getString(JsonVariableTable.TAGPlayed),
                                c.getString(JsonVariableTable.TAGPoints), c.getString(JsonVariableTable.TAGVictories),
                                c.getString(JsonVariableTable.TAGDefeats), TwoFragment.ChooseFlag(Team)));
                    }
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // A one-span grid lays the rows out as a plain vertical list.
            recyclerView.setLayoutManager(new GridLayoutManager(TableResult.this, 1));
            recyclerView.setAdapter(new TableAdapter(TableResult.this, tableList, url));
        }
    }
}
