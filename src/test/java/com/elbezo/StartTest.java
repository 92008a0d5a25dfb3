package com.elbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.elbezo.activity.DownloadCommandsActivity;
import com.elbezo.activity.MethodsListActivity;
import com.elbezo.activity.SplashScreen;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends AppTest {

    @Test
    public void launcherLoadsTheSavedLanguagesCatalogueThenOpensTheTopicList() {
        prefs().setStringShared("Lang", "de");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), target(launch));
        SplashScreen splash = start(SplashScreen.class, launch);

        assertEquals("Erste Schritte", GitApplication.instance.getMethodListModel().getMethods().get(0).getMethod());
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MethodsListActivity.class.getName(), target(next(splash)));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void topicListShowsTheServersCatalogue() throws Exception {
        MethodsListActivity list = topics();
        RecyclerView rows = list.findViewById(R.id.recyclerView);

        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals("Getting Started", ((TextView) row(rows, COMMANDS).findViewById(R.id.txtMethodName)).getText());
        assertEquals("Quiz", ((TextView) row(rows, QUIZ).findViewById(R.id.txtMethodName)).getText());
    }

    @Test
    public void pullToRefreshFetchesAgainOrSaysOffline() throws Exception {
        MethodsListActivity list = topics();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipeRefreshView);
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(swipe, "mListener");
        RecyclerView.Adapter<?> before = rows.getAdapter();

        swipe.setRefreshing(true);
        refresh.onRefresh();
        waitFor(() -> rows.getAdapter() != before && !swipe.isRefreshing());

        offline();
        swipe.setRefreshing(true);
        refresh.onRefresh();
        assertEquals(list.getString(R.string.no_internet_connection), toast());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void updateCheckWithoutAStoreOffersNothing() throws Exception {
        Activity list = topics();
        assertNull(next(list));
        assertNull(shadowOf(list).getNextStartedActivityForResult());
    }

    @Test
    public void downloadScreenShowsItsLayout() {
        DownloadCommandsActivity screen = start(DownloadCommandsActivity.class, null);
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof TextView);
    }
}
