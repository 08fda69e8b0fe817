/*
 * Abstract binding base that keeps title, subtitle, value and footer text views and an icon from
 * the layout, plus one bindable AboutViewModel whose setter a subclass provides.
 */
package com.alvedex.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alvedex.viewmodel.AboutViewModel;

public abstract class StatsBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView footerText;

    /**
     * Stored by the subclass setter; this base class only holds the reference.
     */
    @Bindable
    protected AboutViewModel viewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and the five views are stored exactly as
     * passed.
     */
    protected StatsBinding(Object _bindingComponent, View _root,
                           int _localFieldCount, TextView titleText, TextView subtitleText, TextView valueText, ImageView icon, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.icon = icon;
        this.footerText = footerText;
    }

    public abstract void setViewModel(@Nullable AboutViewModel viewModel);

}
