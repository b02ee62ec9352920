/*
 * A BaseResponse whose data field holds a list of QA entries.
 */
package com.melsatix.alokiddy.model;

import java.util.List;

public class ListQAResponse extends BaseResponse {
    private List<QA> data;

    public List<QA> getData() {
        return data;
    }
}
