/*
 * Abstract grid page listing videos. initAdapter from the subclass supplies voidGridAdapter, and
 * onViewCreated fills it from DBUtils.getVoidList. A tap either warns that the video needs
 * downloading or updating, or plays the local file full screen through JCFullScreenActivity with
 * VideoPlayerActivity. A long press opens a share dialog, and share results show short toasts.
 * UpDatView swaps the adapter contents, and the list field backs lookups by grid position.
 */
package zxq.ytc.mylibe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.sharesdk.framework.Platform;

import com.facebook.imagepipeline.core.ImagePipelineFactory;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.activity.VideoPlayerActivity;
import zxq.ytc.mylibe.adapter.BaseGoodsViewAdapter;
import zxq.ytc.mylibe.base.BaseFragment;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.dialog.SharDialog;
import zxq.ytc.mylibe.inter.GoodsFragmentUpVIew;
import zxq.ytc.mylibe.inter.MyPalistener;
import zxq.ytc.mylibe.utils.AppUtil;

/**
 * 视频列表碎片类
 */
public abstract class BaseSPZXFragmetn extends BaseFragment implements AdapterView.OnItemClickListener, GoodsFragmentUpVIew, AdapterView.OnItemLongClickListener, MyPalistener {

    /**
     * Must be assigned in initAdapter. If it is null, the grid gets no adapter, no listeners and
     * no database data.
     */
    protected BaseGoodsViewAdapter voidGridAdapter;
    private GridView void_view;
    /**
     * Null until a non-empty database load or UpDatView call. Both click handlers index into it by
     * grid position.
     */
    private List<GoodsBen> list = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout_ attributes are not
        // applied.
        view = inflater.inflate(R.layout.goodsfragment_layout, null);
        setID();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        void_view = (GridView) findview(R.id.goods_view);
        initAdapter();
        if (voidGridAdapter != null) {
            void_view.setAdapter(voidGridAdapter);
            void_view.setOnItemClickListener(this);

            // Database data is loaded only when an adapter exists to show it.
            list = DBUtils.getVoidList();
            if (list != null && list.size() > 0) {
                voidGridAdapter.setList(list);
                voidGridAdapter.notifyDataSetChanged();
            }
            void_view.setOnItemLongClickListener(this);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An item flagged by isImageUpdated only shows a toast. Otherwise its file plays full
        // screen, titled with its name.
        if (list.get(position).isImageUpdated()) {
            AppUtil.showShort(getActivity(), "该视频未下载或需要更新");
        } else {
            JCFullScreenActivity.startActivity(getActivity(),
                    "file://" + list.get(position).getFile_path(),
                    VideoPlayerActivity.class, list.get(position).getName());
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        }
    }


    @Override
    public void UpDatView(List<GoodsBen> list) {
        // An empty or null input clears the adapter but leaves this.list holding the previous
        // items.
        if (list != null && list.size() > 0) {
            this.list = list;
            voidGridAdapter.setList(list);
            voidGridAdapter.notifyDataSetChanged();
        } else {
            voidGridAdapter.setList(new ArrayList<GoodsBen>());
            voidGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void Look_Sussic(int index) {

    }

    public GoodsFragmentUpVIew getLister() {
        // Returns this fragment, so UpDatView calls come straight here.
        return this;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no item click follows.
        new SharDialog(getActivity(), list.get(position), this, 1).showDialog();
        return true;
    }

    //初始化Adapter
    protected abstract void initAdapter();

    /*
    设置ID
     */
    protected abstract void setID();

    /*
分享监听
 */
    @Override
    public void qx() {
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
        // Same cancelled message as qx.
        AppUtil.showShort(getActivity(), "分享操作已取消");

    }
}
