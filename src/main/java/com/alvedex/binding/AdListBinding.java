/*
 * Abstract binding base for a list screen that holds two ad views, a coordinator layout and a
 * recycler view. The constructor stores the four views it is handed. Subclasses supply the setters
 * for the two bindable models, one feeding the list and one feeding the ads.
 */
package com.alvedex.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.alvedex.viewmodel.AdViewModel;
import com.alvedex.viewmodel.SplitterVideoViewModel;

public abstract class AdListBinding extends ViewDataBinding {

    @NonNull
    public final AdView adViewTop;

    @NonNull
    public final AdView adViewBottom;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final RecyclerView recycler;

    /**
     * Stored by setListViewModel in the subclass, which reads the adapter and media files from it
     * on each rebind.
     */
    @Bindable
    protected SplitterVideoViewModel listViewModel;

    /**
     * Stored by setAdViewModel in the subclass, whose ad request is given to both ad views.
     */
    @Bindable
    protected AdViewModel adViewModel;

    protected AdListBinding(Object _bindingComponent, View _root,
                            int _localFieldCount, AdView adViewTop, AdView adViewBottom, CoordinatorLayout coordinator, RecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adViewTop = adViewTop;
        this.adViewBottom = adViewBottom;
        this.coordinator = coordinator;
        this.recycler = recycler;
    }

    public abstract void setListViewModel(@Nullable SplitterVideoViewModel listViewModel);

    public abstract void setAdViewModel(@Nullable AdViewModel adViewModel);

}
