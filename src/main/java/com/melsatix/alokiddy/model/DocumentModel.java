package com.melsatix.alokiddy.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One document group: its name (spinner entry) and its documents.
 */
public class DocumentModel {
    @SerializedName("Name")
    private String name;
    @SerializedName("list")
    private List<Document> documentList;

    public String getName() {
        return name;
    }

    public List<Document> getDocumentList() {
        return documentList;
    }
}
