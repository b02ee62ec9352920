/*
 * Keeps one shared instance holding three lesson lists: general, exam and phonic. Each save method
 * replaces its whole list, and callers read the public fields directly. Lists are kept by
 * reference, so later changes to a saved Vector show through here.
 */
package com.melsatix.alokiddy.utils;

import com.melsatix.alokiddy.model.ListLessonByCate;
import com.melsatix.alokiddy.model.ListLessonExam;
import com.melsatix.alokiddy.model.ListLessonPhonicByCate;

import java.util.Vector;

/**
 * Holds the lesson list of the category shown last.
 */
public class StoreListLesson {
    /**
     * Created when the class loads, so getInstance never returns null; each list stays null until
     * its save method first runs.
     */
    private static final StoreListLesson ourInstance = new StoreListLesson();

    public Vector<ListLessonByCate> listLesson;
    public Vector<ListLessonExam> listExam;
    public Vector<ListLessonPhonicByCate> listPhonic;

    public static StoreListLesson getInstance() {
        return ourInstance;
    }

    private StoreListLesson() {
    }

    public void saveList(Vector<ListLessonByCate> list) {
        listLesson = list;
    }

    public void saveListExam(Vector<ListLessonExam> list) {
        listExam = list;
    }

    public void saveListPhonic(Vector<ListLessonPhonicByCate> list) {
        listPhonic = list;
    }
}
