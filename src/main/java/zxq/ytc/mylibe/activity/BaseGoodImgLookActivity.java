/*
 * Abstract full-screen viewer that pages through a list of GoodsBen items passed in the intent,
 * with a side detail panel that slides in and out, a tag list for one-image-many-products items,
 * and buttons for cart or order, share, a detail dialog, video and sub-image navigation. onCreate
 * runs a fixed order: initActivyt reads the extras, the subclass hooks setID and initAdapter run
 * around setView, then initview installs an adapter and calls upFCView. Shared state drives most
 * handlers: index picks the page product, and isShowType_2 with bq_good swaps in a chosen
 * sub-product for display, cart, share, detail and price edits. Leaving through back() returns the
 * current page to the caller.
 */
package zxq.ytc.mylibe.activity;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.relex.photodraweeview.ImageViewLister;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.adapter.BIaoQianAdapter;
import zxq.ytc.mylibe.adapter.BaseV_ViewPagerAdapter;
import zxq.ytc.mylibe.adapter.BaseViewPagerAdapter;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.ShoCarBen;
import zxq.ytc.mylibe.dialog.GoodsXQDialog;
import zxq.ytc.mylibe.dialog.SharDialog;
import zxq.ytc.mylibe.inter.MyPalistener;
import zxq.ytc.mylibe.inter.PasswordInter;
import zxq.ytc.mylibe.utils.AppUtil;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.FileUtil;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.PreferenceUtil;
import zxq.ytc.mylibe.utils.StringUtils;
import zxq.ytc.mylibe.utils.WroidUtils;
import zxq.ytc.mylibe.view.GoodView;
import zxq.ytc.mylibe.view.MyViewPager;

/**
 * The activity is its own click, pager and tag-list listener, and it passes itself as the callback
 * to GoodsXQDialog and SharDialog. Subclasses must supply setID, initAdapter, showPasswordDialog
 * and setAut_Activity.
 */
public abstract class BaseGoodImgLookActivity extends BaseActivity implements ImageViewLister, View.OnTouchListener,ViewPager.OnPageChangeListener,SweetAlertDialog.inputLister,MyPalistener,PasswordInter,View.OnClickListener {

    private LinearLayout root_view;
    private SimpleDraweeView goodsimglook_img_root_bgimageview;
    /**
     * Pages of the viewer, taken from the getList of the GoodsBen extra in initActivyt. Every
     * handler reads the current page as list.get(index).
     */
    protected List<GoodsBen> list;
    protected MyViewPager goods_view_pager;
    private TextView goodsimglook_img_index;
    private TextView lable_3_view;
    private TextView lable_4_view;
    private RelativeLayout right_root_view;
    private TextView goods_name_view;
    private TextView goods_xh_view;
    private TextView goods_gg_view;
    private TextView goods_jg_view;
    private TextView goods_activity_price_view;
    private TextView goods_xl_view;
    private TextView goods_cz_view;
    private TextView goods_md_view;
    private ListView bq_list_view;
    private View goods_activity_price_item;
    private View goods_xq_view;
    protected boolean isShowGG = false;
    private ImageView void_img;
    private ImageView pl_but;
    private ImageView paly_photo;
    private TextView add_goods_car_text_view;
    private View prodetail_btn_addshopcar;
    private View prodetail_btn_share;
    private View prodetail_btn_detail;
    /**
     * ot_1 slides right_root_view out (translationX 0 to goods_xq_w) and ot_2 slides it back to 0.
     * Both are built lazily, the first time the width is known or the panel is toggled.
     */
    private ObjectAnimator ot_1;
    private ObjectAnimator ot_2;
    /**
     * Width in pixels of goods_xq_view. A value of 0 means it has not been measured yet, which is
     * what makes onWindowFocusChanged and onPageSelected call setOt1.
     */
    private int goods_xq_w = 0;
    /**
     * True while the panel sits pushed out to the right; each slide flips it so the next toggle
     * runs the opposite animator.
     */
    private boolean isRight = true;
    private ImageView open_goods_xq;
    /**
     * Current pager position. onPageSelected updates it, and back() returns it to the caller.
     */
    protected int index = 0;
    protected BaseViewPagerAdapter viewPagerAdapter;
    private TranslateAnimation t1;
    private TranslateAnimation t2;
    protected int width;
    protected int height;
    /**
     * Activity class started again for a tag sub-product that has its own image; it receives a
     * one-item list through LISET_KEY.
     */
    protected Class<?> goodImgLookActivity;
    /**
     * Set by the subclass in setAut_Activity and started by the paly_photo button with the whole
     * page list.
     */
    protected Class<?> aut_Activity;
    /**
     * Starts from the FCISSHSOW_KYE extra, but upFCView overwrites it per product class from
     * DBUtils. When it is false, a tap on the image closes the viewer instead of toggling the
     * controls.
     */
    private boolean isshowfc = true;
    /**
     * Five dot views for sub-image pages, bound in setView from index_ids in the same order, and
     * only when isopenSubImages is on.
     */
    private ImageView[] index_views=new ImageView[5];
    private int[] index_ids={R.id.index_1,R.id.index_2,R.id.index_3,R.id.index_4,R.id.index_5};
    /**
     * Prices are shown with no decimal places; for example 12.6 is formatted as "13".
     */
    private DecimalFormat df=new DecimalFormat("######0");
    private Loginfo loginfo;
    /**
     * Read from LOOG_FLAG_KEY with a default of 2. It decides the add-button label, which prices
     * are shown, what addCar does, and whether the detail password is skipped.
     */
    private int look_flag=2;//2 购物车模式  1 订单模式
    /**
     * True when the panel shows a tag sub-product (bq_good) instead of the page product. Cart,
     * detail, share and price edits then act on bq_good.
     */
    private boolean isShowType_2=false;
    private BIaoQianAdapter biaoqianAdapter;
    private GoodsBen bq_good;
    /**
     * Handles taps in the tag list. Type 2 rows without an image are shown in the panel; a type 2
     * row with an image opens a new viewer unless it is row 0; type 0 and 1 rows return the panel
     * to the page product.
     */
    private AdapterView.OnItemClickListener biaoQianLister=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GoodsBen bq=(GoodsBen)biaoqianAdapter.getItem(position);
            // For a type 2 sub-product with no image of its own, the row is selected, bq_good
            // takes it, and upView_2 fills the panel with its fields.
            if (bq.getProductShowType()==2){
                if (StringUtils.isEmpty(bq.getImage())){
                    biaoqianAdapter.setSelect_indx(position);
                    LogUtil.e("无图");
                    isShowType_2=true;
                    bq_good=bq;
                    // This is the same slide-in sequence as the open_goods_xq click. If the width
                    // is still 0, ot_1 is built here as well so that a later slide-out has an
                    // animator.
                    if (isRight){
                        if (ot_2==null) {
                            if (goods_xq_w == 0) {
                                goods_xq_w = goods_xq_view.getWidth();
                                ot_1 = ObjectAnimator.ofFloat(right_root_view, "translationX", 0, goods_xq_w);
                                ot_1.setDuration(300);
                                ot_1.setInterpolator(new AnticipateOvershootInterpolator());
                            }
                            ot_2 = ObjectAnimator.ofFloat(right_root_view, "translationX", goods_xq_w, 0);
                            ot_2.setDuration(300);
                            ot_2.setInterpolator(new OvershootInterpolator());
                        }
                        ot_2.start();
                        isRight=false;
                    }
                    upView_2();
                }else {
                    // Row 0 of a type 2 item that has an image only slides the panel in. It
                    // changes neither the selection nor isShowType_2.
                    if (position==0){

                        if (isRight){
                            if (ot_2==null) {
                                if (goods_xq_w == 0) {
                                    goods_xq_w = goods_xq_view.getWidth();
                                    ot_1 = ObjectAnimator.ofFloat(right_root_view, "translationX", 0, goods_xq_w);
                                    ot_1.setDuration(300);
                                    ot_1.setInterpolator(new AnticipateOvershootInterpolator());
                                }
                                ot_2 = ObjectAnimator.ofFloat(right_root_view, "translationX", goods_xq_w, 0);
                                ot_2.setDuration(300);
                                ot_2.setInterpolator(new OvershootInterpolator());
                            }
                            ot_2.start();
                            isRight=false;
                        }

                    }else {
                        LogUtil.e("有图");
                        // The tapped item gets a list holding only itself and index 0, so the new
                        // viewer's initActivyt sees exactly one page.
                        Intent intent=new Intent(mActivity,goodImgLookActivity);
                        List<GoodsBen> goodsBens=new ArrayList<>();
                        goodsBens.add(bq);
                        bq.setList(goodsBens);
                        intent.putExtra(CODE.LISET_KEY,bq);
                        intent.putExtra(CODE.INDEX_KEY,0);
                        mActivity.startActivity(intent);
                    }
                }
            }else if (bq.getProductShowType()==1||bq.getProductShowType()==0){
                biaoqianAdapter.setSelect_indx(position);
                isShowType_2=false;
                if (isRight){
                    if (ot_2==null) {
                        if (goods_xq_w == 0) {
                            goods_xq_w = goods_xq_view.getWidth();
                            ot_1 = ObjectAnimator.ofFloat(right_root_view, "translationX", 0, goods_xq_w);
                            ot_1.setDuration(300);
                            ot_1.setInterpolator(new AnticipateOvershootInterpolator());
                        }
                        ot_2 = ObjectAnimator.ofFloat(right_root_view, "translationX", goods_xq_w, 0);
                        ot_2.setDuration(300);
                        ot_2.setInterpolator(new OvershootInterpolator());
                    }
                    ot_2.start();
                    isRight=false;
                }
                upFCView();
            }
            // Runs after every branch, so the selection set above is redrawn.
            biaoqianAdapter.notifyDataSetChanged();

        }
    };
    /**
     * Cleared when a tap hides the controls. While false, upFCView keeps the panel and its toggle
     * hidden on later pages until a tap shows them again.
     */
    private boolean fcflag=true;
    /**
     * Installed by initview instead of viewPagerAdapter when isopenSubImages is on; both are
     * filled by the subclass in initAdapter.
     */
    protected BaseV_ViewPagerAdapter viewPagerAdapter_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goodsimglook_layout_new);
        loginfo= MyLibeApplication.appInst.getLoginfo();
        initActivyt();
        setID();
        setView();
        initAdapter();
        initview();
        setAut_Activity();
    }

    /**
     * Binds every view and applies the feature flags. With no Background_BigImage the layout gets
     * the local look_bg_img drawable; otherwise the drawee loads the image server prefix plus that
     * path.
     */
    private void setView() {
        root_view=(LinearLayout)findview(R.id.goodsimglook_img_root_view);
        if (StringUtils.isEmpty(loginfo.getBackground_BigImage())){
            root_view.setBackgroundResource(R.drawable.look_bg_img);
        }else {
            goodsimglook_img_root_bgimageview= (SimpleDraweeView) findview(R.id.goodsimglook_img_root_bgimageview);
            goodsimglook_img_root_bgimageview.setImageURI(loginfo.getImageServer()+loginfo.getBackground_BigImage());
        }
        goods_view_pager=(MyViewPager)findview(R.id.goods_viewpager);
        goodsimglook_img_index=(TextView)findview(R.id.goodsimglook_img_index);
        goods_name_view=(TextView)findview(R.id.goods_name_view);
        goods_xh_view=(TextView)findview(R.id.goods_xh_view);
        goods_gg_view=(TextView)findview(R.id.goods_gg_view);
        goods_jg_view=(TextView)findview(R.id.goods_jg_view);
        lable_3_view=(TextView)findview(R.id.lable_3_view);
        lable_4_view=(TextView)findview(R.id.lable_4_view);
        goods_activity_price_view=(TextView)findview(R.id.goods_activity_price_view);
        goods_xl_view=(TextView)findview(R.id.goods_xl_view);
        goods_cz_view=(TextView)findview(R.id.goods_cz_view);
        goods_md_view=(TextView)findview(R.id.goods_md_view);
        goods_activity_price_item=findview(R.id.goods_activity_price_item);
        right_root_view=(RelativeLayout) findViewById(R.id.right_root_view);
        bq_list_view=(ListView)findview(R.id.bq_list_view);
        goods_xq_view=findViewById(R.id.goods_xq_view);
        prodetail_btn_addshopcar=findview(R.id.prodetail_btn_addshopcar);
        prodetail_btn_share=findview(R.id.prodetail_btn_share);
        prodetail_btn_detail=findview(R.id.prodetail_btn_detail);
        void_img=(ImageView)findview(R.id.void_img);
        pl_but=(ImageView)findview(R.id.pl_but);
        open_goods_xq=(ImageView)findViewById(R.id.open_goods_xq);
        add_goods_car_text_view=(TextView)findview(R.id.add_goods_car_text_view);
        // In order mode the add button reads as adding to an order; in cart mode it keeps the
        // layout text.
        if (look_flag==1){
            add_goods_car_text_view.setText("加入订单");
        }
        paly_photo=(ImageView)findview(R.id.paly_photo);
        // Arrows, dots and their container are bound only in sub-image mode; otherwise the whole
        // more-photos area is hidden and those fields stay null. Every use of them below first
        // checks isopenSubImages.
        if (MyLibeApplication.appInst.isopenSubImages){
            for (int i=0;i<5;i++) {
                index_views[i] = (ImageView)findview(index_ids[i]);
            }
            index_root_view =findview(R.id.index_root_view);
            left_but_img=findview(R.id.left_but_root_view);
            right_but_img=findview(R.id.right_but_root_view);

            left_but_img.setOnClickListener(this);
            right_but_img.setOnClickListener(this);

        }else {
            findViewById(R.id.more_photo_root_view).setVisibility(View.GONE);
        }

        // When isOpenAppFalg is set, the app_b3 and app_b5 login flags decide whether the play and
        // pl buttons show. When it is not set, they keep the visibility from the layout.
        if (MyLibeApplication.appInst.isOpenAppFalg){
            if (MyLibeApplication.appInst.getLoginfo().isApp_b3()){
                paly_photo.setVisibility(View.VISIBLE);
            }else {
                paly_photo.setVisibility(View.GONE);
            }
            if (MyLibeApplication.appInst.getLoginfo().isApp_b5()){
                pl_but.setVisibility(View.VISIBLE);
            }else {
                pl_but.setVisibility(View.GONE);
            }
        }

        //订阅点击事件
        prodetail_btn_addshopcar.setOnClickListener(this);
        prodetail_btn_share.setOnClickListener(this);
        prodetail_btn_share.setOnClickListener(this);
        prodetail_btn_detail.setOnClickListener(this);
        findViewById(R.id.look_goods_back_but).setOnClickListener(this);
        void_img.setOnClickListener(this);
        pl_but.setOnClickListener(this);
        paly_photo.setOnClickListener(this);
        open_goods_xq.setOnClickListener(this);
    }


    /**
     * The arrow and dot-container views, bound in setView only when isopenSubImages is on.
     */
    private View left_but_img;
    private View right_but_img;
    private View index_root_view;

    /**
     * The arrows and dots appear only while paly_photo is visible, so a product with sub-images
     * shows no arrows while that button is hidden.
     */
    private void showBut() {
        if (paly_photo.getVisibility()==View.VISIBLE) {
            left_but_img.setVisibility(View.VISIBLE);
            right_but_img.setVisibility(View.VISIBLE);
            showIndexView();
        }
    }

    private void goneBut() {
        left_but_img.setVisibility(View.GONE);
        right_but_img.setVisibility(View.GONE);
        goneIndexView();

    }

    private void showIndexView() {
        index_root_view.setVisibility(View.VISIBLE);

    }
    private void goneIndexView() {
        index_root_view.setVisibility(View.GONE);
    }

    /**
     * Reads the launch extras. LISET_KEY must hold a GoodsBen whose getList is the page list. The
     * defaults are order flag 2, index 0 and isshowfc true. width and height are the screen size
     * in pixels, kept for subclasses.
     */
    private void initActivyt() {
        look_flag=getIntent().getIntExtra(CODE.LOOG_FLAG_KEY,2);
        list=((GoodsBen)getIntent().getSerializableExtra(CODE.LISET_KEY)).getList();
        index=getIntent().getIntExtra(CODE.INDEX_KEY,0);
        isshowfc=getIntent().getBooleanExtra(CODE.FCISSHSOW_KYE,true);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        height = metric.heightPixels;
    }
    /**
     * Must set viewPagerAdapter_2 when isopenSubImages is on and viewPagerAdapter otherwise,
     * because initview installs one of them immediately after.
     */
    protected abstract void initAdapter();

    /**
     * Subclass hook that runs after the intent is read and before any view is bound.
     */
    protected abstract void setID();

    @Override
    protected void initview() {
        if (MyLibeApplication.appInst.isopenSubImages){
            LogUtil.e("1");
            goods_view_pager.setAdapter(viewPagerAdapter_2);
        }else {
            LogUtil.e("2");
            goods_view_pager.setAdapter(viewPagerAdapter);
        }
        goods_view_pager.addOnPageChangeListener(this);
        goods_view_pager.setCurrentItem(index, true);
        if (MyLibeApplication.appInst.isOpenOnePhoneMoreGoods){
            // If the starting page is itself a type 2 sub-product, it becomes bq_good with
            // isShowType_2 set, and the more-photos area is hidden. This runs after
            // setCurrentItem, so a reset in onPageSelected does not undo it.
            if (list.get(index).getProductShowType()==2){
                //选中子产品 需要展示该产品信息
                isShowType_2=true;
                bq_good=list.get(index);
                goodsimglook_img_index.setText(index+1+"/"+list.size());
                findViewById(R.id.more_photo_root_view).setVisibility(View.GONE);
                upFCView();
            }else {
                upFCView();
            }
        }else {
            upFCView();
        }
    }

    /**
     * Refreshes the panel for page index. It sets the panel and toggle visibility, rebuilds the
     * tag list for the product type, and then fills the text fields through noMorGoodsChild.
     */
    private void upFCView() {

        isshowfc = DBUtils.isShowFCView(list.get(index).getClassId());
        // The page counter is hidden only while a tap has hidden the controls. In that state the
        // panel and the video icon stay hidden whatever the product class allows.
        if (goodsimglook_img_index.getVisibility()==View.VISIBLE){

            if (isshowfc && fcflag){
                right_root_view.setVisibility(View.VISIBLE);
                open_goods_xq.setVisibility(View.VISIBLE);
            }else {
                open_goods_xq.setVisibility(View.GONE);
                right_root_view.setVisibility(View.GONE);
            }

            if (DBUtils.isVoidType(list.get(index).getClassId())){
                void_img.setVisibility(View.VISIBLE);
            }else {
                void_img.setVisibility(View.GONE);
            }
        }else {
            right_root_view.setVisibility(View.GONE);
            void_img.setVisibility(View.GONE);
        }

        // Tag rows by show type: types 0 and 2 get a single row with the page product, and type 1
        // gets the rows from DBUtils.getBiaoQian for its productId. A type 1 product with no rows
        // empties an existing adapter. The adapter and its click listener are created once and
        // then reused.
        if (MyLibeApplication.appInst.isOpenOnePhoneMoreGoods){
            if (list.get(index).getProductShowType()==0){
                LogUtil.e("普通产品");
                // Only type 0 clears isShowType_2 here. A type 2 page keeps the flag that initview
                // or the tag listener set.
                isShowType_2=false;
                //普通产品
                if (biaoqianAdapter!=null){
                    List<GoodsBen>  bq_list=new ArrayList<>();
                    bq_list.add(list.get(index));
                    biaoqianAdapter.setGoodsBens(bq_list);
                    biaoqianAdapter.notifyDataSetChanged();
                }else {
                    List<GoodsBen>  bq_list=new ArrayList<>();
                    bq_list.add(list.get(index));
                    biaoqianAdapter=new BIaoQianAdapter(mActivity,bq_list);
                    bq_list_view.setAdapter(biaoqianAdapter);
                    bq_list_view.setOnItemClickListener(biaoQianLister);
                }
            }else if(list.get(index).getProductShowType()==1){
                LogUtil.e("一图多品-主产品");
                //一图多品-主产品
                List<GoodsBen> bq_list=DBUtils.getBiaoQian(list.get(index).getProductId());
                if (bq_list!=null&&bq_list.size()>0){
                    LogUtil.e("标签个数"+bq_list.size());
                    if (biaoqianAdapter==null){
                        biaoqianAdapter=new BIaoQianAdapter(mActivity,bq_list);
                        bq_list_view.setAdapter(biaoqianAdapter);
                        bq_list_view.setOnItemClickListener(biaoQianLister);
                    }else {
                        biaoqianAdapter.setGoodsBens(bq_list);
                        biaoqianAdapter.notifyDataSetChanged();
                    }
                }else {
                    if (biaoqianAdapter!=null) {
                        biaoqianAdapter.setGoodsBens(new ArrayList<GoodsBen>());
                        biaoqianAdapter.notifyDataSetChanged();
                    }
                }
            }else if(list.get(index).getProductShowType()==2){
                LogUtil.e("一图多品子产品");
                //一图多品子产品
                if (biaoqianAdapter!=null){
                    List<GoodsBen>  bq_list=new ArrayList<>();
                    bq_list.add(list.get(index));
                    biaoqianAdapter.setGoodsBens(bq_list);
                    biaoqianAdapter.notifyDataSetChanged();
                }else {
                    List<GoodsBen>  bq_list=new ArrayList<>();
                    bq_list.add(list.get(index));
                    biaoqianAdapter=new BIaoQianAdapter(mActivity,bq_list);
                    bq_list_view.setAdapter(biaoqianAdapter);
                    bq_list_view.setOnItemClickListener(biaoQianLister);
                }
            }
        }
        // The fields are always filled from the page product, even while isShowType_2 is set;
        // getJG and getActivityJG call upView_2 for the sub-product case instead.
        noMorGoodsChild();
    }

    /**
     * Fills the panel from bq_good, using the same price rules as noMorGoodsChild but without the
     * page counter or dots. The video icon is hidden because the sub-product has no video of its
     * own here.
     */
    private void upView_2() {
        //一图多品  状态2 展示方法
        void_img.setVisibility(View.GONE);
        goods_name_view.setText(bq_good.getName());
        goods_xh_view.setText(bq_good.getSpec());
        goods_gg_view.setText(bq_good.getModel());
        // The activity price counts only in cart mode. When it is above 0, the activity price from
        // DBUtils is shown and the normal price and its label are struck through in the muted
        // color. Otherwise cart mode shows the current price, and order mode shows the factory
        // price under a changed label.
        if (bq_good.getAcitvity_price() > 0&&look_flag==2) {
            goods_activity_price_item.setVisibility(View.VISIBLE);
            goods_activity_price_view.setText(getString(R.string.goods_jg_fh)+df.format(DBUtils.getNowPrice_Activity(bq_good.getProductId())));
            // setFlags replaces every paint flag, so the else branch, which sets only
            // ANTI_ALIAS_FLAG, is what removes the strike-through again.
            goods_jg_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            goods_jg_view.setText(getString(R.string.goods_jg_fh)+df.format(DBUtils.getNowPrice(bq_good.getProductId())));
            lable_3_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            lable_3_view.setTextColor(ContextCompat.getColor(mActivity,R.color.goods_lable_text_color));
            goods_jg_view.setTextColor(ContextCompat.getColor(mActivity,R.color.goods_lable_text_color));
        }else {
            goods_activity_price_item.setVisibility(View.GONE);
            goods_jg_view.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            if (look_flag==2) {
                goods_jg_view.setText(getString(R.string.goods_jg_fh) + df.format(DBUtils.getNowPrice(bq_good.getProductId())));
            }else {
                lable_3_view.setText("出厂价格：");
                goods_jg_view.setText(getString(R.string.goods_jg_fh) + df.format(DBUtils.getGoodsPirce(bq_good.getProductId())));
            }
            lable_3_view.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            lable_3_view.setTextColor(ContextCompat.getColor(mActivity,R.color.price_text_color));
            goods_jg_view.setTextColor(ContextCompat.getColor(mActivity,R.color.price_text_color));
        }
        goods_xl_view.setText(bq_good.getProperty2());
        goods_cz_view.setText(bq_good.getProperty1());
        goods_md_view.setText(bq_good.getDescription());
    }
    /**
     * Fills the panel fields and the page counter for list.get(index), then shows or hides the
     * sub-image arrows and dots.
     */
    private void noMorGoodsChild() {
        goods_name_view.setText(list.get(index).getName());
        goods_xh_view.setText(list.get(index).getSpec());
        goods_gg_view.setText(list.get(index).getModel());
        if (list.get(index).getAcitvity_price() > 0&&look_flag==2) {
            goods_activity_price_item.setVisibility(View.VISIBLE);
            goods_activity_price_view.setText(getString(R.string.goods_jg_fh)+df.format(DBUtils.getNowPrice_Activity(list.get(index).getProductId())));
            goods_jg_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            goods_jg_view.setText(getString(R.string.goods_jg_fh)+df.format(DBUtils.getNowPrice(list.get(index).getProductId())));
            lable_3_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            lable_3_view.setTextColor(ContextCompat.getColor(mActivity,R.color.goods_lable_text_color));
            goods_jg_view.setTextColor(ContextCompat.getColor(mActivity,R.color.goods_lable_text_color));
        }else {
            goods_activity_price_item.setVisibility(View.GONE);
            goods_jg_view.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            if (look_flag==2) {
                goods_jg_view.setText(getString(R.string.goods_jg_fh) + df.format(DBUtils.getNowPrice(list.get(index).getProductId())));
            }else {
                lable_3_view.setText("出厂价格：");
                goods_jg_view.setText(getString(R.string.goods_jg_fh) + df.format(DBUtils.getGoodsPirce(list.get(index).getProductId())));
            }
            lable_3_view.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            lable_3_view.setTextColor(ContextCompat.getColor(mActivity,R.color.price_text_color));
            goods_jg_view.setTextColor(ContextCompat.getColor(mActivity,R.color.price_text_color));
        }
        goods_xl_view.setText(list.get(index).getProperty2());
        goods_cz_view.setText(list.get(index).getProperty1());
        goods_md_view.setText(list.get(index).getDescription());
        // Counter is one-based; for example index 0 of 8 pages reads "1/8".
        goodsimglook_img_index.setText(index+1+"/"+list.size());

        if (MyLibeApplication.appInst.isopenSubImages){

            // One dot is shown per sub-image plus one for the main image; for example 2 sub-images
            // give showIndex_view(3).
            if (DBUtils.getGoodsOnSubImages(list.get(index).getProductId())!=null&&DBUtils.getGoodsOnSubImages(list.get(index).getProductId()).size()>0){
                LogUtil.e("当前产品有多图 并且开启了多图模式");
                showBut();
                showIndex_view(DBUtils.getGoodsOnSubImages(list.get(index).getProductId()).size()+1);
            }else {
                goneBut();
            }
        }
    }

    /**
     * i counts the main image plus its sub-images. For example, 2 sub-images give i = 3: dots 1 to
     * 3 are shown, 4 and 5 are gone, and the first is selected. Only five dot views exist, so an i
     * above 5 shows all five.
     */
    private void showIndex_view(int i) {
        int k=0;
        for (k=0;k<i&&k<5;k++){
            index_views[k].setVisibility(View.VISIBLE);
            index_views[k].setSelected(false);
        }
        // When i is 5 or more this loop does nothing, so all five dots stay visible.
        for (k=i;k<5;k++){
            index_views[k].setVisibility(View.GONE);
            index_views[k].setSelected(false);
        }
        // Selecting the first dot matches the main image, which shows first.
        index_views[0].setSelected(true);
    }

    @Override
    public void ImageViewType(int type) {
        if (type==1){
            goods_view_pager.setNoScroll(false);
        }else {
            goods_view_pager.setNoScroll(true);
        }
    }

    @Override
    public void ViewPagerLister() {
        if (list==null||list.get(index)==null){
            back();
            return;
        }
        if (DBUtils.isVoidType(list.get(index).getClassId())){
            //启动视频播放页面
            void_img.performClick();
            return;
        }else if(DBUtils.isFileType(list.get(index).getClassId())){
            if (FileUtil.isfile(list.get(index).getFile_path())){
                AppUtil.showShort(mActivity,"打开中");
                WroidUtils.openWps(list.get(index).getFile_path(),mActivity);
            }else {
                AppUtil.showShort(mActivity,"该文件未下载");
            }
            return;

        }
        if (isshowfc){
            // Hides the panel, counter, toggle, back button, play and pl buttons, and in sub-image
            // mode the arrows and dots. fcflag is cleared so that later page changes keep the
            // panel hidden.
            if (right_root_view.getVisibility()==View.VISIBLE){
                right_root_view.setVisibility(View.GONE);
                goodsimglook_img_index.setVisibility(View.GONE);
                open_goods_xq.setVisibility(View.GONE);
                findview(R.id.look_goods_back_but).setVisibility(View.GONE);
                paly_photo.setVisibility(View.GONE);
                pl_but.setVisibility(View.GONE);
                fcflag=false;
                if (MyLibeApplication.appInst.isopenSubImages){
                    left_but_img.setVisibility(View.GONE);
                    right_but_img.setVisibility(View.GONE);
                    index_root_view.setVisibility(View.GONE);
                }

            }else {
                // Shows the controls again. With isOpenAppFalg off, paly_photo is shown and pl_but
                // keeps its state. The arrows and dots come back only when the page product has
                // sub-images.
                right_root_view.setVisibility(View.VISIBLE);
                open_goods_xq.setVisibility(View.VISIBLE);
                goodsimglook_img_index.setVisibility(View.VISIBLE);
                findview(R.id.look_goods_back_but).setVisibility(View.VISIBLE);
                if (MyLibeApplication.appInst.isOpenAppFalg){
                    if (MyLibeApplication.appInst.getLoginfo().isApp_b3()){
                        paly_photo.setVisibility(View.VISIBLE);
                    }
                    if (MyLibeApplication.appInst.getLoginfo().isApp_b5()){
                        pl_but.setVisibility(View.VISIBLE);
                    }
                }else {
                    paly_photo.setVisibility(View.VISIBLE);
                }
                fcflag=true;
                if (MyLibeApplication.appInst.isopenSubImages){
                    if (DBUtils.getGoodsOnSubImages(list.get(index).getProductId())!=null&&DBUtils.getGoodsOnSubImages(list.get(index).getProductId()).size()>0){
                        left_but_img.setVisibility(View.VISIBLE);
                        right_but_img.setVisibility(View.VISIBLE);
                        index_root_view.setVisibility(View.VISIBLE);
                    }
                }

            }
        }else {
            back();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // index must be updated first, because upFCView and everything below read it. A tag
        // product chosen on the last page no longer applies.
        index=position;
        isShowType_2=false;
        // In sub-image mode the second adapter is refreshed on every page change before the panel
        // is redrawn.
        if (MyLibeApplication.appInst.isopenSubImages){
            viewPagerAdapter_2.notifyDataSetChanged();
        }
        upFCView();
        if (MyLibeApplication.appInst.isOpenOnePhoneMoreGoods){
            // A main product (type 1) starts with its first tag row selected.
            if (list.get(index).getProductShowType()==1){
                if (biaoqianAdapter!=null){
                    biaoqianAdapter.setSelect_indx(0);
                    biaoqianAdapter.notifyDataSetChanged();
                }
            }
            // Covers a page change that arrives before the panel width was measured.
            if (goods_xq_w==0){
                setOt1();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the current page as INDEX_KEY with result code LOOK_SUSSIC so the caller can follow it.
     * Fresco's memory caches are cleared before finishing.
     */
    private void back() {
        Intent back_data=new Intent();
        back_data.putExtra(CODE.INDEX_KEY,index);
        setResult(CODE.LOOK_SUSSIC,back_data);
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        finish();
    }

    private void addCar(GoodsBen goodsBen,View view) {
        // Cart mode (2) saves one unit for this product and user, then flags the cart as changed
        // in memory and in preferences. Order mode (1) only broadcasts ORDER_ACTION with ORDER_KEY
        // ORDER_ADD and the goods.
        if (look_flag==2) {
            ShoCarBen shoCarBen = new ShoCarBen();
            shoCarBen.setProductId(goodsBen.getProductId());
            shoCarBen.setUsername(MyLibeApplication.appInst.getLoginfo().getUsername());
            shoCarBen.setCount(1);
            DBUtils.saveShopCarBen(shoCarBen);//更新数据库中该产品的购物车数量
            // Both modes float a "+1" marker over the tapped button.
            GoodView goodView = new GoodView(mActivity);
            goodView.setTextInfo("+1", getResources().getColor(R.color.price_text_color), 14);
            goodView.show(view);
            MyLibeApplication.appInst.isshopCarUp = true;
            PreferenceUtil.saveBoolean(CODE.SHORP_CAR_UP, MyLibeApplication.appInst.isshopCarUp);
        }else {
            GoodView goodView = new GoodView(mActivity);
            goodView.setTextInfo("+1", getResources().getColor(R.color.price_text_color), 14);
            goodView.show(view);
            Intent add_inten=new Intent();
            add_inten.setAction(CODE.ORDER_ACTION);
            add_inten.putExtra(CODE.ORDER_KEY,CODE.ORDER_ADD);
            add_inten.putExtra(CODE.ORDER_DATA,goodsBen);
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(add_inten);
        }
    }


    @Override
    public void onClick(View view) {
        int id=view.getId();
        if (id==R.id.prodetail_btn_addshopcar){
            if (isShowType_2){
                //子产品
                LogUtil.e("子产品");
                addCar(bq_good,view);
            }else {
                addCar(list.get(index),view);
            }
        }else if (id==R.id.prodetail_btn_detail){
            // The detail dialog opens directly when there is no L3 password or the viewer is in
            // order mode. Otherwise the subclass asks for the password, and returtPassword checks
            // it.
            if (StringUtils.isEmpty(MyLibeApplication.appInst.getLoginfo().getL3Password())||look_flag==1) {
                if (isShowType_2){
                    //展示子产品的详情
                    new GoodsXQDialog(mActivity,bq_good,this).showDialog();
                }else {
                    new GoodsXQDialog(mActivity,list.get(index),this).showDialog();
                }
            } else {
                //弹第三级密码框
                showPasswordDialog();
            }
        }else if (id==R.id.prodetail_btn_share){
            GoodsBen info_ls;
            DialogInterface.OnDismissListener give_back=null;
            if (isShowType_2){
                info_ls=bq_good;
                // A sub-product without its own image borrows the page's image for the share. It
                // gets its own back when the dialog closes, so its tag still shows it in place.
                if (StringUtils.isEmpty(bq_good.getImage())){
                    final GoodsBen bq=bq_good;
                    final String own_image=bq_good.getImage();
                    give_back=new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            bq.setImage(own_image);
                        }
                    };
                    info_ls.setImage(list.get(index).getImage());
                }
            }else {
                info_ls=list.get(index);
            }
            // The activity is passed as the share callback. give_back stays null unless an image
            // was borrowed above.
            SharDialog sharDialog=new SharDialog(mActivity,info_ls,this,1);
            sharDialog.setOnDismissListener(give_back);
            sharDialog.showDialog();
        }else if (id==R.id.look_goods_back_but){
            back();
        }else if (id==R.id.void_img){
            // When isImageUpdated is true the video is not played and a toast asks for a download
            // or update. Otherwise the local file is played full screen by VideoPlayerActivity
            // under the product name.
            if (list.get(index).isImageUpdated()){
                shortToast("该视频未下载或需要更新");
            }else {
                JCFullScreenActivity.startActivity(mActivity,"file://"+list.get(index).getFile_path()
                        , VideoPlayerActivity.class, list.get(index).getName());
            }
        }else if (id==R.id.pl_but){

            startActivity(new Intent(mActivity,GVRDmoActivity.class));

        }else if (id==R.id.paly_photo){
            // The whole page list goes to aut_Activity, wrapped in a GoodsBen under LIST_KYE. The
            // result comes back with request code AUTPALY_RSURT.
            Intent aut_intent=new Intent(mActivity,aut_Activity);
            GoodsBen ls_ben=new GoodsBen();
            ls_ben.setList(list);
            aut_intent.putExtra(CODE.LIST_KYE,ls_ben);
            startActivityForResult(aut_intent,CODE.AUTPALY_RSURT);
        }else if (id==R.id.left_but_root_view){

            // The arrows move one page and do nothing at either end, so the pager position stays
            // within 0 to list.size()-1. onPageSelected then updates index.
            if(index-1>=0){
                goods_view_pager.setCurrentItem(index-1);
            }
        }else if (id==R.id.right_but_root_view){
            if(index+1<list.size()){
                goods_view_pager.setCurrentItem(index+1);
            }

        }else if (id==R.id.open_goods_xq){
            // While isRight is true the panel sits shifted right by goods_xq_w. ot_2 slides
            // translationX from goods_xq_w to 0, and ot_1 slides it from 0 back to goods_xq_w. With
            // goods_xq_w = 300, each slide covers 300 px in 300 ms.
            if (isRight){
                if (ot_2==null) {
                    if (goods_xq_w == 0) {
                        goods_xq_w = goods_xq_view.getWidth();
                        ot_1 = ObjectAnimator.ofFloat(right_root_view, "translationX", 0, goods_xq_w);
                        ot_1.setDuration(300);
                        ot_1.setInterpolator(new AnticipateOvershootInterpolator());
                    }
                    ot_2 = ObjectAnimator.ofFloat(right_root_view, "translationX", goods_xq_w, 0);
                    ot_2.setDuration(300);
                    ot_2.setInterpolator(new OvershootInterpolator());
                }
                ot_2.start();
                isRight=false;
            }else {
                // ot_1 is always set here. isRight only turns false after the branch above runs,
                // and goods_xq_w is only non-zero after setOt1 or that branch has built ot_1.
                ot_1.start();
                isRight=true;
            }
        }
    }

    @Override
    public void getInput(String input) {

    }

    @Override
    public void getJG(int price) {
        //修改价格
        if (isShowType_2){
            bq_good.setNow_price(price);
            DBUtils.saveGoodsBen(bq_good);
            upView_2();
        }else {
            list.get(index).setNow_price(price);
            DBUtils.saveGoodsBen(list.get(index));
            upFCView();
        }
        shortToast("卖价修改成功");
    }
    @Override
    public void getActivityJG(int price) {
        //修改活动价格
        if (isShowType_2){
            bq_good.setAcitvity_price(price);
            DBUtils.saveGoodsBen(bq_good);
            upView_2();
        }else {
            list.get(index).setAcitvity_price(price);
            DBUtils.saveGoodsBen(list.get(index));
            upFCView();
        }
        shortToast("活动价修改成功");
    }


    @Override
    public void qx() {
        shortToast("分享操作已取消");
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        shortToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        shortToast(throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        shortToast("分享操作已取消");
    }

    /**
     * Called when the detail button needs the third-level password; the value entered is checked
     * in returtPassword.
     */
    protected abstract void showPasswordDialog();

    @Override
    public void returtPassword(String password) {
        if (StringUtils.isEmpty(password)||!MyLibeApplication.appInst.getLoginfo().getL3Password().equals(password)){
            shortToast("请输入正确的详情密码");
        }else {
            if (isShowType_2){
                new GoodsXQDialog(mActivity,bq_good,this).showDialog();
            }else {
                new GoodsXQDialog(mActivity,list.get(index),this).showDialog();
            }
        }
    }

    /**
     * Nothing in this class attaches this listener. In sub-image mode it moves the dot highlight
     * to the selected inner position.
     */
    protected ViewPager.OnPageChangeListener v_p_lister=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (MyLibeApplication.appInst.isopenSubImages){
                select_index_view(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Highlights the dot at indx and clears the rest; for example indx 2 selects the third dot. A
     * value above 4 leaves none selected.
     */
    private void select_index_view(int indx) {
        for (int i=0;i<5;i++){
            if (i==indx){
                index_views[i].setSelected(true);
            }else {
                index_views[i].setSelected(false);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Window focus arrives after the first layout, so goods_xq_view has a real width here. The
        // goods_xq_w check limits this to the first time.
        if (goods_xq_w==0){setOt1();}

    }

    private void setOt1() {
        // The width is cached in the application, and -1 or 0 counts as unknown. Once one viewer
        // has measured it, later viewers reuse it even before their own layout, so a layout of a
        // different width would keep the first value.
        if (MyLibeApplication.appInst.getGoods_xq_w()==-1||MyLibeApplication.appInst.getGoods_xq_w()==0){
            LogUtil.e("getGoods_xq_w");
            MyLibeApplication.appInst.setGoods_xq_w(goods_xq_view.getWidth());
        }
        goods_xq_w=MyLibeApplication.appInst.getGoods_xq_w();
        // Puts the panel's left edge at x = goods_xq_w so it starts pushed out. isRight stays true to
        // match, and the next toggle runs ot_2 to slide it back in.
        right_root_view.setX(goods_xq_w);
        // Only ot_1 is built here; ot_2 is built on the first slide-in from the same goods_xq_w.
        ot_1 = ObjectAnimator.ofFloat(right_root_view, "translationX", 0, goods_xq_w);
        ot_1.setDuration(300);
        ot_1.setInterpolator(new AnticipateOvershootInterpolator());

    }

    /**
     * Subclass hook that must set aut_Activity before the paly_photo button is used, since that
     * click starts it.
     */
    protected abstract void setAut_Activity();
}
