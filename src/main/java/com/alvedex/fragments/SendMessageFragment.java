/*
 * Fragment that inflates the send-message layout through data binding, binding a new ChatViewModel
 * as the view model and a new AdViewModel as the UI state.
 */
package com.alvedex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.alvedex.R;
import com.alvedex.binding.LoginFormBinding;
import com.alvedex.viewmodel.AdViewModel;
import com.alvedex.viewmodel.ChatViewModel;

public class SendMessageFragment extends Fragment {

    private AdViewModel adViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoginFormBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_send_message, container, false);
        ChatViewModel chatViewModel = new ChatViewModel(getContext());
        binding.setViewModel(chatViewModel);
        // A fresh AdViewModel is made for each created view, and the field holds the latest one.
        adViewModel = new AdViewModel();
        binding.setUiState(adViewModel);
        return binding.getRoot();
    }
}
