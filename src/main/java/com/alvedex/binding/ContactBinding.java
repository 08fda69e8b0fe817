/*
 * Abstract data-binding base for a screen with two ad views, an image picker, an instruction text,
 * a video preview and split and share buttons. It keeps final references to those views, handed in
 * by a subclass constructor, plus the two bound variables that a concrete subclass's setViewModel
 * and setUiState must store.
 */
package com.alvedex.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.alvedex.viewmodel.AdViewModel;
import com.alvedex.viewmodel.VideoSplitViewModel;

public abstract class ContactBinding extends ViewDataBinding {

  public final AdView adTop;

  public final AdView adBottom;

  public final ImageView pickImage;

  public final TextView instructionsText;

  public final Button splitButton;

  public final ImageView videoImage;

  public final Button shareButton;

  /**
   * Protected so the implementing subclass can store it in its setter and read it when it rebinds.
   */
  protected VideoSplitViewModel mViewModel;

  protected AdViewModel mUiState;

  /**
   * Arguments are positional and come in same-typed pairs (two AdViews, two ImageViews, two
   * Buttons), so a swapped pair still compiles.
   */
  protected ContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adTop, AdView adBottom, ImageView pickImage, TextView instructionsText,
      Button splitButton, ImageView videoImage, Button shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adTop = adTop;
    this.adBottom = adBottom;
    this.pickImage = pickImage;
    this.instructionsText = instructionsText;
    this.splitButton = splitButton;
    this.videoImage = videoImage;
    this.shareButton = shareButton;
  }

  /**
   * Both setters are abstract, so each implementation decides which observer slot and dirty bit a
   * new value uses.
   */
  public abstract void setViewModel(VideoSplitViewModel viewModel);

  public abstract void setUiState(AdViewModel uiState);

}
