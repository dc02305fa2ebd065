/*
 * Adapter for the order detail rows (OrderDrtails) on an order-submission list, built on the same
 * view-holder pattern as the cart. The product record supplies only the image, name and model; the
 * price, count and remark come from the order detail itself. The remark, plus and minus buttons
 * pass the position and a SubmitOrder_But_Lister constant (BZ, JIA or JIAN) to one listener, which
 * does the actual change. Changing the list through setList does not refresh the view on its own.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.OrderDrtails;
import zxq.ytc.mylibe.lister.SubmitOrder_But_Lister;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.StringUtils;

public class SubmitOrderItemAdapter extends BaseAdapter {
    public static final String TAG = SubmitOrderItemAdapter.class.getSimpleName();
    private Context context;
    private List<OrderDrtails> list;
    private SubmitOrder_But_Lister lister;
    /**
     * Formats prices with no decimals, rounding half-even (12.5 gives "12").
     */
    private DecimalFormat df = new DecimalFormat("######0");

    public SubmitOrderItemAdapter(Context context, List<OrderDrtails> list, SubmitOrder_But_Lister lister) {

        this.context = context;
        this.list = list;
        this.lister = lister;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A view is inflated once and tagged with its holder, and recycled views are reused
        // through getTag.
        ViewHelp viewHelp = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.submitorder_item_layout, null);
            viewHelp = new ViewHelp(convertView);
            convertView.setTag(viewHelp);
        }

        viewHelp = (ViewHelp) convertView.getTag();

        // One product query runs per bind. In multi-goods mode, a show-type-2 product without its
        // own image borrows the main goods' file path.
        GoodsBen ls_ben = DBUtils.getGoodsBen(list.get(position).getProductID());
        if (MyLibeApplication.appInst.isOpenOnePhoneMoreGoods) {
            if (ls_ben.getProductShowType() == 2) {
                if (StringUtils.isEmpty(ls_ben.getImage())) {
                    if (DBUtils.getMainGoodsForBiaoQian(ls_ben.getPArchiveId()) != null) {
                        ls_ben.setFile_path(DBUtils.getMainGoodsForBiaoQian(ls_ben.getPArchiveId()).getFile_path());

                    }

                }
            }
        }

        Uri uri = Uri.parse("file://" + ls_ben.getFile_path());

        viewHelp.goods_img.setImageURI(uri);

        viewHelp.goods_name.setText(ls_ben.getName());
        viewHelp.goods_count.setText((list.get(position).getCount() + ""));

        // The unit price shown is the order detail's own price, not the product's current price.
        viewHelp.goods_price.setText(context.getString(R.string.goods_jg_fh) + df.format(list.get(position).getPrice()));

        viewHelp.goods_gg.setText(ls_ben.getModel());

        viewHelp.goods_bz.setText(list.get(position).getClientRemark());

        // The amount is count times the rounded price: count 2 and price 9.5 give "10" and 20.
        viewHelp.submitem_price.setText("金额:" + context.getString(R.string.goods_jg_fh) + (list.get(position).getCount() * StringUtils.toInt(df.format(list.get(position).getPrice()))));

        // The listeners are rebound on every bind so that a recycled view reports its current
        // position. A null lister makes the buttons do nothing.
        viewHelp.bz_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LogUtil.e("修改备注");
                if (lister != null) {
                    lister.onButClick(position, SubmitOrder_But_Lister.BZ);
                }
            }
        });

        viewHelp.add_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("加");
                if (lister != null) {
                    lister.onButClick(position, SubmitOrder_But_Lister.JIA);
                }
            }
        });

        viewHelp.jian_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("减");
                if (lister != null) {
                    lister.onButClick(position, SubmitOrder_But_Lister.JIAN);
                }
            }
        });

        return convertView;
    }

    public List<OrderDrtails> getList() {
        return list;
    }

    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged.
     */
    public void setList(List<OrderDrtails> list) {
        this.list = list;
    }

    /**
     * This inner class is not static because it reads the adapter's context for the border colour.
     */
    private class ViewHelp {
        private SimpleDraweeView goods_img;
        private TextView goods_name;
        private TextView goods_gg;
        private TextView goods_price;
        private TextView goods_count;
        private TextView goods_bz;
        private TextView submitem_price;
        private LinearLayout add_but;
        private LinearLayout jian_but;
        private RelativeLayout bz_but;

        public ViewHelp(View v) {

            goods_img = (SimpleDraweeView) v.findViewById(R.id.sumorderitem_goods_img);
            goods_name = (TextView) v.findViewById(R.id.goods_name);
            goods_gg = (TextView) v.findViewById(R.id.goods_gg_view);
            goods_price = (TextView) v.findViewById(R.id.goods_price);
            goods_count = (TextView) v.findViewById(R.id.goods_count);
            goods_bz = (TextView) v.findViewById(R.id.goods_bz);
            submitem_price = (TextView) v.findViewById(R.id.submitem_price);
            add_but = (LinearLayout) v.findViewById(R.id.shopcar_item_jia_but);
            jian_but = (LinearLayout) v.findViewById(R.id.shopcar_item_jian_but);
            bz_but = (RelativeLayout) v.findViewById(R.id.add_bz_but);

            // With round-as-circle set, the image is drawn as a circle with a 1-pixel white
            // border, and the corner radius gives no visible rounding.
            float cornerRadius = 5f;
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(cornerRadius);
            roundingParams.setBorder(ContextCompat.getColor(context, R.color.white), 1.0f);
            roundingParams.setRoundAsCircle(true);
            goods_img.getHierarchy().setRoundingParams(roundingParams);
        }
    }
}
