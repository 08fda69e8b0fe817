/*
 * Static helpers that give a RecyclerView its adapter and then hand that adapter a list. Each one
 * sets the adapter on the view first and passes the list second, through setItems or updateData
 * depending on the adapter type.
 */
package com.alvedex.binding;

import androidx.recyclerview.widget.RecyclerView;

import com.alvedex.adapter.StatusAdapter;
import com.alvedex.adapter.VideoSplitAdapter;
import com.alvedex.media.Media;
import com.alvedex.media.StatusMedia;

import java.util.List;

public class BindingAdapters {

    public static void bindStatusList(RecyclerView view, VideoSplitAdapter adapter, List<Media> videoList) {
        view.setAdapter(adapter);
        adapter.setItems(videoList);
    }

    public static void bindVideoList(RecyclerView view, StatusAdapter adapter, List<StatusMedia> videoList) {
        view.setAdapter(adapter);
        adapter.updateData(videoList);
    }
}
