/*
 * Abstract binding base that keeps an image view and a text view from the layout, with
 * setViewModel left to a subclass that fills both from one StatusViewModel.
 */
package com.alvedex.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alvedex.viewmodel.StatusViewModel;

public abstract class ImageTextBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    /**
     * Read by the subclass on each rebind to choose the image resource and the text.
     */
    @Bindable
    protected StatusViewModel viewModel;

    protected ImageTextBinding(Object _bindingComponent, View _root,
                               int _localFieldCount, ImageView image, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.text = text;
    }

    public abstract void setViewModel(@Nullable StatusViewModel viewModel);

}
