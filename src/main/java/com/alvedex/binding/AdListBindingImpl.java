/*
 * Concrete binding for the ad list layout that tracks which inputs changed in a bit mask and
 * pushes only the affected values into the views. setListViewModel and setAdViewModel, or
 * setVariable with ids 21 and 2, store a model, register it for change events under local slots 1
 * and 0, set its bit and request a rebind. Property changes arrive through onFieldChange, which
 * sets bits for the model or for one of its properties. executeBindings takes and clears the mask
 * under the lock, then reloads the ads, rebinds the list, or does both.
 */
package com.alvedex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alvedex.adapter.VideoSplitAdapter;
import com.alvedex.media.Media;
import com.alvedex.viewmodel.AdViewModel;
import com.alvedex.viewmodel.SplitterVideoViewModel;

import java.util.List;

public class AdListBindingImpl extends AdListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public AdListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots from the root. The private constructor casts them as slot 0
        // coordinator, 1 bottom ad, 2 recycler and 3 top ad.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching slots 0 and 1 used by
        // updateRegistration.
        super(bindingComponent, root, 2
                , (AdView) bindings[3]
                , (AdView) bindings[1]
                , (CoordinatorLayout) bindings[0]
                , (RecyclerView) bindings[2]
        );
        this.adViewTop.setTag(null);
        this.adViewBottom.setTag(null);
        this.coordinator.setTag(null);
        this.recycler.setTag(null);
        setRootTag(root);
        // Starts with a full pass so both ads and the list are bound at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x20 rather than OR-ing it is enough, because that bit lies in both
                // the 0x25 and 0x3a masks, so every binding runs.
                mDirtyFlags = 0x20L;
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
            setListViewModel((SplitterVideoViewModel) variable);
            return true;
        }
        if (variableId == 2) {
            setAdViewModel((AdViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListViewModel(@Nullable SplitterVideoViewModel listViewModel) {
        // Moves change observation in slot 1 to the new model before storing it, so onFieldChange
        // is fed by this model's events.
        updateRegistration(1, listViewModel);
        this.listViewModel = listViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses id 21, the same id that setVariable accepts for this model.
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setAdViewModel(@Nullable AdViewModel adViewModel) {
        updateRegistration(0, adViewModel);
        this.adViewModel = adViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, 0 for the ad model and 1 for the
        // list model. Returning true asks for a rebind, and false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeAdViewModel((AdViewModel) object, fieldId);
            case 1 :
                return onChangeListViewModel((SplitterVideoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdViewModel(AdViewModel adViewModel, int fieldId) {
        // Field id 0 is a change of the whole model and marks 0x1. Id 1 marks only its ad request,
        // 0x4. Any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListViewModel(SplitterVideoViewModel listViewModel, int fieldId) {
        // Id 0 marks the model (0x2), 3 its media files (0x8) and 20 its adapter (0x10). Other ids
        // return false and trigger nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and reset inside the lock. A change that arrives during the pass
            // sets bits in the fresh mask and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // listViewModel.mediaFiles
        List<Media> listViewModelMediaFiles = null;
        // listViewModel.adapter
        VideoSplitAdapter listViewModelAdapter = null;
        // adViewModel
        AdViewModel adViewModel = this.adViewModel;
        // adViewModel.adRequest
        AdRequest adViewModelAdRequest = null;
        // listViewModel
        SplitterVideoViewModel listViewModel = this.listViewModel;

        // 0x25 is model 0x1 plus adRequest 0x4 plus invalidate-all 0x20. With a null model the
        // request stays null and that null is still passed to both ads.
        if ((dirtyFlags & 0x25L) != 0 && adViewModel != null) {
            // read adViewModel.adRequest
            adViewModelAdRequest = adViewModel.getAdRequest();
        }
        // 0x3a is 0x2 + 0x8 + 0x10 + 0x20. For example, a media-files change alone (0x8) still
        // reads both adapter and files, because bindStatusList takes them together.
        if ((dirtyFlags & 0x3aL) != 0 && listViewModel != null) {
            // read listViewModel.adapter
            listViewModelAdapter = listViewModel.getAdapter();
            // read listViewModel.mediaFiles
            listViewModelMediaFiles = listViewModel.getMediaFiles();
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // Top and bottom views are given the same request object.
            com.alvedex.binding.AdBindingAdapter.loadAd(this.adViewTop, adViewModelAdRequest);
            com.alvedex.binding.AdBindingAdapter.loadAd(this.adViewBottom, adViewModelAdRequest);
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            // With no list model, both the adapter and the file list passed here are null.
            com.alvedex.binding.BindingAdapters.bindStatusList(this.recycler, listViewModelAdapter, listViewModelMediaFiles);
        }
    }
// dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adViewModel
        flag 1 (0x2L): listViewModel
        flag 2 (0x4L): adViewModel.adRequest
        flag 3 (0x8L): listViewModel.mediaFiles
        flag 4 (0x10L): listViewModel.adapter
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
