/*
 * Implements ImageViewLister with empty bodies, so both the pager callback and the image-state
 * callback are ignored.
 */
package zxq.ytc.mylibe.lister;

import me.relex.photodraweeview.ImageViewLister;

/**
 * 图片点击
 */
public class SimeImageViewLister implements ImageViewLister {

    @Override
    public void ViewPagerLister() {

    }

    @Override
    public void ImageViewType(int imageState) {

    }
}
