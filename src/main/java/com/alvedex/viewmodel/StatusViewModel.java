/*
 * Loads and shows one kind of status list, chosen by the type number passed in, and keeps its list
 * and error views in step. setUp checks the storage write permission; without it the error view is
 * shown and a permission request is made. Once the permission is granted, or if it is already
 * held, the StatusRepository is filled and each item's thumbnail is loaded through Glide into the
 * item, after which the StatusAdapter rebinds. onDeleted, onSaved and tearDown then change the
 * list in place. The Context must be an Activity, since it is cast for the permission request and
 * for running on the UI thread.
 */
package com.alvedex.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.alvedex.R;
import com.alvedex.adapter.StatusAdapter;
import com.alvedex.callbacks.StatusListener;
import com.alvedex.files.FileUtils;
import com.alvedex.logging.Logger;
import com.alvedex.media.StatusMedia;
import com.alvedex.media.StatusRepository;

import java.util.List;

public class StatusViewModel extends BaseObservable {
    private final Context context;
    private int statusType;
    private StatusAdapter statusAdapter;
    private FileUtils fileManager;
    private final StatusRepository statusModel;
    private final ThumbnailLoader thumbnailLoader;

    public StatusViewModel(Context context, int type, StatusListener listener) {
        Log.d("StatusViewModel", "StatusViewModel: type " + type);
        this.context = context;
        statusType = type;
        // The adapter gets the same type and the StatusListener, and is then set as the
        // repository's listener.
        statusAdapter = new StatusAdapter(type, listener);
        statusModel = new StatusRepository();
        statusModel.setListener(statusAdapter);
        // showThumbnail becomes the ThumbnailLoader used from the UI-thread callback after a video
        // thumbnail is built.
        thumbnailLoader = this::showThumbnail;
        fileManager = FileUtils.getInstance();
    }

    private void checkPermissionAndSetStatus() {
        Logger.logInfo("StatusViewModel", "checkPermissionAndSetStatus: ");
        // The error state is set before the request, so the permission-denied message shows while
        // the request is pending.
        if ((ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            Logger.logInfo("StatusViewModel", "checkPermissionAndSetStatus: No permission to WRITE_EXTERNAL_STORAGE");
            statusModel.setListVisibility(View.GONE);
            statusModel.setErrorVisibility(View.VISIBLE);
            statusModel.setErrorText(context.getString(R.string.permission_denied));
            statusModel.setErrorImageRes(R.drawable.ic_block_white_192dp);
            // data binding ids of the list and error view visibility properties
            notifyPropertyChanged(14);
            notifyPropertyChanged(9);

            // Dexter needs the Context to be an Activity; a plain Context fails the cast here.
            Dexter.withActivity((Activity) context)
                    .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse permission) {
                            Logger.logInfo("StatusViewModel", "onPermissionGranted: ");
                            // After the grant, setStatusRecyclerView loads the list and switches
                            // the visible views.
                            notifyPropertyChanged(3);
                            setStatusRecyclerView();
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse permission) {
                            Logger.logInfo("StatusViewModel", "onPermissionDenied: ");
                            fileManager.showToast(context, R.string.please_provide_permission, Toast.LENGTH_LONG);
                            // On denial the app settings open after the toast and the list is not
                            // loaded; it stays in the error state until setUp runs again.
                            FileUtils.openAppSettings(context);
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            Logger.logInfo("StatusViewModel", "onPermissionRationaleShouldBeShown: ");
                            // No rationale is shown; the request goes straight on.
                            token.continuePermissionRequest();
                        }
                    }).check();
        } else {
            setStatusRecyclerView();
        }
    }

    /**
     * The thumbnail is stored on the item, then the adapter rebinds the items, whose bindings read
     * it; this is done both when loading finishes and when it is cleared.
     */
    private com.bumptech.glide.request.target.CustomTarget<Drawable> createThumbnailTarget(final StatusMedia statusMedia) {
        return new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
            @Override
            public void onLoadCleared(Drawable placeholder) {
                Logger.logInfo("StatusViewModel", "onLoadCleared: ");
                // On clearing, the placeholder is stored on the item so it no longer holds the
                // released drawable.
                statusMedia.setThumbnail(placeholder);
                // notifyDataSetChanged rebinds every item, not just this one, each time any
                // thumbnail arrives.
                statusAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> glideAnimation) {
                Logger.logInfo("StatusViewModel", "onResourceReady: ");
                statusMedia.setThumbnail(resource);
                statusAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Glide takes the Bitmap that has already been built; the placeholder shows until it is ready
     * and the error drawable shows on failure.
     */
    private void showThumbnail(final RequestManager requestManager, Bitmap thumbnail, final StatusMedia statusMedia) {
        requestManager
                .load(thumbnail)
                .placeholder(R.drawable.ic_camera_white_64dp)
                .error(R.drawable.broken_file_horinzontal)
                .into(createThumbnailTarget(statusMedia));
    }

    private void requestPermission() {
        checkPermissionAndSetStatus();
    }

    /**
     * The list and the error view take turns: one is View.VISIBLE while the other is View.GONE.
     */
    private void setStatusRecyclerView() {
        Logger.logInfo("StatusViewModel", "setStatusRecyclerView: ");
        // The repository is filled for this statusType and then read through getStatuses.
        statusModel.populateStatuses(statusType);
        // An empty list shows the no-statuses image and text; four properties are notified and no
        // thumbnails are loaded.
        if (statusModel.getStatuses().isEmpty()) {
            Logger.logError("StatusViewModel", "setStatusRecyclerView: isEmpty() true");
            statusModel.setListVisibility(View.GONE);
            statusModel.setErrorVisibility(View.VISIBLE);
            statusModel.setErrorImageRes(R.drawable.ic_sentiment_dissatisfied_white_192dp);
            statusModel.setErrorText(context.getString(R.string.no_statuses));
            notifyPropertyChanged(14);
            notifyPropertyChanged(9);
            notifyPropertyChanged(7);
            notifyPropertyChanged(8);
            return;
        }
        statusModel.setListVisibility(View.VISIBLE);
        statusModel.setErrorVisibility(View.GONE);
        notifyPropertyChanged(14);
        notifyPropertyChanged(9);
        // Thumbnails load only for a non-empty list, with one request per item.
        statusModel.getStatuses().forEach(statusMedia -> {
            // Each video thumbnail is built on a background thread, then handed to Glide on the
            // main thread.
            final RequestManager requestManager = Glide.with(context);
            if (statusMedia.isVideo()) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        final String thumbnailPath = statusMedia.getFile().getAbsolutePath();
                        // createVideoThumbnail reads the file on a pool thread, which keeps
                        // decoding off the UI thread; the result is posted back with runOnUiThread
                        // because Glide's into must be called on the main thread.
                        @SuppressWarnings("deprecation")
                        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(thumbnailPath, MediaStore.Video.Thumbnails.MINI_KIND);
                        ((Activity) context).runOnUiThread(() -> thumbnailLoader.load(requestManager, thumbnail, statusMedia));
                    }
                });
            } else {
                // Images are loaded from the file by Glide and cropped to the center at 300 by 300
                // pixels.
                requestManager.load(statusMedia.getFile())
                        .centerCrop()
                        .override(300)
                        .placeholder(R.drawable.ic_camera_white_64dp)
                        .error(R.drawable.broken_file_horinzontal)
                        .into(createThumbnailTarget(statusMedia));
            }
        });
    }

    public void tearDown() {
        Logger.logInfo("StatusViewModel", "tearDown: ");
        // Clears the repository's list in place, then notifyChange makes every binding reread it.
        statusModel.getStatuses().clear();
        notifyChange();
    }

    public StatusAdapter getAdapter() {
        return statusAdapter;
    }

    public int getErrorImageRes() {
        Logger.logInfo("StatusViewModel", "getErrorImageRes: ");
        return statusModel.getErrorImageRes();
    }

    public String getErrorText() {
        Logger.logInfo("StatusViewModel", "getErrorText: ");
        return statusModel.getErrorText();
    }

    /**
     * The error view's visibility.
     */
    public int getErrorVisibility() {
        return statusModel.getErrorVisibility();
    }

    /**
     * The list's visibility.
     */
    public int getListVisibility() {
        return statusModel.getListVisibility();
    }

    public List<StatusMedia> getStatuses() {
        return statusModel.getStatuses();
    }

    public void onDeleted(StatusMedia status) {
        Logger.logInfo("StatusViewModel", "onDeleted: ");
        // When the last item is removed, the view switches to the empty state in the same way as
        // an empty load.
        statusModel.removeStatus(status);
        if (statusModel.getStatusCount() == 0) {
            statusModel.setListVisibility(View.GONE);
            statusModel.setErrorVisibility(View.VISIBLE);
            statusModel.setErrorImageRes(R.drawable.ic_sentiment_dissatisfied_white_192dp);
            statusModel.setErrorText(context.getString(R.string.no_statuses));
            notifyPropertyChanged(14);
            notifyPropertyChanged(9);
            notifyPropertyChanged(7);
            notifyPropertyChanged(8);
        }
    }

    public void onSaved(StatusMedia status) {
        Logger.logInfo("StatusViewModel", "onSaved: ");
        statusModel.addStatus(status);
        // After an add, the count check moves the view from the empty state back to the list.
        if (statusModel.getStatusCount() > 0) {
            statusModel.setListVisibility(View.VISIBLE);
            statusModel.setErrorVisibility(View.GONE);
            notifyPropertyChanged(14);
            notifyPropertyChanged(9);
        }
    }

    public void setUp() {
        Logger.logInfo("StatusViewModel", "setUp: ");
        requestPermission();
    }

    /**
     * Lets the video path call showThumbnail through a field rather than through the outer method.
     */
    private interface ThumbnailLoader {
        void load(RequestManager requestManager, Bitmap thumbnail, StatusMedia statusMedia);
    }
}
