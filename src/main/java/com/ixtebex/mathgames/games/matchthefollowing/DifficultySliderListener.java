/*
 * Keeps the difficulty screen's two texts in step with the knob. On each progress change it
 * rewrites both the label and the description shown in the activity from the new value. Starting
 * or stopping a turn changes nothing.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import com.ixtebex.mathgames.util.DisplayText;
import com.sdsmdg.harjot.crollerTest.Croller;
import com.sdsmdg.harjot.crollerTest.OnCrollerChangeListener;

class DifficultySliderListener implements OnCrollerChangeListener {
    final MatchTheFollowingGameSettingsActivity activity;

    DifficultySliderListener(MatchTheFollowingGameSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(Croller croller, int progress) {
        activity.difficultyValueText.setText(DisplayText.difficultyLabel(progress, activity, true));
        activity.difficultyDescText.setText(DisplayText.difficultyDescription(progress, activity));
    }

    @Override
    public void onStartTrackingTouch(Croller croller) {
    }

    @Override
    public void onStopTrackingTouch(Croller croller) {
    }
}
