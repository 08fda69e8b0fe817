/*
 * Test support for the Robolectric tests. MediaStoreProvider answers media store queries and
 * records inserts in static fields. start resets the static caches of FileProvider and Dexter
 * before launching MainActivity, idle drains the main looper, and tab finds a tab fragment's
 * binding. Tests call start first, then reach views through tab, and call idle after actions that
 * post work.
 */
package com.alvedex;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.alvedex.activities.MainActivity;
import com.karumi.dexter.Dexter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The parts that the Android host plays for the tests, and the static state it keeps between them.
 */
final class Host {

    /**
     * The media store of a device whose apps target Android 9: a query tells a picked file's path,
     * and finds no row when none is set.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so that a test can set it before the app queries. It is never reset here, so a
         * value set by one test stays for later ones.
         */
        static String pickedPath;
        static Uri insertedInto;
        static ContentValues inserted;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are whatever the caller projects, and the one row holds a
            // single value. The query must therefore ask for exactly one column, since
            // MatrixCursor rejects a row of another length.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (pickedPath != null) {
                cursor.addRow(new Object[] {pickedPath});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Kept for assertions; returning null gives the caller no row URI.
            insertedInto = uri;
            inserted = values;
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Starts the app as Android does. Each test has its own storage folder, but FileProvider keeps
     * the roots it found in a static cache, and Dexter its request in a static instance, as a new
     * process would not; the media store replaces the host's, which refuses file paths.
     */
    static MainActivity start(boolean permitted) throws ReflectiveOperationException {
        // FileProvider's private cache is emptied so its roots are read again against this test's
        // storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        // Dropping Dexter's instance makes the next request start fresh instead of reusing the
        // previous test's.
        dexter.set(null, null);
        // Registered under the media store authority, so the app's queries and inserts reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        if (permitted) {
            // Without the grant the app has to ask for the permission, which the tests see as a
            // started DexterActivity.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // setup drives the activity through create, start and resume; idle then runs the work
        // those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs the tasks queued on the main looper.
        shadowOf(getMainLooper()).idle();
    }

    /** The binding of a tab's fragment. */
    static <T extends ViewDataBinding> T tab(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // The fragment's view must already exist, or there is no binding to return.
                return DataBindingUtil.getBinding(fragment.getView());
            }
        }
        // Fails the test, naming the class, when no tab fragment of that type is attached.
        throw new AssertionError(type);
    }
}
