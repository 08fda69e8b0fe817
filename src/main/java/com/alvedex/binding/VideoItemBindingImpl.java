/*
 * Concrete video-tile binding that shows a VideoItemViewModel's thumbnail and routes the card's
 * click and long click to the model. The setter, or setVariable with id 21, registers the model in
 * slot 0, and property id 18 marks the thumbnail bit. executeBindings copies and clears the mask
 * under the lock and sets the image when any bit is set. It attaches both listeners only on the
 * invalidate-all pass. The listeners read viewModel when an event occurs, so they follow the
 * latest model without being re-attached.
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
import com.alvedex.callback.PositionLongClickListener;
import com.alvedex.viewmodel.VideoItemViewModel;

public class VideoItemBindingImpl extends VideoItemBinding implements PositionLongClickListener.LongClickCallback, PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The overlay is found by view id and placed in slot 3. That is why it is the one mapped
        // view that is not retagged below.
        sViewsWithIds.put(R.id.videoview, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // click listeners, forwarding to onItemLongClick / onItemClick
    @Nullable
    private final View.OnLongClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public VideoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root, 1 card, 2 image, 3 overlay.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VideoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[2]
                , (CardView) bindings[1]
                , (ImageView) bindings[3]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.image.setTag(null);
        this.card.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionLongClickListener(this, 2);
        // Id 1 goes to the click and 2 to the long click. Both handlers ignore the id, since each
        // kind of event has a single listener.
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is inside the 0x7 mask, so a full pass sets the image and also attaches the
                // listeners.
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
            setViewModel((VideoItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable VideoItemViewModel ViewModel) {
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
                return onChangeViewModel((VideoItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(VideoItemViewModel ViewModel, int fieldId) {
        // Id 0 is a whole-model change and 18 the thumbnail. Other ids return false.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The mask is copied and reset under the lock, so changes during the pass are kept for
            // the next one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.thumbnail
        Drawable viewModelThumbnail = null;
        // viewModel
        VideoItemViewModel viewModel = this.viewModel;


        // 0x7 is every bit, so any change rereads the thumbnail. With no model the image is given
        // a null drawable.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.thumbnail
                    viewModelThumbnail = viewModel.getThumbnail();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.image, viewModelThumbnail);
        }
        // Listeners are attached only on the invalidate-all pass, so a model swap alone does not
        // re-attach them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.card.setOnClickListener(mCallback1);
            this.card.setOnLongClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final boolean onItemLongClick(int callbackArg_0, View clickView) {
        // localize variables for thread safety
        // viewModel
        VideoItemViewModel viewModel = this.viewModel;

        // Without a model the long click returns false, leaving the event unconsumed.
        if (viewModel != null) {
            return viewModel.onLongClick(clickView);
        }
        else {
            return false;
        }
    }
    @Override
    public final void onItemClick(int callbackArg_0, View clickView) {
        // localize variables for thread safety
        // viewModel
        VideoItemViewModel viewModel = this.viewModel;

        // A click with no model set does nothing.
        if (viewModel != null) {
            viewModel.onOpenClick(clickView);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.thumbnail
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
