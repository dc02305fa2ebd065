/*
 * Stand-in for Google VR's panorama widget (com.google.vr.sdk.widgets.pano), written from this
 * project's callers: the load callbacks of VrPanoramaView, empty by default.
 */
package com.google.vr.sdk.widgets.pano;

public abstract class VrPanoramaEventListener {
    public void onLoadSuccess() {
    }

    public void onLoadError(String errorMessage) {
    }
}
