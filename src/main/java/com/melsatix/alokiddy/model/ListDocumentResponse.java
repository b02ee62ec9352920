/*
 * A BaseResponse whose JSON "data" array Gson maps into DocumentModel groups, which
 * getDocumentModels returns.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListDocumentResponse extends BaseResponse {
    @SerializedName("data")
    private List<DocumentModel> documentModels;

    public List<DocumentModel> getDocumentModels() {
        return documentModels;
    }
}
