/*
 * Builds a solid-colour rectangle drawable with the same corner radius, in pixels, on all four
 * corners.
 */
package com.branotro.deliver.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成的形状背景
 */
public class ShapeUtils {

    public static GradientDrawable roundRect(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
