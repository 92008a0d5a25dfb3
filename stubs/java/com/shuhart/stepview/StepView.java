// Stand-in for shuhart's StepView: a TextView that shows the current step as "Step N" (steps count from 0).
package com.shuhart.stepview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class StepView extends TextView {
    private int currentStep;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        go(0, false);
    }

    /**
     * The animate flag is ignored, unlike shuhart's view, which then animates.
     */
    public void go(int step, boolean animate) {
        currentStep = step;
        setText("Step " + (step + 1));
    }
}
