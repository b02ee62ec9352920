/*
 * Single-method callback whose onClose hook the implementer supplies.
 */
package com.melsatix.alokiddy.interfaces;

public interface ICloseDialogBuyLesson {
    void onClose();
}
