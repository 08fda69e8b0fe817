/*
 * Checks the send-message tab and the about tab through their bindings. The typed number and text
 * must reach the started chat intent as query parameters. An empty number must start nothing and
 * show a snackbar, and the about icon must share the app through a chooser.
 */
package com.alvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alvedex.activities.MainActivity;
import com.alvedex.binding.LoginFormBinding;
import com.alvedex.binding.StatsBinding;
import com.alvedex.fragments.AboutFragment;
import com.alvedex.fragments.SendMessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageAndAboutTest {

    @Test
    public void sendOpensTheChatLinkWithTheTypedNumberAndMessage() throws Exception {
        MainActivity activity = Host.start(true);
        LoginFormBinding form = Host.tab(activity, SendMessageFragment.class);
        form.phoneNumberInput.setText("4915112345678");
        // Lets work posted by the text change run before the next step reads the form.
        Host.idle();
        form.messageInput.setText("Hello");
        Host.idle();
        assertEquals("4915112345678", form.phoneNumberInput.getText().toString());
        assertEquals("Hello", form.messageInput.getText().toString());
        form.submitButton.performClick();
        // getNextStartedActivity takes the intent off the queue, so the later call gets only the
        // second send.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("4915112345678", chat.getData().getQueryParameter("phone"));
        assertEquals("Hello", chat.getData().getQueryParameter("text"));

        // Sent raw, & would split off another parameter, # would start a fragment and % would
        // begin an escape. The text reading back unchanged shows that the link encodes it.
        form.messageInput.setText("Tea & cake #2 at 50%");
        Host.idle();
        form.submitButton.performClick();
        chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("Tea & cake #2 at 50%", chat.getData().getQueryParameter("text"));
    }

    @Test
    public void sendWithoutANumberShowsASnackbarAndStartsNothing() throws Exception {
        MainActivity activity = Host.start(true);
        LoginFormBinding form = Host.tab(activity, SendMessageFragment.class);
        form.messageInput.setText("Hello");
        form.submitButton.performClick();
        Host.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Looks the snackbar up by the material library's text id, in the activity's own view
        // tree.
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.phone_number_is_empty), snackbar.getText().toString());
    }

    @Test
    public void aboutIconSharesTheAppThroughTheChooser() throws Exception {
        MainActivity activity = Host.start(true);
        Host.<StatsBinding>tab(activity, AboutFragment.class).icon.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the send intent in EXTRA_INTENT and carries its title in EXTRA_TITLE.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
