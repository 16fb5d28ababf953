/*
 * Pairs a folder with a list of its pictures that starts empty and is filled by callers through
 * getImages, as PrivacyFolderPage's loadData does.
 */
package com.prisario.gallery.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder with its pictures.
 */
public class ImageGroupEntity {
    private final GroupEntity group;
    private final List<ImageEntity> images = new ArrayList<>();

    public ImageGroupEntity(GroupEntity group) {
        this.group = group;
    }

    public GroupEntity getGroup() {
        return group;
    }

    public List<ImageEntity> getImages() {
        return images;
    }
}
