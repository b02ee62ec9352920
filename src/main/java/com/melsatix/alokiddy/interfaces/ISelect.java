/*
 * Selection callback: onSelected passes a flag and a student ID, and onUnselected takes no
 * arguments.
 */
package com.melsatix.alokiddy.interfaces;

public interface ISelect {
    void onSelected(boolean isSelected, String studentID);
    void onUnselected();
}
