/*
 * Callback interface with two hooks, callAgain and onCancel, for an implementer to handle.
 */
package com.melsatix.alokiddy.interfaces;

public interface ICallAgain {
    void callAgain();
    void onCancel();
}
