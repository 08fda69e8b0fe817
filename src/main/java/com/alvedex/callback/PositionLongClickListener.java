/*
 * Adapts View.OnLongClickListener to a position-aware callback: each instance binds one position,
 * forwards it with the view on long click, and returns the callback's boolean as the consumed
 * flag.
 */
package com.alvedex.callback;

import android.view.View;

public final class PositionLongClickListener implements View.OnLongClickListener {

    final LongClickCallback callback;

    final int position;

    public PositionLongClickListener(LongClickCallback callback, int position) {
        super();
        this.callback = callback;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        return callback.onItemLongClick(position, view);
    }

    public interface LongClickCallback {
        boolean onItemLongClick(int position, View view);
    }
}
