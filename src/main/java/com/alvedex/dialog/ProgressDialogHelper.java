/*
 * Wraps a non-cancelable AlertDialog that holds a progress bar and a percentage label. The
 * constructor builds the dialog only when given an Activity; show, setProgress and dismiss then
 * act on that dialog and its views.
 */
package com.alvedex.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvedex.R;

import java.util.Objects;

public class ProgressDialogHelper {

    private AlertDialog dialog;

    private Context context;

    private ProgressBar progressBar;

    private TextView progressText;

    public ProgressDialogHelper(final Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        // With a non-Activity context nothing is built, so the dialog and both views stay null and
        // every later method throws NullPointerException.
        if (context instanceof Activity) {
            final View progressDialogView = ((Activity) context).getLayoutInflater()
                                                                     .inflate(R.layout.dialog_progress,
                                                                                     null);
            progressBar = progressDialogView.findViewById(R.id.progress);
            progressText = progressDialogView.findViewById(R.id.progress_text);
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setView(progressDialogView);
            dialog = dialogBuilder.create();
            dialog.setCancelable(false);
        }
    }

    public void setProgress(final int percent) {
        // For percent 42 the label becomes "42 %" and the bar is set to 42.
        progressText.setText(percent + " %");
        progressBar.setProgress(percent);
    }

    public void show() {
        Objects.requireNonNull(dialog).show();
    }

    public void dismiss() {
        // setCancelable(false) only blocks cancelling by the user, so this programmatic cancel
        // still closes the dialog.
        Objects.requireNonNull(dialog).cancel();
    }
}
