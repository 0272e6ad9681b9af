/*
 * Croller listener for the basic maths settings screen: each progress value is turned into a label
 * and a description by DisplayText and written straight into the activity's difficultyValueText
 * and difficultyDescText fields, so both views must be set before the knob reports progress.
 */
package com.ixtebex.mathgames.games.basicmaths;

import static com.ixtebex.mathgames.util.DisplayText.difficultyDescription;
import static com.ixtebex.mathgames.util.DisplayText.difficultyLabel;

import com.sdsmdg.harjot.crollerTest.Croller;
import com.sdsmdg.harjot.crollerTest.OnCrollerChangeListener;

class DifficultySliderListener implements OnCrollerChangeListener {
    /**
     * The settings screen whose two difficulty text views are written on each change.
     */
    final BasicMathsGameSettingsActivity activity;

    DifficultySliderListener(BasicMathsGameSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(Croller slider) {

    }

    /**
     * Each progress change refreshes both difficulty texts from the same value. The other two
     * callbacks do nothing.
     */
    @Override
    public void onProgressChanged(Croller slider, int progress) {
        // The true argument goes through to difficultyLabel unchanged, so label and description
        // both come from the one progress value.
        activity.difficultyValueText.setText(difficultyLabel(progress, activity, true));
        activity.difficultyDescText.setText(difficultyDescription(progress, activity));
    }

    @Override
    public void onStopTrackingTouch(Croller slider) {

    }
}
