/*
 * Billing and ad behaviour as seen through the UI and the preferences. The tests use
 * StoreBillingService to mark products as owned or to record buy requests, then check the donation
 * list, the purchase results, the ad-free flag "Ads", the visibility of the banner and the ad
 * counter in "Addcount".
 */
package com.elbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.elbezo.activity.DonateActivity;
import com.elbezo.activity.MethodsListActivity;
import com.elbezo.stubs.StoreBillingService;
import com.elbezo.utils.Utils;
import com.facebook.ads.AdView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BillingTest extends AppTest {

    /**
     * Opens the donation screen and waits until its list adapter is set.
     */
    private DonateActivity donate() throws InterruptedException {
        DonateActivity donate = start(DonateActivity.class, null);
        RecyclerView rows = donate.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null);
        return donate;
    }

    @Test
    public void donationsAreListedByPriceAndAnUnpaidPurchaseIsRefused() throws Exception {
        DonateActivity donate = donate();
        RecyclerView rows = donate.findViewById(R.id.recyclerView);
        // Three donation rows, cheapest first: the first row shows $0.99 and the last $9.99.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("$0.99", ((TextView) row(rows, 0).findViewById(R.id.txtDetails)).getText());
        assertEquals("$9.99", ((TextView) row(rows, 2).findViewById(R.id.txtDetails)).getText());

        // Nothing is owned here, so buying the first row must end with the refusal toast and leave
        // "Ads" unset.
        row(rows, 0).findViewById(R.id.btnInstall).performClick();
        waitFor(() -> "Unable to process purchase".equals(toast()));
        assertFalse(prefs().getBooleanShared("Ads", false));
    }

    @Test
    public void aCompletedDonationThanksSetsAdFreeAndCloses() throws Exception {
        DonateActivity donate = donate();
        // Marks the small donation as owned before the tap. The first row is expected to hold that
        // product, since it is the cheapest.
        store.markOwned(Utils.Product_ID_3);
        row(donate.findViewById(R.id.recyclerView), 0).findViewById(R.id.btnInstall).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Confirms the thank-you dialog. After that, the ad-free flag is set and the screen is
        // finishing.
        click(ShadowDialog.getLatestDialog(), app.getString(android.R.string.yes));
        assertTrue(prefs().getBooleanShared("Ads", false));
        assertTrue(donate.isFinishing());
    }

    @Test
    public void removeAdsAsksTheStoreToBuyFromEachEntryOrSaysOffline() throws Exception {
        List<String> asked = new ArrayList<>();
        // Records the sku of every buy request and then answers as the normal store does.
        store = new StoreBillingService() {
            @Override
            public Bundle getBuyIntent(int version, String packageName, String sku, String type, String payload) {
                asked.add(sku);
                return super.getBuyIntent(version, packageName, sku, type, payload);
            }
        };
        // Runs the setup again so that the recording store, not the one bound before the test, is
        // bound.
        bindStandIns();
        MethodsListActivity list = topics();
        list.findViewById(R.id.txtAnySuggestion).performClick();
        // Second entry point, the settings menu item; the first was the suggestion text above.
        shadowOf(list).clickMenuItem(R.id.action_settings);
        // WATCHADS2 is set to 0 before the quiz topic is tapped. The test then expects a dialog
        // with the remove-ad button, the third entry point.
        prefs().setIntShared("WATCHADS2", 0);
        tapTopic(list, QUIZ);
        click(ShadowDialog.getLatestDialog(), app.getString(R.string.remove_ad));
        // All three entry points asked for the ad-removal product.
        assertEquals(List.of(Utils.Product_ID_2, Utils.Product_ID_2, Utils.Product_ID_2), asked);

        // Offline, the same tap only shows the no-connection toast, and no fourth buy request is
        // recorded.
        offline();
        list.findViewById(R.id.txtAnySuggestion).performClick();
        assertEquals(app.getString(R.string.no_internet_connection), toast());
        assertEquals(3, asked.size());
    }

    @Test
    public void aBannerIsAddedForUsersWithAds() throws Exception {
        LinearLayout banner = topics().findViewById(R.id.linear_adView);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Passing true as the default shows that "Ads" was stored as false and was not just
        // absent.
        assertFalse(prefs().getBooleanShared("Ads", true));
    }

    @Test
    public void anOwnedAdFreeProductSetsAdsAndHidesTheBanners() throws Exception {
        // Owning the ad-removal product must set "Ads" and hide the banner area and the suggestion
        // text.
        store.markOwned(Utils.Product_ID_2);
        MethodsListActivity owner = topics();
        assertTrue(prefs().getBooleanShared("Ads", false));
        assertEquals(View.GONE, owner.findViewById(R.id.relativeLayout).getVisibility());
        assertEquals(View.GONE, owner.findViewById(R.id.txtAnySuggestion).getVisibility());
    }

    @Test
    public void backPressesCountAdsAndWrapAfterNine() throws Exception {
        MethodsListActivity list = topics();
        // Starts the counter at 8 in the "Addcount" preferences file, so one back press takes it
        // to 9.
        app.getSharedPreferences(app.getString(R.string.app_name), 0).edit().putInt("Addcount", 8).commit();
        list.onBackPressed();
        assertEquals(9, addCount());
        // At a count of 9, the next call wraps the counter back to 0.
        GitApplication.instance.showAdAsPerCount(app);
        assertEquals(0, addCount());
        // With "Ads" true, a further call still leaves the counter at 0.
        prefs().setBooleanShared("Ads", true);
        GitApplication.instance.showAdAsPerCount(app);
        assertEquals(0, addCount());
    }
}
