/*
 * Binds GoodsBen items into fixed-size grid cells. Each cell shows the name with its spec, the
 * price, and the local image decoded at cell size through Fresco. Clicks on the whole cell, the
 * detail button and the add-to-order button are each passed to the optional ChooseGoodsIemLister
 * with the item's position. The add-order callback also receives the clicked view. Each click is
 * also logged with the goods name.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.lister.ChooseGoodsIemLister;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.StringUtils;

public class ChooseGoodsAdapter extends BaseAdapter {
	/**
	 * Tag used by every log call in this adapter.
	 */
	public static final String TAG = "ChooseGoodsAdapter";

	public static final boolean isShowSpace = true;

	private Context context;
	private List<GoodsBen> list;
	/**
	 * with and hight are used both as the cell's layout size and as the target size for decoding
	 * the image.
	 */
	private int with = 0;
	private int hight = 0;
	private ChooseGoodsIemLister chooseGoodsIemLister;

	public ChooseGoodsAdapter(Context context, List<GoodsBen> list, int with, int hight,ChooseGoodsIemLister chooseGoodsIemLister) {
		super();
		this.context = context;
		this.list = list;
		this.with = with;
		this.hight = hight;
		this.chooseGoodsIemLister = chooseGoodsIemLister;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHelp help = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choosegoodsitem_layout, null);

			// Layout params are set only on a freshly inflated cell; recycled cells keep the size
			// they already have.
			convertView.setLayoutParams(new AbsListView.LayoutParams(with, hight));
			help = new ViewHelp(convertView);
			convertView.setTag(help);
		}
		help = (ViewHelp) convertView.getTag();

		// Listeners are set again on every bind, so each closure captures the position currently
		// shown rather than the one the view was created for.
		help.choose_item_root_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LogUtil.e(TAG,list.get(position).getName() + " 大布局");
				// A null listener means clicks only log.
				if(chooseGoodsIemLister!=null)chooseGoodsIemLister.onItemClick(position);



			}
		});
		
		help.xq_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(chooseGoodsIemLister!=null)chooseGoodsIemLister.xqBut(position);


				LogUtil.e(TAG,list.get(position).getName() + " 详情");
			}
		});
		help.add_order_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
 
				if(chooseGoodsIemLister!=null)chooseGoodsIemLister.addOrderBut(position, v);

				LogUtil.e(TAG,list.get(position).getName() + " 加入订单");
	

			}
		});
		String name=list.get(position).getName();
		// A non-empty spec is appended in parentheses: name "Tea" with spec "500g" becomes
		// "Tea(500g)".
		if(!StringUtils.isEmpty(list.get(position).getSpec()))name+="("+list.get(position).getSpec()+")";

		help.goodsname.setText(name);
		// Price text is the goods_jg_fh string followed directly by the price value.
		help.goodsprice.setText(context.getString(R.string.goods_jg_fh) + list.get(position).getPrice());
		Uri uri = Uri.parse("file://" + list.get(position).getFile_path());
		// Decodes the file downsized toward the cell size and rotates it according to its EXIF
		// orientation.
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(with, hight)).setAutoRotateEnabled(true).build();
		PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setImageRequest(request);
		DraweeController dc = controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
			@Override
			public void onFailure(String id, Throwable throwable) {
				super.onFailure(id, throwable);
				FLog.e(getClass(), throwable, "Error loading %s", id);
			}
		}).setOldController(help.goodsimg.getController()).build();
		help.goodsimg.setController(dc);

		return convertView;
	}

	public List<GoodsBen> getList() {
		return list;
	}

	/**
	 * Only swaps the list; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setList(List<GoodsBen> list) {
		this.list = list;
	}

	/**
	 * Caches the cell's views so findViewById runs once per inflated cell.
	 */
	private class ViewHelp {

		private LinearLayout choose_item_root_view;
		private SimpleDraweeView goodsimg;
		private TextView goodsname;
		private TextView goodsprice;
		private RelativeLayout xq_but, add_order_but;

		private ViewHelp(View view) {
			choose_item_root_view = (LinearLayout) view.findViewById(R.id.choose_item_root_view);
			goodsimg = (SimpleDraweeView) view.findViewById(R.id.choose_goodsimg_view);
			goodsname = (TextView) view.findViewById(R.id.choose_item_goodsname_view);
			goodsprice = (TextView) view.findViewById(R.id.choose_item_goodsprice_view);
			xq_but = (RelativeLayout) view.findViewById(R.id.choose_itme_but1);
			add_order_but = (RelativeLayout) view.findViewById(R.id.choose_itme_but2);

		}
	}
}
