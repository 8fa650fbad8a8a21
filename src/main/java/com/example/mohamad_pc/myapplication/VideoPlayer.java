/*
 * Activity that plays a video whose address it finds on a web page. The page URL comes from the
 * "lin" extra. GetGameInfo downloads the page with Jsoup while a progress dialog shows, then picks
 * a link from it and hands it to playvideo. playvideo sets that link on the VideoView, which
 * starts and dismisses the dialog once prepared. progressDialog is created in onPreExecute and is
 * shared by playvideo, the prepared listener and onDestroy.
 */
package com.example.mohamad_pc.myapplication;

import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import ir.adad.client.Adad;

import java.io.IOException;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VideoPlayer extends AppCompatActivity {
    VideoView videoView;
    MediaController mediaController;
    private String videoPageUrl = " ";
    Document doc;

    ProgressDialog progressDialog;
    private AsyncTask<Void, Void, Void> loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ad client is initialized with the application context before the activity's own
        // setup.
        Adad.initialize(getApplicationContext());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // The launching intent must carry extras with a "lin" string, or this line fails.
        videoPageUrl = getIntent().getExtras().getString("lin");
        videoView = (VideoView) findViewById(R.id.videoView);

        // The task is kept so onDestroy can cancel it.
        loading = new GetGameInfo().execute();
    }

    @Override
    protected void onDestroy() {
        // The load ends with the screen, so its dialog does not leak and it touches no views later.
        loading.cancel(true);
        // execute() runs onPreExecute on the main thread before returning, so the dialog exists by
        // the time onDestroy can run.
        progressDialog.dismiss();
        super.onDestroy();
    }

    public void playvideo(String videopath) {
        Log.e("entered", "playvide");
        Log.e("path is","" + videopath);

        try {

           // A cancelable dialog lets the user dismiss it while the video buffers.
           progressDialog.setCancelable(true);
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            mediaController = new MediaController(this);


            Uri video = Uri.parse(videopath);

            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
            // Playback starts only after preparation, and the dialog stays up until then.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    progressDialog.dismiss();

                    videoView.start();
                }
            });

        } catch (Exception e) {

            // On failure the dialog is dismissed so it does not block the screen.
            progressDialog.dismiss();
            System.out.println("Video Play Error :" + e.getMessage());
            DisplayMetrics displaymetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        }
    }

    private class GetGameInfo extends AsyncTask<Void, Void, Void> {
        /**
         * Stays empty when the page cannot be fetched or nothing matches, and that empty string is
         * what playvideo receives.
         */
        String videoLink = "";

        /**
         * doInBackground starts this thread and joins it, so the download runs off the main thread
         * and the task waits for it to finish.
         */
        Thread fetchThread;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(VideoPlayer.this);
            progressDialog.setMessage("کمی صبر کنید");
            progressDialog.show();
            fetchThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // maxBodySize(0) lifts Jsoup's body size limit, and the timeout is
                        // 1,000,000 ms, about 16.7 minutes. On IOException doc keeps its previous
                        // value, which is null on the first run; then no link is found.
                        doc = Jsoup.connect(videoPageUrl).timeout(1000 * 1000).maxBodySize(0).get();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Void doInBackground(Void... params) {

            fetchThread.start();
            try {
                fetchThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A failed fetch ends the task early with videoLink still empty.
            if (doc == null)
                return null;

            // Selects ul elements whose class attribute is exactly video-options-text, inside div
            // elements whose class is exactly pane.
            Elements articles = doc.select("div[class=pane]").select("ul[class=video-options-text]");
            Iterator<Element> iterator = articles.iterator();
            while (iterator.hasNext()) {
                // Only the last matched list counts: each pass overwrites videoLink with the href
                // of that list's second anchor (index 1). A list with fewer than two anchors
                // throws.
                videoLink = iterator.next().getElementsByTag("a").get(1).attr("href");
            }
            return null;

        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, so playvideo may touch views here; it is not
            // called once the task has been canceled.
            playvideo(videoLink);

        }
    }

}
