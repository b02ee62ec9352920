/*
 * A single public list field, read and written directly with no accessors.
 */
package com.melsatix.alokiddy.model;

import java.util.List;

public class ListDataLock {
    /** Items "cate_<type>_<id>=<0|1>". */
    public List<String> listdatalock;
}
