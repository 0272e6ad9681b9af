/*
 * Stand-in for the Croller knob library's change listener (not served by the registries here),
 * under the name the settings screens implement: a(croller) when a turn starts, a(croller,
 * progress) on each change, b(croller) when the turn ends.
 */
package com.sdsmdg.harjot.crollerTest;

public interface a_2 {
    void a(Croller croller);

    void a(Croller croller, int progress);

    void b(Croller croller);
}
