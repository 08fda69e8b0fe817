/*
 * Callback told when a status media item is deleted or saved.
 */
package com.alvedex.callbacks;

import com.alvedex.media.StatusMedia;

public interface StatusListener {

    void onStatusDeleted(final StatusMedia status);

    void onStatusSaved(final StatusMedia status);
}
