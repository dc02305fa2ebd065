/*
 * Searches the local goods database by keyword and shows the hits in a grid with a header, opening
 * each hit as a video, a document or a detail page. The views are bound in onCreate, but the
 * adapter, header and search listener are attached only on the first window focus, once the grid
 * has a width. A search runs DBUtils.getSechList on a worker thread, stores the rows in the shared
 * list field and signals the main-thread handler, which puts them into the adapter. When a detail
 * page returns an index, onActivityResult, onResume and the scroll callbacks work together to
 * either pulse the visible cell or scroll to it and pulse it once scrolling stops. Subclasses
 * supply the adapter, the detail and cart activities, and the phone call.
 */
package zxq.ytc.mylibe.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;

import java.util.ArrayList;
import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.adapter.BaseGoodsViewAdapter;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.FileUtil;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.StringUtils;
import zxq.ytc.mylibe.utils.WroidUtils;
import zxq.ytc.mylibe.view.HeaderGridView;

/**
 * 搜索页面父类
 *
 */
public abstract class BaseNewSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener {


    /**
     * Cell size, computed once in onWindowFocusChanged as a third of the grid width, with height
     * at 0.7 of that; a width of zero means the grid is not wired up yet.
     */
    protected int width, height;
    private EditText secarch_edtext;
    private HeaderGridView goods_view;
    protected BaseGoodsViewAdapter adapter;
    protected boolean top_view_isShow = false;
    private TextView kfdh_but, bot_left_text_view;
    protected  int top_view_img_id;
    /**
     * Keyword of the last search, written on the UI thread before the worker starts and read by
     * searchRun.
     */
    private String prams = "";
    /**
     * Set when the returned item was off screen: onResume scrolls to it, and onScrollStateChanged
     * pulses it once it is in view and then clears this flag.
     */
    private boolean issussic = false;
    /**
     * Item index last returned from the detail page, counted without the header cells.
     */
    private int look_index = 0;
    /**
     * Set when the returned item was already visible, so onResume pulses its cell directly.
     */
    private boolean isanmo = false;
    /**
     * Bounds of the visible range; onItemClick stores them without the three header cells, while
     * onScroll stores raw grid positions.
     */
    private int Last_id = 0, fri_id = 0;
    /**
     * Detail page for items that are neither video nor file; set by the subclass in
     * setLookActivity.
     */
    protected Class<?> lookActivity;
    protected Class<?> shopCarActivity;
    /**
     * Search rows, written by the worker thread and read on the UI thread after the handler
     * message; null before the first search and after the back button.
     */
    private  List<GoodsBen> list;




    /**
     * Called when the user confirms the support-call dialog and CALL_PHONE is granted, or the
     * device is below API 23.
     */
    protected abstract void goPhone();

    /**
     * Called in onCreate after the views are bound; it should set lookActivity, which onItemClick
     * uses as its Intent target.
     */
    protected abstract void setLookActivity();

    /**
     * Called first in initview; adapter must be non-null afterwards, because the success case in
     * the handler uses it without a check.
     */
    protected abstract void initAdapter();

    protected abstract void setID();





    /**
     * Clears Fresco's memory caches and binds the views, but leaves the grid unwired, since its
     * width is still zero before layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        setContentView(R.layout.new_search_layout);
        setView();
        setLookActivity();

    }

    private void setView() {
        secarch_edtext = (EditText) findview(R.id.secarch_edtext);
        goods_view = (HeaderGridView) findview(R.id.goods_view);
        kfdh_but = (TextView) findview(R.id.kfdh_but);
        bot_left_text_view = (TextView) findview(R.id.bot_left_text_view);
        // The support button shows a string resource followed by the phone number from the
        // application's login info.
        kfdh_but.setText(getString(R.string.bot_text_2) + MyLibeApplication.appInst.getLoginfo().getPhone());
        bot_left_text_view.setText(MyLibeApplication.appInst.bot_st);

        kfdh_but.setOnClickListener(this);


        findview(R.id.title_back_left_but).setOnClickListener(this);
        findview(R.id.top_right_but_1).setOnClickListener(this);

    }

    @Override
    protected void initview() {
        super.initview();

        initAdapter();

        // The header takes the grid's first three positions, which is why onItemClick, onResume
        // and onScrollStateChanged shift indices by three.
        View head_view = LayoutInflater.from(mActivity).inflate(R.layout.towmenu_head_view, null);

        goods_view.addHeaderView(head_view);

        goods_view.setAdapter(adapter);
        goods_view.setOnItemClickListener(this);
        goods_view.setOnScrollListener(this);

        secarch_edtext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 键盘上的搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    prams = secarch_edtext.getText().toString();
                    // An empty keyword only shows a toast, and no thread starts.
                    if (!StringUtils.isEmpty(prams)) {

                        saveEditTextAndCloseIMM();
                        showLoadDialog(mActivity, "检索中，请稍后");
                        // Each search starts a new thread; the loading dialog stays up until the
                        // handler dismisses it.
                        new Thread(searchRun).start();

                    } else {
                        shortToast("请输入关键字");
                    }


                }
                // Returning false leaves the editor action to its default handling.
                return false;
            }
        });
    }

    /**
     * Runs off the UI thread. Results go back through handler: UI_UPDATA_SUSSIC when rows were found,
     * UI_UPDATA_NOSUSSIC when the query returned null or an empty list.
     */
    private Runnable searchRun = new Runnable() {

        @Override
        public void run() {
            list = DBUtils.getSechList(prams);
            if (list!=null && list.size()>0) {
                handler.sendEmptyMessage(CODE.UI_UPDATA_SUSSIC);
            }else {
                handler.sendEmptyMessage(CODE.UI_UPDATA_NOSUSSIC);
            }
        }
    };
    /**
     * Created as a field on the main thread, so it binds to the main looper and runs on the UI
     * thread. Both cases dismiss the loading dialog, and an empty result also clears the grid so
     * that earlier hits do not stay on screen.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE.UI_UPDATA_SUSSIC:
                    DimsDialog();
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                    break;
                case CODE.UI_UPDATA_NOSUSSIC:
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                    DimsDialog();
                    shortToast(getString(R.string.sec_no_goods));
                    if (adapter!=null) {
                        adapter.setList(new ArrayList<GoodsBen>());
                        adapter.notifyDataSetChanged();
                    }
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                    break;
                default:
                    break;
            }
        }
    };



    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // 头部视图占据前三个位置
        position = position - 3;
        fri_id = goods_view.getFirstVisiblePosition() - 3;
        Last_id = goods_view.getLastVisiblePosition() - 3;
        // Items are routed by class id. Video and file types open only when isImageUpdated is
        // false and a local file exists; anything else opens lookActivity.
        if (DBUtils.isVoidType(list.get(position).getClassId())) {
            if (!list.get(position).isImageUpdated() && FileUtil.isfile(list.get(position).getFile_path())) {
                JCFullScreenActivity.startActivity(mActivity, "file://" + list.get(position).getFile_path(), VideoPlayerActivity.class, list.get(position).getName());
            }else {
                shortToast("该视频未下载或需要更新");
            }
        } else if(DBUtils.isFileType(list.get(position).getClassId())){
            if (!list.get(position).isImageUpdated() && FileUtil.isfile(list.get(position).getFile_path())) {
                shortToast("打开中");
                WroidUtils.openWps(list.get(position).getFile_path(), mActivity);
            }else {
                shortToast("该文件未下载或需要更新");
            }
        }else{
            // The detail page gets the whole adapter list wrapped in a GoodsBen, the tapped index
            // and the FC-view flag; it must return the viewed index for the highlight logic.
            Intent look_intent = new Intent(mActivity, lookActivity);
            GoodsBen ls_ben = new GoodsBen();
            ls_ben.setList(adapter.getList());
            look_intent.putExtra(CODE.LISET_KEY, ls_ben);
            look_intent.putExtra(CODE.INDEX_KEY, position);
            look_intent.putExtra(CODE.FCISSHSOW_KYE, DBUtils.isShowFCView(adapter.getList().get(position).getClassId()));
            startActivityForResult(look_intent, CODE.LOOK_SUSSIC);
        }
    }
    /**
     * Pause and resume Fresco's image pipeline; they are static, so they can be called without an
     * instance, and nothing in this class calls them.
     */
    public static void imagePause(){

        Fresco.getImagePipeline().pause();
    }
    public static void imageResume(){

        Fresco.getImagePipeline().resume();
    }
    @Override
    public void onPause() {
        super.onPause();
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when there are results. If the returned item was visible, its cell shrinks
        // from 2x back to 1x around its centre over 200 ms; otherwise the grid scrolls to it,
        // adding three for the header, and the pulse waits for onScrollStateChanged.
        if (adapter != null && list != null && list.size() > 0 ) {
            if (isanmo) {
                isanmo = false;
                ScaleAnimation animation = new ScaleAnimation(2.0f, 1f, 2.0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                animation.setDuration(200);
                // getChildAt counts from the first visible child, so with look_index 7 and fri_id
                // 4 the fourth child is pulsed.
                goods_view.getChildAt(look_index - fri_id).startAnimation(animation);
            }else if(issussic){
                LogUtil.e("1");
                goods_view.smoothScrollToPosition(look_index + 3);
            }
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This switches on the result code, not the request code, so the opened page must finish
        // with result code LOOK_SUSSIC and put the viewed index under INDEX_KEY. An index of -1 means
        // none was returned.
        switch (resultCode) {
            case CODE.LOOK_SUSSIC:
                int index = data.getIntExtra(CODE.INDEX_KEY, -1);
                if (index != -1) {
                    // Example: with a visible range of 4 to 12, index 8 sets isanmo for a direct
                    // pulse, while index 20 sets issussic for a scroll and then a pulse; exactly
                    // one flag is left set.
                    if (index <= Last_id && index >= fri_id) {
                        isanmo = true;
                        issussic = false;
                        look_index = index;
                    } else {

                        issussic = true;
                        isanmo = false;
                        look_index = index;

                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // The range check includes the first and last visible cells, where a scroll to the
            // item stops. fri_id and Last_id are grid positions, which count the three header
            // cells.
            case SCROLL_STATE_IDLE:
                if (issussic && (look_index + 3 >= fri_id) && (look_index + 3 <= Last_id)) {
                    ScaleAnimation animation = new ScaleAnimation(2.0f, 1f, 2.0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                    animation.setDuration(200);
                    try{
                        // Example: look_index 10 with fri_id 9 gives grid position 13 and child 4.
                        // The catch covers getChildAt returning null for an index outside the
                        // attached children.
                        goods_view.getChildAt(look_index - fri_id + 3).startAnimation(animation);
                    }catch(NullPointerException e){
                        e.printStackTrace();
                    }
                    // Cleared so the pulse plays once per returned item.
                    issussic = false;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: a first item of 6 with 9 visible gives the range 6 to 14, header cells
        // included.
        fri_id = firstVisibleItem;
        Last_id = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus changes repeat, but width stays non-zero after the first pass, so initview runs
        // once; a 1080-pixel grid gives cells 360 by 252.
        if (width == 0) {
            width = goods_view.getWidth() / 3;
            height = (int) (width * 0.7);
            initview();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Back empties the adapter, drops the grid and list references, clears the image caches
        // and then finishes.
        if (viewId == R.id.title_back_left_but) {
            if (adapter!=null) {
                adapter.setList(new ArrayList<GoodsBen>());
                adapter.notifyDataSetChanged();
                goods_view = null;
                list = null;
            }
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            finish();
        } else if (viewId == R.id.top_right_but_1) {
            // Opens shopCarActivity, which the subclass has to set before the cart button is
            // tapped.
            startActivity(new Intent(mActivity, shopCarActivity));
        } else if (viewId == R.id.kfdh_but) {
            // Asks for confirmation before calling the support number; only the confirm button has
            // a listener here.
            SweetAlertDialog mDialog = new SweetAlertDialog(mActivity);
            mDialog.setTitleText("温馨提示").setContentText("是否呼叫客服电话")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // Runtime permissions apply from API 23, and older versions call
                            // directly. Without the permission it is asked for, also when a
                            // rationale is due.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                // When the permission is missing, it is requested with
                                // CODE.MY_PERMISSIONS_REQUEST_READ_CONTACTS as the request code,
                                // and goPhone is not called on that path.
                                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    //申请权限
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,   Manifest.permission.CALL_PHONE)) {
                                        LogUtil.e("没权限——2");
                                    } else {
                                        LogUtil.e("没权限——1");
                                    }
                                    //申请CALL_PHONE权限
                                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE},
                                            CODE.MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                                }else{
                                    LogUtil.e("有权限");
                                    goPhone();
                                }
                            } else {
                                goPhone();
                            }
                        }
                    }).setConfirmText("确定")
                    .setCancelText("取消").show();
        }
    }


}
