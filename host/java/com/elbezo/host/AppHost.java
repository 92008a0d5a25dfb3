/*
 * Runs the app under Robolectric from its launcher entry, as a device would, and reports what the
 * topic list shows. start wires up the environment before any activity exists, because the
 * activities read the server URL and the store binding as soon as they are created. It then drives
 * the paused main looper by hand, so every wait is an explicit idle, and it stops the server at
 * the end. launch turns any started intent into a running activity. snapshot draws a screen twice
 * around endAnimations so that the PNG shows settled views.
 */
package com.elbezo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elbezo.R;
import com.elbezo.stubs.ContentServer;
import com.elbezo.stubs.StoreBillingService;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric as the app's host. Starts the content-server stand-in, binds the billing
 * stand-in as the store's service, launches the manifest's launcher activity, lets the splash's
 * 3 s pass, prints what the topic list shows and writes a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, so the real port is read back from the
        // server's address on the next line.
        HttpServer server = ContentServer.start(0, new File("stubs/content-server/data.json"));
        // This must be set before the first activity builds a service, because
        // RetrofitServiceGenerator reads the property each time it builds one.
        System.setProperty("content.server.url", "http://localhost:" + server.getAddress().getPort() + "/");
        Application app = RuntimeEnvironment.getApplication();
        // Any bindService call aimed at this store component is then answered with the given
        // StoreBillingService object.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending",
                "com.android.vending.billing.InAppBillingService"), new StoreBillingService());

        // The intent that the manifest's launcher entry resolves to for this package.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launch);
        snapshot(splash, "splash");
        // The main looper is paused, so delayed posts run only when its clock is moved on; three
        // seconds lets the splash's delayed start happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric only records the intent that the splash started, so it is built here as a
        // second activity.
        Activity list = launch(shadowOf(splash).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // This tries at most 200 times at 25 ms, about five seconds, and stops once the adapter is
        // set and has rows. The sleep gives the network thread time to work, and idle runs the
        // callbacks it posted to the main thread.
        for (int i = 0; i < 200 && (rows.getAdapter() == null || rows.getChildCount() == 0); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        snapshot(list, "topics");
        System.out.println(((TextView) list.findViewById(R.id.txtTitle)).getText());
        // Each position is scrolled into view first, because RecyclerView only creates view
        // holders for rows that are laid out.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            System.out.println("  " + ((TextView) row.findViewById(R.id.txtMethodName)).getText());
        }
        server.stop(0);
    }

    private static Activity launch(Intent intent) throws Exception {
        // The target class is known only from the intent's explicit component, so it is loaded by
        // name and checked to be an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume and makes it visible, so its
        // views are measured before they are drawn.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Ends the view animations that the first frame started, as time passing on a device would. */
    private static void endAnimations(View view) {
        // Clears the animation on this view and then on its children, depth first. For a view that
        // is not a ViewGroup the loop condition fails at once.
        view.clearAnimation();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void snapshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the activity must already have gone
        // through setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap)); // the first frame starts the screen's animations
        endAnimations(root);
        // The second draw paints over the same bitmap, this time with the animations ended.
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        // Creates target/screens if it is missing and does nothing if it exists.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out.getPath());
    }
}
