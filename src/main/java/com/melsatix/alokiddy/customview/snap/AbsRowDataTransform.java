package com.melsatix.alokiddy.customview.snap;

/**
 * Maps an adapter position of a paged grid to the index of the data shown there.
 */
public abstract class AbsRowDataTransform<T> {

    protected final int row;
    protected final int column;

    /**
     * @param row    行数
     * @param column 列数
     */
    public AbsRowDataTransform(int row, int column) {
        this.row = row;
        this.column = column;
    }

    /**
     * @param normalIndex adapter position
     * @return index in the data list; an index past the data marks an empty cell
     */
    protected abstract int transformIndex(int normalIndex, int allCount, int totalPages);
}
