package com.alvedex.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.alvedex.viewmodel.AdViewModel;
import com.alvedex.viewmodel.VideoSplitViewModel;

/**
 * All views are final and set once in the constructor. Only the two bound models change
 * afterwards.
 */
public abstract class ContactBinding extends ViewDataBinding {

  public final AdView adTop;

  public final AdView adBottom;

  public final ImageView avatarImage;

  public final TextView titleText;

  public final Button callButton;

  public final ImageView iconImage;

  public final Button shareButton;

  protected VideoSplitViewModel mViewModel;

  protected AdViewModel mUiState;

  /**
   * Arguments are positional and come in same-typed pairs (two AdViews, two ImageViews, two
   * Buttons), so a swapped pair still compiles. imageButton5 and imageButton7 are Buttons.
   */
  protected ContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AdView adView2, ImageView imageView3, TextView textView4,
      Button imageButton5, ImageView imageView6, Button imageButton7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adTop = adView;
    this.adBottom = adView2;
    this.avatarImage = imageView3;
    this.titleText = textView4;
    this.callButton = imageButton5;
    this.iconImage = imageView6;
    this.shareButton = imageButton7;
  }

  public abstract void setViewModel(VideoSplitViewModel viewModel);

  public abstract void setUiState(AdViewModel uiState);

}
