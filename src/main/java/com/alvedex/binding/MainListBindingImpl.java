/*
 * Binds the status list screen to a StatusViewModel and an AdViewModel, and drives the included
 * ImageTextBinding as a child. Setter calls and property notifications set bits in mDirtyFlags.
 * executeBindings clears them under the lock and uses masks to recompute only the affected values:
 * list visibility for the RecyclerView and bottom ad, error visibility for the included layout,
 * the adapter and status list for the RecyclerView, and the ad request for both ads. It then hands
 * the view model to the child and runs the child's pending bindings; invalidateAll and
 * hasPendingBindings also cover the child.
 */
package com.alvedex.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.alvedex.R;
import com.alvedex.adapter.StatusAdapter;
import com.alvedex.media.StatusMedia;
import com.alvedex.viewmodel.AdViewModel;
import com.alvedex.viewmodel.StatusViewModel;

import java.util.List;

public class MainListBindingImpl extends MainListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The root (slot 0) includes content_status_error at bindings slot 4. Slot 4 must stay below
    // the count of 5 passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0,
        new String[] {"content_status_error"},
        new int[] {4},
        new int[] {R.layout.content_status_error});
    sViewsWithIds = null;
  }

  private final ConstraintLayout mRootLayout;

  private long mDirtyFlags = -1L;

  public MainListBindingImpl(DataBindingComponent bindable, View root) {
    // Five slots: 0 is the root, 1 the bottom ad, 2 the RecyclerView, 3 the top ad and 4 the
    // included binding.
    this(bindable, root, mapBindings(bindable, root, 5, sIncludes, sViewsWithIds));
  }

  private MainListBindingImpl(DataBindingComponent bindable, View root, Object[] bindings) {
    // A local field count of 3 matches the ids onFieldChange handles: 0 view model, 1 status layout, 2 UI
    // state.
    super(bindable, root, 3, (AdView) bindings[3], (AdView) bindings[1], (ImageTextBinding) bindings[4], (RecyclerView) bindings[2]);
    this.adTop.setTag(null);
    this.adBottom.setTag(null);
    // Marks the included binding as contained in this one, so it is bound from this binding's
    // executeBindings.
    setContainedBinding(this.statusLayout);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only the full-rebind bit is set. Every mask in executeBindings() includes it, so all bound values are
      // recomputed.
      this.mDirtyFlags = 256L;
    }
    // The child is invalidated too, so a full rebind also redraws the included layout.
    this.statusLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work pending only in the included binding still counts.
    if (statusLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int id, Object component, int i) {
    if (id != 0) {
      if (id != 1) {
        if (id != 2) {
          return false;
        }
        return onChangeUiState((AdViewModel) component, i);
      }
      return onChangeStatusLayout((ImageTextBinding) component, i);
    }
    return onChangeViewModel((StatusViewModel) component, i);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Takes the same binding ids that the setters notify.
    if (variableId == 10) {
      setViewModel((StatusViewModel) variable);
      return true;
    }
    if (variableId == 2) {
      setUiState((AdViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(StatusViewModel ViewModel) {
    // Id 0 must stay in step with the StatusViewModel case in onFieldChange.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setUiState(AdViewModel UiState) {
    // Id 2 must stay in step with the AdViewModel case in onFieldChange.
    updateRegistration(2, UiState);
    this.mUiState = UiState;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    com.google.android.gms.ads.AdRequest adRequest = null;
    // Unset visibilities default to 0, which is View.VISIBLE; a null view model yields the same
    // value.
    int viewModelErrorVisibility = 0;
    StatusAdapter viewModelAdapter = null;
    int viewModelListVisibility = 0;
    List<StatusMedia> viewModelStatuses = null;
    StatusViewModel ViewModel = mViewModel;
    AdViewModel uiState = mUiState;

    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Each mask selects the dirty bits that the bound values depend on.
    if ((dirtyFlags & 0x179) != 0) {
      // 0x141 covers property 9 (0x40), a replaced view model (0x1) and a full rebind. Example: a
      // property 9 notification sets only 0x40, so error visibility is recomputed. Because 0x40 &
      // 0x109 and 0x40 & 0x131 are both 0, list visibility, the adapter and the statuses are left
      // as they were.
      if ((dirtyFlags & 0x141) != 0) {
        if (ViewModel != null) {
          viewModelErrorVisibility = ViewModel.getErrorVisibility();
        } else {
          viewModelErrorVisibility = 0;
        }
      }
      // 0x109 adds property 14 (0x8) to the view-model and full-rebind bits.
      if ((dirtyFlags & 0x109) != 0) {
        if (ViewModel != null) {
          viewModelListVisibility = ViewModel.getListVisibility();
        } else {
          viewModelListVisibility = 0;
        }
      }
      // The adapter and statuses are refetched together when property 3 (0x10) or 17 (0x20)
      // changes, because both feed a single bindVideoList call.
      if ((dirtyFlags & 0x131) != 0) {
        if (ViewModel != null) {
          viewModelAdapter = ViewModel.getAdapter();
          viewModelStatuses = ViewModel.getStatuses();
        } else {
          viewModelAdapter = null;
          viewModelStatuses = null;
        }
      }
    }
    // 0x184 is the UI state replaced (0x4), its property 1 (0x80) and a full rebind. A null UI
    // state binds a null request to both ads.
    if ((dirtyFlags & 0x184) != 0) {
      if (uiState != null) {
        adRequest = uiState.getAdRequest();
      } else {
        adRequest = null;
      }
    }
    if ((dirtyFlags & 0x184) != 0) {
      AdBindingAdapter.loadAd(this.adTop, adRequest);
      AdBindingAdapter.loadAd(this.adBottom, adRequest);
    }
    if ((dirtyFlags & 0x109) != 0) {
      // The bottom ad takes the list's visibility value, so it is shown or hidden together with
      // the list.
      this.adBottom.setVisibility(viewModelListVisibility);
      this.recyclerView.setVisibility(viewModelListVisibility);
    }
    if ((dirtyFlags & 0x141) != 0) {
      this.statusLayout.getRoot().setVisibility(viewModelErrorVisibility);
    }
    if ((dirtyFlags & 0x101) != 0) {
      // Runs only when the view model is replaced or on a full rebind; property notifications do
      // not pass it to the child again.
      this.statusLayout.setViewModel(ViewModel);
    }
    if ((dirtyFlags & 0x131) != 0) {
      BindingAdapters.bindVideoList(this.recyclerView, viewModelAdapter, viewModelStatuses);
    }
    // Runs last, so the child binds with the view model just passed to it.
    executeBindingsOn(this.statusLayout);
  }

  private boolean onChangeStatusLayout(ImageTextBinding component, int i) {
    if (i == 0) {
      synchronized (this) {
        // Bit 0x2 is in no mask of executeBindings(), so its only effect is to make hasPendingBindings() report pending work.
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(StatusViewModel component, int i) {
    // Property 0 is a whole-object change and marks every view-model value through 0x1. Ids 14, 3,
    // 17 and 9 each mark one bit, and any other id returns false.
    if (i == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (i == 14) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (i == 3) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (i == 17) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (i == 9) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeUiState(AdViewModel component, int i) {
    // Both accepted ids fall only in mask 0x184, so UI-state changes reload the ads and touch
    // nothing else.
    if (i == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (i == 1) {
      synchronized (this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
}
