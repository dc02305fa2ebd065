/*
 * Feeds a list of menu labels to a list view and highlights one selected row. The highlight color
 * is chosen on each bind from the login info. When getApp_n2 is 0, a custom color string read once
 * at construction is used, with a default resource if that string is empty; otherwise a fixed
 * resource color is used. Unselected rows are gray, and row views are cached in a ViewHelp stored
 * as the view's tag.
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

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.utils.StringUtils;

public class PriceUpDialogMenusAdapter extends BaseAdapter {
    private Context context;
    private List<MenuBen> list;
    /**
     * Index of the highlighted row; it starts at 0, so the first label is highlighted until it is
     * changed.
     */
    private int selet_index = 0;
    private String h_color_st = "";
    public PriceUpDialogMenusAdapter(Context context, List<MenuBen> list){
        this.context = context;
        this.list = list;
        // Read only here, so later changes to the login info's color are not seen by this adapter.
        h_color_st = MyLibeApplication.appInst.getLoginfo().getColor_Sidebar_SecondDirectory_Font_Checked();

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
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.priceupdalog_men_item,parent,false);
            PriceUpDialogMenusAdapter.ViewHelp viewHelp = new PriceUpDialogMenusAdapter.ViewHelp(convertView);
            convertView.setTag(viewHelp);
        }
        PriceUpDialogMenusAdapter.ViewHelp viewHelp = (PriceUpDialogMenusAdapter.ViewHelp)convertView.getTag();
        viewHelp.name_view.setText(list.get(position).getLab_name());
        // Every branch sets a color, so a recycled row never keeps a previous highlight.
        if(position == selet_index){
            if(MyLibeApplication.appInst.getLoginfo().getApp_n2()==0) {

                if(!StringUtils.isEmpty(h_color_st)){
                    // The stored string goes through StringUtils.getColorInt to become a color
                    // value.
                    viewHelp.name_view.setTextColor(StringUtils.getColorInt(h_color_st));
                }else {
                    viewHelp.name_view.setTextColor(ContextCompat.getColor(context, R.color.menu_two_text_h_color));
                }
            }else{
                viewHelp.name_view.setTextColor(ContextCompat.getColor(context, R.color.gz_mor_but_text_color));
            }
        }else{
            viewHelp.name_view.setTextColor(ContextCompat.getColor(context,R.color.gray_hint));
        }
        return convertView;
    }

    private class ViewHelp{
        private TextView name_view;
        private RelativeLayout root_view;
        public ViewHelp(View v){
            name_view = (TextView)v.findViewById(R.id.menu_root_item_text_view);
            root_view = (RelativeLayout)v.findViewById(R.id.menu_root_view);
        }

    }
    public int getSelet_index() {
        return selet_index;
    }

    /**
     * Does not redraw; call notifyDataSetChanged after changing the selection so the highlight
     * moves.
     */
    public void setSelet_index(int selet_index) {
        this.selet_index = selet_index;
    }

    public List<MenuBen> getList() {
        return list;
    }

    public void setList(List<MenuBen> list) {
        this.list = list;
    }
}
