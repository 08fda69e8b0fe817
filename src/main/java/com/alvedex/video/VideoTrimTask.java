/*
 * Splits one video into a series of mp4 parts on a background thread, using mp4parser to crop
 * every track to each part's time range. onPreExecute shows a progress dialog, doInBackground runs
 * trimSegments, which loops over the parts, writes each through writeTrimmedVideo and publishes a
 * percentage, and onPostExecute hands the result and the dialog to the callback. Cut times are
 * first moved onto sync samples by correctTimeToSyncSample, so a part starts at the nearest sync
 * sample at or before its start.
 */
package com.alvedex.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.alvedex.callbacks.ResultCallback;
import com.alvedex.files.FileUtils;
import com.alvedex.logging.Logger;
import com.alvedex.dialog.ProgressDialogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class VideoTrimTask extends AsyncTask<String, Integer, Boolean> {

	@SuppressLint("StaticFieldLeak")
	private Context context;
	private String inputPath;
	private String outputPath;
	private int segmentCount;
	private long durationMs;
	private long segmentLength;
	private ResultCallback callback;
	private FileUtils storageHelper;
	private ProgressDialogHelper progressDialog;

	/**
	 * The outputPath set here is only the base; trimSegments extends it and turns it into a
	 * directory plus a file prefix. durationMs and segmentLength are in milliseconds.
	 */
	public VideoTrimTask(Context context, String inputPath, String filename, int segmentCount, long durationMs, long segmentLength, ResultCallback callback) {
		Logger.logInfo("VideoTrimAsyncTask", "VideoTrimAsyncTask: ");
		this.context = context;
		this.inputPath = inputPath;
		this.outputPath = Environment.getExternalStorageDirectory() + File.separator + filename;
		this.segmentCount = segmentCount;
		this.durationMs = durationMs;
		this.segmentLength = segmentLength;
		this.callback = callback;
		this.storageHelper = FileUtils.getInstance();
	}

	@Override
	protected void onPreExecute() {
		Logger.logInfo("VideoTrimAsyncTask", "onPreExecute: ");
		super.onPreExecute();
		progressDialog = new ProgressDialogHelper(context);
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		Logger.logInfo("VideoTrimAsyncTask", "onProgressUpdate: ");
		if (progressDialog != null) {
			progressDialog.setProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(Boolean success) {
		Logger.logInfo("VideoTrimAsyncTask", "onPostExecute: ");
		// On success the dialog stays open and is passed to the callback; on failure it is
		// dismissed first but still passed.
		if (!success && progressDialog != null) {
			progressDialog.dismiss();
		}
		this.callback.onResult(success, progressDialog);
	}

	@Override
	protected Boolean doInBackground(String... strings) {
		Logger.logInfo("VideoTrimAsyncTask", "doInBackground: ");
		try {
			trimSegments();
			return true;
		} catch (Exception e) {
			Logger.logError("VideoTrimAsyncTask", "doInBackground: " + e.getLocalizedMessage());
			return false;
		}
	}

	private void trimSegments() throws IOException {
		Logger.logInfo("VideoTrimAsyncTask", "startTrim: ");
		String outputName = storageHelper.getFileNameWithoutExtension(inputPath);
		// The base name is appended straight onto the path without a separator, then that path
		// becomes the directory, and each part is named after the base name inside it.
		outputPath+=outputName;
		storageHelper.createDirectory(outputPath);
		this.outputPath = outputPath + File.separator + outputName;
		for (int segment = 0; segment < segmentCount; segment++) {
			int currentSegment = segment+1;

			// Both values are cast to int before being stored as long. With segmentLength 10000,
			// segmentCount 3 and durationMs 25000 the parts cover 0–10000, 10000–20000 and
			// 20000–25000.
			long endTime = (int) (currentSegment * this.segmentLength);
			long startTime = (int) (endTime - this.segmentLength);

			Logger.logWarning("start end", startTime + " " + endTime);
			// The last part runs to the full duration, so a remainder shorter than segmentLength
			// is not lost.
			if (segment == segmentCount - 1) {
				endTime = this.durationMs;
			}
			// Four-digit zero padding gives names such as _0001.mp4, which sort in part order.
			String partNumber = String.format("%04d", currentSegment);
			File src = new File(inputPath);
			File dst = new File(outputPath + "_" + partNumber + ".mp4");
			writeTrimmedVideo(src, dst, startTime, endTime);
			// Integer percentage of parts done: with 3 parts this gives 33, 66, then 100.
			int progress = currentSegment * 100 / segmentCount;
			publishProgress(progress);
		}
		Logger.logWarning("loop", "end");
	}

	private static void writeTrimmedVideo(File inputVideoFile, File outputVideoFile, long startMs, long endMs) throws IOException {

		Logger.logInfo("VideoTrimAsyncTask", "genVideoUsingMp4Parser: ");

		// read video file
		Movie inputVideo = com.googlecode.mp4parser.authoring.container.mp4.MovieCreator.build(new com.googlecode.mp4parser.FileDataSourceImpl(inputVideoFile.getAbsolutePath()));
		List<Track> tracks = inputVideo.getTracks();

		// reuse the movie with an empty track list to build the new file
		Movie outputVideo = inputVideo;
		// The original tracks were read into the list above, so clearing the movie's tracks does
		// not stop them being iterated below.
		outputVideo.setTracks(new LinkedList<>());

		// Milliseconds become seconds because sample times are computed in seconds from each
		// track's timescale.
		double startTime = (double) startMs / 1000;
		double endTime = (double) endMs / 1000;

		boolean timeCorrected = false;

		// iterate on all tracks and snap the cut times to the nearest sync samples
		for (Track track : tracks) {
			// Only one track may have sync samples. A second such track aborts the whole trim.
			if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
				if (timeCorrected) {
					throw new RuntimeException("The startTime has already been corrected by another track with SyncSample. Not Supported.");
				}
				startTime = correctTimeToSyncSample(track, startTime, false);
				endTime = correctTimeToSyncSample(track, endTime, true);
				timeCorrected = true;
			}
		}

		// build new video (all tracks are trimmed by the same time values (startTime/endTime))
		for (Track track : tracks) {

			long currentSample = 0;
			double currentTime = 0;
			long startSample = -1;
			long endSample = -1;
			double lastTime = -1;

			for (int i = 0; i < track.getSampleDurations().length; i++) {
				long delta = track.getSampleDurations()[i];
				// A sample counts only when its time is later than the previous sample's, so
				// zero-duration samples that share a time never move the cut. With a timescale of
				// 1000, 500-tick samples and a range of 2.0–4.0 s, startSample becomes 4 and
				// endSample 8. Either stays -1 when no sample qualifies.
				if (currentTime > lastTime && currentTime <= startTime) {
					startSample = currentSample;
				}
				if (currentTime > lastTime && currentTime <= endTime) {
					endSample = currentSample;
				}
				lastTime = currentTime;
				currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
				currentSample++;
			}
			// Every track is cropped by its own sample indices, found from the same time range,
			// and wrapped in an AppendTrack.
			outputVideo.addTrack(new com.googlecode.mp4parser.authoring.tracks.AppendTrack(new com.googlecode.mp4parser.authoring.tracks.CroppedTrack(track, startSample, endSample)));
		}

		// write new video
		File parent = outputVideoFile.getParentFile();
		parent.mkdirs();
		if (!outputVideoFile.exists()){
			if (outputVideoFile.createNewFile()){
				Logger.logInfo("VideoTrimAsyncTask", "createNewFile: Success");
			}else {
				Logger.logError("VideoTrimAsyncTask", "createNewFile: Failed");
			}
		}
		com.coremedia.iso.boxes.Container out = new DefaultMp4Builder().build(outputVideo);
		// try-with-resources closes both the channel and the stream even when writing fails.
		try (FileOutputStream fos = new FileOutputStream(outputVideoFile); FileChannel fc = fos.getChannel()) {
			out.writeContainer(fc);
		}
	}

	/**
	 * Walks the sample durations to get the time of each sync sample, then picks the cut. With
	 * sync times 0, 2 and 4 and cutHere 3, next gives 4 and otherwise 2.
	 */
	private static double correctTimeToSyncSample(Track track, double cutHere, boolean next) {
		Logger.logInfo("VideoTrimAsyncTask", "correctTimeToSyncSample: ");
		double[] timeOfSyncSamples = new double[track.getSyncSamples().length];
		long currentSample = 0;
		double currentTime = 0;
		for (int i = 0; i < track.getSampleDurations().length; i++) {
			long delta = track.getSampleDurations()[i];
			// Sync sample numbers are matched against currentSample + 1, as they are 1-based, and
			// must be sorted for binarySearch. Slots with no matching sample stay 0.
			if (Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
				timeOfSyncSamples[Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = currentTime;
			}
			currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
			currentSample++;
		}
		// Starts at 0, so a cut before the second sync sample snaps back to the track start when
		// moving backwards. A cut that falls exactly on a sync time keeps that time when moving
		// backwards.
		double previous = 0;
		for (double timeOfSyncSample : timeOfSyncSamples) {
			if (timeOfSyncSample > cutHere) {
				if (next) {
					return timeOfSyncSample;
				} else {
					return previous;
				}
			}
			previous = timeOfSyncSample;
		}
		// No sync sample lies after cutHere, so the last one is returned, such as 4 for cutHere 5
		// in either direction.
		return timeOfSyncSamples[timeOfSyncSamples.length - 1];
	}
}
