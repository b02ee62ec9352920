/*
 * Single-method callback; the implementer decides what onExit does.
 */
package com.melsatix.alokiddy.interfaces;

public interface IExitAudioExam {
    void onExit();
}
