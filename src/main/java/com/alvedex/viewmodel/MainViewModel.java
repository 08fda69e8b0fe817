/*
 * Builds the main screen's pager: a FragmentsAdapter holds five fragments in tab order. The status
 * and saved-status fragments share one StatusListener, which forwards save and delete events to
 * the saved-status fragment. The constructor must create the listener before setupTabs, since
 * setupTabs hands it to the fragments. Activity results are passed on only to the video split
 * fragment.
 */
package com.alvedex.viewmodel;

import android.content.Intent;

import androidx.databinding.BaseObservable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.alvedex.callbacks.StatusListener;
import com.alvedex.fragments.AboutFragment;
import com.alvedex.fragments.SavedStatusFragment;
import com.alvedex.fragments.SendMessageFragment;
import com.alvedex.fragments.StatusFragment;
import com.alvedex.fragments.VideoSplitFragment;
import com.alvedex.logging.Logger;
import com.alvedex.media.StatusMedia;

import java.util.ArrayList;
import java.util.List;

public class MainViewModel extends BaseObservable {

    private FragmentActivity activity;
    private SavedStatusFragment savedFragment;
    private VideoSplitFragment videoSplitFragment;
    private StatusListener statusListener;
    private FragmentsAdapter tabsAdapter;

    public MainViewModel(FragmentActivity activity) {
        this.activity = activity;
        // If this ran after setupTabs, both status fragments would be given a null listener.
        createStatusListener();
        setupTabs();
    }

    private void setupTabs() {
        tabsAdapter = new FragmentsAdapter(activity.getSupportFragmentManager());
        StatusFragment statuses = new StatusFragment();
        statuses.setStatusListener(statusListener);
        savedFragment = new SavedStatusFragment();
        savedFragment.setStatusListener(statusListener);
        videoSplitFragment = new VideoSplitFragment();
        SendMessageFragment chat = new SendMessageFragment();
        AboutFragment about = new AboutFragment();
        // Insertion order is page order: position 0 is statuses, followed by saved, video split
        // and chat, with about at position 4.
        tabsAdapter.addFragment(statuses);
        tabsAdapter.addFragment(savedFragment);
        tabsAdapter.addFragment(videoSplitFragment);
        tabsAdapter.addFragment(chat);
        tabsAdapter.addFragment(about);
        // data binding id of the tabs adapter property
        notifyPropertyChanged(11);
    }

    private void createStatusListener() {
        // Both callbacks go to savedFragment, which is assigned in setupTabs, so a save or delete
        // reported by either fragment, including a save in the status tab, updates the saved list.
        statusListener = new StatusListener() {
            @Override
            public void onStatusDeleted(StatusMedia status) {
                Logger.logInfo("MainViewModel", "onDeleted: ");
                savedFragment.onStatusDeleted(status);
            }

            @Override
            public void onStatusSaved(StatusMedia status) {
                Logger.logInfo("MainViewModel", "onSaved: ");
                savedFragment.onStatusSaved(status);
            }
        };
    }

    public PagerAdapter getTabsAdapter() {
        return tabsAdapter;
    }

    /**
     * Only videoSplitFragment receives the result, whatever the request code.
     */
    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        videoSplitFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps fragments in a plain list that getCount and getItem read directly, so getItem must get
     * a position below the number of added fragments.
     */
    public class FragmentsAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();

        FragmentsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        void addFragment(Fragment f) {
            fragments.add(f);
        }
    }
}
