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

import me.relex.photodraweeview.ImageViewLister;
import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.utils.WroidUtils;

/**
 * 放大缩小的1图库填充
 */
public class BaseH_VierPagerAdapter extends PagerAdapter {
    private GoodsBen prodata;
    private Context context;
    private int mPosition=0;
    private ImageViewLister imageViewLister;
    public BaseH_VierPagerAdapter(Context context, GoodsBen prodata, ImageViewLister imageViewLister){
        this.context=context;
        this.prodata=prodata;
        this.imageViewLister=imageViewLister;
    }

    public void setList(GoodsBen prodata){
        // Only swaps the item; the pager reads the new count after notifyDataSetChanged.
        this.prodata=prodata;
    }
    @Override
    public int getCount() {
        // The main image always takes one page, so 3 sub-images give 4 pages and a null sub-image
        // list gives 1.
        return prodata.getSubImages()==null?1:prodata.getSubImages().size()+1;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the page key.
        return view == object;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // This clears the image pipeline's whole in-memory cache, not just this page's image.
        // Images shown elsewhere may then have to be decoded again.
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        final PhotoDraweeView photoDraweeView = new PhotoDraweeView(viewGroup.getContext());
        photoDraweeView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Uri uri;
        // Position 0 is the main image and position n maps to sub-image n-1, so page 2 shows
        // sub-image 1.
        if (position==0) {
             uri = Uri.parse("file://" + prodata.getFile_path());
            // For file-type goods the file URI is replaced by an icon chosen from the extension of
            // getImage. It uses the same 1 to 4 mapping as the grid and falls back to the generic
            // icon.
            if (DBUtils.isFileType(prodata.getClassId())){
                String extension=prodata.getImage()
                        .substring(Math.max(0, prodata.getImage().lastIndexOf(".")), prodata.getImage().length());
                int icon_res=R.drawable.other;
                // 1 word, 2 ppt, 3 excel, 4 pdf
                switch (WroidUtils.getWpsType(extension)){
                    case 1:
                        icon_res=R.drawable.word;
                        break;
                    case 2:
                        icon_res=R.drawable.ppt;
                        break;
                    case 3:
                        icon_res=R.drawable.excel;
                        break;
                    case 4:
                        icon_res=R.drawable.pdf;
                        break;
                }
                uri=Uri.parse("res://"+ MyLibeApplication.appInst.getPackageName()+"/"+icon_res);
            }
        }else {
             uri = Uri.parse("file://" +prodata.getSubImages().get(position-1).getUserFilePath());
        }


        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setUri(uri);
        controller.setOldController(photoDraweeView.getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Passes the decoded width and height to the zoom view so that it can fit and
                // scale the loaded image.
                photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                FLog.e(getClass(), throwable, "Error loading %s", id);
            }
        });
        photoDraweeView.setController(controller.build());
        // With no listener, taps are ignored. With one, each tap calls ViewPagerLister, and the
        // listener is also handed to the view.
        if (imageViewLister!=null) {
            photoDraweeView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    imageViewLister.ViewPagerLister();
                }
            });
            photoDraweeView.setImageViewLister(imageViewLister);
        }
        // A failure in addView is only logged, and the view is still returned as the page key.
        try {
            viewGroup.addView(photoDraweeView);
        }catch (Exception e){
            e.printStackTrace();
        }
        return photoDraweeView;
    }
}
