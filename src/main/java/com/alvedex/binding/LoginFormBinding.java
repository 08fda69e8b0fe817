/*
 * Abstract data-binding base for a form with phone-number and message inputs, each inside its own
 * text input layout, plus a submit button and two ad views. It holds the views as final public
 * fields and the chat view model and ad UI state as protected fields. LoginFormBindingImpl stores
 * both in its setters, observes them and reads them when it rebinds.
 */
package com.alvedex.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alvedex.viewmodel.AdViewModel;
import com.alvedex.viewmodel.ChatViewModel;

public abstract class LoginFormBinding extends ViewDataBinding {

  public final AdView adTop;

  public final AdView adBottom;

  public final TextInputEditText phoneNumberInput;

  public final TextInputLayout phoneNumberLayout;

  public final TextInputEditText messageInput;

  public final TextInputLayout messageLayout;

  public final Button submitButton;

  /**
   * Also read by the inverse-binding watchers in the implementation, so edits in either input
   * reach the view model only while this is non-null.
   */
  protected ChatViewModel mViewModel;

  protected AdViewModel mUiState;

  /**
   * Arguments are positional and come in same-typed pairs (two AdViews, two edit texts, two
   * layouts), so a swapped pair still compiles.
   */
  protected LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adTop, AdView adBottom, TextInputEditText phoneNumberInput,
      TextInputLayout phoneNumberLayout, TextInputEditText messageInput,
      TextInputLayout messageLayout, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adTop = adTop;
    this.adBottom = adBottom;
    this.phoneNumberInput = phoneNumberInput;
    this.phoneNumberLayout = phoneNumberLayout;
    this.messageInput = messageInput;
    this.messageLayout = messageLayout;
    this.submitButton = submitButton;
  }

  public abstract void setViewModel(ChatViewModel viewModel);

  public abstract void setUiState(AdViewModel uiState);
}
