package zxq.ytc.mylibe.adapter;

import android.content.Context;

import java.util.List;

import zxq.ytc.mylibe.data.MenuBen;

/**
 * The third-level menu list of ThreeTypePop: the menu list with its selected row highlighted.
 */
public class ThreeMenuAdapter extends ChooseOneMenuAdapter {

	public ThreeMenuAdapter(Context context, List<MenuBen> list) {
		super(context, list);
	}

	public void setSelect_index(int select_index) {
		setSelectItem(select_index);
	}
}
