package com.melsatix.alokiddy.utils;

import java.util.HashMap;

/**
 * Points of the current unit's lessons, keyed by lesson (baihoc) id.
 */
public class StorePoint {
    private static final StorePoint ourInstance = new StorePoint();

    public HashMap<String, String> mapPointBaiHoc = new HashMap<>();

    public static StorePoint getInstance() {
        return ourInstance;
    }

    private StorePoint() {
    }
}
