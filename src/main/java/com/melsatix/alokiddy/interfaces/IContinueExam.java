/*
 * Two-choice callback; the implementer handles onContinue and onStartNew separately.
 */
package com.melsatix.alokiddy.interfaces;

public interface IContinueExam {
    void onContinue();
    void onStartNew();
}
