/*
 * Lists the second-level menus under the first-level menu passed in the intent. onCreate reads
 * that MenuBen, fetches its children from DBUtils by class ID and calls initview. On the first
 * call initview has the subclass build the adapter through initAdapter; on later calls it swaps
 * the new list into the existing adapter, and with no children it shows a toast instead.
 */
package zxq.ytc.mylibe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.adapter.BookAdapter;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.utils.CODE;

public abstract class BaseBookActivity extends BaseActivity implements View.OnClickListener{
	protected ListView book_list;
	protected BookAdapter adapter;
	private View top_left_but;
	//一级菜单属性
	private MenuBen one_ben;
	//二级菜单集合
	protected List<MenuBen> book_menus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_activity_layout);
		//获取上一个页面传递过来的对象
		one_ben = (MenuBen)getIntent().getSerializableExtra(CODE.DATA_KEY);
		//获取对应的二级菜单
		book_menus = DBUtils.getTwoMenuForClassID(one_ben.getClassId());
		initview();
	}
	@Override
	protected void initview(){
		super.initview();
		top_left_but = findViewById(R.id.top_left_but);
		book_list = (ListView)findview(R.id.book_list);
		//设置监听器
		top_left_but.setOnClickListener(this);
		if(book_menus != null && book_menus.size() >0 ){
			if(adapter == null){
				// initAdapter is expected to assign the adapter field, which is attached to the
				// list right after.
				initAdapter();
				book_list.setAdapter(adapter);
			}else{
				// Later calls reuse the adapter and only replace its data, so the ListView keeps
				// the same adapter.
				adapter.setList(book_menus);
				adapter.notifyDataSetChanged();
			}
		}else{
			shortToast("暂无画册");
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_left_but) {
			finish();
		}
	}

	/**
	 * 初始化适配器
	 */
	protected abstract void initAdapter();
}
