/*
 * Passes a row count of one and the caller's column count to the base transform.
 */
package com.melsatix.alokiddy.customview.snap;

/**
 * 只有一行时，数据索引不需要转换
 */
public class OneRowDataTransform<T> extends AbsRowDataTransform<T> {

    private static final int ROW = 1;

    /**
     * @param column 列数
     */
    public OneRowDataTransform(int column) {
        super(ROW, column);
    }

    @Override
    protected int transformIndex(int normalIndex, int allCount, int totalPages) {
        // With one row, page order and data order are the same.
        return normalIndex;
    }

}
