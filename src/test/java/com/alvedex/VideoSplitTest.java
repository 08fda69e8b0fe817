/*
 * Robolectric tests of the video split tab, from picking a video to the screen that lists and
 * shares the parts. openSplitTab runs before each test: it copies the bundled clip.mp4 into
 * external storage, gives that path to Host.MediaStoreProvider, reports a 65-second duration for
 * it, runs AsyncTask work inline and opens the VideoSplitFragment tab. Each test taps the picture
 * through tapPicture, replies to the pick with receiveResult and calls Host.idle before checking
 * views, files, dialogs, toasts and started intents.
 */
package com.alvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alvedex.activities.MainActivity;
import com.alvedex.activities.SplitVideosActivity;
import com.alvedex.binding.AdListBinding;
import com.alvedex.binding.ContactBinding;
import com.alvedex.binding.VideoItemBinding;
import com.alvedex.fragments.VideoSplitFragment;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoSplitTest {

    /**
     * Set again by openSplitTab before every test, so no test sees another test's activity,
     * binding or file.
     */
    private MainActivity activity;
    private ContactBinding binding;
    private File video;

    @Before
    public void openSplitTab() throws Exception {
        video = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        // The Movies folder may not exist in fresh storage, and Files.copy needs the parent folder
        // in place.
        video.getParentFile().mkdirs();
        // If the resource is missing, the stream is null and the copy throws, failing setup before
        // any test runs.
        try (InputStream in = getClass().getResourceAsStream("/clip.mp4")) {
            Files.copy(in, video.toPath());
        }
        // The third test sets this to null for a pick whose media store row has no path.
        Host.MediaStoreProvider.pickedPath = video.getAbsolutePath();
        // 65000 ms split into thirty-second parts gives 30 + 30 + 5 seconds, which is why the
        // first test expects exactly three files.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        // Runs AsyncTask work on the calling thread, so a split is done by the time the click and
        // Host.idle return.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Host.start(true);
        binding = Host.tab(activity, VideoSplitFragment.class);
    }

    private Intent tapPicture() {
        binding.pickImage.performClick();
        // The pick has to be started for a result, and receiveResult needs this very intent to
        // route the reply back.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        return pick.intent;
    }

    @Test
    public void pickedVideoSplitsIntoThirtySecondPartsThatTheSplitScreenListsAndShares() throws Exception {
        // Kept to compare by identity: a new drawable after the pick shows that the preview was
        // replaced.
        Drawable cameraIcon = binding.videoImage.getDrawable();
        Intent pick = tapPicture();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7")));
        Host.idle();
        assertNotSame(cameraIcon, binding.videoImage.getDrawable());
        assertEquals(View.VISIBLE, binding.splitButton.getVisibility());

        binding.splitButton.performClick();
        Host.idle();

        // Parts go in a folder named after the clip's base name, numbered from 1 with four digits:
        // clip_0001.mp4 to clip_0003.mp4.
        File folder = new File(Environment.getExternalStorageDirectory(), "AlveDex/Videos/clip");
        long[] durations = new long[3];
        for (int part = 1; part <= 3; part++) {
            File file = new File(folder, String.format("clip_%04d.mp4", part));
            // Parsing each part proves it is a readable MP4; a missing or broken file makes build
            // throw.
            Movie movie = MovieCreator.build(new FileDataSourceImpl(file));
            assertEquals(1, movie.getTracks().size());
            // Track units divided by the timescale give whole seconds, truncated; for example,
            // 900000 units at 30000 per second give 30.
            durations[part - 1] = movie.getTracks().get(0).getDuration()
                    / movie.getTracks().get(0).getTrackMetaData().getTimescale();
        }
        // Exactly three entries, so no fourth part and no leftover file.
        assertEquals(3, folder.list().length);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Only the order is checked: the last part holds the 5-second remainder, and the first may
        // equal or exceed the second.
        assertTrue(durations[2] < durations[1] && durations[1] <= durations[0]);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplitVideosActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the started intent, so its extras reach the new screen.
        SplitVideosActivity screen = Robolectric.buildActivity(SplitVideosActivity.class, opened).setup().get();
        Host.idle();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The screen's binding root is the first child of the content frame.
        AdListBinding list = DataBindingUtil.getBinding(content.getChildAt(0));
        assertEquals(3, list.recycler.getAdapter().getItemCount());
        VideoItemBinding part = DataBindingUtil.getBinding(list.recycler.findViewHolderForAdapterPosition(0).itemView);
        part.card.performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        // One long press must be consumed; the share that follows still carries all three parts.
        assertTrue(part.card.performLongClick());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, uris.size());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aVideoThatCannotBeCutShowsSomethingWentWrong() throws Exception {
        // The three bytes can't be parsed as a video, but the 65000 ms duration stays, because it
        // is keyed by path.
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        shadowOf(activity).receiveResult(tapPicture(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7")));
        binding.splitButton.performClick();
        Host.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        // Nothing was started after the pick.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void cancelledOrUnknownPickLeavesTheTabAsItWas() {
        Drawable cameraIcon = binding.videoImage.getDrawable();
        Intent pick = tapPicture();
        // A cancelled pick brings no data intent at all.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        Host.idle();
        assertSame(cameraIcon, binding.videoImage.getDrawable());
        assertEquals(View.GONE, binding.splitButton.getVisibility());

        // The media store has no row for the picked video.
        Host.MediaStoreProvider.pickedPath = null;
        // Even with RESULT_OK, a URI that resolves to no path must leave the preview and the
        // button untouched.
        shadowOf(activity).receiveResult(tapPicture(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "8")));
        Host.idle();
        assertSame(cameraIcon, binding.videoImage.getDrawable());
        assertEquals(View.GONE, binding.splitButton.getVisibility());
    }
}
