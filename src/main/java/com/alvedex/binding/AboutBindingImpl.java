package com.alvedex.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.alvedex.R;
import com.alvedex.callback.PositionClickListener;
import com.alvedex.viewmodel.AboutViewModel;

/**
 * Binds the about screen. The view model is the only bound value, and the icon's click listener is
 * the only bound behaviour.
 */
public class AboutBindingImpl extends StatsBinding implements PositionClickListener.ClickCallback {
  
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots 2 to 5 of the bindings array. The constructor casts those exact slots,
   * so the ids and the casts must change together.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static  {
    sViewsWithIds.put(R.id.app_name, 2);
    sViewsWithIds.put(R.id.app_description, 3);
    sViewsWithIds.put(R.id.whatsapp_copyright, 4);
    sViewsWithIds.put(R.id.disclaimer, 5);
  }
  
  private final ConstraintLayout mRootLayout;
  
  private final View.OnClickListener mCallback;
  
  private long mDirtyFlags;
  
  public AboutBindingImpl(DataBindingComponent bindable, View root) {
    // A count of 6 covers the root (slot 0), the icon (slot 1) and the four id-mapped views.
    this(bindable, root, ViewDataBinding.mapBindings(bindable, root, 6, sIncludes, sViewsWithIds));
  }
  
  private AboutBindingImpl(DataBindingComponent bindable, View root, Object[] bindings) {
    // A local field count of 1 means only id 0, the view model, is observed, and onFieldChange handles only
    // that id.
    super(bindable, root, 1, (TextView)bindings[3], (TextView)bindings[2], (TextView)bindings[5], (ImageView)bindings[1], (TextView)bindings[4]);
    // Everything is dirty until invalidateAll() narrows the flags to the full-rebind bit.
    this.mDirtyFlags = -1L;
    this.mRootLayout = (ConstraintLayout)bindings[0];
    this.mRootLayout.setTag(null);
    this.icon.setTag(null);
    setRootTag(root);
    // There is only one callback, with id 1, and onItemClick ignores the id.
    this.mCallback = new PositionClickListener(this, 1);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 marks a full rebind, and executeBindings() attaches the listener only on that bit.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0)
      return false; 
    return onChangeViewModel((AboutViewModel)object, fieldId);
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Takes the same binding ids that the setters notify.
    if (variableId == 21) {
      setViewModel((AboutViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(AboutViewModel viewModel) {
    updateRegistration(0, viewModel);
    this.viewModel = viewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(21);
    super.requestRebind();
  }
  
  @Override
  public final void onItemClick(int sourceId, View view) {
    AboutViewModel viewModel = this.viewModel;
    // The view model is read at click time, so replacing it needs no rebind. With none set, the
    // click does nothing.
    if (viewModel != null)
      viewModel.onShareClick(view); 
  }
  
  private boolean onChangeViewModel(AboutViewModel viewModel, int fieldId) {
    // Only field id 0 marks the view model dirty. Any other id returns false and triggers nothing.
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      } 
      return true;
    } 
    return false;
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    // Flags are read and cleared under the lock, so bits set while executeBindings() runs are kept for the next
    // pass.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    // The click listener is only attached on a full rebind.
    if ((dirtyFlags & 0x2L) != 0L)
      this.icon.setOnClickListener(this.mCallback); 
  }
}
