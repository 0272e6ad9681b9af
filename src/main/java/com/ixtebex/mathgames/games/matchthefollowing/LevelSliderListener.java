/*
 * Keeps the level texts on the settings screen in step with the Croller dial. Each progress change
 * rewrites both the level value and the description from DisplayText. Touch start and stop do
 * nothing.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import com.ixtebex.mathgames.util.DisplayText;
import com.sdsmdg.harjot.crollerTest.Croller;
import com.sdsmdg.harjot.crollerTest.OnCrollerChangeListener;

class LevelSliderListener implements OnCrollerChangeListener {
    final MatchTheFollowingGameSettingsActivity activity;

    LevelSliderListener(MatchTheFollowingGameSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(Croller croller, int progress) {
        // Both texts come from the same progress value, so the label and the description always
        // describe the same level.
        activity.levelValueText.setText(DisplayText.levelLabel(progress, activity, true));
        activity.levelDescText.setText(DisplayText.levelDescription(progress, activity));
    }

    @Override
    public void onStartTrackingTouch(Croller croller) {
    }

    @Override
    public void onStopTrackingTouch(Croller croller) {
    }
}
