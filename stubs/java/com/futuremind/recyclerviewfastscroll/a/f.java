/*
 * Part of the fast-scroll stand-in: shows and hides a view by scaling it about a pivot given as a
 * share of its size, with its builders.
 */
package com.futuremind.recyclerviewfastscroll.a;

import android.view.View;

public class f {

    private final View view;
    private final float pivotXRelative;
    private final float pivotYRelative;

    f(View view, float pivotXRelative, float pivotYRelative) {
        this.view = view;
        this.pivotXRelative = pivotXRelative;
        this.pivotYRelative = pivotYRelative;
    }

    /** Shows the view. */
    public void a() {
        view.setPivotX(view.getWidth() * pivotXRelative);
        view.setPivotY(view.getHeight() * pivotYRelative);
        view.setVisibility(View.VISIBLE);
        view.animate().scaleX(1f).scaleY(1f).alpha(1f);
    }

    /** Hides the view. */
    public void b() {
        view.setPivotX(view.getWidth() * pivotXRelative);
        view.setPivotY(view.getHeight() * pivotYRelative);
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

    public abstract static class a_2<T extends f> {
        protected final View view;
        protected float pivotX = 0.5f;
        protected float pivotY = 0.5f;

        protected a_2(View view) {
            this.view = view;
        }

        public a_2<T> a(float pivotXRelative) {
            pivotX = pivotXRelative;
            return this;
        }

        public a_2<T> b(float pivotYRelative) {
            pivotY = pivotYRelative;
            return this;
        }

        public abstract T a();
    }

    public static class b_2 extends a_2<f> {
        public b_2(View view) {
            super(view);
        }

        @Override
        public f a() {
            return new f(view, pivotX, pivotY);
        }
    }
}
