/*
 * Backs the video-split tab through one StatusItem: a pick stores the video's path as its title
 * and a thumbnail as its icon, and makes the split and share controls visible. The pick goes out
 * through the hosting activity, so onActivityResult only runs if that activity forwards its
 * results. Splitting reads the duration, works out how many 30-second parts are needed and hands
 * them to a VideoTrimTask. That task's callback opens SplitVideosActivity on a folder named after
 * the video. onDestroy cancels the split that is still held.
 */
package com.alvedex.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.BaseObservable;

import com.alvedex.R;
import com.alvedex.activities.SplitVideosActivity;
import com.alvedex.files.FileUtils;
import com.alvedex.logging.Logger;
import com.alvedex.media.StatusItem;
import com.alvedex.video.VideoTrimTask;

import java.io.File;
import java.io.IOException;

/**
 * Backs the video-split tab: a tap on the picture picks a video, the split control cuts it into
 * 30-second parts under the StatusItem's directory and opens them in the split-videos screen.
 */
public class VideoSplitViewModel extends BaseObservable {

    /**
     * Matched in onActivityResult; results that carry any other request code are ignored.
     */
    private static final int PICK_VIDEO_REQUEST = 1;

    /**
     * Length of each part in milliseconds, which is 30 seconds.
     */
    private static final long SEGMENT_LENGTH_MS = 30000;

    private final Context context;
    private final FileUtils fileManager;
    private final StatusItem statusItem;
    /**
     * Null until the first split. Only the latest task is held, so onDestroy can cancel just that
     * one.
     */
    private VideoTrimTask trimTask;

    public VideoSplitViewModel(Context context) {
        this.context = context;
        fileManager = FileUtils.getInstance();
        statusItem = new StatusItem();
        statusItem.reset(context);
    }

    public Drawable getMediaDrawable() {
        return statusItem.getIcon();
    }

    /**
     * The picture's tap area, which always shows so that another video can be picked.
     */
    public int getPickVisibility() {
        return View.VISIBLE;
    }

    /**
     * The split control shows once a video is picked.
     */
    public int getSplitVisibility() {
        // Same value as the share control: both follow the StatusItem's visibility, which is set
        // to VISIBLE after a pick.
        return statusItem.getVisibility();
    }

    public int getShareVisibility() {
        return statusItem.getVisibility();
    }

    public void onViewClick(View view) {
        int id = view.getId();
        // The pick needs the context to be an Activity; any other Context makes the cast throw
        // ClassCastException.
        if (id == R.id.pick_video) {
            Logger.logInfo("VideoSplitViewModel", "onViewClick: pick");
            // Started from the activity, so the result comes back through MainActivity.
            ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI), PICK_VIDEO_REQUEST);
        } else if (id == R.id.split_video) {
            splitVideo();
        } else if (id == R.id.share_video) {
            // Shares the picked file itself, whose path is kept as the StatusItem's title.
            fileManager.shareFile(context, new File(statusItem.getTitle()));
        }
    }

    /**
     * A cancelled pick, or one whose path the media store can't give, changes nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each of the three checks drops the result: another request, a cancelled pick, or no
        // returned intent.
        if (requestCode != PICK_VIDEO_REQUEST || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Turns the picked content URI into a file path, which both the thumbnail and the later
        // split need.
        String path = fileManager.getPathFromUri(context, data.getData());
        if (path == null) {
            return;
        }
        statusItem.setTitle(path);
        // The thumbnail is built synchronously here, on the thread that delivers the result.
        statusItem.setIcon(new BitmapDrawable(context.getResources(),
                ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND)));
        statusItem.setVisibility(View.VISIBLE);
        // data binding ids of the media drawable, split and share visibility properties
        notifyPropertyChanged(13);
        notifyPropertyChanged(12);
        notifyPropertyChanged(16);
    }

    private void splitVideo() {
        String path = statusItem.getTitle();
        long durationMs = readDuration(path);
        // Dividing as doubles keeps the fraction, so ceil counts a short last part. For example,
        // 95,000 ms gives 3.17 and so 4 parts, and 60,000 ms gives exactly 2. With long division,
        // 95,000 / 30,000 would be 3 and the last 5 seconds would be dropped.
        int segmentCount = (int) Math.ceil((double) durationMs / SEGMENT_LENGTH_MS);
        // Folder handed to the split-videos screen: the StatusItem's directory followed by the
        // video's name without its extension.
        String directory = statusItem.getDirectory() + fileManager.getFileNameWithoutExtension(path);
        Logger.logInfo("VideoSplitViewModel", "splitVideo: " + segmentCount + " parts into " + directory);
        trimTask = new VideoTrimTask(context, path, statusItem.getDirectory(), segmentCount, durationMs,
                SEGMENT_LENGTH_MS, (success, progressDialogHelper) -> {
            if (success) {
                progressDialogHelper.dismiss();
                context.startActivity(new Intent(context, SplitVideosActivity.class)
                        .putExtra(SplitVideosActivity.EXTRA_DIRECTORY, directory));
            } else {
                fileManager.showToast(context, R.string.something_went_wrong, Toast.LENGTH_SHORT);
            }
        });
        trimTask.execute();
    }

    private long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // A path the retriever can't open, or a missing duration, throws here. The exception
            // leaves splitVideo before any task starts.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                // release is declared to throw IOException. That exception is only logged, so it
                // doesn't replace the duration being returned or an exception already thrown.
                retriever.release();
            } catch (IOException e) {
                Logger.logError("VideoSplitViewModel", "readDuration: " + e.getLocalizedMessage());
            }
        }
    }

    public void onResume() {
        // Tells the binding that every property may have changed, so all bound values are read
        // again.
        notifyChange();
    }

    public void onDestroy() {
        if (trimTask != null) {
            // Cancels only the split started last; nothing happens when none was started.
            trimTask.cancel(true);
        }
    }
}
