package com.alvedex.media;

/**
 * Plain holder of a path and a name; both start as null.
 */
public class MediaPaths {

    private String path;

    private String name;

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }
}
