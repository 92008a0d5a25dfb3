/*
 * Base class for the app's Robolectric tests. bindStandIns runs before each test: it points the
 * app at one local content server shared by all tests and binds the store field as the billing
 * service. The helpers then drive the paused main looper. waitFor polls a condition while running
 * posted work. start, row and next build activities, reach rows and read started intents. click
 * and find work through dialog views by their text. Subclasses may replace store and call
 * bindStandIns again to rebind it.
 */
package com.elbezo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.elbezo.activity.MethodsListActivity;
import com.elbezo.stubs.ContentServer;
import com.elbezo.stubs.StoreBillingService;
import com.elbezo.utils.SharedPrefrenceHelper;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Shared setup: the content-server stand-in on this machine and the billing stand-in bound as the store. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Row positions in the topic list, passed to tapTopic.
     */
    static final int COMMANDS = 0, INFO = 4, QUIZ = 5;
    /**
     * Static, so the server is started once and reused by later tests.
     */
    private static HttpServer server;
    protected Application app;
    protected StoreBillingService store = new StoreBillingService();

    @Before
    public void bindStandIns() throws Exception {
        if (server == null) server = ContentServer.start(0, new File("stubs/content-server/data.json"));
        // Called on every setup, because serverDown may have pointed the property elsewhere in an
        // earlier test.
        serveFrom(server);
        // Robolectric gives each test a fresh Application, so this field is refreshed before
        // anything uses it.
        app = RuntimeEnvironment.getApplication();
        // lifecycle keeps its first factory, and with it the first test's Application, in a static
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // Binds whatever store currently holds, so a subclass that assigns a new store and calls
        // this method again gets the new one bound.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending",
                "com.android.vending.billing.InAppBillingService"), store);
    }

    static void serveFrom(HttpServer server) {
        System.setProperty("content.server.url", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Points the app at a port on this machine where nothing listens. */
    static void serverDown() throws IOException {
        // Port 0 picks a free port. The socket is closed when the try ends, so connections to that
        // port are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("content.server.url", "http://localhost:" + closed.getLocalPort() + "/");
        }
    }

    /**
     * A new helper each time, reading the current test's application.
     */
    SharedPrefrenceHelper prefs() {
        return SharedPrefrenceHelper.getInstance(app);
    }

    int addCount() {
        // This counter lives in a separate preferences file named by the app_name string, not in
        // "git_prefs", and reads 0 when unset.
        return app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).getInt("Addcount", 0);
    }

    void offline() {
        // With no active network, Utils.checkConnection returns false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds, each running the main looper's due work and then sleeping 20 ms so
        // that background threads can progress. That is about five seconds in total.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so one reached in the last round
        // still passes.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity to the resumed, visible state. A null intent is allowed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The topic list, loaded from the content server, after onBillingInitialized has stored "Ads". */
    MethodsListActivity topics() throws InterruptedException {
        MethodsListActivity list = start(MethodsListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Only the presence of the "Ads" key is awaited, so both a true and a false value end the
        // wait.
        waitFor(() -> rows.getAdapter() != null
                && app.getSharedPreferences("git_prefs", Context.MODE_PRIVATE).contains("Ads"));
        return list;
    }

    static View row(RecyclerView rows, int position) {
        // Scrolling and then idling lays out the row, so its view holder exists before it is
        // looked up.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapTopic(MethodsListActivity list, int position) {
        row(list.findViewById(R.id.recyclerView), position).findViewById(R.id.constraintLayout).performClick();
    }

    static Intent next(Activity activity) {
        // Idles first so that any start posted to the main looper has happened.
        // getNextStartedActivity removes the intent it returns, so each call sees the following
        // one.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String target(Intent intent) {
        // Expects an explicit intent, one with a component.
        return intent.getComponent().getClassName();
    }

    /** The text sent on by a share chooser. */
    static String shared(Intent chooser) {
        // A chooser carries the intent it wraps in EXTRA_INTENT, and the shared text is inside
        // that wrapped intent.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Chooses the boom menu's button at index. */
    static void menu(MethodsListActivity list, int index) {
        list.findViewById(R.id.bmb).performClick();
        // The boom menu is expected to open an AlertDialog, and the item at index is clicked in
        // it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view showing text in a dialog's window. */
    static void click(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        assertTrue("no '" + text + "' in the dialog", view != null);
        view.performClick();
        // Idling runs the work that the click posted, so callers can check its effects at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // contentEquals compares character content, so styled text such as a Spanned also matches
        // a plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // Depth-first and in child order, returning the first match, or null when no view shows
        // the text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
