/*
 * Lists MenuBen class names for a one-level menu and highlights one row. The row whose position
 * equals selectItem gets the selected background, marker and text colors; every other row gets the
 * unselected set. The selection is only a stored index, so callers change it with setSelectItem
 * and then refresh the list themselves.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.data.MenuBen;

public class ChooseOneMenuAdapter extends BaseAdapter {

	private Context context;
	private List<MenuBen> list;
	/**
	 * Index of the highlighted row; it starts at 0, so the first row is highlighted before any
	 * selection is made.
	 */
	private int selectItem = 0;

	public ChooseOneMenuAdapter(Context context, List<MenuBen> list) {
		super();
		this.context = context;
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHelper helper = null;
		// A new row is inflated only when there is no recycled view; otherwise the holder stored
		// in its tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_one_menu_itme, null);
			helper = new ViewHelper(convertView);
			convertView.setTag(helper);
		}
		helper = (ViewHelper) convertView.getTag();
		helper.menu_root_name_view.setText(list.get(position).getClassName());

			// Both branches set all three colors, so a recycled row never keeps the highlight of
			// the row it last showed.
			if (position == selectItem) {

				helper.menu_root_view.setBackgroundColor(ContextCompat.getColor(context, R.color.choose_one_menu_selsect_color));
				helper.fk_view.setBackgroundColor(ContextCompat.getColor(context, R.color.choose_left_select_fk_color));
				helper.menu_root_name_view.setTextColor(ContextCompat.getColor(context, R.color.choose_one_menu_selsect_text_color));
			} else {
				helper.menu_root_view.setBackgroundColor(ContextCompat.getColor(context, R.color.choose_one_menu_noselsect_color));
				helper.fk_view.setBackgroundColor(ContextCompat.getColor(context, R.color.choose_left_onselect_fk_color));
				helper.menu_root_name_view.setTextColor(ContextCompat.getColor(context, R.color.choose_one_menu_noselsect_text_color));
			}

		return convertView;
	}

	private class ViewHelper {
		private View fk_view;
		private TextView menu_root_name_view;
		private RelativeLayout menu_root_view;

		public ViewHelper(View view) {
			// The menu_img view serves as the colored marker beside the name.
			fk_view = view.findViewById(R.id.menu_img);
			menu_root_name_view = (TextView) view.findViewById(R.id.menu_root_item_text_view);
			menu_root_view = (RelativeLayout) view.findViewById(R.id.menu_root_view);
		}
	}

	public List<MenuBen> getList() {
		return list;
	}

	/**
	 * Replacing the list leaves selectItem unchanged, so the same index stays highlighted in the
	 * new list.
	 */
	public void setList(List<MenuBen> list) {
		this.list = list;
	}

	
	public int getSelectItem() {
		return selectItem;
	}

	/**
	 * No refresh happens here, and the index is not checked; an index outside the list highlights
	 * no row.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

}
