/*
 * Binds order summaries into a RecyclerView, one card per order showing creation time, status,
 * order number, customer name, phone, address and both remarks. onCreateViewHolder inflates the
 * card, and ViewHolder finds its child views once. onBindViewHolder fills them from the order at
 * that position and wires the card's root view to report that position to the optional
 * MyOnItemLister. The list is held by reference and can be replaced through setList.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.data.OderListBen;
import zxq.ytc.mylibe.lister.MyOnItemLister;
import zxq.ytc.mylibe.utils.StringUtils;

public class Order_List_Adapter extends RecyclerView.Adapter<Order_List_Adapter.ViewHolder> {
    private Context context;
    private List<OderListBen> list;
    /**
     * Optional; when it is null, taps on a card do nothing.
     */
    private MyOnItemLister lister = null;
    public Order_List_Adapter(Context context, List<OderListBen> list, MyOnItemLister lister){
        this.context=context;
        this.list=list;
        this.lister = lister;
    }

    @Override
    public Order_List_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching applies the card root's layout parameters and
        // leaves attaching to RecyclerView.
        View view= LayoutInflater.from(context).inflate(R.layout.order_list_item_layout,parent,false);
        Order_List_Adapter.ViewHolder viewHolder=new Order_List_Adapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Order_List_Adapter.ViewHolder holder, int position) {
        // A new listener is set on every bind, replacing the one from the holder's previous item.
        // It reports the position captured at bind time, as an index into list.
        holder.menu_two_rooview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lister!=null){
                    lister.myOnItemLister(position);
                }
            }
        });
        // Every T in the timestamp becomes a space, so a value of the form yyyy-MM-ddTHH:mm:ss
        // shows as yyyy-MM-dd HH:mm:ss.
        holder.order_c_time.setText(list.get(position).getCreateTime().replace("T", " "));
        // Status 0, 1 and 2 map to the matching string and color resources, and -1 maps to the
        // order_studs_3 pair. Any other value sets nothing, so the view keeps whatever the
        // recycled holder showed last.
        switch (list.get(position).getStatus()){
            case 0:
                holder.order_studs.setText(context.getString(R.string.order_studs_0));
                holder.order_studs.setTextColor(ContextCompat.getColor(context,R.color.order_studs_0));
                break;
            case 1:
                holder.order_studs.setText(context.getString(R.string.order_studs_1));
                holder.order_studs.setTextColor(ContextCompat.getColor(context,R.color.order_studs_1));
                break;
            case 2:
                holder.order_studs.setText(context.getString(R.string.order_studs_2));
                holder.order_studs.setTextColor(ContextCompat.getColor(context,R.color.order_studs_2));
                break;
            case -1:
                holder.order_studs.setText(context.getString(R.string.order_studs_3));
                holder.order_studs.setTextColor(ContextCompat.getColor(context,R.color.order_studs_3));
                break;
        }
        holder.order_id_view.setText("订单号:" + list.get(position).getOrderNo());
        holder.ordier_user_name.setText("姓名:" + list.get(position).getCustName());
        holder.order_user_phone.setText("电话:" + list.get(position).getCustPhone());
        holder.order_adds_view.setText("地址:" + list.get(position).getCustAddress());
        // The client remark keeps its 备注: label and falls back to 无; the server remark below gets
        // no label.
        if (StringUtils.isEmpty(list.get(position).getClientRemark())) {
            holder.order_c_bz.setText("备注:无");
        } else {
            holder.order_c_bz.setText("备注:" + list.get(position).getClientRemark());
        }
        if (StringUtils.isEmpty(list.get(position).getServerRemark())) {
            holder.order_s_bz.setText("无");
        } else {
            holder.order_s_bz.setText(list.get(position).getServerRemark());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Child views are found once here, so binding only sets text and colors.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView order_c_time;
        private TextView order_studs;
        private TextView order_id_view;
        private TextView ordier_user_name;
        private TextView order_user_phone;
        private TextView order_adds_view;
        private TextView order_c_bz;
        private TextView order_s_bz;
        private View menu_two_rooview;
        public ViewHolder(View v){
            super(v);
            menu_two_rooview = v.findViewById(R.id.menu_two_rooview);
            order_c_time = v.findViewById(R.id.order_c_time);
            order_studs = v.findViewById(R.id.order_studs);
            order_id_view = v.findViewById(R.id.order_id_view);
            ordier_user_name = v.findViewById(R.id.ordier_user_name);
            order_user_phone = v.findViewById(R.id.order_user_phone);
            order_adds_view = v.findViewById(R.id.order_adds_view);
            order_c_bz = v.findViewById(R.id.order_c_bz);
            order_s_bz = v.findViewById(R.id.order_s_bz);
        }
    }

    public List<OderListBen> getList() {
        return list;
    }

    /**
     * Replaces the reference only; notify the adapter afterwards so getItemCount and binding see
     * the new list.
     */
    public void setList(List<OderListBen> list) {
        this.list = list;
    }

}
