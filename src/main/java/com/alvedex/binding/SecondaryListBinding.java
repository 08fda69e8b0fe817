/*
 * Abstract data-binding base for a second status list screen with two ad views, a RecyclerView and
 * an included error layout bound by its own ImageTextBinding. It holds those views, plus the
 * status view model and ad UI state that SecondaryListBindingImpl stores in its setters and reads
 * when it rebinds.
 */
package com.alvedex.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.alvedex.viewmodel.AdViewModel;
import com.alvedex.viewmodel.StatusViewModel;

public abstract class SecondaryListBinding extends ViewDataBinding {

  public final AdView adTop;

  public final AdView adBottom;

  public final ImageTextBinding statusLayout;

  public final RecyclerView recyclerView;

  protected StatusViewModel mViewModel;

  protected AdViewModel mUiState;

  protected SecondaryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adTop, AdView adBottom, ImageTextBinding statusLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adTop = adTop;
    this.adBottom = adBottom;
    this.statusLayout = statusLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(StatusViewModel viewModel);

  public abstract void setUiState(AdViewModel uiState);

}
