/*
 * Part of the fast-scroll stand-in: how a view reacts when the handle is grabbed (a) and
 * released (b).
 */
package com.futuremind.recyclerviewfastscroll.a;

public interface d_2 {
    void a();

    void b();
}
