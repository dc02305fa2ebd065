/*
 * Concrete single-photo fragment; its setID hook is empty, so the base runs with no ids set here.
 */
package com.mellario.yzykj.ui.fragment;

import zxq.ytc.mylibe.fragment.BaseOnePhotoFragment;

public class OnePhotoFragment extends BaseOnePhotoFragment {

    @Override
    protected void setID() {

    }
}
