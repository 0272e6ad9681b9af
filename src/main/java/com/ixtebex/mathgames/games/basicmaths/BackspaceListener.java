/*
 * Deletes the last character of the game activity's answer field on each click. If the field holds
 * exactly the hint string, compared ignoring case, the whole text is cleared instead. An empty
 * field is left unchanged.
 */
package com.ixtebex.mathgames.games.basicmaths;

import android.view.View;

import com.ixtebex.mathgames.R;

class BackspaceListener implements View.OnClickListener {
    final BasicMathsGameActivity activity;

    BackspaceListener(BasicMathsGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.answerText.getText().toString().length() > 0) {
            String value = activity.answerText.getText().toString();
            if (value.equalsIgnoreCase(activity.getResources().getString(R.string.answer_hint))) {
                activity.answerText.setText("");
            } else {
                activity.answerText.setText(value.substring(0, value.length() - 1));
            }

        }
    }
}
