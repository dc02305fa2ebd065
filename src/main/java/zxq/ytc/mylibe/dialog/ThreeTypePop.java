/*
 * Popup listing menu items with one highlighted, reporting each tap through Three_Menus_Interface.
 * The constructor configures the window around the caller's content view and stores the list,
 * start index and callback. initView then either binds the list to a ThreeMenuAdapter or shows an
 * empty-state text instead. Taps report the position and item, move the highlight and leave the
 * popup open.
 */
package zxq.ytc.mylibe.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.adapter.ThreeMenuAdapter;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.lister.Three_Menus_Interface;

public class ThreeTypePop extends PopupWindow {
    private Context  context;
    private View conentView;
    private ListView three_mens_view;
    private ThreeMenuAdapter threeMenuAdapter;
    private List<MenuBen> three_menus;
    private int pop_select_index;
    private Three_Menus_Interface three_menus_interface;
    private TextView three_menus_no;

    /**
     * 初始化popupwindow
     * @param conentView 视图
     * @param three_menus 数据集合
     * @param pop_select_index 选中项
     */
    public ThreeTypePop(Activity context, View conentView, List<MenuBen> three_menus, int pop_select_index, Three_Menus_Interface three_menus_interface){
        this.conentView=conentView;
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置PopupWindow的View
        this.setContentView(conentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(context.getResources().getDimensionPixelSize(R.dimen.pop_w)  );
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Being focusable and outside-touchable, together with the transparent background set
        // below, lets a touch outside the popup dismiss it.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.three_menus=new ArrayList<MenuBen>();
        this.three_menus=three_menus;
        // context is assigned before initView, which needs it to build the adapter.
        this.context=context;
        this.pop_select_index=pop_select_index;
        this.three_menus_interface=three_menus_interface;
        initView();
    }


    private void initView() {
        three_mens_view= (ListView) conentView.findViewById(R.id.three_mens_view);

        three_menus_no= (TextView) conentView.findViewById(R.id.three_menus_no);

        // A null or empty list shows the placeholder text and hides the list, so no click listener
        // is attached.
        if(three_menus!=null&&three_menus.size()>0){
            three_menus_no.setVisibility(View.GONE);
            three_mens_view.setVisibility(View.VISIBLE);
            threeMenuAdapter=new ThreeMenuAdapter(context,three_menus);
            threeMenuAdapter.setSelect_index(pop_select_index);
            three_mens_view.setAdapter(threeMenuAdapter);
            three_mens_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The callback gets the tapped position and item; the adapter then marks that
                    // position as selected and redraws.
                    three_menus_interface.return_SelectMenus(position,three_menus.get(position));
                    threeMenuAdapter.setSelect_index(position);
                    threeMenuAdapter.notifyDataSetChanged();
                }
            });

        }else{
            three_menus_no.setVisibility(View.VISIBLE);
            three_mens_view.setVisibility(View.GONE);
        }


    }


}
