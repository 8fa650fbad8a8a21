/*
 * Shows one news item. onCreate reads the "URL" and "TITLE" extras and starts GetInfo. GetInfo
 * requests a JSON document built from that id, turns its "Text" field into a right-to-left HTML
 * body and keeps its "FullSizeImage" value. onPostExecute loads that image (or a bundled cover)
 * into the header and shows the HTML in the WebView. The activity and task share state through
 * fields: htmlBody, Images and Jsonstr are written in the background and read on the main thread,
 * and progressDialog is created by the task and dismissed both by it and by onDestroy.
 */
package com.example.mohamad_pc.myapplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.mohamad_pc.myapplication.OtherClass.ServiceHandler;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class EachNews extends AppCompatActivity {

    /**
     * Holds the page shown in the WebView: onPreExecute starts it with an opening right-to-left
     * body tag, doInBackground appends the article text, and onPostExecute closes the tag.
     */
    private String htmlBody = "";
    private TextView detaill;
    private JSONObject details;
    private String id;
    private ProgressDialog progressDialog;
    private String Jsonstr;
    private WebView webView;
    private TextView title;
    private ImageView imageView;
    /**
     * Holds the image address from the response; it keeps its initial value when no response was
     * parsed, and onPostExecute compares it with the text "null".
     */
    private String Images = "";
    /**
     * Kept so onDestroy can cancel the task started in onCreate.
     */
    private AsyncTask<Void, Void, Void> loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_each_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        // Precondition: the launching intent carries the "URL" and "TITLE" extras; "URL" holds the
        // id that GetInfo appends to its endpoint.
        id = getIntent().getExtras().getString("URL");
        webView = (WebView) findViewById(R.id.webview);
        webView.scrollTo(0, 0);
        title = (TextView) findViewById(R.id.titlenews);
        title.setText(getIntent().getExtras().getString("TITLE"));
        imageView = (ImageView) findViewById(R.id.backdrop1);
        // execute() runs onPreExecute on this thread before returning, so progressDialog already
        // exists when onDestroy later dismisses it.
        loading = new GetInfo().execute();
    }

    @Override
    protected void onDestroy() {
        // The load ends with the screen, so its dialog does not leak and it touches no views later.
        loading.cancel(true);
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Fetches and parses one news item off the main thread; its results reach the activity through
     * the fields htmlBody, Images and Jsonstr rather than through the AsyncTask result, which is
     * always null.
     */
    private class GetInfo extends AsyncTask<Void, Void, Void> {
        private String tempurl = "http://api.varzesh3.com/v0.2/news/";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each GetInfo instance appends the id once, giving the base address followed by the
            // item id.
            tempurl += id;
            // Reset here so each new task starts from a fresh opening tag rather than a previous
            // page.
            htmlBody = "<body dir=\"rtl\">";
            progressDialog = new ProgressDialog(EachNews.this);
            progressDialog.setTitle("\u06a9\u0645\u06cc \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            Jsonstr = sh.makeServiceCall(tempurl, 1);
            Log.d("Response: ", "> " + Jsonstr);
            // A null response skips parsing entirely, so onPostExecute shows just the empty body.
            if (Jsonstr != null) {
                // Runs at most twice: on clean text it breaks, and on "????" it refetches into
                // Jsonstr once and parses that response in place of the first.
                for (int i = 0; i < 2 && Jsonstr != null; i++) {
                    try {
                        // If parsing or a field lookup throws, the catch below lets the loop make
                        // its second pass over the same Jsonstr.
                        JSONObject jsonObj = new JSONObject(Jsonstr);
                        htmlBody += jsonObj.getString("Text");
                        // org.json returns a JSON null through getString as the text "null", which
                        // onPostExecute checks for.
                        Images = jsonObj.getString("FullSizeImage");
                        // Garbled text: fetch again and re-decode the response as UTF-8
                        if (i == 0 && htmlBody.contains("????")) {
                            ServiceHandler sh1 = new ServiceHandler();
                            String response = sh1.makeServiceCall(tempurl, 1);
                            // A failed request keeps the text already parsed.
                            if (response == null)
                                break;
                            // Resetting the body makes the re-decoded text replace the garbled
                            // text from the first pass instead of following it.
                            htmlBody = "<body dir=\"rtl\">";
                            try {
                                // Re-reading the bytes as ISO-8859-1 and decoding them as UTF-8
                                // undoes a response that was decoded with the wrong charset.
                                Jsonstr = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                Jsonstr = null;
                            }
                        } else
                            break;
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground, so the dialog and views can be touched
            // here.
            progressDialog.dismiss();
            htmlBody += "</body>";
            // A JSON null image shows the bundled cover. Any other value is loaded as an address,
            // with the cover used as placeholder and on error. Both caches are skipped, so the
            // image is fetched each time.
            if (!Images.equals("null")) {
                Glide.with(EachNews.this)
                        .load(Images)
                        .placeholder(R.drawable.cover)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .error(R.drawable.cover)
                        .into(imageView);
            } else {
                Glide.with(EachNews.this)
                        .load(R.drawable.cover)
                        .placeholder(R.drawable.cover)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .error(R.drawable.cover)
                        .into(imageView);
            }
            // The charset in the MIME type makes the WebView read the body as UTF-8; the null
            // encoding argument means the data is not treated as base64.
            webView.loadData(htmlBody, "text/html; charset=utf-8", null);
            // Returns the view to the top once the new content is in place.
            webView.scrollTo(0, 0);
        }

    }

    /**
     * Sets up the collapsing header. scrollRange is read once on the first offset callback, and
     * the bar counts as fully collapsed when verticalOffset equals minus that range (range 300,
     * offset -300). isShow records that state, so leaving it resets the title only once.
     */
    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(" ");
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }


    /**
     * Returns the screen width as a truncated percentage of 300 pixels: a width of 1080 gives 1080
     * / 300 = 3.6, times 100 = 360.
     */
    private int getScale() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        Double val = new Double(width) / new Double(300);
        val = val * 100d;
        return val.intValue();
    }

}
