/*
 * Croller listener for the basic maths settings screen: each progress value is turned into a label
 * and a description by DisplayText and written into the activity's levelValueText and
 * levelDescText fields, which must be set before the knob reports progress.
 */
package com.ixtebex.mathgames.games.basicmaths;

import static com.ixtebex.mathgames.util.DisplayText.levelDescription;
import static com.ixtebex.mathgames.util.DisplayText.levelLabel;

import com.sdsmdg.harjot.crollerTest.Croller;
import com.sdsmdg.harjot.crollerTest.OnCrollerChangeListener;

class LevelSliderListener implements OnCrollerChangeListener {
    /**
     * The settings screen whose two level text views are written on each change.
     */
    final BasicMathsGameSettingsActivity activity;

    LevelSliderListener(BasicMathsGameSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(Croller slider) {

    }

    /**
     * Each progress change refreshes both level texts from the same value. The other two callbacks
     * do nothing.
     */
    @Override
    public void onProgressChanged(Croller slider, int progress) {
        // The true argument goes through to levelLabel unchanged, so label and description both
        // come from the one progress value.
        activity.levelValueText.setText(levelLabel(progress, activity, true));
        activity.levelDescText.setText(levelDescription(progress, activity));
    }

    @Override
    public void onStopTrackingTouch(Croller slider) {

    }
}
