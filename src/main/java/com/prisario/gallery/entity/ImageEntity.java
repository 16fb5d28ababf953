package com.prisario.gallery.entity;

public class ImageEntity {
    private String path;

    public ImageEntity() {
    }

    public ImageEntity(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
