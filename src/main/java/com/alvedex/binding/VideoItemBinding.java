/*
 * Abstract binding base for one video tile that keeps an image, the card around it and an overlay
 * image from the layout, plus one bindable VideoItemViewModel set by a subclass.
 */
package com.alvedex.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alvedex.viewmodel.VideoItemViewModel;

public abstract class VideoItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    @NonNull
    public final CardView card;

    @NonNull
    public final ImageView overlay;

    /**
     * Read by the subclass on each rebind for the thumbnail and again on each click or long click
     * of the card.
     */
    @Bindable
    protected VideoItemViewModel viewModel;

    protected VideoItemBinding(Object _bindingComponent, View _root,
                               int _localFieldCount, ImageView image, CardView card, ImageView overlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.card = card;
        this.overlay = overlay;
    }

    public abstract void setViewModel(@Nullable VideoItemViewModel viewModel);

}
