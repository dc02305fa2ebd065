/*
 * ListView adapter built on the swipe-menu library's BaseSwipListAdapter that shows one order per
 * OrderBen row with name, phone, upload time, address and remarks. getView reuses row views
 * through a ViewHelp cached in each view's tag, and colors every label and value with one of two
 * color resources depending on whether the row is select_item. The list is held by reference:
 * upList swaps it and delItem removes from it. None of the setters refresh the list view, so
 * callers must trigger a redraw after using them.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;

import java.util.List;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.data.OrderBen;

public class OrderAdapter extends BaseSwipListAdapter{
    private Context context;
    private List<OrderBen>list;
    public OrderAdapter(Context context,List<OrderBen>list){
        this.context=context;
        this.list=list;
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
        // The position doubles as the id, so ids shift when an item is removed.
        return position;
    }
    /**
     * -1 matches no position, so no row is highlighted until setSelect_item is called.
     */
    private int select_item=-1;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHelp viewHelp;
        // Only a new view is inflated and tagged with its ViewHelp; a recycled convertView already
        // carries its holder, which the next line reads back in both cases.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.order_item_view,null);
            viewHelp=new ViewHelp(convertView);
            convertView.setTag(viewHelp);
        }
        viewHelp= (ViewHelp) convertView.getTag();
        viewHelp.order_name_view.setText(list.get(position).getName());
        viewHelp.order_phone_view.setText(list.get(position).getPhone());
        viewHelp.order_uptime_view.setText(list.get(position).getUp_time());
        viewHelp.order_adds_view.setText(list.get(position).getAddress());
        viewHelp.order_bz_view.setText(list.get(position).getRemarks());
        // Each branch sets the visibility and all ten text colors because a recycled row may come
        // from the other state; selected rows show select_view and use o_h_text_color, others hide
        // it with GONE so it takes no space and use o_text_color.
        if (select_item==position){
            viewHelp.select_view.setVisibility(View.VISIBLE);
            viewHelp.order_item_t_1.setTextColor(ContextCompat.getColor(context,R.color.o_h_text_color));
            viewHelp.order_item_t_2.setTextColor(ContextCompat.getColor(context,R.color.o_h_text_color));
            viewHelp.order_item_t_3.setTextColor(ContextCompat.getColor(context,R.color.o_h_text_color));
            viewHelp.order_item_t_4.setTextColor(ContextCompat.getColor(context,R.color.o_h_text_color));
            viewHelp.order_item_t_5.setTextColor(ContextCompat.getColor(context,R.color.o_h_text_color));
            viewHelp.order_uptime_view.setTextColor(ContextCompat.getColor(context,R.color.o_h_text_color));
            viewHelp.order_name_view.setTextColor(ContextCompat.getColor(context,R.color.o_h_text_color));
            viewHelp.order_phone_view.setTextColor(ContextCompat.getColor(context,R.color.o_h_text_color));
            viewHelp.order_adds_view.setTextColor(ContextCompat.getColor(context,R.color.o_h_text_color));
            viewHelp.order_bz_view.setTextColor(ContextCompat.getColor(context,R.color.o_h_text_color));
        }else {
            viewHelp.select_view.setVisibility(View.GONE);
            viewHelp.order_item_t_1.setTextColor(ContextCompat.getColor(context,R.color.o_text_color));
            viewHelp.order_item_t_2.setTextColor(ContextCompat.getColor(context,R.color.o_text_color));
            viewHelp.order_item_t_3.setTextColor(ContextCompat.getColor(context,R.color.o_text_color));
            viewHelp.order_item_t_4.setTextColor(ContextCompat.getColor(context,R.color.o_text_color));
            viewHelp.order_item_t_5.setTextColor(ContextCompat.getColor(context,R.color.o_text_color));
            viewHelp.order_uptime_view.setTextColor(ContextCompat.getColor(context,R.color.o_text_color));
            viewHelp.order_name_view.setTextColor(ContextCompat.getColor(context,R.color.o_text_color));
            viewHelp.order_phone_view.setTextColor(ContextCompat.getColor(context,R.color.o_text_color));
            viewHelp.order_adds_view.setTextColor(ContextCompat.getColor(context,R.color.o_text_color));
            viewHelp.order_bz_view.setTextColor(ContextCompat.getColor(context,R.color.o_text_color));
        }
        return convertView;
    }
    public void setSelect_item(int select_item){
        this.select_item=select_item;
    }
    public int getSelect_item() {
        return select_item;
    }

    /**
     * Replaces the reference without copying, so later changes to the passed list appear at the
     * next getView.
     */
    public void upList(List<OrderBen> list){
        this.list=list;
    }
    /**
     * Removes by index from the held list object, so a list given by the caller shrinks too, and
     * an index out of range throws IndexOutOfBoundsException; select_item is left as is, so with
     * select_item 3, deleting index 1 moves the highlight onto the order that was at index 4.
     */
    public void delItem(int indx){
        list.remove(indx);
    }
    /**
     * Holds the views looked up once per inflated row so getView skips findViewById on reuse; the
     * order_item_t_ views are only recolored in getView, never given text.
     */
    private class ViewHelp{
        private ImageView select_view;
        private TextView order_item_t_1,order_item_t_2,order_item_t_3,order_item_t_4,order_item_t_5;
        private TextView order_uptime_view, order_name_view, order_phone_view, order_adds_view, order_bz_view;
        public ViewHelp(View view) {
            select_view =  view.findViewById(R.id.select_view);
            order_item_t_1 =  view.findViewById(R.id.order_item_t_1);
            order_item_t_2 =  view.findViewById(R.id.order_item_t_2);
            order_item_t_3 =  view.findViewById(R.id.order_item_t_3);
            order_item_t_4 =  view.findViewById(R.id.order_item_t_4);
            order_item_t_5 =  view.findViewById(R.id.order_item_t_5);
            order_uptime_view =  view.findViewById(R.id.order_uptime_view);
            order_name_view =  view.findViewById(R.id.order_name_view);
            order_phone_view =  view.findViewById(R.id.order_phone_view);
            order_adds_view =  view.findViewById(R.id.order_adds_view);
            order_bz_view =  view.findViewById(R.id.order_bz_view);


        }
    }
}
