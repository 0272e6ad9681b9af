package com.ixtebex.mathgames.games.matchthefollowing;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Copies the value of findFirstVisibleItemPosition() into selectedQuestion after every scroll. The layout manager must be a
 * LinearLayoutManager or the cast throws.
 */
class ScrollPositionTracker extends RecyclerView.OnScrollListener {

    final MatchTheFollowingGameActivity activity;

    ScrollPositionTracker(MatchTheFollowingGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        activity.selectedQuestion = layoutManager.findFirstVisibleItemPosition();
    }
}
