/*
 * Mutable record of a file, its last-modified date and an optional thumbnail drawable. The date
 * accessors are package-private, so only code in this package sets and reads the date, for example
 * to sort.
 */
package com.alvedex.media;

import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.Date;

public class Media implements Cloneable {

    private File file;

    private Date modifiedDate;

    private Drawable thumbnail;

    public File getFile() {
        return file;
    }

    Date getModifiedDate() {
        return modifiedDate;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Drawable getThumbnail() {
        return thumbnail;
    }

    public void setFile(final File file) {
        this.file = file;
    }

    void setModifiedDate(final Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setThumbnail(Drawable thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String toString() {
        return "Media{" +
                "file=" + file +
                ", modifiedDate=" + modifiedDate +
                ", thumbnail=" + thumbnail +
                '}';
    }
}
