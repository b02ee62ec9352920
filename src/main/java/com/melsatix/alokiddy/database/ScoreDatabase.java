package com.melsatix.alokiddy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melsatix.alokiddy.application.MyApplication;

/**
 * Local store of the points scored per lesson part, one row per part.
 */
public class ScoreDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "score.db";
    private static final String TABLE = "score";

    private static ScoreDatabase instance;

    public static synchronized ScoreDatabase getInstance() {
        if (instance == null) {
            instance = new ScoreDatabase(MyApplication.getInstance());
        }
        return instance;
    }

    private ScoreDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (part_id TEXT PRIMARY KEY NOT NULL, unit_id TEXT NOT NULL, point INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Room-style access: the queries are on the database itself.
     */
    public ScoreDatabase scoreDao() {
        return this;
    }

    /**
     * Stores the part's score, replacing the one saved before for that part.
     */
    public void insert(Score score) {
        ContentValues values = new ContentValues();
        values.put("part_id", score.partId);
        values.put("unit_id", score.unitId);
        values.put("point", score.point);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The score saved for this part, 0 if none.
     */
    public int getPointByLessonId(String partId) {
        return queryInt("SELECT point FROM " + TABLE + " WHERE part_id = ?", partId);
    }

    /**
     * The sum of the scores saved for the parts of this unit.
     */
    public int getTotalPoint(String unitId) {
        return queryInt("SELECT COALESCE(SUM(point), 0) FROM " + TABLE + " WHERE unit_id = ?", unitId);
    }

    private int queryInt(String sql, String arg) {
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{arg})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
