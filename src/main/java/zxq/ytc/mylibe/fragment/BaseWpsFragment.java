/*
 * Shows a grid of GoodsBen entries in a GridView, opens an entry's local file through
 * WroidUtils.openWps when it is tapped, and opens a SharDialog when it is long-pressed. Subclasses
 * plug in through two hooks: setID runs in onCreateView once the layout exists, and initAdapter
 * runs in onViewCreated and must fill the protected adapter. UpDatView then hands the same list to
 * the adapter and to the click handlers, so grid positions index that list. Sharing results come
 * back through the MyPalistener callbacks and are shown as short toasts.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.adapter.BaseGoodsViewAdapter;
import zxq.ytc.mylibe.base.BaseFragment;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.dialog.SharDialog;
import zxq.ytc.mylibe.inter.GoodsFragmentUpVIew;
import zxq.ytc.mylibe.inter.MyPalistener;
import zxq.ytc.mylibe.utils.AppUtil;
import zxq.ytc.mylibe.utils.FileUtil;
import zxq.ytc.mylibe.utils.WroidUtils;

public abstract class BaseWpsFragment extends BaseFragment  implements
		GoodsFragmentUpVIew, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,MyPalistener
		 {
	/**
	 * Runs in onCreateView right after inflation, so the inherited view field is already set.
	 */
	protected abstract void setID();

	/**
	 * Runs after goods_view is found; if the adapter stays null, the grid gets no adapter and no
	 * tap listener, but the long-press listener is still attached.
	 */
	protected abstract void initAdapter();
	protected BaseGoodsViewAdapter adapter;
	private GridView goods_view;
	/**
	 * The list last passed to UpDatView; both click handlers read entries from it by grid
	 * position.
	 */
	private List<GoodsBen> list;
	/**
	 * Set to this fragment in onViewCreated; setLister can replace it afterwards.
	 */
	private GoodsFragmentUpVIew lister;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout root's own layout parameters are not applied.
		view = inflater.inflate(R.layout.goodsfragment_layout, null);
		setID();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lister = this;
		goods_view = (GridView) findview(R.id.goods_view);
		initAdapter();
		if (adapter != null) {
			goods_view.setAdapter(adapter);
			goods_view.setOnItemClickListener(this);

		}
		goods_view.setOnItemLongClickListener(this);

	}

	@Override
	public void UpDatView(List<GoodsBen> list) {
		// A null list gives the adapter a fresh empty list but leaves this.list null; a non-null
		// list is shared by the adapter and this.list, keeping positions aligned. Both paths clear
		// Fresco's memory caches before and after the swap and scroll the grid back to the top.
		if (list == null) {
			ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
			this.list = list;
			adapter.setList(new ArrayList<GoodsBen>());
			adapter.notifyDataSetChanged();
			goods_view.scrollTo(0, 0);
			ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
		} else {
			ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
			this.list = list;
			adapter.setList(list);
			adapter.notifyDataSetChanged();
			goods_view.scrollTo(0, 0);
			ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
		}
	}

	@Override
	public void Look_Sussic(int index) {

	}

	public GoodsFragmentUpVIew getLister() {
		return lister;
	}

	public void setLister(GoodsFragmentUpVIew lister) {
		this.lister = lister;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens only when the entry is not flagged as needing an update and FileUtil finds a file
		// at its path; otherwise a toast says it is not downloaded or needs updating.
		if (!list.get(position).isImageUpdated()
				&& FileUtil.isfile(list.get(position).getFile_path())) {
			AppUtil.showShort(getActivity(), "打开中");
			WroidUtils.openWps(list.get(position).getFile_path(), getActivity());
		} else {
			AppUtil.showShort(getActivity(), "该文件未下载或需要更新");
		}

	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hiding empties the adapter and clears the image memory caches, but this.list is kept;
		// showing the fragment again does not refill the grid here, so UpDatView has to be called
		// again.
		if (hidden) {
			if (adapter != null) {
				adapter.setList(new ArrayList<GoodsBen>());
				adapter.notifyDataSetChanged();
			}
			ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true consumes the long press, so the item tap handler does not also run.
		new SharDialog(getActivity(), list.get(position), this, 1).showDialog();
		return true;
	}

	@Override
	public void qx() {
		AppUtil.showShort(getActivity(), "分享操作已取消");

	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		AppUtil.showShort(getActivity(), "分享成功");
	}

	/** 分享的回调 */
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// The throwable's own message is shown as the toast text.
		AppUtil.showShort(getActivity(), throwable.getMessage());
	}

	@Override
	public void onCancel(Platform platform, int action) {
		AppUtil.showShort(getActivity(), "分享操作已取消");
	}

}
