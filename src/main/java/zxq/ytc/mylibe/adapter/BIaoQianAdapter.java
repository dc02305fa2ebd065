/*
 * Shows the names of a GoodsBen list as rows with one TextView each, and marks the row at
 * select_indx as selected so that its layout can style it differently. A change to the index or to
 * the list shows only when getView runs again, for example after notifyDataSetChanged.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.data.GoodsBen;

public class BIaoQianAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsBen> goodsBens;
    /**
     * This starts at 0, so the first row shows as selected until another index is set. An index
     * outside the list marks no row.
     */
    private int select_indx=0;
    public BIaoQianAdapter(Context context, List<GoodsBen> goodsBens){
        this.context=context;
        this.goodsBens=goodsBens;
    }

    public int getSelect_indx() {
        return select_indx;
    }

    public void setSelect_indx(int select_indx) {
        this.select_indx = select_indx;
    }

    public List<GoodsBen> getGoodsBens() {
        return goodsBens;
    }

    public void setGoodsBens(List<GoodsBen> goodsBens) {
        this.goodsBens = goodsBens;
    }

    @Override
    public int getCount() {
        return goodsBens.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsBens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.goods_bq_item_layout,null);
            ViewHelp viewHelp=new ViewHelp(convertView);
            convertView.setTag(viewHelp);
        }
        ViewHelp viewHelp= (ViewHelp) convertView.getTag();
        viewHelp.bq_name.setText(goodsBens.get(position).getName());
        // Both branches are needed because a recycled view may still be in the selected state of
        // the row it showed before.
        if (select_indx==position){
            viewHelp.bq_name.setSelected(true);
        }else {
            viewHelp.bq_name.setSelected(false);
        }
        return convertView;
    }

    /**
     * Keeps the row's TextView in the view tag, so findViewById runs once for each inflated view
     * and not on every bind.
     */
    private class ViewHelp{
        private TextView bq_name;
        public ViewHelp(View view){
            bq_name= (TextView) view.findViewById(R.id.bq_name);
        }
    }
}
