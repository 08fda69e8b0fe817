package com.alvedex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.alvedex.R;
import com.alvedex.binding.ContactBinding;
import com.alvedex.viewmodel.AdViewModel;
import com.alvedex.viewmodel.VideoSplitViewModel;

public class VideoSplitFragment extends Fragment {

    private VideoSplitViewModel videoSplitter;

    private AdViewModel adViewModel;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The super call runs first, then the result is forwarded. videoSplitter exists only after
        // onCreateView has run.
        videoSplitter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContactBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_video_split,
                container,
                false);
        // onActivityResult, onDestroy and onResume all forward to this instance, so each one throws if onCreateView has not run yet.
        videoSplitter = new VideoSplitViewModel(getContext());
        binding.setViewModel(videoSplitter);
        adViewModel = new AdViewModel();
        binding.setUiState(adViewModel);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The super call runs before the view model is released.
        videoSplitter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoSplitter.onResume();
    }
}
