package com.melsatix.alokiddy.customview.snap;

import java.util.ArrayList;
import java.util.List;

public class GridPagerUtils {

    /**
     * Reorders data for a paged horizontal grid and pads the last page with null cells, so every
     * page holds row * column items. An empty list stays empty.
     */
    public static <T> List<T> transformAndFillEmptyData(AbsRowDataTransform<T> transform, List<T> data) {
        int pageSize = transform.row * transform.column;
        int allCount = data.size();
        int totalPages = (allCount + pageSize - 1) / pageSize;
        List<T> result = new ArrayList<>(totalPages * pageSize);
        for (int i = 0; i < totalPages * pageSize; i++) {
            int index = transform.transformIndex(i, allCount, totalPages);
            result.add(index < allCount ? data.get(index) : null);
        }
        return result;
    }
}
