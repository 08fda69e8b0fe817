/*
 * Inflates the main layout through data binding, gives it a MainViewModel built on this activity,
 * and hands every activity result to that view model.
 */
package com.alvedex.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alvedex.R;
import com.alvedex.binding.MainBinding;
import com.alvedex.viewmodel.MainViewModel;

/**
 * The launcher: the five tabs in a pager with a bottom navigation.
 */
public class MainActivity extends AppCompatActivity {

    private MainViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // The view model keeps this activity as its context, so the pickers it starts report back
        // here.
        viewModel = new MainViewModel(this);
        binding.setViewModel(viewModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, a result such as the video tab's pick would stop here and never
        // reach the view model.
        viewModel.forwardActivityResult(requestCode, resultCode, data);
    }
}
