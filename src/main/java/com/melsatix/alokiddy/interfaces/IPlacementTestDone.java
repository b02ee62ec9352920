/*
 * Two-choice callback with onAccept and onNo hooks for the implementer.
 */
package com.melsatix.alokiddy.interfaces;

public interface IPlacementTestDone {
    void onAccept();
    void onNo();
}
