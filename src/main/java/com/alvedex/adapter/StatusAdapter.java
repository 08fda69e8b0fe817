/*
 * Feeds a RecyclerView with StatusMedia items, inflating content_status_item rows and binding each
 * one to a fresh StatusItemViewModel built from the item, the adapter's mode and its listener. The
 * item list belongs to this adapter and is changed only through addStatus, removeStatus and
 * updateData, and each of them redraws every row with notifyDataSetChanged. Duplicates are judged
 * by file name alone, ignoring case, through containsStatusFile. The context given to view models
 * is captured from the parent in onCreateViewHolder, which RecyclerView runs before any bind of
 * that holder.
 */
package com.alvedex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alvedex.R;
import com.alvedex.binding.DetailBinding;
import com.alvedex.callbacks.StatusListener;
import com.alvedex.logging.Logger;
import com.alvedex.media.StatusMedia;
import com.alvedex.viewmodel.StatusItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {

	private List<StatusMedia> statuses = new ArrayList<>();
	private int mode;
	/**
	 * Refreshed from the parent on every onCreateViewHolder and null until the first holder is
	 * created.
	 */
	private Context context;
	private StatusListener listener;

	public StatusAdapter(int mode, StatusListener listener) {
		this.mode = mode;
		this.listener = listener;
	}

	/**
	 * Returns false and leaves the list as it is when no entry shares the item's file name;
	 * otherwise removes the item by equality and redraws all rows.
	 */
	public boolean removeStatus(StatusMedia item) {
		Logger.logInfo("StatusAdapter", "removeData: ");
		boolean contains = containsStatusFile(this.statuses, item.getFile().getName());
		if (!contains) {
			Logger.logInfo("StatusAdapter", "removeData: file not exists");
			return false;
		}
		this.statuses.remove(item);
		this.notifyDataSetChanged();
		return true;
	}

	/**
	 * A non-empty list is appended to the current items, not swapped in, while null or empty
	 * clears them; either way every row is redrawn.
	 */
	public void updateData(List<StatusMedia> items) {
		Logger.logInfo("StatusAdapter", "updateData: ");
		if (items == null || items.isEmpty()) {
			Log.d("StatusAdapter", "updateData: statuses is null or empty");
			this.statuses.clear();
		} else {
			Log.d("StatusAdapter", "updateData: statuses.size() " + items.size());
			this.statuses.addAll(items);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return this.statuses.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id shifts by one when addStatus inserts a row
		// ahead of it.
		return position;
	}

	public boolean addStatus(StatusMedia file) {
		Logger.logInfo("StatusAdapter", "addData: ");
		boolean contains = containsStatusFile(this.statuses, file.getFile().getName());
		if (contains) {
			Logger.logInfo("StatusAdapter", "addData: already exists");
			return false;
		}
		// Index 0 puts the newest status at the top of the list.
		this.statuses.add(0, file);
		this.notifyDataSetChanged();
		return true;
	}

	/**
	 * Linear scan that skips null entries and compares names without case, so "IMG.jpg" matches
	 * "img.JPG" and the first match ends the search.
	 */
	public boolean containsStatusFile(List<StatusMedia> list, String filename) {
		Logger.logInfo("StatusAdapter", "containsStatusFile: ");
		Logger.logInfo("StatusAdapter", "containsStatusFile: filename " + filename);
		for (StatusMedia status : list) {
			if (status != null && status.getFile().getName().equalsIgnoreCase(filename)) {
				Logger.logInfo("StatusAdapter", "containsStatusFile: status " + status.getFile().getName());
				return true;
			}
		}
		return false;
	}

	@Override
	public void onBindViewHolder(@NonNull StatusViewHolder holder, int position) {
		StatusMedia currentItem = statuses.get(position);
		StatusItemViewModel viewModel = new StatusItemViewModel(currentItem, mode,listener);
		viewModel.setContext(context);
		holder.bindItem(viewModel);
	}

	@NonNull
	@Override
	public StatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_status_item, parent, false);
		context = parent.getContext();
		return new StatusViewHolder(view);
	}

	@Override
	public void onViewAttachedToWindow(@NonNull StatusViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		holder.ensureBinding();
	}

	@Override
	public void onViewDetachedFromWindow(@NonNull StatusViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		// Flushes queued data-binding changes so a detached row's views show its last view model.
		holder.executePendingBindings();
	}

	static class StatusViewHolder extends RecyclerView.ViewHolder {

		DetailBinding binding;

		StatusViewHolder(@NonNull View itemView) {
			super(itemView);
			ensureBinding();
		}

		/**
		 * Binds lazily and only once; later calls keep the existing binding, and bindItem and
		 * executePendingBindings do nothing while it is null.
		 */
		void ensureBinding() {
			if (binding == null) {
				binding = DataBindingUtil.bind(itemView);
			}
		}

		void bindItem(StatusItemViewModel viewModel) {
			if (binding != null) {
				binding.setViewModel(viewModel);
			}
		}

		void executePendingBindings() {
			if (binding != null) {
				binding.executePendingBindings();
			}
		}
	}
}
