/*
 * Replaces one of the static default fonts held by Typeface, chosen by field name, with a font
 * loaded from the app's assets, so later reads of that default get the custom font. overrideFont
 * loads the asset and hands it to replaceFont, which writes the static field by reflection.
 */
package com.alvedex.typeface;

import android.content.Context;
import android.graphics.Typeface;

import com.alvedex.logging.Logger;

import java.lang.reflect.Field;

/**
 * Usage:
 * TypefaceUtil.overrideFont(getApplicationContext(), "SANS_SERIF", "fonts/myfontname.ttf");
 * <p/>
 * If you want to set the theme fonts to Roboto:
 * TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/Roboto-Regular.ttf");
 * TypefaceUtil.overrideFont(getApplicationContext(), "SANS_SERIF", "fonts/Roboto-Regular.ttf");
 */
public class TypefaceUtil {

    private static void replaceFont(final String staticTypefaceFieldName,
                                    final Typeface newTypeface) {
        try {
            Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            // Any failure, such as an unknown field name or a refused write, is logged as an error
            // and the default stays unchanged.
            staticField.set(null, newTypeface);
        } catch (Exception e) {
            Logger.logError("TypefaceUtil", "replaceFont: " + e.getLocalizedMessage());
        }
    }

    public static void overrideFont(final Context context,
                                    final String defaultTypefaceName,
                                    final String customFontFileNameInAssets) {
        final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(),
                customFontFileNameInAssets);
        replaceFont(defaultTypefaceName, customFontTypeface);
    }
}
