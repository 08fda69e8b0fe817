package com.alvedex.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alvedex.viewmodel.StatusItemViewModel;

/**
 * The detail card for one status: an image card, action, share, favorite, download, delete and
 * overflow icons, and a root layout. All are driven by a StatusItemViewModel.
 */
public abstract class DetailBinding extends ViewDataBinding {

    /**
     * This layout comes from a lookup by view id, not from a binding tag.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView actionImage;

    @NonNull
    public final ImageView shareImage;

    @NonNull
    public final ImageView favoriteImage;

    @NonNull
    public final ImageView downloadImage;

    @NonNull
    public final ImageView deleteImage;

    @NonNull
    public final CardView imageCard;

    @NonNull
    public final ImageView overflowImage;

    /**
     * MainBinding-style setter in the subclass registers this field before storing it.
     */
    @Bindable
    protected StatusItemViewModel viewModel;

    /**
     * The constructor arguments must follow the slot order in DetailBindingImpl.
     */
    protected DetailBinding(Object _bindingComponent, View _root,
                            int _localFieldCount, ConstraintLayout rootLayout, ImageView actionImage, ImageView shareImage, ImageView favoriteImage, ImageView downloadImage, ImageView deleteImage, CardView imageCard, ImageView overflowImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.actionImage = actionImage;
        this.shareImage = shareImage;
        this.favoriteImage = favoriteImage;
        this.downloadImage = downloadImage;
        this.deleteImage = deleteImage;
        this.imageCard = imageCard;
        this.overflowImage = overflowImage;
    }

    public abstract void setViewModel(@Nullable StatusItemViewModel viewModel);

}
