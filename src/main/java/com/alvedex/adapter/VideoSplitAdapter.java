/*
 * Shows Media items in a RecyclerView as content_video_split rows, each bound through data binding
 * to a new VideoItemViewModel built from the context and the item. The list is owned here and
 * filled by setItems. The context is taken from the parent in onCreateViewHolder, which runs
 * before any bind of that holder, and holders bind lazily and flush pending bindings when they
 * leave the window.
 */
package com.alvedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alvedex.R;
import com.alvedex.binding.VideoItemBinding;
import com.alvedex.media.Media;
import com.alvedex.viewmodel.VideoItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class VideoSplitAdapter extends RecyclerView.Adapter<VideoSplitAdapter.VideoSplitViewHolder> {

	private List<Media> items = new ArrayList<>();
	private Context context;

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(@NonNull VideoSplitViewHolder holder, int position) {
		Media currentItem = items.get(position);
		VideoItemViewModel viewModel = new VideoItemViewModel(context, currentItem);
		holder.bindItem(viewModel);
	}

	@NonNull
	@Override
	public VideoSplitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_video_split, parent, false);
		context = parent.getContext();
		return new VideoSplitViewHolder(view);
	}

	@Override
	public void onViewAttachedToWindow(@NonNull VideoSplitViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		holder.ensureBinding();
	}

	@Override
	public void onViewDetachedFromWindow(@NonNull VideoSplitViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		holder.executePendingBindings();
	}

	/**
	 * An inner, non-static class, so each holder keeps a reference to its adapter; its binding is
	 * created once and reused on every rebind.
	 */
	class VideoSplitViewHolder extends RecyclerView.ViewHolder {

		VideoItemBinding binding;

		VideoSplitViewHolder(@NonNull View itemView) {
			super(itemView);
			ensureBinding();
		}

		void ensureBinding() {
			if (binding == null) {
				binding = DataBindingUtil.bind(itemView);
			}
		}

		void bindItem(VideoItemViewModel itemViewModel) {
			if (binding != null) {
				binding.setViewModel(itemViewModel);
			}
		}

		void executePendingBindings() {
			if (binding != null) {
				binding.executePendingBindings();
			}
		}
	}

	/**
	 * Appends a non-empty list to the existing items rather than replacing them; null or empty
	 * clears the list. All rows are redrawn afterwards.
	 */
	public void setItems(List<Media> items) {
		if (items==null || items.isEmpty()){
			this.items.clear();

		}else {
			this.items.addAll(items);
		}
		this.notifyDataSetChanged();
	}
}
