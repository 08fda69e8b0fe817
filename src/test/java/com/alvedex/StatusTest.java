/*
 * Tests the status and saved tabs against real files. Each test writes files under external
 * storage with back-dated modification times and starts the app through Host. It then reads
 * results from the tab bindings, the started-intent queues, the latest toast and the inserts
 * recorded by Host's media store provider. Together the tests pin the two-day window and
 * newest-first order of the status tab, thumbnails and play marks, and the fallback folder. They
 * also cover the permission flow through Dexter, saving and deleting with their toasts, and the
 * content URIs sent to view and share intents.
 */
package com.alvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alvedex.activities.MainActivity;
import com.alvedex.binding.DetailBinding;
import com.alvedex.binding.ImageTextBinding;
import com.alvedex.binding.MainListBinding;
import com.alvedex.binding.SecondaryListBinding;
import com.alvedex.fragments.SavedStatusFragment;
import com.alvedex.fragments.StatusFragment;
import com.alvedex.media.StatusRepository;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Each test builds its own activity through Host.start, which resets the static caches that would
 * otherwise carry over.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    /**
     * One hour in milliseconds, 3,600,000, the unit for file ages.
     */
    private static final long HOUR = 60 * 60 * 1000;

    /**
     * Set by each test that starts the app; the tab helpers below read it.
     */
    private MainActivity activity;

    private static File file(String dir, String name, long ageMs) throws Exception {
        // Paths are relative to external storage, which is a separate folder for each test;
        // missing parent folders are made first.
        File file = new File(Environment.getExternalStorageDirectory(), dir + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file's name is its content, so the file is never empty.
            out.write(name.getBytes());
        }
        // Age is set by back-dating the modification time. For example, 49 * HOUR puts a file
        // 176,400,000 ms in the past, just beyond two days.
        file.setLastModified(System.currentTimeMillis() - ageMs);
        return file;
    }

    private static File status(String name, long ageMs) throws Exception {
        // The folder the status tab reads first.
        return file("WhatsApp/Media/.Statuses", name, ageMs);
    }

    private static File saved(String name, long ageMs) throws Exception {
        // The folder the app saves statuses to and the saved tab lists.
        return file("AlveDex/Statuses", name, ageMs);
    }

    /**
     * Both tab fragments have their own list and error layout; these helpers pick each one from
     * the matching binding.
     */
    private RecyclerView statusList() {
        return Host.<SecondaryListBinding>tab(activity, StatusFragment.class).recyclerView;
    }

    private RecyclerView savedList() {
        return Host.<MainListBinding>tab(activity, SavedStatusFragment.class).recyclerView;
    }

    private ImageTextBinding statusError() {
        return Host.<SecondaryListBinding>tab(activity, StatusFragment.class).statusLayout;
    }

    private ImageTextBinding savedError() {
        return Host.<MainListBinding>tab(activity, SavedStatusFragment.class).statusLayout;
    }

    private static DetailBinding item(RecyclerView list, int position) {
        // Only laid-out positions have a view holder. Any other position gives null, and this line
        // then throws NullPointerException.
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Glide decodes on its own threads: waits for the item's thumbnail. */
    private static void awaitThumbnail(RecyclerView list, int position) throws InterruptedException {
        // Polls at most 200 times at 10 ms, about two seconds, idling the main looper each round
        // so that a result posted back by Glide is applied. The assert then fails if no drawable
        // arrived.
        for (int i = 0; i < 200 && item(list, position).thumbnailImage.getDrawable() == null; i++) {
            Thread.sleep(10);
            Host.idle();
        }
        assertNotNull(item(list, position).thumbnailImage.getDrawable());
    }

    /** A device's video thumbnail, which also tells the thread that asked for it. */
    @Implements(ThumbnailUtils.class)
    public static class VideoThumbnails {
        /**
         * Set on each call, so it holds the thread of the latest thumbnail request.
         */
        static Thread thread;

        @Implementation
        protected static Bitmap createVideoThumbnail(String path, int kind) {
            thread = Thread.currentThread();
            // A blank 8 by 8 bitmap is enough for the item to show a drawable.
            return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        }
    }

    private static String fileName(Intent intent) {
        // The last path segment of the data URI, which is the file name in these tests.
        return intent.getData().getLastPathSegment();
    }

    /**
     * The files are 49, 47, 2 and 1 hours old, and only the 49-hour file falls outside 48 hours.
     * That leaves 3 items, newest first: b.mp4, a.jpg, day.jpg. Position 0 is therefore the video
     * with a visible play mark, and position 1 is the image without one.
     */
    @Test
    public void statusTabListsTheLastTwoDaysNewestFirstWithThumbnailsAndPlayMarks() throws Exception {
        status("old.jpg", 49 * HOUR);
        status("day.jpg", 47 * HOUR);
        status("a.jpg", 2 * HOUR);
        status("b.mp4", HOUR);
        activity = Host.start(true);
        RecyclerView list = statusList();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(list, 0).playImage.getVisibility());
        assertEquals(View.GONE, item(list, 1).playImage.getVisibility());
        awaitThumbnail(list, 1);
        // Clicking the first card opens the video, which is the newest file.
        item(list, 0).imageCard.performClick();
        assertEquals("b.mp4", fileName(shadowOf(activity).getNextStartedActivity()));
        // The saved tab's folder is missing: no statuses.
        assertEquals(View.GONE, savedList().getVisibility());
        assertEquals(activity.getString(R.string.no_statuses), savedError().text.getText().toString());
        // The error picture is compared by the resource it was created from.
        assertEquals(R.drawable.ic_sentiment_dissatisfied_white_192dp,
                shadowOf(savedError().image.getDrawable()).getCreatedFromResId());
    }

    /**
     * The shadow records the calling thread; a thumbnail built on the main thread would make the
     * two threads the same.
     */
    @Test
    @Config(shadows = VideoThumbnails.class)
    public void videoThumbnailsAreBuiltOffTheMainThread() throws Exception {
        status("b.mp4", HOUR);
        activity = Host.start(true);
        awaitThumbnail(statusList(), 0);
        assertNotSame(Looper.getMainLooper().getThread(), VideoThumbnails.thread);
    }

    @Test
    public void loadingTheFolderAgainListsEachStatusOnce() throws Exception {
        status("a.jpg", HOUR);
        StatusRepository repository = new StatusRepository();
        // The second load of the same folder must not append the file again, so the count stays 1.
        repository.populateStatuses(1);
        repository.populateStatuses(1);
        assertEquals(1, repository.getStatusCount());
    }

    @Test
    public void statusTabFallsBackToTheMediaFolder() throws Exception {
        // Only this alternative folder under Android/media exists. A listed item shows that the
        // tab reads it when the first folder is missing.
        file("Android/media/com.whatsapp/WhatsApp/Media/.Statuses", "a.jpg", HOUR);
        activity = Host.start(true);
        assertEquals(1, statusList().getAdapter().getItemCount());
    }

    @Test
    public void withoutPermissionTheTabAsksAndLoadsOnceGranted() throws Exception {
        status("a.jpg", HOUR);
        // Without the permission the tab shows the denied message, and Dexter's request activity
        // is queued on the application, not on the activity.
        activity = Host.start(false);
        ImageTextBinding error = statusError();
        assertEquals(activity.getString(R.string.permission_denied), error.text.getText().toString());
        assertEquals(R.drawable.ic_block_white_192dp, shadowOf(error.image.getDrawable()).getCreatedFromResId());
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Creating DexterActivity from the queued intent after the grant lets the request complete
        // and the tab load its list.
        Robolectric.buildActivity(DexterActivity.class, ask).setup();
        Host.idle();
        assertEquals(View.VISIBLE, statusList().getVisibility());
        assertEquals(1, statusList().getAdapter().getItemCount());
        // error was taken before the grant and refers to the same layout, which is now hidden.
        assertEquals(View.GONE, error.getRoot().getVisibility());
    }

    @Test
    public void anEmptyFolderShowsNoStatusesOnceGranted() throws Exception {
        activity = Host.start(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No status files exist, so after the grant the tab shows the no-statuses message rather
        // than an empty list.
        Robolectric.buildActivity(DexterActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Host.idle();
        ImageTextBinding error = statusError();
        assertEquals(activity.getString(R.string.no_statuses), error.text.getText().toString());
        assertEquals(R.drawable.ic_sentiment_dissatisfied_white_192dp, shadowOf(error.image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aDenialAsksForThePermissionInTheSettings() throws Exception {
        activity = Host.start(false);
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        // The denial is delivered straight to DexterActivity as a permission result.
        dexter.onRequestPermissionsResult(42, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        Host.idle();
        assertEquals(activity.getString(R.string.please_provide_permission), ShadowToast.getTextOfLatestToast());
        // The app then opens its settings page, started from the main activity.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void savingCopiesTheStatusOnceAndTheSavedTabShowsItAtTheTop() throws Exception {
        // The status is one hour old and the saved file 100 hours old, so after saving, the new
        // copy is the newer of the two.
        status("IMG-01.jpg", HOUR);
        saved("WC_older.jpg", 100 * HOUR);
        activity = Host.start(true);
        item(statusList(), 0).saveImage.performClick();
        Host.idle();
        // Expected name and place of the copy in the saved folder.
        File copy = new File(Environment.getExternalStorageDirectory(), "AlveDex/Statuses/WC_IMG-0.jpg");
        assertTrue(copy.exists());
        assertEquals(activity.getString(R.string.file_saved), ShadowToast.getTextOfLatestToast());
        // The copy is reported to the media store as an image whose DATA column is the copy's
        // absolute path; Host.MediaStoreProvider records the insert.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Host.MediaStoreProvider.insertedInto);
        assertEquals(copy.getAbsolutePath(), Host.MediaStoreProvider.inserted.get(MediaStore.Images.Media.DATA));
        // The saved tab now shows the older file and the copy, with the copy first because it is
        // newer.
        assertEquals(2, savedList().getAdapter().getItemCount());
        item(savedList(), 0).imageCard.performClick();
        assertEquals(copy.getName(), fileName(shadowOf(activity).getNextStartedActivity()));

        // A second save of the same status only shows a toast: the folder keeps two files and the
        // list two items.
        item(statusList(), 0).saveImage.performClick();
        Host.idle();
        assertEquals(activity.getString(R.string.file_already_status), ShadowToast.getTextOfLatestToast());
        assertEquals(2, copy.getParentFile().list().length);
        assertEquals(2, savedList().getAdapter().getItemCount());
    }

    /**
     * A 100-hour-old file still shows, because the saved tab applies no two-day window; its items
     * offer delete in place of save.
     */
    @Test
    public void savedTabListsEveryAgeWithDeleteInsteadOfSave() throws Exception {
        saved("WC_old.jpg", 100 * HOUR);
        activity = Host.start(true);
        DetailBinding item = item(savedList(), 0);
        assertEquals(View.VISIBLE, item.deleteImage.getVisibility());
        assertEquals(View.GONE, item.saveImage.getVisibility());
    }

    @Test
    public void deletingTheLastSavedStatusShowsNoStatuses() throws Exception {
        File file = saved("WC_old.jpg", HOUR);
        activity = Host.start(true);
        // Deleting removes the file and shows a toast. With the list then empty, the tab swaps it
        // for the no-statuses layout.
        item(savedList(), 0).deleteImage.performClick();
        Host.idle();
        assertFalse(file.exists());
        assertEquals(activity.getString(R.string.file_removed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedList().getAdapter().getItemCount());
        assertEquals(View.GONE, savedList().getVisibility());
        assertEquals(View.VISIBLE, savedError().getRoot().getVisibility());
        assertEquals(activity.getString(R.string.no_statuses), savedError().text.getText().toString());
    }

    @Test
    public void viewOpensAContentUriWithTheMediaType() throws Exception {
        status("a.jpg", 2 * HOUR);
        status("b.mp4", HOUR);
        activity = Host.start(true);
        // Position 0 is b.mp4, one hour old, and position 1 is a.jpg, two hours old, so the first
        // intent is the video's.
        item(statusList(), 0).imageCard.performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        item(statusList(), 1).imageCard.performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, image.getAction());
        assertEquals("content", image.getData().getScheme());
        assertEquals("com.alvedex.fileprovider", image.getData().getAuthority());
        assertEquals("image/*", image.getType());
        assertEquals("video/*", video.getType());
        // The viewer gets read access to the content URI through the intent's grant flag.
        assertTrue((image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void shareSendsTheContentUriWhenAnAppCanTakeIt() throws Exception {
        status("a.jpg", HOUR);
        activity = Host.start(true);
        item(statusList(), 0).shareImage.performClick();
        // With no activity able to take ACTION_SEND, the click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName target = new ComponentName("org.example.share", "org.example.share.Target");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "*/*");
        // Implicit intents only resolve to activities whose filter has the default category, so
        // the target needs it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(target, filter);
        item(statusList(), 0).shareImage.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream is the status's content URI, ending in its file name.
        assertEquals("a.jpg", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }
}
