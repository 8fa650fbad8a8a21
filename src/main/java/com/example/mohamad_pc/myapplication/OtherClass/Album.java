package com.example.mohamad_pc.myapplication.OtherClass;

/**
 * One stage card: its name and its thumbnail, a drawable resource id.
 */
public class Album {
    /**
     * Set only by the constructor. The class has no setters.
     */
    private String name;
    private int thumbnail;

    public Album(String name, int thumbnail) {
        this.name = name;
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
