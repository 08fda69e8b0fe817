/*
 * Abstract data-binding base for a status list screen: two ad views, a RecyclerView and an
 * included error layout with its own ImageTextBinding. It holds these views, plus the status view
 * model and ad UI state that MainListBindingImpl's setters store and its executeBindings reads.
 */
package com.alvedex.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.alvedex.viewmodel.AdViewModel;
import com.alvedex.viewmodel.StatusViewModel;

public abstract class MainListBinding extends ViewDataBinding {

  public final AdView adTop;

  public final AdView adBottom;

  public final ImageTextBinding statusLayout;

  public final RecyclerView recyclerView;

  protected StatusViewModel mViewModel;

  protected AdViewModel mUiState;

  protected MainListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AdView adView2, ImageTextBinding errorLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adTop = adView;
    this.adBottom = adView2;
    this.statusLayout = errorLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(StatusViewModel viewModel);

  public abstract void setUiState(AdViewModel uiState);
}
