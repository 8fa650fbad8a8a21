package com.example.mohamad_pc.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistandin.ApiServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric with the API stand-in on a free loopback port as its HTTP proxy.
 * The screen is tall enough for every row of a list to be laid out at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public abstract class AppTestBase {
    /**
     * Static, so the main server is started once and shared by every test in the run.
     */
    static ApiServer api;

    @Before
    public void pointAppAtApi() throws Exception {
        if (api == null)
            api = ApiServer.start(ApiServer.dataDir());
        // Reset before each test, because withData points the proxy elsewhere and leaves it there.
        api.useAsProxy();
    }

    interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the app pointed at a stand-in that serves that data folder, then stops it. */
    static void withData(String folder, Steps steps) throws Exception {
        // A separate server for that folder. It is stopped in finally, so a failing step does not
        // leave it running.
        ApiServer other = ApiServer.start(new File(folder));
        other.useAsProxy();
        try {
            steps.run();
        } finally {
            other.stop();
        }
    }

    /** Lets the main looper run (background loads land on it) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20000 ms of real time. Each pass advances the main looper 20 ms and
        // sleeps 10 ms, so background threads can finish.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start, resume and visible, so its views are laid
        // out.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view under root that shows the text, or null. */
    static View withText(View root, String text) {
        // Matches the whole text exactly. The search is depth-first, and the first match in child
        // order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    static Intent nextStarted(Activity activity) {
        // Takes the intent off the queue. It is null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }
}
