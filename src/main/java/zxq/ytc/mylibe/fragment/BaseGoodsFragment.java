/*
 * Abstract base for grid pages that show a list of GoodsBen items through an adapter that a
 * subclass supplies. A tap opens a subclass-chosen Activity with the whole list and the tapped
 * position. When that page reports back through Look_Sussic, the returned item gets a shrink-in
 * animation, either in onResume or after a smooth scroll settles. The visible range (fri_id and
 * Last_id) is saved on tap and kept current by onScroll, and it decides which of those two paths
 * runs. A long press opens a share dialog, share results show short toasts, and image memory
 * caches are cleared on refresh, pause, resume and hide.
 */
package zxq.ytc.mylibe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.sharesdk.framework.Platform;

import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.adapter.BaseGoodsViewAdapter;
import zxq.ytc.mylibe.base.BaseFragment;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.dialog.SharDialog;
import zxq.ytc.mylibe.inter.GoodsFragmentUpVIew;
import zxq.ytc.mylibe.inter.MyPalistener;
import zxq.ytc.mylibe.inter.PriceInter;
import zxq.ytc.mylibe.utils.AppUtil;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.LogUtil;

/**
 * GridView碎片类
 * 功能：
 * UpDatView 数据刷新
 * Look_Sussic 查看详细成功返回通知
 * initAdapter 设置需要对应形式的Adapter
 * lookActivity 响应点击事件后要跳转的Activity界面
 * setID 设置ID，GoodsFragment有很多界面，每个界面布局都相同，但是一些ID是不相同的，所以需要在这里设置
 */

public abstract class BaseGoodsFragment extends BaseFragment implements GoodsFragmentUpVIew, AdapterView.OnItemClickListener, PriceInter,
        AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, MyPalistener {
    /**
     * Set by the subclass in initAdapter. upGoodsView and onItemClick use it without a null check,
     * so UpDatView and taps need initAdapter to have assigned it.
     */
    protected BaseGoodsViewAdapter adapter;
    /**
     * Target of onItemClick's Intent. The subclass sets it in setLookActivity, called from
     * onCreateView before any tap can happen.
     */
    protected Class<?> lookActivity;//点击后跳转的Activity
    private GridView goods_view;
    /**
     * Holds the list passed to the last UpDatView and stays null until the first call.
     * onItemLongClick reads items from it by grid position.
     */
    private List<GoodsBen> list;
    private View root_view;
    /**
     * Set to this fragment in onViewCreated. getLister hands it out so other code can push data
     * through UpDatView.
     */
    private GoodsFragmentUpVIew lister;
    /**
     * True when the returned item was outside the saved visible range, so the animation waits for
     * the scroll-idle callback. It is cleared only once the item is in range there.
     */
    private boolean issussic = false;
    /**
     * Adapter position of the item the detail page returned to. Both animation paths target it.
     */
    private int look_index = 0;
    /**
     * True when the returned item was already on screen. onResume plays the animation once and
     * resets it.
     */
    private boolean isanmo = false;
    /**
     * Inclusive last visible position, written on tap and on every onScroll.
     */
    private int Last_id = 0;//最后一个可视的位置
    private int fri_id = 0;//第一个可视的位置

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.goodsfragment_layout, container, false);
        // Both subclass hooks run before onViewCreated, so ids and the target Activity are in
        // place before findview and initAdapter.
        setID();//子类设置ID
        setLookActivity();//子类设置LookActivity
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lister = this;
        goods_view = (GridView) findview(R.id.goods_view);
        root_view = findview(R.id.root_view);

        //选择适配器
        initAdapter();
        // With no adapter the grid stays empty and gets no click, scroll or long-press listeners.
        if (adapter != null) {
            goods_view.setAdapter(adapter);
            goods_view.setOnItemClickListener(this);
            goods_view.setOnScrollListener(this);
            goods_view.setOnItemLongClickListener(this);
        }
    }


    /*
    先更新本地数据，再填充视图
     */
    @Override
    public void UpDatView(List<GoodsBen> list) {
        // Stores the list first because upGoodsView reads the field, not a parameter.
        this.list = list;
        upGoodsView();
    }

    //刷新视图
    private void upGoodsView() {
        // A null list swaps in a fresh empty ArrayList so the adapter never holds null. Both
        // branches scroll the grid back to the top after refreshing.
        if (list == null) {
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();

            adapter.setList(new ArrayList<GoodsBen>());//适配器为空
            adapter.notifyDataSetChanged();//刷新适配器
            goods_view.scrollTo(0, 0);//控件滚动到0

            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        } else {

            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();

            adapter.setList(list);
            adapter.notifyDataSetChanged();
            goods_view.scrollTo(0, 0);

            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();

        }
    }

    //查看详细成功返回
    //index 查看的那一页序号
    @Override
    public void Look_Sussic(int index) {
        // The current visible range is what onItemClick saved, or what onScroll wrote since.
        // Example: fri_id 4, Last_id 11, index 7 sets isanmo, and onResume animates grid child 3.
        // Index 20 instead scrolls, and the idle scroll callback animates.
        LogUtil.e("目标返回浏览到" + index);
        /*
        通过全局变量（跳转前记录的可视第一个和最后一个Item位置）
        进行动画播放
         */
        if (index <= Last_id && index >= fri_id) {//如果返回的position在可视范围内
            //如果该节点可视，就直接实现当前动画
            LogUtil.e("目标浏览未超过之前视图" + index);
            isanmo = true;
            issussic = false;
            look_index = index;
        } else {
            //如果返回的position超出了可视范围，就需要滚动到该节点位置，再播放动画
            LogUtil.e("目标浏览超过了之前视图" + index);
            issussic = true;
            look_index = index;
            // The smooth scroll fires onScroll, which moves fri_id and Last_id.
            // onScrollStateChanged then retests look_index against the new range when scrolling
            // goes idle.
            goods_view.smoothScrollToPosition(index);
        }

        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
    }

    /*
    获得视图监听
     */
    public GoodsFragmentUpVIew getLister() {
        return lister;
    }

    public void setLister(GoodsFragmentUpVIew lister) {
        this.lister = lister;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        /**
         * 每次跳转的时候保存可视第一个 和 最后一个 index
         */
        fri_id = goods_view.getFirstVisiblePosition();
        Last_id = goods_view.getLastVisiblePosition();
        LogUtil.e("点击跳转的可视第一个位置：" + fri_id + " 跳转时当前视图的最后一个位置：" + Last_id);
        /**
         * 跳转Activity
         */
        Intent goods_list = new Intent(getActivity(), lookActivity);

        // The list is wrapped in a GoodsBen so it can travel as a single extra under
        // CODE.LISET_KEY.
        GoodsBen ls_ben = new GoodsBen();//发送list
        ls_ben.setList(adapter.getList());
        goods_list.putExtra(CODE.LISET_KEY, ls_ben);//发送list和选择的序号
        goods_list.putExtra(CODE.INDEX_KEY, position);
        // position indexes adapter.getList().
        goods_list.putExtra(CODE.FCISSHSOW_KYE, DBUtils.isShowFCView(adapter.getList().get(position).getClassId()));//是否需要显示FC视图 （false表示不需要显示）

        //开启Activity
        startActivityForResult(goods_list, CODE.LOOK_SUSSIC);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Frees decoded images held in memory while the page is not in front.
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
    }

    @Override
    public void onResume() {
        super.onResume();

        /*
        开启动画
         */
        if (isanmo) {
            // Cleared before animating so the animation plays only once per return.
            isanmo = false;
            //动画效果:
            ScaleAnimation animation = new ScaleAnimation(2f, 1f, 2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            // GridView children exist only for visible cells, so the child index is position minus
            // first visible. Example: look_index 7, fri_id 4 gives child 3.
            goods_view.getChildAt(look_index - fri_id).startAnimation(animation);
        }
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            if (adapter != null) {
                // Hiding empties the adapter but keeps this.list. Showing the page again does not
                // refill it until UpDatView is called.
                adapter.setList(new ArrayList<GoodsBen>());//适配器为空
                adapter.notifyDataSetChanged();//刷新适配器
            }
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        }
    }

    /**
     * 获得价格监听
     *
     * @return
     */
    public PriceInter getPriceLister() {
        // Returns this fragment. Its getPrice currently does nothing.
        return this;
    }

    //设置价格
    @Override
    public void getPrice(int Price) {
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only the idle state is handled, so the check runs once the fling or smooth scroll
            // has stopped.
            case SCROLL_STATE_IDLE://空闲状态
                if (issussic) {//等于true代表从大图返回
                    /*
                    当前位置不小于可视的第一个Item index
                    当前位置不大于可视的最后一个Item index
                     */
                    // Inclusive: a smooth scroll stops with the item in the first or last
                    // visible slot.
                    if (look_index >= fri_id && look_index <= Last_id) {
                        LogUtil.e("滚动完成 且从大图返回");
                        //动画效果:
                        ScaleAnimation animation = new ScaleAnimation(2f, 1f, 2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(200);
                        // Uses the live first visible position, since the scroll just moved the
                        // grid. onScroll normally makes this equal to fri_id.
                        goods_view.getChildAt(look_index - goods_view.getFirstVisiblePosition()).startAnimation(animation);
                        // Reset only after animating. If the item is still out of range at idle,
                        // the flag stays set and the next idle retries.
                        issussic = false;
                    }

                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        /**
         * 滚动过程每次记当前视图的第一个 和 最后一个 index
         */
        fri_id = firstVisibleItem;
        // Last visible is inclusive. Example: firstVisibleItem 4 and visibleItemCount 8 give
        // Last_id 11.
        Last_id = firstVisibleItem + visibleItemCount - 1;

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no item click follows it.
        new SharDialog(getActivity(), list.get(position), this, 1).showDialog();
        return true;
    }

    //初始化Adapter
    protected abstract void initAdapter();


    /*
    设置Activity
     */
    protected abstract void setLookActivity();


    /*
    设置ID
     */
    protected abstract void setID();

    /*
        分享 监听
         */
    @Override
    public void qx() {
        // Both qx and onCancel show the same cancelled message.
        AppUtil.showShort(getActivity(), "分享操作已取消");
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        AppUtil.showShort(getActivity(), "分享成功");

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Shows the failure's own message text.
        AppUtil.showShort(getActivity(), throwable.getMessage());

    }

    @Override
    public void onCancel(Platform platform, int action) {
        AppUtil.showShort(getActivity(), "分享操作已取消");

    }

}
