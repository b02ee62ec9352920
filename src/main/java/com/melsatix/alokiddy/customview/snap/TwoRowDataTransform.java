package com.melsatix.alokiddy.customview.snap;

/**
 * 两行时，把按列排列的位置转换为按行排列的数据索引
 */
public class TwoRowDataTransform<T> extends AbsRowDataTransform<T> {

    private static final int ROW = 2;

    /**
     * @param column 列数
     */
    public TwoRowDataTransform(int column) {
        super(ROW, column);
    }

    @Override
    protected int transformIndex(int normalIndex, int allCount, int totalPages) {
        // A horizontal grid fills each page column by column, so position 1 is the second row of
        // the first column. With 3 columns, positions 0..5 of a page show items 0, 3, 1, 4, 2, 5.
        int pageSize = ROW * column;
        int indexInPage = normalIndex % pageSize;
        return normalIndex - indexInPage + (indexInPage % ROW) * column + indexInPage / ROW;
    }

}
