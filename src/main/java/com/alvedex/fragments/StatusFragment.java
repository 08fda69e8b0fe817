/*
 * Fragment that shows current statuses in a staggered grid. onCreateView builds a StatusViewModel
 * with type 1 and the listener stored earlier, binds it along with an AdViewModel, and configures
 * the RecyclerView. onActivityCreated calls setUp and onDestroy calls tearDown on that same view
 * model, so setStatusListener has to be called before the view is created.
 */
package com.alvedex.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alvedex.R;
import com.alvedex.binding.SecondaryListBinding;
import com.alvedex.callbacks.StatusListener;
import com.alvedex.viewmodel.AdViewModel;
import com.alvedex.viewmodel.StatusViewModel;

import java.util.Objects;

public class StatusFragment extends Fragment {

    private StatusViewModel statusViewModel;

    /**
     * Read only when onCreateView builds the view model; a value set afterwards is never passed
     * on.
     */
    private StatusListener statusListener;

    private AdViewModel adViewModel;

    private void initRecyclerView(final View whatsappStatusLayout) {
        final RecyclerView recyclerView = whatsappStatusLayout.findViewById(R.id.status_recyclerview);
        StaggeredGridLayoutManager mLayoutManager;
        // Two columns in portrait and three in landscape. This throws NullPointerException if getActivity()
        // returns null.
        if (Objects.requireNonNull(getActivity()).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        }
        recyclerView.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that its own size doesn't change with adapter content, so item
        // changes need not trigger a relayout of the list itself.
        recyclerView.setHasFixedSize(true);
        // Keeps up to 500 off-screen item views cached before they go back to the shared pool,
        // trading memory for fewer rebinds.
        recyclerView.setItemViewCacheSize(500);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // statusViewModel is created in onCreateView, so onCreateView must run before this, or the call throws.
        statusViewModel.setUp();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SecondaryListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_status, container
                , false);
        // Type 1 selects current statuses; for it StatusRepository keeps only files modified
        // within the last two days.
        statusViewModel = new StatusViewModel(getContext(), 1,
                statusListener);
        binding.setViewModel(statusViewModel);
        adViewModel = new AdViewModel();
        binding.setUiState(adViewModel);
        final View view = binding.getRoot();
        initRecyclerView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with setUp in onActivityCreated. It also needs the view model that onCreateView built.
        statusViewModel.tearDown();
    }

    /**
     * Takes effect only if called before onCreateView.
     */
    public void setStatusListener(final StatusListener statusListener) {
        this.statusListener = statusListener;
    }

}
