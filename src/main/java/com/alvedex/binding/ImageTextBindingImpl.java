/*
 * Concrete binding that shows a StatusViewModel's error image resource and error text in its two
 * views. setViewModel, or setVariable with id 5, registers the model in slot 0 and marks bit 0x1.
 * Property ids 7 and 8 mark the image (0x2) and the text (0x4). executeBindings copies and clears
 * the mask under the lock, then sets only the views whose bits are present, and 0x8 forces both.
 */
package com.alvedex.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alvedex.viewmodel.StatusViewModel;

public class ImageTextBindingImpl extends ImageTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ImageTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 root layout, 1 image, 2 text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.image.setTag(null);
        this.text.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both the 0xb and 0xd masks, so a full pass sets the image and the
                // text.
                mDirtyFlags = 0x8L;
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
        if (variableId == 5) {
            setViewModel((StatusViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable StatusViewModel ViewModel) {
        // Moves change observation in slot 0 to the new model before storing it.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((StatusViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(StatusViewModel ViewModel, int fieldId) {
        // Id 0 is a whole-model change, 7 the image resource and 8 the text. Other ids return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            // The mask is copied and reset under the lock, so changes made during the pass are
            // kept for the next one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.errorImageRes
        int viewModelErrorImageRes = 0;
        // viewModel.errorText
        String viewModelErrorText = null;
        // viewModel
        StatusViewModel viewModel = this.viewModel;


        if ((dirtyFlags & 0xfL) != 0) {
                // 0xb is model 0x1 plus image 0x2 plus all 0x8. With no model the resource id
                // stays 0, and that 0 is what gets passed to setImageResource.
                if ((dirtyFlags & 0xbL) != 0 && viewModel != null) {
                    // read viewModel.errorImageRes
                    viewModelErrorImageRes = viewModel.getErrorImageRes();
                }
                // 0xd is 0x1 + 0x4 + 0x8. A text-only change (0x4) leaves the image untouched, and
                // with no model the text passed is null.
                if ((dirtyFlags & 0xdL) != 0 && viewModel != null) {
                    // read viewModel.errorText
                    viewModelErrorText = viewModel.getErrorText();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            com.alvedex.binding.ImageBindingAdapter.setImageResource(this.image, viewModelErrorImageRes);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.text, viewModelErrorText);
        }
    }
// dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.errorImageRes
        flag 2 (0x4L): viewModel.errorText
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
