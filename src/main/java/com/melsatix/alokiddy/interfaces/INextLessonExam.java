/*
 * Two-choice callback letting the implementer handle onExit and onNext.
 */
package com.melsatix.alokiddy.interfaces;

public interface INextLessonExam {
    void onExit();
    void onNext();
}
