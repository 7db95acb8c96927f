/*
 * Computes the pixel distance from a point to the centre of a view, using the view's layout box in
 * its parent's coordinates.
 */
package com.netease.ncg.hex;

import android.view.View;

import androidx.annotation.NonNull;

public class DistanceHelper {
    @NonNull
    public final KeyMappingLayout container;

    public DistanceHelper(@NonNull KeyMappingLayout container) {
        this.container = container;
    }

    public final double distanceFromCenter(int x, int y, View view) {
        // The centre uses integer halving, so a view 5 pixels wide with left 10 has centre x 12.
        int vx = view.getLeft() + view.getWidth()/2;
        int vy = view.getTop() + view.getHeight()/2;
        return Math.hypot((double)(vx - x), (double)(vy - y));
    }
}
