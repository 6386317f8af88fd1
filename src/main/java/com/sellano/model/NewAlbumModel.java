/*
 * Holds one album record with no checks, so null values are kept as given. Only id, album and
 * image have getters; the package, type and timestamp values can be set but not read back here.
 */
package com.sellano.model;

/**
 * One album of a package and type.
 */
public class NewAlbumModel {

    private String id;
    private String album;
    /**
     * A file name rather than a full address: AlbumNewAdapter puts the img string resource in
     * front of it.
     */
    private String image;
    private String packageId;
    private String created_at;
    private String updated_at;
    private String type_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }
}
