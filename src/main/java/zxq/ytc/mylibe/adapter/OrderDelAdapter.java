/*
 * Renders each line of an order as a list row, combining the order line's own data (quantity,
 * server and client prices, remarks, product name) with the local product record fetched by
 * product ID through DBUtils. getView inflates a row once and caches its child views in a
 * ViewHelper stored as the view's tag. Recycled rows skip the lookups, but every field must be
 * reset on each bind. The product record decides whether the row shows the model text or a
 * discontinued label, and it supplies the local image path. The backing list is held by reference
 * and can be swapped through setList.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.OderListerDetaBen;
import zxq.ytc.mylibe.utils.StringUtils;

public class OrderDelAdapter extends BaseAdapter {
    private Context context;
    /**
     * Order lines in display order; positions handed to the adapter index straight into this list.
     */
    private List<OderListerDetaBen> list;
    public OrderDelAdapter(Context context, List<OderListerDetaBen> list){
        this.list = list;
        this.context = context;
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
        // The position doubles as the row ID, so IDs do not stay with an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and given a ViewHelper; a recycled convertView already
        // carries one in its tag, which the cast below relies on.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.order_del_list_item_layout,null);
            ViewHelper viewHelper = new ViewHelper(convertView);
            convertView.setTag(viewHelper);
        }
        ViewHelper viewHelper = (ViewHelper)convertView.getTag();
        // Looked up on every bind and null when no local product with this ID exists; below, that
        // case is treated like a discontinued product.
        GoodsBen ls_ben = DBUtils.getGoodsBen(list.get(position).getProductID());
        viewHelper.goods_count.setText(""+list.get(position).getCount());
        viewHelper.goods_price_view.setText(context.getString(R.string.goods_jg_fh)+list.get(position).getServerPrice());
        // The client-price line appears only when the two prices differ and is hidden otherwise,
        // so a recycled row does not keep it.
        if(list.get(position).getServerPrice()!=list.get(position).getClientPrice()){
            viewHelper.order_del_item_c_price_rootview.setVisibility(View.VISIBLE);
            viewHelper.order_del_item_c_price_view.setText(context.getString(R.string.goods_jg_fh)+list.get(position).getClientPrice());
        }else{
            viewHelper.order_del_item_c_price_rootview.setVisibility(View.GONE);
        }
        // The product is computed numerically before it is joined to the string: count 3 at server
        // price 2.5 gives 总金额, the currency symbol, then 7.5. The client price plays no part.
        viewHelper.submitem_price.setText("总金额"+context.getString(R.string.goods_jg_fh)+list.get(position).getCount()*list.get(position).getServerPrice());
        // Either a missing local record or the line's deleted flag shows the discontinued label in
        // the order_studs_0 color. The name always comes from the order line, not the product
        // record.
        if(ls_ben == null || list.get(position).isProductDeleted()){//已停产
            viewHelper.goods_name.setText(list.get(position).getProductName());
            viewHelper.goods_gg_view.setText("已停产");
            viewHelper.goods_gg_view.setTextColor(ContextCompat.getColor(context,R.color.order_studs_0));
        }else{
            viewHelper.goods_name.setText(list.get(position).getProductName());
            // An empty spec clears the text, so a recycled row does not show another product's
            // model.
            if(!StringUtils.isEmpty(ls_ben.getSpec())){
                viewHelper.goods_gg_view.setText("型号：" + ls_ben.getSpec());
            }else{
                viewHelper.goods_gg_view.setText("");

            }
            // Restores the normal color, since a recycled row may have been painted in the
            // discontinued color.
            viewHelper.goods_gg_view.setTextColor(ContextCompat.getColor(context,R.color.order_g_text_color));
        }
        if(ls_ben!=null){
            // With the one-photo-for-many-goods option on, a show-type-2 product with no image
            // borrows the file path of the main product found through its PArchiveId. That record
            // is fetched twice, and the borrowed path is written into ls_ben itself.
            if(MyLibeApplication.appInst.isOpenOnePhoneMoreGoods && ls_ben.getProductShowType()==2 && StringUtils.isEmpty(ls_ben.getImage()) && DBUtils.getMainGoodsForBiaoQian(ls_ben.getPArchiveId())!=null){
                ls_ben.setFile_path(DBUtils.getMainGoodsForBiaoQian(ls_ben.getPArchiveId()).getFile_path());
            }
            // The stored file path is read as a path on local storage, so the image loads from
            // disk.
            Uri uri = Uri.parse("file://" + ls_ben.getFile_path());
            viewHelper.sumorderitem_goods_img.setImageURI(uri);
        } else {
            // A reused row must not keep another product's picture.
            viewHelper.sumorderitem_goods_img.setImageURI((Uri) null);
        }
        // Both remarks fall back to 无 when empty, so recycled rows never keep old text.
        if (!StringUtils.isEmpty(list.get(position).getClientRemark())) {
            viewHelper.order_c_bz_view.setText(list.get(position).getClientRemark());
        } else {
            viewHelper.order_c_bz_view.setText("无");
        }
        if (!StringUtils.isEmpty(list.get(position).getServerRemark())) {
            viewHelper.order_s_bz_view.setText(list.get(position).getServerRemark());
        } else {
            viewHelper.order_s_bz_view.setText("无");
        }
        return convertView;
    }

    /**
     * Holds a row's child views, found once per inflated row, and sets the image to draw as a
     * circle with a 1-pixel white border.
     */
    private class ViewHelper{
        public ViewHelper(View v){
            view = v;
            sumorderitem_goods_img = findview(R.id.sumorderitem_goods_img);
            goods_name = findview(R.id.goods_name);
            goods_gg_view = findview(R.id.goods_gg_view);
            goods_count = findview(R.id.goods_count);
            goods_price_view = findview(R.id.goods_price_view);
            order_del_item_c_price_view = findview(R.id.order_del_item_c_price_view);
            submitem_price = findview(R.id.submitem_price);
            order_c_bz_view = findview(R.id.order_c_bz_view);
            order_s_bz_view = findview(R.id.order_s_bz_view);
            order_del_item_c_price_rootview = findview(R.id.order_del_item_c_price_rootview);
            // The circle rounding set below makes the image round, so the 5 corner radius only
            // matters if that is turned off.
            RoundingParams r = RoundingParams.fromCornersRadius(5f);
            r.setBorder(ContextCompat.getColor(context,R.color.white),1.0f);
            r.setRoundAsCircle(true);
            sumorderitem_goods_img.getHierarchy().setRoundingParams(r);


        }
        private SimpleDraweeView sumorderitem_goods_img;
        private TextView goods_name;
        private TextView goods_gg_view;
        private TextView goods_count;
        private TextView goods_price_view;
        private TextView order_del_item_c_price_view;
        private TextView submitem_price;
        private TextView order_c_bz_view;
        private TextView order_s_bz_view;
        private View view;
        /**
         * The cast is unchecked: T is taken from the field being assigned, so an id whose view has
         * a different type fails with ClassCastException at that assignment.
         */
        private <T extends View> T findview(int id){
            return (T) view.findViewById(id);
        }

        private View order_del_item_c_price_rootview;
    }

    public List<OderListerDetaBen> getList() {
        return list;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setList(List<OderListerDetaBen> list) {
        this.list = list;
    }

}
