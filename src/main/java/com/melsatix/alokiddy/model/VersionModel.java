/*
 * Public holder for a listdata list of Strings, null until it is assigned.
 */
package com.melsatix.alokiddy.model;

import java.util.List;

public class VersionModel {
    public List<String> listdata;
}
