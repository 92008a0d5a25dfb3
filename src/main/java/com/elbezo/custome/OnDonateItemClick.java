/*
 * Callback that receives the SkuDetails of the donation row the user tapped.
 */
package com.elbezo.custome;

import com.anjlab.android.iab.v3.SkuDetails;

public interface OnDonateItemClick {
    void onClick(SkuDetails skuDetails);
}
