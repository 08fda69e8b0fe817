/*
 * Adapts View.OnClickListener to a position-aware callback: each instance binds one position and,
 * on click, passes that position and the clicked view to ClickCallback.
 */
package com.alvedex.callback;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final ClickCallback callback;

    final int position;

    public PositionClickListener(ClickCallback callback, int position) {
        super();
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }

    public interface ClickCallback {
        void onItemClick(int position, View view);
    }
}
