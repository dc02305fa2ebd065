/*
 * Shows the "more" items, each row with a name and an image resource taken from a MoreItemBen. The
 * name's text colour is fixed when a row is first inflated.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.data.MoreItemBen;
import zxq.ytc.mylibe.utils.StringUtils;

public class BaseMoreAdapter extends BaseAdapter{
    private Context context;
    private List<MoreItemBen> list;

    /**
     * A colour resource id, since it is passed to ContextCompat.getColor; -1 means none was given.
     */
    private int mor_but_text_color = -1;

    public BaseMoreAdapter(Context context,List<MoreItemBen> list){
        this.context = context;
        this.list = list;
    }

    public int getMor_but_text_color() {
        return mor_but_text_color;
    }

    public void setMor_but_text_color(int mor_but_text_color) {
        this.mor_but_text_color = mor_but_text_color;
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
        // Ids are just positions, so they change if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.more_item_view,null);
            ViewHelp viewHelp = new ViewHelp();
            viewHelp.more_item_img = (ImageView) convertView.findViewById(R.id.more_item_img);
            viewHelp.more_item_name = (TextView) convertView.findViewById(R.id.more_item_name);

            // The text colour is set only when a view is inflated, so changing it later affects
            // only newly inflated rows. When no id is set, the login info's bottom-info line
            // colour is used if there is one, else the built-in colour.
            if (mor_but_text_color != -1){
                viewHelp.more_item_name.setTextColor(ContextCompat.getColor(context,mor_but_text_color));
            }else{
                if (MyLibeApplication.appInst.getLoginfo() == null
                        || StringUtils.isEmpty(MyLibeApplication.appInst.getLoginfo().getColor_BottomInfo_Line())){
                    viewHelp.more_item_name.setTextColor(ContextCompat.getColor(context, R.color.mor_but_text_color));
                }else{
                    viewHelp.more_item_name.setTextColor(StringUtils.getColorInt(MyLibeApplication.appInst.getLoginfo().getColor_BottomInfo_Line()));
                }
            }
            convertView.setTag(viewHelp);
        }

        ViewHelp viewHelp = (ViewHelp) convertView.getTag();

        // Name and image are set on every bind, so reused rows always show the current item.
        viewHelp.more_item_name.setText(list.get(position).getMore_name());

        // img_id is used directly as a drawable resource id.
        viewHelp.more_item_img.setImageResource(list.get(position).getImg_id());
        return convertView;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated and stored in the view's tag.
     */
    private class ViewHelp{
        public ImageView more_item_img;
        public TextView more_item_name;
    }

}
