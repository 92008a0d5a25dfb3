// Stand-in for BoomMenu's HamButton: its Builder describes one menu entry (text, sub text, click listener).
package com.nightonke.boommenu.BoomButtons;

import android.graphics.Rect;

public class HamButton {
    public static class Builder {
        public OnBMClickListener clickListener;
        public int textRes, subTextRes;

        public Builder listener(OnBMClickListener l) {
            clickListener = l;
            return this;
        }

        // The stand-in menu is a text list, so images and their padding are not shown.
        public Builder normalImageRes(int res) {
            return this;
        }

        public Builder imagePadding(Rect padding) {
            return this;
        }

        public Builder normalTextRes(int res) {
            textRes = res;
            return this;
        }

        public Builder subNormalTextRes(int res) {
            subTextRes = res;
            return this;
        }
    }
}
