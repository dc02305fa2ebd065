/*
 * Callback contract for image clicks and view pager events.
 */
package me.relex.photodraweeview;

public interface ImageViewLister {
	//点击图片监听，判断ImageView的type类型
	public void ImageViewType(int type);
	public void ViewPagerLister();
}
