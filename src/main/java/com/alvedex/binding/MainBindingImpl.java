/*
 * Concrete main-screen binding that links the bottom navigation to the view pager and sets the
 * pager's adapter from the MainViewModel. setViewModel, or setVariable with id 21, registers the
 * model in slot 0. Property id 11 marks the tabs adapter. executeBindings copies and clears the
 * mask under the lock and acts only on the bits present.
 */
package com.alvedex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.alvedex.viewmodel.MainViewModel;

public class MainBindingImpl extends MainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public MainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 coordinator, 1 pager, 2 bottom navigation. The casts below follow that
        // order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (CoordinatorLayout) bindings[0]
                , (BottomNavigationView) bindings[2]
                , (ViewPager) bindings[1]
        );
        this.coordinatorLayout.setTag(null);
        this.bottomNav.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that triggers linkWithPager, and it is also inside the 0x7
                // mask, so a full pass sets the adapter as well.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Takes the same binding ids that the setters notify.
        if (variableId == 21) {
            setViewModel((MainViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        // Moves change observation in slot 0 to the new model before storing it.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MainViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MainViewModel ViewModel, int fieldId) {
        // Id 0 is a whole-model change and 11 marks the tabs adapter (0x2). Other ids return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The mask is copied and reset under the lock, so changes made during the pass set
            // bits for the next one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        //  viewModel.getTabsAdapter()
        PagerAdapter viewModelTabsAdapter = null;
        // viewModel
        MainViewModel viewModel = this.viewModel;
        // 0x7 covers model, tabs adapter and invalidate-all. With no model the pager is given a
        // null adapter.
        if ((dirtyFlags & 0x7L) != 0 && viewModel != null) {
            viewModelTabsAdapter = viewModel.getTabsAdapter();
        }
            // Runs only on the invalidate-all pass, so swapping the model or its adapter does not
            // link the two views again.
            if ((dirtyFlags & 0x4L) != 0) {
                    com.alvedex.binding.ViewPagerNavigation.linkWithPager(this.bottomNav, this.viewPager);
            }
            if ((dirtyFlags & 0x7L) != 0) {
                this.viewPager.setAdapter(viewModelTabsAdapter);
            }

    }
// dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.tabsAdapter
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
