/*
 * Shows a full-screen, swipeable viewer of local image files that arrive in the launching intent
 * as a GoodsBen, over a background taken from the login info or a default drawable. onCreate sets
 * the layout, calls the subclass's setID, looks up the views and builds the pages only when the
 * intent carries a non-empty list; otherwise it shows a toast. initview makes one zoomable Fresco
 * view per file and hands them all to the BGABanner. Tapping a photo or a banner item toggles the
 * back button, and that button or the Back key clears Fresco's memory caches before finishing.
 */
package zxq.ytc.mylibe.activity;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.StringUtils;

/**
 * Subclasses only have to supply setID; layout, paging and closing are all handled here.
 */
public abstract class BaseAutPlayActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout aut_root_view;
	private SimpleDraweeView aut_root_view_bgimageview;
	private BGABanner bgaBanner;
	/**
	 * Assigned only when the intent list is non-empty, and initview reads it without a null check,
	 * so initview must run only after this is set.
	 */
	private List<GoodsBen> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autplay_layout);
		setID();
		bgaBanner = (BGABanner)findview(R.id.aut_view);
		aut_root_view= (LinearLayout)findview(R.id.aut_root_view);
		// An empty big-image path falls back to the bundled drawable; otherwise the image server
		// prefix and the relative path are joined by plain concatenation, so the prefix must carry
		// any separator.
		if(StringUtils.isEmpty(MyLibeApplication.appInst.getLoginfo().getBackground_BigImage())){
			aut_root_view.setBackgroundResource(R.drawable.look_bg_img);
		}else{
			aut_root_view_bgimageview= (SimpleDraweeView)findview(R.id.aut_root_view_bgimageview);
			aut_root_view_bgimageview.setImageURI(MyLibeApplication.appInst.getLoginfo().getImageServer()+MyLibeApplication.appInst.getLoginfo().getBackground_BigImage());
		}
		findview(R.id.back_but).setOnClickListener(this);
		//获取页面跳转数据 图片路径
		GoodsBen ls_ben = (GoodsBen) getIntent().getSerializableExtra(CODE.LIST_KYE);
		// With no GoodsBen extra, a null inner list or zero items, no pages are built and the
		// banner stays empty.
		if(ls_ben != null && ls_ben.getList() != null && ls_ben.getList().size() > 0){
			list = ls_ben.getList();
			initview();
		}else{
			shortToast("无图片");
		}

	}

	protected abstract void setID();

	@Override
	protected void initview() {
		super.initview();
		List<View> views = new ArrayList<>();
		for(int i = 0;i< list.size();i++)
		{
			Uri gifUri = Uri.parse("file://"+list.get(i).getFile_path());
			final PhotoDraweeView photoDraweeView = new PhotoDraweeView(this);
			//初始化控件大小
			photoDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
			controller.setUri(gifUri);
			controller.setOldController(photoDraweeView.getController());
			controller.setControllerListener(new BaseControllerListener<ImageInfo>(){
				@Override
				public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
					super.onFinalImageSet(id, imageInfo, animatable);
					// Passes the decoded width and height to the view so its zoom scaling matches
					// the real image size.
					photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
				}

				@Override
				public void onFailure(String id, Throwable throwable) {
					super.onFailure(id, throwable);
					// A failed load is only logged, and that page stays blank.
					FLog.e(getClass(), throwable, "Error loading %s", id);
				}
			});
			photoDraweeView.setController(controller.build());
			//点击图片隐藏和显示按钮
			photoDraweeView.setOnPhotoTapListener(new OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					// Each tap flips the back button between visible and gone.
					if (findViewById(R.id.back_but).getVisibility() == View.VISIBLE) {
						findViewById(R.id.back_but).setVisibility(View.GONE);
					} else {
						findViewById(R.id.back_but).setVisibility(View.VISIBLE);
					}
				}
			});
			views.add(photoDraweeView);
		}

		// One page per file, in the same order as the intent list.
		bgaBanner.setData(views);
		bgaBanner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
			@Override
			public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
				// Same toggle as the photo tap, for taps the banner receives itself.
				if(findViewById(R.id.back_but).getVisibility() == View.GONE)
				{
					findViewById(R.id.back_but).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.back_but).setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_but) {
			back();
		}
	}
	private void back(){
		// Frees the decoded images of all pages from memory before leaving; disk caches are
		// untouched.
		ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//基类监听返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
