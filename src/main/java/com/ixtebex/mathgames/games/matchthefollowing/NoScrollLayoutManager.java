/*
 * Stops a horizontal RecyclerView from scrolling when dragged, because RecyclerView checks
 * canScrollHorizontally before it handles horizontal touch movement.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose canScrollHorizontally() override always returns false; everything else is inherited.
 */
class NoScrollLayoutManager extends LinearLayoutManager {

    final MatchTheFollowingGameActivity activity;

    NoScrollLayoutManager(MatchTheFollowingGameActivity activity, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.activity = activity;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
