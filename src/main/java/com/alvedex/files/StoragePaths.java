/*
 * Relative directory paths built with the platform separator: a status source folder, that same
 * folder nested under an Android/media package directory, and folders for saved statuses and
 * videos. Callers must prefix a storage root.
 */
package com.alvedex.files;

import java.io.File;

public class StoragePaths {

    public static final String STATUS_SOURCE_DIR = "WhatsApp" + File.separator + "Media" + File.separator + ".Statuses";
    public static final String WHATSAPP_MEDIA_PATH = "Android" + File.separator + "media" + File.separator + "com.whatsapp" + File.separator + STATUS_SOURCE_DIR;

    public static final String SAVED_STATUSES_DIR = "AlveDex" + File.separator + "Statuses";
    public static final String SAVED_VIDEOS_DIR = "AlveDex" + File.separator + "Videos";
}
