/*
 * A vault picture identified by its path alone. equals and hashCode use only path, so two entries
 * for the same file are one key in sets and maps, whatever their other fields hold.
 */
package com.prisario.gallery.entity;

import java.util.Objects;

public class ImageEntity {
    private String path;

    /**
     * Path only: the original path and bucket name stay null, and bucket id and privacy time stay
     * 0.
     */
    public ImageEntity(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    private String originalPath;
    private int bucketId;
    private String bucketName;
    private long privacyTime;

    /**
     * A picture hidden in the vault: its path there, where it came from, its folder and when it
     * was hidden.
     */
    public ImageEntity(String path, String originalPath, int bucketId, String bucketName, long privacyTime) {
        this.path = path;
        this.originalPath = originalPath;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.privacyTime = privacyTime;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public int getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public long getPrivacyTime() {
        return privacyTime;
    }

    /**
     * One file, one picture.
     */
    @Override
    public boolean equals(Object o) {
        // Through Objects.equals, two null paths count as equal.
        return o instanceof ImageEntity && Objects.equals(path, ((ImageEntity) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}
