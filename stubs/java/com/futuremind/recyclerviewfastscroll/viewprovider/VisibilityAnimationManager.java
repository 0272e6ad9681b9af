/*
 * Part of the fast-scroll stand-in: shows and hides a view by scaling it about a pivot given as a
 * share of its size, with its builders.
 */
package com.futuremind.recyclerviewfastscroll.viewprovider;

import android.view.View;

public class VisibilityAnimationManager {

    private final View view;
    private final float pivotXRelative;
    private final float pivotYRelative;

    VisibilityAnimationManager(View view, float pivotXRelative, float pivotYRelative) {
        this.view = view;
        this.pivotXRelative = pivotXRelative;
        this.pivotYRelative = pivotYRelative;
    }

    public void show() {
        view.setPivotX(view.getWidth() * pivotXRelative);
        view.setPivotY(view.getHeight() * pivotYRelative);
        view.setVisibility(View.VISIBLE);
        view.animate().scaleX(1f).scaleY(1f).alpha(1f);
    }

    public void hide() {
        view.setPivotX(view.getWidth() * pivotXRelative);
        view.setPivotY(view.getHeight() * pivotYRelative);
        // This stub starts hiding at once with a fixed scale-and-fade animation. The library's
        // manager instead plays animator resources and waits a hide delay before hiding.
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

    public abstract static class AbstractBuilder<T extends VisibilityAnimationManager> {
        protected final View view;
        protected float pivotX = 0.5f;
        protected float pivotY = 0.5f;

        protected AbstractBuilder(View view) {
            this.view = view;
        }

        public AbstractBuilder<T> withPivotX(float pivotXRelative) {
            pivotX = pivotXRelative;
            return this;
        }

        public AbstractBuilder<T> withPivotY(float pivotYRelative) {
            pivotY = pivotYRelative;
            return this;
        }

        public abstract T build();
    }

    public static class Builder extends AbstractBuilder<VisibilityAnimationManager> {
        public Builder(View view) {
            super(view);
        }

        @Override
        public VisibilityAnimationManager build() {
            return new VisibilityAnimationManager(view, pivotX, pivotY);
        }
    }
}
