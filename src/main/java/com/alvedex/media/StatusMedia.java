/*
 * Media item that also records whether its file is an image or a video, and the visibility of its
 * video button. The setters are package-private, so only classification code in this package sets
 * these flags.
 */
package com.alvedex.media;

public class StatusMedia extends Media {

    private boolean image;

    private boolean video;

    private int videoButtonVisibility;

    public int getVideoButtonVisibility() {
        return videoButtonVisibility;
    }

    public boolean isImage() {
        return image;
    }

    public boolean isVideo() {
        return video;
    }

    void setImage(boolean image) {
        this.image = image;
    }

    void setVideo(boolean video) {
        this.video = video;
    }

    void setVideoButtonVisibility(int videoButtonVisibility) {
        this.videoButtonVisibility = videoButtonVisibility;
    }

    @Override
    public String toString() {
        // Appends these fields to the string form of Media.
        return  super.toString() +  " Status{" +
                "image=" + image +
                ", video=" + video +
                ", videoButtonVisibility=" + videoButtonVisibility +
                '}';
    }
}
