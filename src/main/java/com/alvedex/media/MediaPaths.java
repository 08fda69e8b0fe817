package com.alvedex.media;

/**
 * Plain holder of a phone number and a message; both start as null.
 */
public class MediaPaths {

    private String phoneNumber;

    private String message;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getMessage() {
        return message;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
