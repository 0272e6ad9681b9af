/*
 * Part of the fast-scroll stand-in: the bubble's behaviour, shown while the handle is held.
 */
package com.futuremind.recyclerviewfastscroll.a;

public class a_2 implements d_2 {

    private final f animationManager;

    public a_2(f animationManager) {
        this.animationManager = animationManager;
    }

    @Override
    public void a() {
        animationManager.a();
    }

    @Override
    public void b() {
        animationManager.b();
    }
}
