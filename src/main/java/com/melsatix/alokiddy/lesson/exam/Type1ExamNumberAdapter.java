package com.melsatix.alokiddy.lesson.exam;

import android.content.Context;

import com.melsatix.alokiddy.lesson.placementtest.Type1ExamTestNumberAdapter;
import com.melsatix.alokiddy.model.cauhoi;

import java.util.List;

/**
 * The exam's strip of question numbers: the placement test's strip under the exam's name.
 */
public class Type1ExamNumberAdapter extends Type1ExamTestNumberAdapter {
    public Type1ExamNumberAdapter(List<cauhoi> questions, Context context) {
        super(questions, context);
    }
}
