/*
 * Abstract binding base for a single status card. The constructor keeps the eight views mapped
 * from the layout, and a subclass implements setViewModel to replace the one bindable
 * StatusItemViewModel.
 */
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
 * The card for one status: an image card with the thumbnail and a play mark, and view, save,
 * delete and share icons in a buttons layout. All are driven by a StatusItemViewModel.
 */
public abstract class DetailBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout buttonsLayout;

    @NonNull
    public final ImageView deleteImage;

    @NonNull
    public final ImageView viewImage;

    @NonNull
    public final ImageView saveImage;

    @NonNull
    public final ImageView shareImage;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final CardView imageCard;

    @NonNull
    public final ImageView playImage;

    /**
     * Held for the subclass, which reads it on every rebind and again at each click, not only when
     * it is set.
     */
    @Bindable
    protected StatusItemViewModel viewModel;

    /**
     * _localFieldCount is passed straight to ViewDataBinding. DetailBindingImpl passes 1 for its
     * single observed model, and the eight views are stored as given.
     */
    protected DetailBinding(Object _bindingComponent, View _root,
                            int _localFieldCount, ConstraintLayout buttonsLayout, ImageView deleteImage, ImageView viewImage, ImageView saveImage, ImageView shareImage, ImageView thumbnailImage, CardView imageCard, ImageView playImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonsLayout = buttonsLayout;
        this.deleteImage = deleteImage;
        this.viewImage = viewImage;
        this.saveImage = saveImage;
        this.shareImage = shareImage;
        this.thumbnailImage = thumbnailImage;
        this.imageCard = imageCard;
        this.playImage = playImage;
    }

    public abstract void setViewModel(@Nullable StatusItemViewModel viewModel);

}
