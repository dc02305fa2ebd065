/*
 * Abstract page that shows each item's local image file as a zoomable, full-size page in a
 * BGABanner. onViewCreated loads the starting list from DBUtils.getXTSY, and UpDatView replaces
 * it; both routes rebuild every page through InitView. A single tap on a photo is forwarded to the
 * host Activity through ImageViewLister, which onAttach takes from the host when it implements it.
 * A long press shares the item of the pressed page through SharDialog. The index field is shared
 * by the long-press listener, onPageSelected and showDialog.
 */
package zxq.ytc.mylibe.fragment;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.sharesdk.framework.Platform;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.relex.photodraweeview.ImageViewLister;
import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.base.BaseFragment;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.dialog.SharDialog;
import zxq.ytc.mylibe.inter.GoodsFragmentUpVIew;
import zxq.ytc.mylibe.inter.MyPalistener;

/**
 * 点击图显示BigView
 * ViewRager 与 BannerView（大图单视图显示，设置监听提供点击）
 * 设置ID、获得ViewPager监听
 */
public abstract class BaseOnePhotoFragment extends BaseFragment implements ViewPager.OnPageChangeListener
        , GoodsFragmentUpVIew, BGABanner.Adapter, MyPalistener {
    /**
     * Read only inside InitView. Setting it true makes the next rebuild replace the default
     * long-press listener with one that shares the pressed item directly.
     */
    protected boolean isopenLongOClick = false;//是否开启长点击分享(默认不开启)

    private GoodsFragmentUpVIew lister;
    private View root_view;
    private BGABanner sy_bg_view;
    private List<GoodsBen> list;
    /**
     * Stays null when the host Activity does not implement ImageViewLister, and taps are then
     * ignored.
     */
    private ImageViewLister imageViewLister;//ViewPager回调接口
    /**
     * Page position whose item showDialog shares.
     */
    private int index = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout_ attributes are not
        // applied.
        view = inflater.inflate(R.layout.onephoto_layout, null);
        setID();//子类设置ID
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lister = this;
        // Loaded before InitView so the first build shows stored data without waiting for
        // UpDatView.
        list = DBUtils.getXTSY();
        InitView();//子类不需要再次初始化也可使用
    }

    /*
    BannerView单击事件回传
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // A host that doesn't implement the interface throws ClassCastException. It is caught,
            // leaving imageViewLister null.
            imageViewLister = (ImageViewLister) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void showDialog() {
        // index is the long-pressed page (or the one last reported through onPageSelected);
        // InitView resets it to 0.
        new SharDialog(getActivity(), list.get(index), BaseOnePhotoFragment.this, 1).showDialog();
    }


    @Override
    protected void InitView() {
        super.InitView();
        root_view = findview(R.id.root_view);
        sy_bg_view = (BGABanner) findview(R.id.qypp_banner_view);
        // Default long-press handler: it records the pressed page in index, then opens the share
        // dialog for it.
        sy_bg_view.setmOnLongClickListener(new BGABanner.OnItemLongClickListener() {
            @Override
            public void OnBannerLongItemClick(int position) {
                index = position;
                showDialog();
            }
        });

        // Every rebuild resets the shared page index to the first page.
        index = 0;
        // A null or empty list hides the banner instead of showing empty pages.
        if (list != null && list.size() != 0) {
            List<View> views = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                final Uri uri = Uri.parse("file://" + list.get(i).getFile_path());
                final PhotoDraweeView photoDraweeView = new PhotoDraweeView(getActivity());
                photoDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                controller.setUri(uri);
                controller.setOldController(photoDraweeView.getController());
                controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        // Passes the decoded image's real width and height to the view so its zoom
                        // and scale fit that image.
                        photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        // A failed load is only logged. Nothing is reported to the user.
                        FLog.e(getClass(), throwable, "Error loading %s", id);
                    }
                });
                photoDraweeView.setController(controller.build());
                photoDraweeView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        if (imageViewLister != null) {
                            // A single tap on a photo goes to the host, when one was found in
                            // onAttach.
                            imageViewLister.ViewPagerLister();
                        }
                    }
                });
                views.add(photoDraweeView);
            }

            sy_bg_view.setVisibility(View.VISIBLE);
            // Pages are added in list order, so banner position i maps to list.get(i). Long-press
            // positions rely on that.
            sy_bg_view.setData(views);

            /**
             * 启动长点击
             */
            if (isopenLongOClick) {
                // This replaces the listener set at the top of InitView. It shares
                // list.get(position) without updating index.
                sy_bg_view.setmOnLongClickListener(new BGABanner.OnItemLongClickListener() {
                    @Override
                    public void OnBannerLongItemClick(int position) {
                        new SharDialog(getActivity(), list.get(position), BaseOnePhotoFragment.this, 1).showDialog();
                    }
                });
            }
        } else {
            sy_bg_view.setVisibility(View.GONE);
        }
    }

    /*
        获得视图监听
         */
    public GoodsFragmentUpVIew getLister() {
        return lister;
    }

    //获得ViewPager监听
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the selected page in index for showDialog to read.
        index = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Hiding only drops decoded images from memory. The built pages and their controllers
            // stay attached.
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        }
    }


    @Override
    public void UpDatView(List<GoodsBen> list) {
        // A null input becomes an empty list, so InitView takes its hide-the-banner branch.
        if (list == null) {
            List<GoodsBen> list1 = new ArrayList<>();
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            this.list = list1;
            InitView();
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        } else {
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            this.list = list;
            InitView();
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        }

    }


    @Override
    public void Look_Sussic(int index) {

    }


    /**
     * Does nothing. The pages arrive fully built through setData in InitView.
     */
    @Override
    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {

    }

    /*
    设置ID
     */
    protected abstract void setID();

    /*
    分享监听
     */
    @Override
    public void qx() {
        Toast.makeText(getActivity(), "分享操作已取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Shows the failure's own message text.
        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Toast.makeText(getActivity(), "分享操作已取消", Toast.LENGTH_SHORT).show();

    }

}
