// Stand-in for BoomMenu's OnBMClickListener: called with the index of the chosen menu button.
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {
    void onBoomButtonClick(int index);
}
