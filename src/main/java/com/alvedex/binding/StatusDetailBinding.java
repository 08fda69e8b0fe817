/*
 * Connects an AdViewModel and a VideoSplitViewModel to the ad views, preview image and three
 * buttons of the split screen. Setters and observed property changes only OR bits into mDirtyFlags
 * and ask for a rebind. executeBindings later takes those bits, reads just the values they cover
 * and writes them to the views. Clicks on the three buttons come back through
 * PositionClickListener into onItemClick, which passes the clicked view to the view model. Click
 * listeners are attached only in a pass that sees bit 0x80, which invalidateAll sets when the
 * binding is built.
 */
package com.alvedex.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvedex.R;
import com.alvedex.callback.PositionClickListener;
import com.alvedex.viewmodel.AdViewModel;
import com.alvedex.viewmodel.VideoSplitViewModel;

/**
 * Binding for the video-split tab. Bits in mDirtyFlags record which bound values changed, and
 * executeBindings reapplies only the views those bits affect.
 */
public class StatusDetailBinding extends ContactBinding implements PositionClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the instructions view, which executeBindings never updates, to slot 7 of the array that
     * mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.instructions, 7);
    }

    // views
    private final ConstraintLayout mRoot;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    // values
    private long mDirtyFlags = -1L;

    public StatusDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 8 views into an array indexed by binding slot, and the private
        // constructor unpacks that array by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private StatusDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed field slots, matching ids 0 and 1, which setUiState and
        // setViewModel pass to updateRegistration.
        super(bindingComponent, root, 2
                , (com.google.android.gms.ads.AdView) bindings[6]
                , (com.google.android.gms.ads.AdView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.Button) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.Button) bindings[5]
        );
        // Clears the tags that mapBindings used to find these views; setRootTag then ties the root
        // view to this binding.
        adBottom.setTag(null);
        adTop.setTag(null);
        pickImage.setTag(null);
        mRoot = (ConstraintLayout) bindings[0];
        mRoot.setTag(null);
        splitButton.setTag(null);
        videoImage.setTag(null);
        shareButton.setTag(null);
        setRootTag(root);
        // Each listener carries the id that onItemClick receives: 1 for the picture, 2 for the
        // split button and 3 for the share button, as attached in executeBindings.
        mCallback1 = new PositionClickListener(this, 2);
        mCallback2 = new PositionClickListener(this, 3);
        mCallback3 = new PositionClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings pass sets every view and attaches
        // the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Because 0x80 is part of every mask in executeBindings, any
            // bits it overwrites would be redone anyway.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the ad state and 1 for the
        // split view model. Any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeUiState((AdViewModel) object, fieldId);
            case 1:
                return onChangeViewModel((VideoSplitViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Both handled properties fall inside mask 0x85, so either one reloads both ads on the next
     * pass. Other field ids return false and request nothing.
     */
    private boolean onChangeUiState(AdViewModel uiState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 1) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each observed property sets one bit: 13 → 0x8 media drawable, 4 → 0x10 pick visibility, 12 →
     * 0x20 split visibility, 16 → 0x40 share visibility. Field 0 sets 0x2, which refreshes all
     * four.
     */
    private boolean onChangeViewModel(VideoSplitViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 12) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Takes the same binding ids that the setters notify.
        if (variableId == 21) {
            setViewModel((VideoSplitViewModel) variable);
            return true;
        }
        if (variableId == 2) {
            setUiState((AdViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setUiState(AdViewModel uiState) {
        // Swaps the observed object in slot 0 before storing the reference, so changes from the
        // previous state no longer mark this binding dirty.
        updateRegistration(0, uiState);
        this.mUiState = uiState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with id 2, the same id setVariable accepts for this value, then schedules
        // executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(VideoSplitViewModel viewModel) {
        // Follows the same steps as setUiState, using slot 1. Bit 0x2 alone refreshes all four
        // view model values but leaves the ads and listeners alone.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means changes that arrive during this
            // pass set new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model or state is null: visibility 0, which is
        // View.VISIBLE, a null drawable and a null ad request.
        int splitVisibility = 0;
        com.google.android.gms.ads.AdRequest adRequest = null;
        int shareVisibility = 0;
        AdViewModel uiState = mUiState;
        Drawable mediaDrawable = null;
        int pickVisibility = 0;
        VideoSplitViewModel viewModel = mViewModel;

        // Mask 0x85 covers bits 0x1 and 0x4 from the ad state plus the full-refresh bit 0x80.
        if ((dirtyFlags & 0x85L) != 0) {
            if (uiState != null) {
                adRequest = uiState.getAdRequest();
            }
        }
        // Mask 0xfa is the union of 0x2, the four property bits and 0x80. For example, after only
        // setViewModel the flags are 0x2, so this block runs all four getters. The 0x85 and 0x80
        // tests fail, so the ads and listeners stay as they were.
        if ((dirtyFlags & 0xfaL) != 0) {

            if ((dirtyFlags & 0xa2L) != 0) {
                if (viewModel != null) {
                    splitVisibility = viewModel.getSplitVisibility();
                }
            }
            if ((dirtyFlags & 0x8aL) != 0) {
                if (viewModel != null) {
                    mediaDrawable = viewModel.getMediaDrawable();
                }
            }
            if ((dirtyFlags & 0x92L) != 0) {
                if (viewModel != null) {
                    pickVisibility = viewModel.getPickVisibility();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    shareVisibility = viewModel.getShareVisibility();
                }
            }
        }
        if ((dirtyFlags & 0x85L) != 0) {
            // Both ad views receive the same request object.
            AdBindingAdapter.loadAd(adBottom, adRequest);
            AdBindingAdapter.loadAd(adTop, adRequest);
        }
        // The listeners never change once set, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x80L) != 0) {
            pickImage.setOnClickListener(mCallback3);
            splitButton.setOnClickListener(mCallback1);
            shareButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            pickImage.setVisibility(pickVisibility);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            splitButton.setVisibility(splitVisibility);
        }
        if ((dirtyFlags & 0x8aL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(videoImage, mediaDrawable);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            shareButton.setVisibility(shareVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit from a setter, property change or invalidateAll has not
            // yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public final void onItemClick(int position, View view) {
        // Every id is handled the same way, and the view model tells the buttons apart by the View
        // it receives. A null view model ignores the click.
        switch (position) {
            case 1:
                VideoSplitViewModel viewModel = mViewModel;
                if (viewModel != null) {

                    viewModel.onViewClick(view);
                }
                break;
            case 2:
                viewModel = mViewModel;
                if (viewModel != null) {

                    viewModel.onViewClick(view);
                }
                break;
            case 3:
                viewModel = mViewModel;
                if (viewModel != null) {

                    viewModel.onViewClick(view);
                }
                break;
        }
    }
}
