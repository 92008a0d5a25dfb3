package com.elbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.elbezo.activity.DonateActivity;
import com.elbezo.activity.MethodsListActivity;
import com.elbezo.activity.OurAppsActivity;
import com.elbezo.activity.SplashScreen;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends AppTest {

    @Test
    public void languageChoiceIsStoredAndRestartsAtTheSplash() throws Exception {
        MethodsListActivity list = topics();
        menu(list, 0);
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        languages.getListView().performItemClick(null, 1, 1);
        assertEquals("fr", prefs().getStringShared("Lang", ""));
        assertEquals(SplashScreen.class.getName(), target(next(list)));
        assertTrue(list.isFinishing());
    }

    @Test
    public void shareAppSendsTheStoreLink() throws Exception {
        MethodsListActivity list = topics();
        menu(list, 1);
        assertTrue(shared(next(list)).endsWith("https://play.google.com/store/apps/details?id=com.elbezo"));
    }

    @Test
    public void rateAppOpensTheStorePageOrFallsBackToTheWeb() throws Exception {
        MethodsListActivity list = topics();
        menu(list, 2);
        assertEquals(Uri.parse("market://details?id=com.elbezo"), next(list).getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.elbezo"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        menu(list, 2);
        assertEquals(web.getData(), next(list).getData());
    }

    @Test
    public void ourAppsListsTwoAppsAndInstallOpensTheLink() throws Exception {
        MethodsListActivity list = topics();
        menu(list, 3);
        Intent intent = next(list);
        assertEquals(OurAppsActivity.class.getName(), target(intent));

        OurAppsActivity apps = start(OurAppsActivity.class, intent);
        RecyclerView rows = apps.findViewById(R.id.recyclerMoreApp);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Music Player", ((TextView) row(rows, 0).findViewById(R.id.txtAppName)).getText());
        row(rows, 0).findViewById(R.id.btnInstall).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.musicplayer"), next(apps).getData());
    }

    @Test
    public void privacyOpensThePolicy() throws Exception {
        MethodsListActivity list = topics();
        menu(list, 4);
        Intent intent = next(list);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://privacy.example/policy"), intent.getData());
    }

    @Test
    public void donateOpensTheDonationScreen() throws Exception {
        MethodsListActivity list = topics();
        menu(list, 5);
        assertEquals(DonateActivity.class.getName(), target(next(list)));
    }
}
