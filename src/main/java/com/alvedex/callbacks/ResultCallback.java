/*
 * Reports a boxed success flag together with the progress dialog helper.
 */
package com.alvedex.callbacks;

import com.alvedex.dialog.ProgressDialogHelper;

public interface ResultCallback {

    void onResult(final Boolean success,
                  final ProgressDialogHelper progressDialogHelper);
}
