package com.ixtebex.mathgames.games.basicmaths;

import static com.ixtebex.mathgames.util.DisplayText.levelDescription;
import static com.ixtebex.mathgames.util.DisplayText.levelLabel;

import com.sdsmdg.harjot.crollerTest.Croller;

class SecondSliderListener implements com.sdsmdg.harjot.crollerTest.a_2 {
    final BasicMathsGameSettingsActivity activity;

    SecondSliderListener(BasicMathsGameSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Croller sliderSlidingStarted) {

    }

    /**
     * Each progress change refreshes both level texts from the same value. The other two callbacks
     * do nothing.
     */
    @Override
    public void a(Croller slider, int progress) {
                        activity.levelValueText.setText(levelLabel(progress, activity, true));
                        activity.levelDescText.setText(levelDescription(progress, activity));
    }

    @Override
    public void b(Croller sliderSlidingFinished) {

    }
}
