// Stand-in for BoomMenu's BoomMenuButton: a "☰" button that opens a plain list dialog of the added buttons instead of the boom animation.
package com.nightonke.boommenu;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;
import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends TextView {
    private final List<HamButton.Builder> builders = new ArrayList<>();
    /**
     * Fixed at HAM_6 with no way to change it, unlike BoomMenu, where layout attributes or a
     * setter choose it.
     */
    private final PiecePlaceEnum piecePlaceEnum = PiecePlaceEnum.HAM_6;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("☰");
        setTextSize(24);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> open());
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void addBuilder(HamButton.Builder builder) {
        builders.add(builder);
    }

    private void open() {
        Context c = getContext();
        String[] items = new String[builders.size()];
        for (int i = 0; i < items.length; i++) {
            HamButton.Builder b = builders.get(i);
            items[i] = (b.textRes != 0 ? c.getString(b.textRes) : "")
                    + (b.subTextRes != 0 ? "\n" + c.getString(b.subTextRes) : "");
        }
        new AlertDialog.Builder(c).setItems(items, (d, which) -> {
            HamButton.Builder b = builders.get(which);
            if (b.clickListener != null) b.clickListener.onBoomButtonClick(which);
        }).show();
    }
}
