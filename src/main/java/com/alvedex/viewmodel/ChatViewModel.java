/*
 * Holds the phone number and message for starting a chat in a MediaPaths object, which the two
 * setters update. On a click it builds a view intent from the send_message_url format string; an
 * empty phone number shows a Snackbar instead.
 */
package com.alvedex.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.databinding.BaseObservable;

import com.google.android.material.snackbar.Snackbar;
import com.alvedex.R;
import com.alvedex.media.MediaPaths;

public class ChatViewModel extends BaseObservable {

    private Context context;
    private MediaPaths chatInfo;

    public ChatViewModel(Context context) {
        this.context = context;
        chatInfo = new MediaPaths();
    }

    public String getMessage() {
        return chatInfo.getMessage();
    }

    public String getPhoneNumber() {
        return chatInfo.getPhoneNumber();
    }

    /**
     * Only the view with id start_whatsapp_chat acts; clicks from any other view do nothing.
     */
    public void onSendClick(View view) {
        if(view.getId() == R.id.start_whatsapp_chat) {
            if(chatInfo.getPhoneNumber() != null && !chatInfo.getPhoneNumber().isEmpty()) {
                if(chatInfo.getMessage() == null || chatInfo.getMessage().isEmpty()) {
                    // A null message becomes "" so Uri.encode has a value and the URL gets an
                    // empty message part.
                    chatInfo.setMessage("");
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The format gets the phone number as given, then the encoded message; for example
                // "hi there" goes in as hi%20there.
                intent.setData(Uri.parse(String.format(context.getString(R.string.send_message_url),
                        chatInfo.getPhoneNumber(), Uri.encode(chatInfo.getMessage())))
                );
                context.startActivity(intent);
            } else {
                Snackbar.make(view,
                        context.getString(R.string.phone_number_is_empty),
                        Snackbar.LENGTH_LONG)
                        .show();
            }
        }
    }

    public void setMessage(String message) {
        chatInfo.setMessage(message);
        // notifyChange refreshes every bound property, not just the one that was set.
        notifyChange();
    }

    public void setPhoneNumber(String phone) {
        chatInfo.setPhoneNumber(phone);
        notifyChange();
    }
}
