/*
 * Backs one item in a status list: it shows the thumbnail and video button from a StatusMedia, and
 * shows the save or delete button depending on statusType. Saving copies the file into the
 * saved-statuses folder under a new name, adds it to MediaStore and reports a copy of the item
 * through the StatusListener. Deleting removes the file and reports the original item. The Context
 * is only set through setContext, which must be called before any action that shows a toast,
 * opens, shares or saves.
 */
package com.alvedex.viewmodel;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.databinding.BaseObservable;

import com.alvedex.R;
import com.alvedex.callbacks.StatusListener;
import com.alvedex.files.FileUtils;
import com.alvedex.files.StoragePaths;
import com.alvedex.logging.Logger;
import com.alvedex.media.StatusMedia;

import java.io.File;
import java.io.IOException;

public class StatusItemViewModel extends BaseObservable {
    private Context context;
    private int statusType;
    private FileUtils fileManager;
    private StatusListener listener;
    private StatusMedia statusFile;

    public StatusItemViewModel(StatusMedia statusFile,
                               int statusType, StatusListener listener) {
        this.statusFile = statusFile;
        this.statusType = statusType;
        this.listener = listener;
        fileManager = FileUtils.getInstance();
    }

    /**
     * Creates the AlveDex folder and the saved-statuses folder on external storage before each
     * save, so the copy has a target directory.
     */
    private void createFolders() {
        Logger.logInfo("StatusItemViewModel", "createFolders: ");
        fileManager.createDirectory(Environment.getExternalStorageDirectory() + File.separator + "AlveDex");
        fileManager.createDirectory(Environment.getExternalStorageDirectory() + File.separator + StoragePaths.SAVED_STATUSES_DIR);
    }

    /**
     * Looks up the MIME type from the extension; a null extension gives an empty string.
     */
    private String getMimeType(final String format) {
        if(format != null) {
            final MimeTypeMap mime = MimeTypeMap.getSingleton();
            return mime.getMimeTypeFromExtension(format);
        }
        return "";
    }

    public void deleteStatus() {
        Logger.logInfo("StatusItemViewModel", "deleteStatus: ");
        // The toast and the listener run only when deleteFile reports success.
        if(fileManager.deleteFile(statusFile.getFile())) {
            fileManager.showToast(context, R.string.file_removed, Toast.LENGTH_SHORT);
            listener.onStatusDeleted(statusFile);
        }
    }

    public int getDeleteVisibility() {
        // Only statusType 2 shows delete and only statusType 1 shows save; any other value hides
        // both buttons.
        return statusType == 2 ? View.VISIBLE : View.GONE;
    }

    public int getSaveVisibility() {
        return statusType == 1 ? View.VISIBLE : View.GONE;
    }

    public Drawable getThumbnail() {
        return statusFile.getThumbnail();
    }

    public int getVideoButtonVisibility() {
        return statusFile.getVideoButtonVisibility();
    }

    public void saveStatus() {
        Logger.logInfo("StatusItemViewModel", "saveStatus: ");
        // statusType 2 never saves, which matches its hidden save button.
        if(statusType == 2) {
            return;
        }
        try {
            createFolders();
            String name = statusFile.getFile().getName();
            String format = fileManager.getExtension(name);
            // The new name keeps the first half of the original name, extension included in the
            // count: "abcdef.jpg" has length 10, so its first 5 characters give WC_abcde.jpg when
            // getExtension gives jpg.
            String newFileName = "WC_" +
                    name.substring(0, name.length() / 2) + "." + format;
            File f = new File(Environment.getExternalStorageDirectory(),
                    StoragePaths.SAVED_STATUSES_DIR + File.separator + newFileName);

            // If the target name is already taken, only a toast is shown and nothing is copied.
            if (f.exists()) {
                fileManager.showToast(context, R.string.file_already_status, Toast.LENGTH_SHORT);
            } else {
                File src = statusFile.getFile();
                File dst = new File(Environment.getExternalStorageDirectory(),
                        StoragePaths.SAVED_STATUSES_DIR + File.separator + statusFile.getFile().getName());
                // The copy is first made under the original name in the saved folder, then renamed
                // to the WC_ name.
                fileManager.copyFile(src, dst);
                fileManager.renameFile(dst, f);

                ContentValues values = new ContentValues();
                // An image or a video gets a MediaStore row with the current time, the MIME type
                // and the saved path; an item that is neither is saved but not inserted.
                if(statusFile.isImage()) {
                    values.put(MediaStore.Images.Media.DATE_TAKEN,
                            System.currentTimeMillis());
                    values.put(MediaStore.Images.Media.MIME_TYPE,
                            getMimeType(format));
                    values.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
                    ContentResolver cr = context.getContentResolver();
                    cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if(statusFile.isVideo()) {
                    values.put(MediaStore.Video.Media.DATE_TAKEN,
                            System.currentTimeMillis());
                    values.put(MediaStore.Video.Media.MIME_TYPE,
                            getMimeType(format));
                    values.put(MediaStore.Video.Media.DATA, f.getAbsolutePath());
                    ContentResolver cr = context.getContentResolver();
                    cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                }

                fileManager.showToast(context, R.string.file_saved, Toast.LENGTH_SHORT);
                // The clone points at the saved file, so the listener receives a separate item and
                // this item's file is unchanged.
                StatusMedia media = (StatusMedia) statusFile.clone();
                media.setFile(f);
                if (listener != null) {
                    listener.onStatusSaved(media);
                }
            }
        } catch (IOException | CloneNotSupportedException e) {
            // An IOException or CloneNotSupportedException from any step is logged and shown as a
            // generic error toast.
            Logger.logError("StatusItemViewModel", "saveStatus: "
                    + e.getLocalizedMessage());
            fileManager.showToast(context,R.string.something_went_wrong, Toast.LENGTH_SHORT);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void shareStatus() {
        Logger.logInfo("StatusItemViewModel", "shareStatus: ");
        fileManager.shareFile(context, statusFile.getFile());
    }

    public void viewStatus() {
        Logger.logInfo("StatusItemViewModel", "viewStatus: ");
        if(statusFile.isImage()){
            // Items that are neither image nor video are not opened.
            fileManager.openImage(context, statusFile.getFile());
        } else if(statusFile.isVideo()){
            fileManager.openVideo(context, statusFile.getFile());
        }
    }
}
