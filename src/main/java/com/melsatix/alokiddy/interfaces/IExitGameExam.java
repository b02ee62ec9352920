/*
 * Single-method callback that, despite its name, exposes only onContinue.
 */
package com.melsatix.alokiddy.interfaces;

public interface IExitGameExam {
    void onContinue();
}
