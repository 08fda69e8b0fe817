/*
 * Lists media files from one directory through a MediaScanner and handles the options menu for
 * them. Refresh reloads the scan and notifies bindings; share turns each listed file into a
 * FileProvider content Uri and shares them all at once; home goes back. The Context must be an
 * Activity for the menu and back actions.
 */
package com.alvedex.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.FileProvider;
import androidx.databinding.BaseObservable;

import com.alvedex.R;
import com.alvedex.adapter.VideoSplitAdapter;
import com.alvedex.files.FileUtils;
import com.alvedex.logging.Logger;
import com.alvedex.media.Media;
import com.alvedex.media.MediaScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplitterVideoViewModel extends BaseObservable {
    private Context context;
    private MediaScanner splitterModel;
    private VideoSplitAdapter adapter;
    private FileUtils fileManager;

    public SplitterVideoViewModel(Context context, String directory) {
        this.context = context;
        adapter = new VideoSplitAdapter();
        fileManager = FileUtils.getInstance();
        splitterModel = new MediaScanner();
        // Only the directory is set here; the list stays unloaded until refresh is called.
        splitterModel.setDirectory(directory);
    }

    private void reload()  {
        splitterModel.loadMedia();
        // notifyChange makes bindings reread getMediaFiles after the scan.
        notifyChange();
    }

    public VideoSplitAdapter getAdapter() {
        return adapter;
    }

    public List<Media> getMediaFiles() {
        return splitterModel.getMediaList();
    }

    public boolean inflateMenu(Menu menu) {
        ((Activity)context).getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.share) {
            Logger.logInfo("SplitterVideoViewModel", "onOptionsItemSelected: Share");
            ArrayList<Uri> filesToShare = new ArrayList<>();
            // Uses the list from the last load, so an unloaded or empty scan shares an empty list.
            for (Media mediaFile : splitterModel.getMediaList()) {
                File file = mediaFile.getFile();
                filesToShare.add(FileProvider.getUriForFile(context,
                        "com.alvedex" + context.getString(R.string.file_provider_authority), file));
            }
            fileManager.shareMultipleFiles(context, filesToShare);
            return true;
        } else if (i == android.R.id.home) {
            ((Activity) context).onBackPressed();
            return true;
        }
        // Returning false leaves other menu items to the caller's default handling.
        return false;
    }

    public void refresh() {
        reload();
    }
}
