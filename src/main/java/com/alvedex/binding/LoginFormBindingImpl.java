/*
 * Binds the chat form to a ChatViewModel and an AdViewModel through a bit set of dirty flags.
 * Setters and observed-property callbacks OR bits into mDirtyFlags under the lock, and
 * requestRebind schedules executeBindings. That method takes and clears the flags, then pushes
 * only the values whose mask matches: the ad request to both ad views, and the phone number and
 * message to the inputs. Two text watchers copy typed text back into the view model, and the
 * submit button reaches onSendClick through a PositionClickListener.
 */
package com.alvedex.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alvedex.R;
import com.alvedex.callback.PositionClickListener;
import com.alvedex.viewmodel.AdViewModel;
import com.alvedex.viewmodel.ChatViewModel;

public class LoginFormBindingImpl extends LoginFormBinding implements PositionClickListener.ClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sIncludes = null;
    // These two views have no binding expressions and get id lookups; slots 6 and 7 are the
    // TextInputLayouts passed to the superclass.
    sViewsWithIds.put(R.id.phone_number_til, 6);
    sViewsWithIds.put(R.id.message_til, 7);
  }

  private final ConstraintLayout mRootLayout;

  private final View.OnClickListener mCallback;

  private long mDirtyFlags = -1L;

  public LoginFormBindingImpl(DataBindingComponent bindable, View root) {
    // Eight slots: 0 is the root layout, 1 to 5 are the tagged views, and 6 and 7 are the layouts
    // listed in sViewsWithIds.
    this(bindable, root, mapBindings(bindable, root, 8, sIncludes, sViewsWithIds));
  }

  private LoginFormBindingImpl(DataBindingComponent bindable, View root, Object[] bindings) {
    // A local field count of 2 matches onFieldChange: id 0 is the UI state, id 1 the view model.
    super(bindable, root, 2, (AdView) bindings[5], (AdView) bindings[1], (TextInputEditText) bindings[3], (TextInputLayout) bindings[7], (TextInputEditText) bindings[2], (TextInputLayout) bindings[6], (Button) bindings[4]);
    this.adTop.setTag(null);
    this.adBottom.setTag(null);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.phoneNumberInput.setTag(null);
    this.messageInput.setTag(null);
    this.submitButton.setTag(null);
    setRootTag(root);
    // Source id 1 is handed back to onItemClick, which does not look at it; the submit button is
    // the only view this listener is attached to.
    mCallback = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only the full-rebind bit is set, and it is included in every mask of executeBindings().
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int id, Object component, int i) {
    if (id != 0) {
      if (id != 1) {
        return false;
      }
      return onChangeViewModel((ChatViewModel) component, i);
    }
    return onChangeUiState((AdViewModel) component, i);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Takes the same binding ids that the setters notify.
    if (variableId == 21) {
      setViewModel((ChatViewModel) variable);
      return true;
    }
    if (variableId == 2) {
      setUiState((AdViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setUiState(AdViewModel UiState) {
    // Id 0 must stay in step with the AdViewModel case in onFieldChange.
    updateRegistration(0, UiState);
    this.mUiState = UiState;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setViewModel(ChatViewModel ViewModel) {
    // Slot 1 matches the ChatViewModel case in onFieldChange. Passing null drops the old observer
    // without registering a new one.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int sourceId, View view) {
    ChatViewModel ViewModel = this.mViewModel;
    if (ViewModel != null) {
      ViewModel.onSendClick(view);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    com.google.android.gms.ads.AdRequest adRequest = null;
    String viewModelPhoneNumber = null;
    ChatViewModel ViewModel = mViewModel;
    String viewModelMessage = null;
    AdViewModel uiState = mUiState;

    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0xd is 0x1 (UI state replaced), 0x4 (its property 1 changed) and 0x8 (full rebind). Example:
    // after setUiState alone the flags are 0x1, so 0x1 & 0xd reloads both ads, while 0x1 & 0xa is
    // 0 and the input text is left alone.
    if ((dirtyFlags & 0xd) != 0) {
      if (uiState != null) {
        adRequest = uiState.getAdRequest();
      } else {
        adRequest = null;
      }
    }
    // 0xa is 0x2 (view model replaced or wholly changed) plus 0x8. With a null view model, both
    // inputs are bound to null text.
    if ((dirtyFlags & 0xa) != 0) {
      if (ViewModel != null) {
        viewModelMessage = ViewModel.getMessage();
        viewModelPhoneNumber = ViewModel.getPhoneNumber();
      } else {
        viewModelMessage = null;
        viewModelPhoneNumber = null;
      }
    }
    if ((dirtyFlags & 0xd) != 0) {
      // Both ad views get the same request, which is null when no UI state is bound.
      AdBindingAdapter.loadAd(this.adTop, adRequest);
      AdBindingAdapter.loadAd(this.adBottom, adRequest);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      TextViewBindingAdapter.setText(this.phoneNumberInput, viewModelPhoneNumber);
      TextViewBindingAdapter.setText(this.messageInput, viewModelMessage);
    }
    // Text watchers and the click listener are only attached on a full rebind.
    if ((dirtyFlags & 0x8L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.phoneNumberInput, null, null, null, phoneNumberWatcher);
      TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, null, messageWatcher);
      this.submitButton.setOnClickListener(mCallback);
    }
  }

  /**
   * Instance initializers run before the constructor body, so both watchers exist before the
   * constructor calls invalidateAll().
   */
  private InverseBindingListener messageWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Runs when the message input's text changes and writes that text into the view model. With
      // no view model bound, the typed text stays only in the view.
      String messageInputAttrChanged = TextViewBindingAdapter.getTextString(messageInput);
      ChatViewModel ViewModel = mViewModel;
      if (ViewModel != null) {
        ViewModel.setMessage(messageInputAttrChanged);
      }
    }
  };

  private InverseBindingListener phoneNumberWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      String phoneNumberInputAttrChanged = TextViewBindingAdapter.getTextString(phoneNumberInput);
      ChatViewModel ViewModel = mViewModel;
      if (ViewModel != null) {
        ViewModel.setPhoneNumber(phoneNumberInputAttrChanged);
      }
    }
  };

  private boolean onChangeUiState(AdViewModel component, int i) {
    // Property 0 means the whole object changed and sets 0x1, and property 1 sets 0x4. Both bits
    // fall in mask 0xd, so either one reloads the ads. Other ids return false and cause no rebind.
    if (i == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (i == 1) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModel(ChatViewModel component, int i) {
    // Only whole-object notifications (property 0) mark the text dirty. Any other property id
    // returns false, so the inputs keep their text until such a notification or a full rebind.
    if (i == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
}
