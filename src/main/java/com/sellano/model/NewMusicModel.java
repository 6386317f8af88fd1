/*
 * Holds one track record with no checks, so null values are kept as given; id, title and file can
 * be read back, while album_id and package_id have setters only.
 */
package com.sellano.model;

/**
 * One track of an album. file is the name under the download base.
 */
public class NewMusicModel {

    private String id;
    private String album_id;
    private String title;
    private String package_id;
    private String file;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
