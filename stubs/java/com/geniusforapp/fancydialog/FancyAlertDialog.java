// Stand-in for geniusforapp's FancyAlertDialog: a plain dialog built in code with image, title, subtitle, body and two buttons.
package com.geniusforapp.fancydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyAlertDialog extends Dialog {

    public interface OnPositiveClicked {
        void OnClick(View view, Dialog dialog);
    }

    public interface OnNegativeClicked {
        void OnClick(View view, Dialog dialog);
    }

    public enum TextGravity {
        LEFT(Gravity.LEFT), CENTER(Gravity.CENTER_HORIZONTAL), RIGHT(Gravity.RIGHT);

        final int gravity;

        TextGravity(int g) {
            gravity = g;
        }
    }

    private FancyAlertDialog(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(b.cancelable);
        Context c = b.context;
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        if (b.imageRes != 0) {
            ImageView image = new ImageView(c);
            image.setImageResource(b.imageRes);
            root.addView(image);
        }
        addText(root, b.title, 20, 0, b.titleGravity);
        addText(root, b.subtitle, 16, b.subtitleColor, b.subtitleGravity);
        addText(root, b.body, 14, b.bodyColor, b.bodyGravity);
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        addButton(buttons, b.negativeText, b.negativeColor, v -> {
            if (b.onNegative != null) b.onNegative.OnClick(v, this); else dismiss();
        });
        addButton(buttons, b.positiveText, b.positiveColor, v -> {
            if (b.onPositive != null) b.onPositive.OnClick(v, this); else dismiss();
        });
        root.addView(buttons);
        setContentView(root);
    }

    private void addText(LinearLayout root, String text, int sp, int colorRes, TextGravity g) {
        if (text == null) return;
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setTextSize(sp);
        if (colorRes != 0) t.setTextColor(getContext().getResources().getColor(colorRes));
        if (g != null) t.setGravity(g.gravity);
        root.addView(t, new LinearLayout.LayoutParams(-1, -2));
    }

    private void addButton(LinearLayout row, String text, int colorRes, View.OnClickListener l) {
        if (text == null) return;
        Button btn = new Button(getContext());
        btn.setText(text);
        if (colorRes != 0) btn.setTextColor(getContext().getResources().getColor(colorRes));
        btn.setOnClickListener(l);
        row.addView(btn);
    }

    public static class Builder {
        final Context context;
        int imageRes, bodyColor, subtitleColor, negativeColor, positiveColor;
        String title, subtitle, body, negativeText, positiveText;
        OnNegativeClicked onNegative;
        OnPositiveClicked onPositive;
        TextGravity bodyGravity, titleGravity, subtitleGravity;
        boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setimageResource(int res) { imageRes = res; return this; }

        public Builder setTextTitle(String s) { title = s; return this; }

        public Builder setTextSubTitle(String s) { subtitle = s; return this; }

        public Builder setBody(String s) { body = s; return this; }

        public Builder setBodyColor(int colorRes) { bodyColor = colorRes; return this; }

        public Builder setSubtitleColor(int colorRes) { subtitleColor = colorRes; return this; }

        public Builder setNegativeColor(int colorRes) { negativeColor = colorRes; return this; }

        public Builder setPositiveColor(int colorRes) { positiveColor = colorRes; return this; }

        public Builder setNegativeButtonText(String s) { negativeText = s; return this; }

        public Builder setPositiveButtonText(String s) { positiveText = s; return this; }

        public Builder setOnNegativeClicked(OnNegativeClicked l) { onNegative = l; return this; }

        public Builder setOnPositiveClicked(OnPositiveClicked l) { onPositive = l; return this; }

        public Builder setBodyGravity(TextGravity g) { bodyGravity = g; return this; }

        public Builder setTitleGravity(TextGravity g) { titleGravity = g; return this; }

        public Builder setSubtitleGravity(TextGravity g) { subtitleGravity = g; return this; }

        public Builder setCancelable(boolean c) { cancelable = c; return this; }

        public FancyAlertDialog build() {
            return new FancyAlertDialog(this);
        }
    }
}
