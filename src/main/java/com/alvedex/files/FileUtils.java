/*
 * Holds file and intent helpers behind a lazily created single instance. They copy, delete and
 * rename files, resolve a media Uri to a file path, and share or open files with other apps. Files
 * handed to other apps are first turned into content Uris through FileProvider, using an authority
 * built from a fixed prefix and a string resource.
 */
package com.alvedex.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.alvedex.R;
import com.alvedex.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    private static FileUtils instance = null;

    private FileUtils() {

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static FileUtils getInstance() {
        if (instance == null) {

            instance = new FileUtils();
        }
        return instance;
    }

    /**
     * Opens the system details screen for this app's own package.
     */
    public static void openAppSettings(Context context) {

        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(i);
    }

    public void copyFile(File src, File dst) throws IOException {

        // Missing parent directories and an empty target file are created first; the createNewFile
        // result is only logged.
        if (!dst.getParentFile().exists()) {

            dst.getParentFile().mkdirs();
        }

        if (!dst.exists()) {

            Logger.logInfo("Functions", dst.createNewFile() ? "createNewFile: Success" : "createNewFile: Failed");
        }

        // FileOutputStream truncates an existing target. Try-with-resources closes both channels
        // even when the copy throws, and any IOException reaches the caller.
        try (FileChannel inChannel = new FileInputStream(src).getChannel(); FileChannel outChannel = new FileOutputStream(dst).getChannel()) {

            // Copies inChannel.size() bytes from the source, writing from position 0 of the
            // target.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        }
    }

    public void createDirectory(String dirPath) {

        File dir = new File(dirPath);
        // Creates only the last path element and ignores the result, so nothing happens when the
        // parent is missing or the directory already exists.
        dir.mkdir();
    }

    public boolean deleteFile(File file) {

        Logger.logInfo("Functions", "deleteStatus: ");
        return file.delete();
    }

    public String getExtension(String fileName) {

        // Delegates to Commons IO, which takes the part after the last dot in the final name
        // segment.
        return org.apache.commons.io.FilenameUtils.getExtension(fileName);
    }

    public String getFileNameWithoutExtension(String url) {

        File file = new File(url);
        String fileName = file.getName();
        // The pos > 0 test keeps a name that starts with a dot whole. For example,
        // "/a/clip.final.mp4" gives "clip.final", while ".Statuses" stays ".Statuses".
        int pos = fileName.lastIndexOf('.');
        if (pos > 0) {

            fileName = fileName.substring(0, pos);
        }
        return fileName;
    }

    /**
     * Returns null when the resolver gives no cursor or no row.
     */
    public String getPathFromUri(Context context, Uri uri) {

        String[] projection = {MediaStore.Images.Media.DATA};

        // Asks the resolver only for the DATA column and reads it from the first row.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        String picturePath = null;

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                picturePath = cursor.getString(cursor.getColumnIndex(projection[0]));
            }

            cursor.close();
        }

        return picturePath;
    }

    public void renameFile(File sourceFile, File destFile) {

        // A failed rename shows only in the log; callers get no result.
        Logger.logInfo("Functions", sourceFile.renameTo(destFile) ? "renameFile: Success" : "renameFile: Failed");
    }

    public void shareFile(Context context, File file) {

        Logger.logInfo("Functions", "shareFile: ");
        // The authority is "com.alvedex" followed by a string resource, and it must equal the
        // authority of a declared FileProvider.
        Uri uri = FileProvider.getUriForFile(context, "com.alvedex" + context.getString(R.string.file_provider_authority), file);

        // The context is cast to Activity, so callers must pass one. The intent is started only
        // when some app can handle it.
        Intent shareIntent = ShareCompat.IntentBuilder.from((Activity) context).setType("*/*").setStream(uri).getIntent();

        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {

            context.startActivity(shareIntent);
        }
    }

    public void shareMultipleFiles(Context context, List<Uri> filesToSend) {

        Logger.logInfo("Functions", "shareMultipleFiles: ");
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_using));
        shareIntent.setType("*/*");
        // The list is cast to ArrayList, so callers must pass one. Unlike shareFile, this intent
        // is started without checking that any app handles it.
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) filesToSend);

        context.startActivity(shareIntent);
    }

    public void shareText(Context context, String text) {

        Logger.logInfo("Functions", "shareText");
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the intent in a chooser lets the user pick the target app each time.
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_using)));
    }

    public void showToast(Context context, @StringRes int stringId, int length) {

        Toast toast = Toast.makeText(context, stringId, length);
        // The toast is shown at the bottom, raised 300 pixels from the edge.
        int y_offset = 300;
        toast.setGravity(Gravity.BOTTOM, 0, y_offset);
        toast.show();
    }

    public void openImage(Context context, File file) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The read grant lets the viewing app open the content Uri. openVideo repeats these steps
        // with a video MIME type.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(context, "com.alvedex" + context.getString(R.string.file_provider_authority), file);
        intent.setDataAndType(uri, "image/*");
        context.startActivity(intent);
    }

    public void openVideo(Context context, File file) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(context, "com.alvedex" + context.getString(R.string.file_provider_authority), file);
        intent.setDataAndType(uri, "video/*");
        context.startActivity(intent);
    }
}
