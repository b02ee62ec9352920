/*
 * Single-method callback whose onDone hook the implementer fills in.
 */
package com.melsatix.alokiddy.interfaces;

public interface ILearnDone {
    void onDone();
}
