/*
 * Builds and holds the sorted list of status files for a status screen, plus the error and
 * visibility values that screen binds to. populateStatuses reads a directory chosen by type, keeps
 * every saved file but only recent current ones, classifies each by file name and sorts newest
 * first. addStatus and removeStatus change the list only when the StatusAdapter given to
 * setListener accepts the change, so setListener must run before either.
 */
package com.alvedex.media;

import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.alvedex.adapter.StatusAdapter;
import com.alvedex.files.StoragePaths;
import com.alvedex.logging.Logger;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class StatusRepository {

    private int errorImageRes;

    private String errorText;

    private StatusAdapter listener;

    /**
     * Replaced rather than cleared by populateStatuses, so a list taken from getStatuses earlier
     * is not updated.
     */
    private List<StatusMedia> statuses = new ArrayList<StatusMedia>();

    /**
     * Both visibilities start as View.GONE and change only through their setters.
     */
    private int listVisibility = View.GONE;

    private int errorVisibility = View.GONE;

    /**
     * Classification runs before the add, so every stored item has its image and video flags set.
     */
    private void addStatusFromFile(final File statusFile,
                                   final Date modifiedDate) {
        Logger.logInfo("StatusView", "addStatuses: ");
        final StatusMedia status = new StatusMedia();
        status.setFile(statusFile);
        status.setModifiedDate(modifiedDate);
        classifyStatus(statusFile.getAbsolutePath(), status);
        Log.d("StatusView", "addStatuses: status " + status.toString());
        statuses.add(status);
    }

    // type 1: current statuses (with a fallback directory), type 2: saved statuses
    private File getStatusDirectory(final int type) {
        Logger.logInfo("StatusView", "getStatusDirectory: type " + type);
        File file = null;
        if (type == 1) {
            file = new File(Environment.getExternalStorageDirectory(),
                    StoragePaths.STATUS_SOURCE_DIR);
            if (file.exists()) {
                return file;
            } else {
                file = new File(Environment.getExternalStorageDirectory(),
                        StoragePaths.WHATSAPP_MEDIA_PATH);
                if (file.exists()) {
                    return file;
                }
            }
        } else if (type == 2) {
            file = new File(Environment.getExternalStorageDirectory(),
                    StoragePaths.SAVED_STATUSES_DIR);
            if (file.exists()) {
                return file;
            }
        }
        // When no candidate exists, the last path tried is still returned, so the caller gets a
        // missing directory whose listFiles yields null; only an unknown type returns null.
        return file;
    }

    private boolean isImageFile(final String path) {
        // Goes by the file name's extension alone: "a.jpg" gives "image/jpeg" and passes, while a
        // name with no known extension gives null and is rejected.
        final String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    private boolean isVideoFile(final String path) {
        final String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    private void classifyStatus(final String filePath,
                                final StatusMedia status) {
        if (isImageFile(filePath)) {
            status.setImage(true);
            status.setVideo(false);
            status.setVideoButtonVisibility(View.GONE);
        } else if (isVideoFile(filePath)) {
            status.setImage(false);
            status.setVideo(true);
            status.setVideoButtonVisibility(View.VISIBLE);
        }

        else {
            // Files matching neither type are still kept, with both flags false and the video
            // button hidden.
            status.setImage(false);
            status.setVideo(false);
            status.setVideoButtonVisibility(View.GONE);
        }
    }

    private void sortByDate() {
        Logger.logInfo("StatusView", "sortByDate: ");
        // Comparing rhs to lhs gives descending order, so the most recently modified file comes
        // first.
        Collections.sort(statuses, (lhs, rhs) -> rhs.getModifiedDate().compareTo(lhs.getModifiedDate()));
        Logger.logInfo("StatusView", "sortByDate: statuses.size() " + statuses.size());
    }

    public void addStatus(final StatusMedia statusMedia) {
        Log.d("StatusView", "addStatus: status " + statusMedia.toString());
        // The list follows the adapter: if the adapter refuses the item, the repository doesn't
        // keep it either.
        if(listener.addStatus(statusMedia)) {
            statuses.add(statusMedia);
        }
    }

    public int getErrorImageRes() {
        return errorImageRes;
    }

    public String getErrorText() {
        return errorText;
    }

    public int getErrorVisibility() {
        return errorVisibility;
    }

    public int getListVisibility() {
        return listVisibility;
    }

    public int getStatusCount() {
        Logger.logInfo("StatusView", "getStatusListSize: " + statuses.size());
        return statuses.size();
    }

    public List<StatusMedia> getStatuses() {
        return statuses;
    }

    public void populateStatuses(final int type) {
        Logger.logInfo("StatusView", "populateStatuses: type " + type);
        // A non-empty list is replaced, so calling this again lists each file once.
        if (!statuses.isEmpty()) {
            statuses = new ArrayList<StatusMedia>();
        }
        final File pathDir = getStatusDirectory(type);
        // Happens only for a type other than 1 or 2, which leaves the list empty and unsorted.
        if (pathDir == null) {
            return;
        }
        Logger.logInfo("StatusView", "populateStatuses: path " + pathDir.getAbsolutePath());
        // Null when the directory is missing or unreadable; the list then stays empty but is still
        // sorted.
        final File[] files = pathDir.listFiles();
        if (files != null) {
            Logger.logInfo("StatusView", "populateStatuses: files.length " + files.length);
            File statusFile;
            Date modifiedDate;
            int days;
            for (final File file : files) {
                statusFile = file;
                modifiedDate = new Date(statusFile.lastModified());
                if (type == 1) {
                    // only files modified within the last two days
                    days = (int) ((Calendar.getInstance().getTime().getTime() - modifiedDate.getTime())
                            / (1000 * 60 * 60 * 24));
                    // Integer division truncates, so a file 47 hours old counts as 1 day and is
                    // kept, while one 48 hours old counts as 2 and is skipped.
                    if (days < 2) {
                        addStatusFromFile(statusFile, modifiedDate);
                    }
                } else if (type == 2) {
                    // Saved statuses are kept whatever their age.
                    addStatusFromFile(statusFile, modifiedDate);
                }
            }
        }
        Logger.logInfo("StatusView", "populateStatuses:  statuses.size() " + statuses.size());
        sortByDate();
    }

    public void removeStatus(final StatusMedia status) {
        Logger.logInfo("StatusView", "removeStatus: status " + status.toString());
        // The item leaves the list only when the adapter reports success; remove relies on equals,
        // which neither Media nor StatusMedia overrides, so only the same instance matches.
        if(listener.removeStatus(status)) {
            statuses.remove(status);
        }
    }

    public void setListener(final StatusAdapter listener) {
        this.listener = listener;
    }

    public void setErrorImageRes(final int errorImageRes) {
        this.errorImageRes = errorImageRes;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setErrorVisibility(int errorVisibility) {
        this.errorVisibility = errorVisibility;
    }

    public void setListVisibility(int listVisibility) {
        this.listVisibility = listVisibility;
    }
}
