/*
 * Lists MenuBen class names as menu rows. The row at selectItem gets a highlight text color and
 * every other row gets a normal one. Callers can supply both colors through the setters. When
 * two_text_h_color is -1, both states use the menu_two_text resource colors instead. Selection and
 * colors are read only in getView, so a change shows once the list redraws.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.data.MenuBen;

public class BaseChanPingAdapter extends BaseAdapter {
    private List<MenuBen> list;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int selectItem=-1;
    private Context context;
    public  BaseChanPingAdapter(Context context, List<MenuBen> list){
        this.context=context;
        this.list=list;
    }

    /**
     * 选中的按钮颜色
     */

    private int two_text_h_color;
    /**
     * 没选中的颜色
     */
    private int two_text_color;

    public int getTwo_text_h_color() {
        return two_text_h_color;
    }

    public void setTwo_text_h_color(int two_text_h_color) {
        this.two_text_h_color = two_text_h_color;
    }

    public int getTwo_text_color() {
        return two_text_color;
    }

    public void setTwo_text_color(int two_text_color) {
        this.two_text_color = two_text_color;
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

    public List<MenuBen> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.men_child_view,null);
            ViewHelper viewHelper=new ViewHelper(convertView);
            convertView.setTag(viewHelper);
        }
        ViewHelper viewHelper= (ViewHelper) convertView.getTag();
        viewHelper.name_view.setText(list.get(position).getClassName());
        // The -1 test on two_text_h_color also decides the unselected branch, so two_text_color is
        // used only when two_text_h_color is not -1. Every path sets a color, so a recycled view
        // never keeps the color of its previous row.
        if (position==selectItem){
            if (two_text_h_color!=-1) {
                viewHelper.name_view.setTextColor(two_text_h_color);
            }else {
                //默认样式
                viewHelper.name_view.setTextColor(ContextCompat.getColor(context,R.color.menu_two_text_h_color));
            }
        }else {
            if (two_text_h_color!=-1) {
                viewHelper.name_view.setTextColor(two_text_color);
            }else {
                //默认样式
                viewHelper.name_view.setTextColor(ContextCompat.getColor(context,R.color.menu_two_text_color));
            }
        }
        return convertView;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Keeps the row's TextView in the view tag, so the lookup runs once for each inflated view.
     */
    private class ViewHelper{
        private TextView name_view;
        public ViewHelper(View view){
            name_view= (TextView) view.findViewById(R.id.menu_root_item_text_view);
        }
    }
}
