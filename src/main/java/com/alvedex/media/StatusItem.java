/*
 * Mutable state for a status tile: title, icon, count, size, progress and two View visibility
 * values, plus a directory path inside the saved-videos folder. reset restores the defaults and
 * needs a Context to load the camera icon.
 */
package com.alvedex.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alvedex.R;
import com.alvedex.files.StoragePaths;

import java.io.File;

public class StatusItem {

    /**
     * Ends with the platform separator, so a file name can be appended directly.
     */
    private String directory = StoragePaths.SAVED_VIDEOS_DIR + File.separator;

    private String title;

    private Drawable icon;

    /**
     * Holds View visibility constants; reset sets it to View.GONE.
     */
    private int overlayVisibility;

    private int visibility;

    private int count;

    private long size;

    private int progress;

    public int getVisibility() {
        return visibility;
    }

    public String getDirectory() {
        return directory;
    }

    public long getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public int getProgress() {
        return progress;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getOverlayVisibility() {
        return overlayVisibility;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Afterwards both visibilities are View.GONE, count, size and progress are zero and title is
     * null, while directory keeps its value.
     */
    public void reset(final Context context) {
        icon = ContextCompat.getDrawable(context, R.drawable.ic_camera_white_192dp);
        overlayVisibility = View.GONE;
        progress = 0;
        visibility = View.GONE;
        count = 0;
        size = 0;
        title = null;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setOverlayVisibility(int overlayVisibility) {
        this.overlayVisibility = overlayVisibility;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
