/*
 * Binds the split-parts layout to a SplitterVideoViewModel for the folder passed in
 * EXTRA_DIRECTORY and to an AdViewModel. The list is loaded once, and the options menu and its
 * items are left to the list view model.
 */
package com.alvedex.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alvedex.R;
import com.alvedex.binding.AdListBinding;
import com.alvedex.viewmodel.AdViewModel;
import com.alvedex.viewmodel.SplitterVideoViewModel;

import java.util.Objects;

/**
 * Lists the parts of one split video, in the folder under external storage that the intent names.
 */
public class SplitVideosActivity extends AppCompatActivity {

    /**
     * Intent key under which VideoSplitViewModel passes the folder that holds the parts.
     */
    public static final String EXTRA_DIRECTORY = "directory";

    private SplitterVideoViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdListBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_split_videos);
        // Throws NullPointerException when the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // getStringExtra gives null when the intent lacks the extra, and the view model receives
        // that null as it is.
        viewModel = new SplitterVideoViewModel(this, getIntent().getStringExtra(EXTRA_DIRECTORY));
        binding.setListViewModel(viewModel);
        binding.setAdViewModel(new AdViewModel());
        // Loaded once: the adapter appends every list it is given.
        viewModel.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return viewModel.inflateMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items the view model doesn't handle fall through to the default handling.
        return viewModel.onMenuItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
