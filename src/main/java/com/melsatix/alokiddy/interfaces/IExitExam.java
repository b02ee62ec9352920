/*
 * Single-method listener exposing one onExit hook for its implementer.
 */
package com.melsatix.alokiddy.interfaces;

public interface IExitExam {
    void onExit();
}
