package com.ixtebex.mathgames.games.matchthefollowing;

import android.widget.CompoundButton;

class ChildrenToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MatchTheFollowingGameSettingsActivity activity;

    ChildrenToggleListener(MatchTheFollowingGameSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Every child of timerGroup follows the toggle: checked enables all of them, unchecked
        // disables all. An empty layout leaves nothing to change.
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
