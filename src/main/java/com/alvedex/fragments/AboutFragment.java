/*
 * Fragment that inflates the about layout through data binding and binds a fresh AboutViewModel,
 * built from the host context, as its view model.
 */
package com.alvedex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.alvedex.R;
import com.alvedex.binding.StatsBinding;
import com.alvedex.viewmodel.AboutViewModel;

public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final StatsBinding binding;
        final AboutViewModel aboutViewModel = new AboutViewModel(getContext());
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false);
        binding.setViewModel(aboutViewModel);
        return binding.getRoot();
    }
}
