/*
 * Concrete status-card binding that pushes a StatusItemViewModel's thumbnail and three visibility
 * values into the card and wires five clicks back to the model's actions. A setter call or a
 * property-change event sets a bit in mDirtyFlags. executeBindings clears the mask under the lock
 * and touches only the views whose bits were set. Click listeners are built once in the
 * constructor and attached on the invalidate-all pass. They read the current viewModel at click
 * time, so they keep working across model swaps.
 */
package com.alvedex.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.alvedex.R;
import com.alvedex.callback.PositionClickListener;
import com.alvedex.viewmodel.StatusItemViewModel;

/**
 * Binds visibilities, a drawable and five click listeners that are routed by id through
 * onItemClick. Bits: 0x1 view model, 0x2 thumbnail, 0x4 play mark, 0x8 save visibility, 0x10 delete
 * visibility, 0x20 all.
 */
public class DetailBindingImpl extends DetailBinding implements PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The buttons layout is found by its view id and put in slot 8. For that reason buttonsLayout
        // is not retagged below.
        sViewsWithIds.put(R.id.buttons_layout, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // click listeners, each forwarding its id to onItemClick
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public DetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has nine slots: 0 root, 1 image card, 2 thumbnail, 3 play mark, 4 view, 5
        // save, 6 delete, 7 share, 8 buttons layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order rather than slot order. The local field
        // count 1 matches slot 0, the only slot setViewModel registers.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[8]
                , (ImageView) bindings[6]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[7]
                , (ImageView) bindings[2]
                , (CardView) bindings[1]
                , (ImageView) bindings[3]
        );
        this.deleteImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewImage.setTag(null);
        this.saveImage.setTag(null);
        this.shareImage.setTag(null);
        this.thumbnailImage.setTag(null);
        this.imageCard.setTag(null);
        this.playImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new PositionClickListener(this, 5);
        // Each listener carries its own id: 1 card, 2 view icon, 3 save, 4 delete, 5 share. These
        // match the assignments in executeBindings and the cases in onItemClick.
        mCallback3 = new PositionClickListener(this, 3);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 falls in every mask that executeBindings tests (0x3f, 0x31, 0x29, 0x25,
                // 0x23), so a full pass refreshes every view and attaches the listeners.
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
            setViewModel((StatusItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable StatusItemViewModel ViewModel) {
        // Moves change observation in slot 0 to the new model, or to none when it is null, before
        // storing it.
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
                return onChangeViewModel((StatusItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(StatusItemViewModel ViewModel, int fieldId) {
        // Field 0 is a whole-model change. Ids 18, 19, 15 and 6 mark the thumbnail, play mark,
        // save and delete bits. Unknown ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 6) {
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
            // The mask is copied and reset under the lock, so changes made during this pass set
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.saveVisibility
        int viewModelSaveVisibility = 0;
        // viewModel.deleteVisibility
        int viewModelDeleteVisibility = 0;
        // viewModel.videoButtonVisibility
        int viewModelVideoButtonVisibility = 0;
        // viewModel.thumbnail
        Drawable viewModelThumbnail = null;
        // viewModel
        StatusItemViewModel viewModel = this.viewModel;


        // 0x3f is the union of all six bits, so the reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {
                // 0x29 is model 0x1 plus save 0x8 plus all 0x20. With a null model the visibility
                // stays 0, the value of View.VISIBLE, so the save icon is shown.
                if ((dirtyFlags & 0x29L) != 0 && viewModel != null) {
                    // read viewModel.saveVisibility
                    viewModelSaveVisibility = viewModel.getSaveVisibility();
                }
                if ((dirtyFlags & 0x31L) != 0 && viewModel != null) {
                    // read viewModel.deleteVisibility
                    viewModelDeleteVisibility = viewModel.getDeleteVisibility();
                }
                // 0x25 is 0x1 + 0x4 + 0x20. A change to the play-mark visibility alone rereads
                // only that value.
                if ((dirtyFlags & 0x25L) != 0 && viewModel != null) {
                    // read viewModel.videoButtonVisibility
                    viewModelVideoButtonVisibility = viewModel.getVideoButtonVisibility();
                }
                // 0x23 is 0x1 + 0x2 + 0x20. With no model the thumbnail drawable passed on is
                // null.
                if ((dirtyFlags & 0x23L) != 0 && viewModel != null) {
                    // read viewModel.thumbnail
                    viewModelThumbnail = viewModel.getThumbnail();
                }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.deleteImage.setVisibility(viewModelDeleteVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.saveImage.setVisibility(viewModelSaveVisibility);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.thumbnailImage, viewModelThumbnail);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.playImage.setVisibility(viewModelVideoButtonVisibility);
        }
        // Only the invalidate-all bit attaches listeners. A new model needs no re-attach, because
        // the callbacks read viewModel on each click.
        if ((dirtyFlags & 0x20L) != 0) {
            this.deleteImage.setOnClickListener(mCallback4);
            this.viewImage.setOnClickListener(mCallback2);
            this.saveImage.setOnClickListener(mCallback3);
            this.shareImage.setOnClickListener(mCallback5);
            this.imageCard.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int callbackArg_0, View clickView) {
        // localize variables for thread safety
        // viewModel
        StatusItemViewModel viewModel = this.viewModel;

        // Each case skips the call if viewModel is null, so a click after the
        // model is cleared does nothing. An id not listed here does nothing.
        switch(callbackArg_0) {
            case 5: {
                if (viewModel != null) {
                    viewModel.shareStatus();
                }
                break;
            }
            case 3: {
                if (viewModel != null) {
                    viewModel.saveStatus();
                }
                break;
            }
            case 4: {
                if (viewModel != null) {
                    viewModel.deleteStatus();
                }
                break;
            }
            // Ids 1 (card) and 2 (view icon) both call viewStatus.
            case 1: {
                if (viewModel != null) {
                    viewModel.viewStatus();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.viewStatus();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.thumbnail
        flag 2 (0x4L): viewModel.videoButtonVisibility
        flag 3 (0x8L): viewModel.saveVisibility
        flag 4 (0x10L): viewModel.deleteVisibility
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
