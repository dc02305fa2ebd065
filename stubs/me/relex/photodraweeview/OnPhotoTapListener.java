/*
 * Stand-in for the PhotoDraweeView library (me.relex.photodraweeview), written from this
 * project's callers: the callback of a single tap on the photo.
 */
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    /** x and y are the tap position as fractions (0..1) of the photo's width and height. */
    void onPhotoTap(View view, float x, float y);
}
