/*
 * Shows one full-screen PhotoDraweeView per GoodsBen, loaded through Fresco. Ordinary items load
 * their local file by path. Items whose class the database reports as a file type show a drawable
 * icon instead, chosen by file extension, with download_checked as the fallback. Taps on a page
 * are forwarded to the optional ImageViewLister. Subclasses supply setID, which the constructor
 * calls after the fields are set.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.ImageViewLister;
import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.utils.WroidUtils;

public abstract class BaseViewPagerAdapter extends PagerAdapter {

	
	
	private List<GoodsBen> prodata = new ArrayList<GoodsBen>();
	private Context context;
	private ImageViewLister imageViewLister;
	/**
	 * Drawable resource id shown for file-type items whose extension matches none of the four
	 * known types; it is 0 until set through the setter or a subclass.
	 */
	protected int download_checked;

	public BaseViewPagerAdapter(Context context, List<GoodsBen> endata,ImageViewLister imageViewLister) {
		super();
		this.context = context;
		this.prodata = endata;
		this.imageViewLister = imageViewLister;
		setID();

	}

	public void setList(List<GoodsBen> endata) {
		this.prodata = endata;
	}

	public int getDownload_checked() {
		return download_checked;
	}

	public void setDownload_checked(int download_checked) {
		this.download_checked = download_checked;
	}



	@Override
	public int getCount() {
		return prodata.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Each page removal empties Fresco's memory caches, so pages that come back are decoded
		// again.
		ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
		
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		final PhotoDraweeView photoDraweeView = new PhotoDraweeView(viewGroup.getContext());
		photoDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		Uri uri=Uri.parse("file://" + prodata.get(position).getFile_path());
		if(DBUtils.isFileType(prodata.get(position).getClassId())){
			// The extension keeps its dot, e.g. "a.docx" gives ".docx". An image name without '.'
			// is taken whole, which matches no type.
			String extension=prodata.get(position).getImage().substring(Math.max(0, prodata.get(position).getImage().lastIndexOf(".")),prodata.get(position).getImage().length());
			int imagesource=download_checked;
		// Codes 1 to 4 pick the word, ppt, excel and pdf icons; any other code leaves imagesource
		// at download_checked.
		switch (WroidUtils.getWpsType(extension)){
			case 1:
				imagesource=R.drawable.word;
				break;
			case 2:
				imagesource=R.drawable.ppt;
				break;
			case 3:
				imagesource=R.drawable.excel;
				break;
			case 4:
				imagesource=R.drawable.pdf;
				break;

		}


			uri = Uri.parse("res://"+MyLibeApplication.appInst.getPackageName()+"/"+imagesource);
		}
		PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
		controller.setUri(uri);
		
		// Passes the view's current controller to the builder so it can be reused instead of
		// creating a fresh one.
		controller.setOldController(photoDraweeView.getController());
		controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
			@Override
			public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
				super.onFinalImageSet(id, imageInfo, animatable);
				// Hands the decoded width and height to the photo view once the final image is
				// set.
				photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
			}

			@Override
			public void onFailure(String id, Throwable throwable) {
				super.onFailure(id, throwable);
				// A failed load is only logged, and the page stays without an image.
				FLog.e(getClass(), throwable, "Error loading %s", id);
			}
		});
		photoDraweeView.setController(controller.build());
		// The tap handler and the lister are registered only when a lister was given; a tap
		// anywhere on the photo calls ViewPagerLister.
		if(imageViewLister!=null){
			photoDraweeView.setOnPhotoTapListener(new OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					imageViewLister.ViewPagerLister();
				}
			});
			photoDraweeView.setImageViewLister(imageViewLister);

		}

		try {
			// If addView throws, the error is printed and the view is returned anyway.
			viewGroup.addView(photoDraweeView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return photoDraweeView;

	}

	protected abstract void setID();
}
