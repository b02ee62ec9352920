/*
 * Plain Id and Name pair of Strings, both null until set, with direct get and set accessors.
 */
package com.melsatix.alokiddy.model;

public class TypeLessonFavorite {
    private String Id;

    private String Name;
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
