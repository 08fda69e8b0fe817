/*
 * Backs one video item in the split list: it builds the item's thumbnail from the video file on
 * each call, opens the video on click and shares it on long click, all through the FileUtils
 * singleton.
 */
package com.alvedex.viewmodel;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;

import com.alvedex.R;
import com.alvedex.files.FileUtils;
import com.alvedex.media.Media;

import java.util.Objects;

public class VideoItemViewModel extends BaseObservable {
    private Context context;
    private Media mediaFile;
    private FileUtils fileManager;

    public VideoItemViewModel(Context context, Media file) {
        this.context = context;
        fileManager = FileUtils.getInstance();
        this.mediaFile = file;
    }

    public Drawable getThumbnail() {

        // The thumbnail is built on the calling thread each time the binding reads it and is not
        // cached.
        final String thumbnailPath = mediaFile.getFile().getAbsolutePath();
        try {
            // requireNonNull turns a null bitmap into an exception, so that case reaches the
            // fallback below.
            return new BitmapDrawable(context.getResources(), Objects.requireNonNull(
                    ThumbnailUtils.createVideoThumbnail(thumbnailPath, MediaStore.Video.Thumbnails.MINI_KIND)));
        } catch (Exception e) {
            // If building the thumbnail throws or gives no bitmap, the broken-file drawable is
            // shown instead.
            return ContextCompat.getDrawable(context,R.drawable.broken_file_horinzontal);
        }
    }

    public void onOpenClick(View view) {
        fileManager.openVideo(context, mediaFile.getFile());
    }

    public boolean onLongClick(View view) {
        fileManager.shareFile(context, mediaFile.getFile());
        // Returning true consumes the long click, so no normal click follows.
        return true;
    }
}
