/*
 * Searches goods stored in the local database by the keyword typed in the search box and shows the
 * matches in a grid. The query runs on a background thread, and a main-thread Handler then fills
 * the adapter or reports no results. A tapped result plays a local video, opens a local file, or
 * opens the subclass's detail activity. When the detail activity returns an index, the grid either
 * animates that item in place or scrolls to it and animates it once scrolling stops. Subclasses
 * supply setID, initAdapter and setLookActivity. initview waits for the first window focus, so the
 * grid's width is known before the adapter is built, and Fresco's memory caches are cleared at
 * many points.
 */
package zxq.ytc.mylibe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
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
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.FileUtil;
import zxq.ytc.mylibe.utils.ImageLoadUtil;
import zxq.ytc.mylibe.utils.StringUtils;
import zxq.ytc.mylibe.utils.ViewUtils;
import zxq.ytc.mylibe.utils.WroidUtils;

/**
 * 本类功能： 搜索商品list
 */
public abstract class BaseSearchActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener {
    private GridView goods_view;
    private SimpleDraweeView title_bg_view;
    private SimpleDraweeView lef_img;
    private SimpleDraweeView root_view_bg;
    private TextView lef_text_view;
    private EditText secarch_edtext;
    /**
     * Last submitted keyword. searchRun reads it on the background thread.
     */
    private String prams = "";
    protected BaseGoodsViewAdapter adapter;
    private Loginfo loginfo;
    protected Class<?> lookActivity;
    private View top_bot_lin_view;
    /**
     * True when the returned item lies outside the visible range. onResume then scrolls to it, and
     * onScrollStateChanged animates it once the grid stops.
     */
    private boolean issussic = false;
    private int look_index = 0;
    /**
     * True when the returned item is already visible. The next onResume animates it without
     * scrolling.
     */
    private boolean isanmo = false;
    /**
     * First and last visible grid positions, kept current by onScroll and read again on each
     * click.
     */
    private int Last_id = 0, fri_id = 0;
    private View search_top_root_view;
    private View secach_root_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        setContentView(R.layout.search_layout);
        loginfo = MyLibeApplication.appInst.getLoginfo();
        setID();
        setView();
        setLookActivity();
    }

    private void setView() {
        top_bot_lin_view = findview(R.id.top_bot_lin_view);
        secarch_edtext = (EditText) findview(R.id.secarch_edtext);
        secach_root_view = findview(R.id.secach_root_view);
        search_top_root_view = findview(R.id.search_top_root_view);
        lef_img = (SimpleDraweeView) findview(R.id.lef_img);
        lef_text_view = (TextView) findview(R.id.lef_text_view);
        goods_view = (GridView) findview(R.id.goods_view);
        title_bg_view = (SimpleDraweeView) findview(R.id.title_bg_view);
        root_view_bg = (SimpleDraweeView) findview(R.id.root_view_bg);
        findview(R.id.title_back_left_but).setOnClickListener(this);
        // Each theme value works the same way: if it is empty, a bundled drawable or colour is
        // used; otherwise the image URL is the image server plus the stored file name.
        if (StringUtils.isEmpty(loginfo.getBackground_Index())) {
            secach_root_view.setBackgroundResource(R.drawable.root_bg_img);
        } else {
            root_view_bg.setImageURI(loginfo.getImageServer()
                    + loginfo.getBackground_Index());
        }
        if (StringUtils.isEmpty(loginfo.getBackground_NavigationBar())) {
            title_bg_view.setBackgroundResource(R.drawable.top_bg_img);
        } else {
            title_bg_view.setImageURI(loginfo.getImageServer()
                    + loginfo.getBackground_NavigationBar());
        }
        if (StringUtils.isEmpty(loginfo.getColor_NavigationBar_Font())) {
            lef_text_view.setTextColor(ContextCompat.getColor(mActivity, R.color.app_but_color));
        } else {
            lef_text_view.setTextColor(StringUtils.getColorInt(loginfo
                    .getColor_NavigationBar_Font()));
        }
        if (StringUtils.isEmpty(loginfo.getColor_Sidebar_FirstDirectory_Font())) {
            secarch_edtext.setBackgroundResource(R.drawable.sec_bg);
        } else {
            // The code puts "#" in front, so the stored colour has no leading "#".
            secarch_edtext.setBackground(ViewUtils.getGD(
                    "#" + loginfo.getColor_Sidebar_FirstDirectory_Font(),
                    "#FFFFFF", 1));
        }
        lef_img.setImageURI(ImageLoadUtil.getUriForNetWork(loginfo.getImage_BackButton()));
    }

    @Override
    protected void initview() {
        super.initview();
        initAdapter();
        goods_view.setAdapter(adapter);
        goods_view.setOnItemClickListener(this);
        goods_view.setOnScrollListener(this);
        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs.
        secarch_edtext
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            prams = secarch_edtext.getText().toString();
                            if (!StringUtils.isEmpty(prams)) {
                                saveEditTextAndCloseIMM();
                                showLoadDialog(mActivity, "检索中，请稍后");
                                // Each search starts a new thread. searchRun reads prams and
                                // writes list.
                                new Thread(searchRun).start();
                            } else {
                                shortToast("请输入关键字");
                            }
                        }
                        return false;
                    }
                });

    }

    protected abstract void initAdapter();

    /**
     * Written by the search thread and read on the main thread after its message. It also backs
     * onItemClick and onResume, so positions in it match the grid.
     */
    private List<GoodsBen> list;
    // 在后台线程中查询数据库，结果通过 handler 回到主线程
    private Runnable searchRun = new Runnable() {

        @Override
        public void run() {
            list = DBUtils.getSechList(prams);
            if (list != null && list.size() > 0) {
                handler.sendEmptyMessage(CODE.UI_UPDATA_SUSSIC);
            } else {
                handler.sendEmptyMessage(CODE.UI_UPDATA_NOSUSSIC);
            }
        }
    };

    /**
     * Created as a field while the activity is built on the main thread, so its messages are
     * handled there and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE.UI_UPDATA_SUSSIC:
                    DimsDialog();
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                    // The adapter gets the same list object, so grid positions and list indexes
                    // agree.
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                    break;
                case CODE.UI_UPDATA_NOSUSSIC:
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                    DimsDialog();
                    shortToast(getString(R.string.sec_no_goods));
                    if (adapter != null) {
                        // A search with no matches clears the previous results from the grid.
                        adapter.setList(new ArrayList<GoodsBen>());
                        adapter.notifyDataSetChanged();
                    }
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                    break;
            }
        }

    };
    /**
     * Item size for subclass adapters: a third of the grid's width, with height at 70% of that. A
     * 900-pixel grid gives 300 by 210.
     */
    protected int width, height;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The visible range is recorded at click time so onActivityResult can tell whether the
        // returned index is still on screen.
        fri_id = goods_view.getFirstVisiblePosition();
        Last_id = goods_view.getLastVisiblePosition();
        // The item's class ID chooses the handling: video, file, or the detail screen. A local
        // video or file opens only when it is not flagged for update and the file exists on disk.
        if (DBUtils.isVoidType(list.get(position).getClassId())) {
            if (!list.get(position).isImageUpdated()&& FileUtil.isfile(list.get(position).getFile_path())) {

                JCFullScreenActivity.startActivity(mActivity, "file://"
                        + list.get(position).getFile_path(),
                        VideoPlayerActivity.class, list.get(position).getName());
            } else {
                shortToast("该视频未下载或需要更新");
            }
        } else if (DBUtils.isFileType(list.get(position).getClassId())) {
            if (!list.get(position).isImageUpdated()&& FileUtil.isfile(list.get(position).getFile_path())) {

                shortToast("打开中");
                WroidUtils.openWps(list.get(position).getFile_path(),
                        mActivity);
            } else {
                shortToast("该文件未下载或需要更新");
            }
        } else {
            Intent look_intent = new Intent(mActivity, lookActivity);
            GoodsBen ls_ben = new GoodsBen();
            // The whole adapter list travels wrapped in a GoodsBen, with the tapped position, so
            // the detail screen can page through the results.
            ls_ben.setList(adapter.getList());
            look_intent.putExtra(CODE.LISET_KEY, ls_ben);
            look_intent.putExtra(CODE.INDEX_KEY, position);
            look_intent.putExtra(CODE.FCISSHSOW_KYE, DBUtils.isShowFCView(adapter
                    .getList().get(position).getClassId()));
            startActivityForResult(look_intent, CODE.LOOK_SUSSIC);
        }
    }

    protected abstract void setLookActivity();

    protected abstract void setID();
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back_left_but) {
            // Back empties the grid and drops the grid and list references before finishing.
            if (adapter != null){
                adapter.setList(new ArrayList<GoodsBen>());
                adapter.notifyDataSetChanged();
                goods_view = null;
                list = null;
            }
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            finish();
        }
    }

    public static void imagePause() {
        Fresco.getImagePipeline().pause();
    }

    public static void imageResume() {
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
        // On return from the detail screen, onActivityResult runs before onResume, so the flags it
        // sets are acted on here.
        if (adapter != null) {
            if (list != null && list.size() > 0) {
                if (isanmo) {
                    isanmo = false;
                    // Scales from twice the size down to normal around the item's centre, over 200
                    // ms.
                    ScaleAnimation animation = new ScaleAnimation(2, 1f, 2, 1f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(200);
                    // getChildAt counts only the visible children, so the child is the position
                    // minus the first visible position. For example, look_index 14 with fri_id 12
                    // gives child 2.
                    goods_view.getChildAt(look_index - fri_id).startAnimation(
                            animation);
                } else if (issussic) {
                    // The returned item is off screen, so the grid scrolls to it.
                    // onScrollStateChanged plays the animation when scrolling ends.
                    goods_view.smoothScrollToPosition(look_index);
                }
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This matches on resultCode, so the detail screen must finish with result code LOOK_SUSSIC and
        // an INDEX_KEY extra. A value of -1 means no index was sent.
        switch (resultCode) {
            case CODE.LOOK_SUSSIC:
                int index = data.getIntExtra(CODE.INDEX_KEY, -1);
                if (index != -1) {
                    // For example, with positions 6 to 17 visible, index 10 is animated in place
                    // and index 25 is scrolled to.
                    if ((index <= Last_id) && index >= fri_id) {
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
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // The bounds include the first and last visible rows, where a scroll to the item
                // stops. getChildAt can still return null, hence the catch.
                if (issussic && look_index >= fri_id && look_index <= Last_id) {
                    ScaleAnimation animation = new ScaleAnimation(2, 1f, 2, 1f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(200);
                    try {
                        goods_view.getChildAt(look_index - fri_id)
                                .startAnimation(animation);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    issussic = false;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        fri_id = firstVisibleItem;
        // For example, the first visible item 6 with 12 items visible gives a last visible
        // position of 17.
        Last_id = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs while width is still 0. The grid has been laid out by the first focus, so the item
        // size exists before initAdapter runs, and this is where initview is called rather than in
        // onCreate.
        if (width == 0) {
            width = goods_view.getWidth() / 3;
            height = (int) (width * 0.7);
            initview();
        }
    }
}
