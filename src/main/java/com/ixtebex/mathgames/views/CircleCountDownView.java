/*
 * A circular countdown widget. It inflates a layout holding a ProgressBar and a TextView and
 * rotates the bar once at creation. updateProgress then fills the bar by the elapsed count while
 * the text shows what is left.
 */
package com.ixtebex.mathgames.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtebex.mathgames.R;

public class CircleCountDownView extends FrameLayout {

    private ProgressBar progressBar;
    private TextView progressText;

    private void initView(Context context) {
        View view = inflate(context, R.layout.layout_count_down_view, this);
        progressBar = view.findViewById(R.id.view_progress_bar);
        progressText = view.findViewById(R.id.view_progress_text);

        // A quarter turn anticlockwise about the bar's centre. setFillAfter keeps the bar rotated
        // after the animation ends; without it the bar would return to its unrotated position.
        RotateAnimation r = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        r.setFillAfter(true);
        progressBar.startAnimation(r);
    }

    public CircleCountDownView(Context context) {
        super(context);
        initView(context);
    }

    public CircleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void updateProgress(int count, int maxCount) {
        progressBar.setMax(maxCount);
        progressBar.setSecondaryProgress(maxCount);
        progressBar.setProgress(count);
        // The text shows what is left, not the progress: count 3 with maxCount 10 shows 7.
        // Secondary progress is pinned to maxCount on every update.
        progressText.setText(String.valueOf(maxCount - count));
    }
}
