/*
 * Stand-in for the Croller knob library's change listener (not served by the registries here):
 * told when a turn starts, on each change of progress, and when the turn ends.
 */
package com.sdsmdg.harjot.crollerTest;

public interface OnCrollerChangeListener {
    void onStartTrackingTouch(Croller croller);

    void onProgressChanged(Croller croller, int progress);

    void onStopTrackingTouch(Croller croller);
}
