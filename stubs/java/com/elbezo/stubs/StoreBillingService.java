// Stand-in for the Play Store billing service, for runs and tests on this machine. Not part of the app.
package com.elbezo.stubs;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.elbezo.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Knows the app's products and sells nothing: a buy request is refused, or answered "already
 * owned" (7) for a product marked owned with markOwned.
 */
public class StoreBillingService extends IInAppBillingService.Stub {
    private static final int OK = 0;
    private static final int ERROR = 6;
    private static final int ITEM_ALREADY_OWNED = 7;

    /** productId, title, description, price in micros (US dollars). */
    private static final Object[][] PRODUCTS = {
            {Utils.Product_ID_2, "Remove ads", "Removes all ads", 1990000L},
            {Utils.Product_ID_3, "Small donation", "Buy us a coffee", 990000L},
            {Utils.Product_ID_4, "Medium donation", "Buy us a lunch", 4990000L},
            {Utils.Product_ID_5, "Large donation", "Buy us a dinner", 9990000L},
    };

    /** Owned product id to purchase time. */
    private final Map<String, Long> owned = new LinkedHashMap<>();

    public synchronized void markOwned(String productId) {
        owned.put(productId, System.currentTimeMillis());
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        List<String> ids = skusBundle.getStringArrayList("ITEM_ID_LIST");
        for (Object[] p : PRODUCTS) {
            if (ids != null && ids.contains(p[0])) {
                long micros = (Long) p[3];
                details.add(String.format(Locale.US, "{\"productId\":\"%s\",\"type\":\"inapp\",\"title\":\"%s\","
                                + "\"description\":\"%s\",\"price\":\"$%.2f\",\"price_amount_micros\":%d,"
                                + "\"price_currency_code\":\"USD\"}",
                        p[0], p[1], p[2], micros / 1e6, micros));
            }
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return response(owned.containsKey(sku) ? ITEM_ALREADY_OWNED : ERROR);
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        if ("inapp".equals(type)) {
            for (Map.Entry<String, Long> e : owned.entrySet()) {
                items.add(e.getKey());
                data.add(String.format(Locale.US, "{\"orderId\":\"GPA.0000-%s\",\"packageName\":\"%s\","
                                + "\"productId\":\"%s\",\"purchaseTime\":%d,\"purchaseState\":0,\"purchaseToken\":\"token-%s\"}",
                        e.getKey(), packageName, e.getKey(), e.getValue(), e.getKey()));
                signatures.add("");
            }
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return ERROR;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return OK;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        return response(ERROR);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return response(ERROR);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return OK;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
