/*
 * The start of the app here: Robolectric is its host. Starts the API stand-in, points the JVM's
 * HTTP proxy settings at it and launches MainActivity from the launcher intent, as the launcher
 * does; then prints what the start screen shows (the conductor tab's games) and saves a screenshot
 * of that screen to target/start-screen.png. Run with: mvn test -Dtest=StartApp
 */
package apistandin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.mohamad_pc.myapplication.MainActivity;
import com.example.mohamad_pc.myapplication.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer.start(ApiServer.dataDir()).useAsProxy();
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        RecyclerView games = activity.findViewById(R.id.recycler_view1);
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && (games.getAdapter() == null || games.getAdapter().getItemCount() == 0); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        RecyclerView.Adapter adapter = games.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        System.out.println("Conductor tab: " + count + " games");
        for (int i = 0; i < count; i++) {
            View row = adapter.getView(i, null, games);
            System.out.println(text(row, R.id.date) + "  " + text(row, R.id.time) + "  " + text(row, R.id.name) + " "
                    + text(row, R.id.hostres) + " - " + text(row, R.id.guestres) + " " + text(row, R.id.guest));
        }
        // Let Glide put the flags in before the screenshot.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
