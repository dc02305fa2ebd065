/*
 * Lays out MenuBen covers as shelf rows, with up to three covers per row loaded from the app's
 * image server. The row count is the item count divided by three and rounded up, with a minimum of
 * two rows. Clicking a cover looks up that class's goods in the database. If there are any, it
 * starts lookActivity with that goods list, index 0 and a show flag; otherwise it shows a short
 * "no content" toast. Subclasses set lookActivity in setActivity.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.LogUtil;

public abstract class BookAdapter extends BaseAdapter {
	private Context context;
	private List<MenuBen> list;
	/**
	 * Number of rows, not items.
	 */
	private int count;
	private Intent go_next_intent;
	protected Class<?> lookActivity;

	public BookAdapter(Context context, List<MenuBen> list) {
		super();
		this.list = list;
		this.context = context;
		// Runs before count is set. Subclasses use it to set lookActivity, the activity opened
		// on click.
		setActivity();

		// For example, 7 items gives 7 / 3 + 1 = 3 rows, 6 items gives 2 rows, and 0 or 1 items is
		// raised to the minimum of 2.
		if (list.size() % 3 == 0)
			count = list.size() / 3;
		else
			count = list.size() / 3 + 1;
		if (count < 2)
			count = 2;
	}
	


	public List<MenuBen> getList() {
		return list;
	}



	/**
	 * count is recomputed here with the constructor's rule.
	 */
	public void setList(List<MenuBen> list) {
		this.list = list;
		count = Math.max(2, (list.size() + 2) / 3);
	}



	@Override
	public int getCount() {
		return count;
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
	public View getView( int position, View convertView, ViewGroup parent) {
		ViewHelp help=null;
		// A new row is inflated only when there is no recycled view; otherwise the holder stored
		// in its tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.book_list_item, null);
			help = new ViewHelp(convertView);
			convertView.setTag(help);
		}
		help = (ViewHelp) convertView.getTag();
		for (int i = 0; i < 3; i++) {
			// Maps a row and slot to a list index: row 2, slot 1 is item 7.
			int index = position * 3 + i;
			if (index < list.size()) {
				LogUtil.e(MyLibeApplication.appInst.getImageserver()+list.get(index).getImage());
				Uri uri=Uri.parse(MyLibeApplication.appInst.getImageserver()+list.get(index).getImage());
				help.imgs[i].setImageURI(uri);
				// The item is kept in the view's tag so the click handler reads whichever item the
				// recycled view currently shows.
				help.imgs[i].setTag(list.get(index));
				help.imgs[i].setVisibility(View.VISIBLE);
				help.imgs[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MenuBen ben=(MenuBen)v.getTag();
						if(ben!=null){
							try {
								go_next_intent=new Intent(context, lookActivity);
								GoodsBen ls_ben=new GoodsBen();
								go_next_intent.putExtra(CODE.INDEX_KEY, 0);
								// The class must have a non-null, non-empty goods list in the
								// database before the activity is started.
								if(DBUtils.getGoodsBens(ben.getClassId())!=null&&DBUtils.getGoodsBens(ben.getClassId()).size()>0){
									ls_ben.setList(DBUtils.getGoodsBens(ben.getClassId()));
									go_next_intent.putExtra(CODE.LISET_KEY,ls_ben);
									go_next_intent.putExtra(CODE.FCISSHSOW_KYE, DBUtils.isShowFCView(ben.getClassId()));
									context.startActivity(go_next_intent);
								}else {
									Toast.makeText(context,"暂无内容",Toast.LENGTH_SHORT).show();
									LogUtil.e(ben.getClassId()+" name="+ben.getClassName());

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							LogUtil.e("ben=null");
						}
						
					}
				});
			} else
				help.imgs[i].setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds five cover views per row, though the binding loop uses only the first three.
	 */
	private class ViewHelp {
		private SimpleDraweeView book_img_1, book_img_2, book_img_3, book_img_4, book_img_5;
		private SimpleDraweeView[] imgs;
		public ViewHelp(View view) {
			book_img_1=(SimpleDraweeView)view.findViewById(R.id.book_img_1);
			book_img_2=(SimpleDraweeView)view.findViewById(R.id.book_img_2);
			book_img_3=(SimpleDraweeView)view.findViewById(R.id.book_img_3);
			book_img_4=(SimpleDraweeView)view.findViewById(R.id.book_img_4);
			book_img_5=(SimpleDraweeView)view.findViewById(R.id.book_img_5);
			imgs=new SimpleDraweeView[]{book_img_1,book_img_2,book_img_3,book_img_4,book_img_5};
		}
	}
	protected abstract void setActivity();

}
