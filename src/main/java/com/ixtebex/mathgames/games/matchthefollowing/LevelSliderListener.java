package com.ixtebex.mathgames.games.matchthefollowing;

import com.ixtebex.mathgames.util.DisplayText;
import com.sdsmdg.harjot.crollerTest.Croller;

/**
 * Keeps the difficulty title and description in step with the knob's progress. The two callbacks
 * that take only the Croller are left empty.
 */
class LevelSliderListener implements com.sdsmdg.harjot.crollerTest.a_2 {
    final MatchTheFollowingGameSettingsActivity activity;

    LevelSliderListener(MatchTheFollowingGameSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Croller croller, int progress) {
        // The same progress value feeds both texts, so they always agree.
        activity.difficultyValueText.setText(DisplayText.difficultyLabel(progress, activity, true));
        activity.difficultyDescText.setText(DisplayText.difficultyDescription(progress, activity));
    }

    @Override
    public void a(Croller croller) {
    }

    @Override
    public void b(Croller croller) {
    }
}
