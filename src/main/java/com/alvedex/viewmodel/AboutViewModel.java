/*
 * Shares the app's share text through the FileUtils singleton when the share button is clicked;
 * the Context given at construction supplies both the string resource and the context used for
 * sharing.
 */
package com.alvedex.viewmodel;

import android.content.Context;
import android.view.View;

import androidx.databinding.BaseObservable;

import com.alvedex.R;
import com.alvedex.files.FileUtils;
import com.alvedex.logging.Logger;

public class AboutViewModel extends BaseObservable {
    private final Context context;
    private FileUtils fileManager;

    public AboutViewModel(Context context) {
        this.context = context;
        fileManager = FileUtils.getInstance();
    }

    public void onShareClick(View view) {
        Logger.logInfo("AboutViewModel", "onClick: ");
        fileManager.shareText(context, context.getString(R.string.share_text));
    }
}
