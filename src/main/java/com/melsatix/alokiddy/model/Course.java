/*
 * Stores an int id passed to the constructor, readable only within this package.
 */
package com.melsatix.alokiddy.model;

public class Course {
    int id;

    public Course(int id) {
        this.id=id;
    }
}
