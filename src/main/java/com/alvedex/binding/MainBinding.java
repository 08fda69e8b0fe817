/*
 * Abstract binding base for the main screen that keeps the coordinator layout, bottom navigation
 * view and view pager mapped from the layout. A subclass implements setViewModel to attach the
 * MainViewModel that supplies the pager adapter.
 */
package com.alvedex.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.alvedex.viewmodel.MainViewModel;

public abstract class MainBinding extends ViewDataBinding {

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final BottomNavigationView bottomNav;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Read by the subclass on each rebind to get the tabs adapter for the pager.
     */
    @Bindable
    protected MainViewModel viewModel;

    protected MainBinding(Object _bindingComponent, View _root,
                          int _localFieldCount, CoordinatorLayout coordinatorLayout, BottomNavigationView bottomNav, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.bottomNav = bottomNav;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);

}
