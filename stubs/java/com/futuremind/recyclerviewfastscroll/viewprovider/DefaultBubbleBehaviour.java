/*
 * Part of the fast-scroll stand-in: the bubble's behaviour, shown while the handle is held.
 */
package com.futuremind.recyclerviewfastscroll.viewprovider;

public class DefaultBubbleBehaviour implements ViewBehaviour {

    private final VisibilityAnimationManager animationManager;

    public DefaultBubbleBehaviour(VisibilityAnimationManager animationManager) {
        this.animationManager = animationManager;
    }

    @Override
    public void onHandleGrabbed() {
        animationManager.show();
    }

    @Override
    public void onHandleReleased() {
        animationManager.hide();
    }
}
