package com.welrevel.kidsfunlearn;

/**
 * One item of the learn list: its name and its picture.
 */
public class ChildObject {
    private String name;
    private int image;

    public ChildObject(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
