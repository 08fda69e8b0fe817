/*
 * Lists the entries of one directory under external storage as Media objects with their
 * last-modified dates, sorted by absolute path. setDirectory must come before loadMedia;
 * getMediaList returns the list from the latest load.
 */
package com.alvedex.media;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MediaScanner {

    private String directory;

    private List<Media> mediaList = new ArrayList<>();

    private void sortByPath() {
        Collections.sort(mediaList, new Comparator<Media>() {
            @Override
            public int compare(Media lhs, Media rhs) {
                return lhs.getFile().getAbsoluteFile().compareTo(rhs.getFile().getAbsoluteFile());
            }
        });
    }

    public List<Media> getMediaList() {
        return mediaList;
    }

    public void loadMedia() {
        // A new list is built on each load, so a list returned earlier keeps its old contents.
        mediaList = new ArrayList<>();
        File file = new File(Environment.getExternalStorageDirectory(),
                directory);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles gives null on an I/O error; that case, like a missing directory, leaves
            // the list empty.
            if (files != null) {
                for (File fileToAdd : files) {
                    final Media media = new Media();
                    media.setFile(fileToAdd);
                    media.setModifiedDate(new Date(fileToAdd.lastModified()));
                    mediaList.add(media);
                }
            }
        }
        sortByPath();
    }

    public void setDirectory(final String directory) {
        this.directory = directory;
    }
}
