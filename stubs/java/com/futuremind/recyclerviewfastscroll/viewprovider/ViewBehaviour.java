/*
 * Part of the fast-scroll stand-in: how a view reacts when the handle is grabbed and released.
 */
package com.futuremind.recyclerviewfastscroll.viewprovider;

public interface ViewBehaviour {
    void onHandleGrabbed();

    void onHandleReleased();
}
