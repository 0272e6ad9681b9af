package com.ixtebex.mathgames.games.basicmaths;

import android.widget.CompoundButton;

class ChildToggleListener implements CompoundButton.OnCheckedChangeListener {
    final BasicMathsGameSettingsActivity activity;

    ChildToggleListener(BasicMathsGameSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only direct children of timerGroup are toggled to match the switch. Views nested
        // inside those children are not touched by these loops.
        if (isChecked) {
            for (int i = 0; i < activity.timerGroup.getChildCount(); i++) {
                activity.timerGroup.getChildAt(i).setEnabled(true);
            }
        } else {
            for (int i = 0; i < activity.timerGroup.getChildCount(); i++) {
                activity.timerGroup.getChildAt(i).setEnabled(false);
            }
        }
    }
}
