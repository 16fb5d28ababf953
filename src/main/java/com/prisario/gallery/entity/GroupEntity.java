/*
 * A vault folder with a fixed bucket id and a name that can change. It has no equals override, so
 * lists such as the selection match folders by identity.
 */
package com.prisario.gallery.entity;

/**
 * A folder (bucket) of the vault.
 */
public class GroupEntity {
    private final int id;
    private String bucketName;

    public GroupEntity(int id, String bucketName) {
        this.id = id;
        this.bucketName = bucketName;
    }

    public int getId() {
        return id;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
