package com.alvedex.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alvedex.viewmodel.AdViewModel;
import com.alvedex.viewmodel.ChatViewModel;

/**
 * Holds the form's views and its two bound models, which LoginFormBindingImpl reads when binding.
 */
public abstract class LoginFormBinding extends ViewDataBinding {

  public final AdView adTop;

  public final AdView adBottom;

  public final TextInputEditText emailInput;

  public final TextInputLayout emailLayout;

  public final TextInputEditText messageInput;

  public final TextInputLayout messageLayout;

  public final Button submitButton;

  protected ChatViewModel mViewModel;

  protected AdViewModel mUiState;

  /**
   * Arguments are positional and come in same-typed pairs (two AdViews, two edit texts, two
   * layouts), so a swapped pair still compiles. messageInputLayout is stored in messageLayout.
   */
  protected LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AdView adView2, TextInputEditText emailInput,
      TextInputLayout emailLayout, TextInputEditText messageInput,
      TextInputLayout messageInputLayout, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adTop = adView;
    this.adBottom = adView2;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.messageInput = messageInput;
    this.messageLayout = messageInputLayout;
    this.submitButton = submitButton;
  }

  public abstract void setViewModel(ChatViewModel viewModel);

  public abstract void setUiState(AdViewModel uiState);
}
