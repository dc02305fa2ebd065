/*
 * Adapter that lists shopping-cart rows (ShoCarBen). Each row loads its product from
 * DBUtils.getGoodsBen to show the image, name, count, spec, remark, unit price and line amount.
 * Check state is kept in each row's ischack flag plus the adapter-wide checkall flag. checkAll,
 * setList and the row checkboxes all update that state and report the list to ShopcarInterface
 * through price_lister and check_all_lister. The remark, plus and minus buttons only pass the row
 * position to the interface. A row tap opens goodImgLookActivity, so setGoodImgLookActivity must
 * be called before rows can be tapped.
 */
package zxq.ytc.mylibe.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.ShoCarBen;
import zxq.ytc.mylibe.inter.ShopcarInterface;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.StringUtils;

public class ShopcarApater_V1_8 extends BaseAdapter {
    public static final String TAG = ShopcarApater_V1_8.class.getSimpleName();
    private Context context;
    private List<ShoCarBen> list;
    private ShopcarInterface shopcarInterface;
    private Class<?> goodImgLookActivity;
    /**
     * Keeps no decimal digits, and DecimalFormat rounds half-even by default: 12.5 formats as "12"
     * and 13.5 as "14".
     */
    private DecimalFormat df = new DecimalFormat("######0");
    /**
     * Set by checkAll and cleared when any row is unchecked. While it is true, getView draws every
     * box checked whatever the row's own flag says.
     */
    private boolean checkall = false;

    public ShopcarApater_V1_8(Context context, List<ShoCarBen> list, ShopcarInterface inter) {

        this.context = context;
        this.list = list;
        this.shopcarInterface = inter;

    }

    public Class<?> getGoodImgLookActivity() {
        return goodImgLookActivity;
    }

    public void setGoodImgLookActivity(Class<?> goodImgLookActivity) {
        this.goodImgLookActivity = goodImgLookActivity;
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
        // Standard view-holder reuse: a view is inflated and tagged only once, and a recycled
        // convertView brings its ViewHelp back through getTag.
        ViewHelp viewHelp = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shopcar_layout_v1_8, null);
            viewHelp = new ViewHelp(convertView);
            convertView.setTag(viewHelp);
        }
        viewHelp = (ViewHelp) convertView.getTag();

        // The product is read from the database on every bind, so scrolling triggers one query per
        // row shown.
        GoodsBen ls_ben = DBUtils.getGoodsBen(list.get(position).getProductId());
        // In multi-goods mode, a show-type-2 product that has no image of its own borrows the file
        // path of the main goods found by its PArchiveId.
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

        // The activity price is shown only when the feature is on and the price is nonzero. In
        // that case the unit price is struck through.
        if (MyLibeApplication.appInst.isOpenActivityPrice) {
            if (ls_ben.getAcitvity_price() != 0) {
                viewHelp.goods_activity_price.setVisibility(View.VISIBLE);
                viewHelp.goods_activity_price.setText("活动价:" + context.getString(R.string.goods_jg_fh) + df.format(ls_ben.getAcitvity_price()));
                // setFlags replaces the whole flag set rather than adding to it.
                viewHelp.goods_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
                viewHelp.goods_price.setText("单价:" + context.getString(R.string.goods_jg_fh) + df.format(ls_ben.getNow_price()));
            } else {
                viewHelp.goods_activity_price.setVisibility(View.GONE);
                // Recycled views may still carry the strike-through from another row, so the flags
                // are reset to anti-alias only.
                viewHelp.goods_price.getPaint().setFlags( Paint.ANTI_ALIAS_FLAG); //清除中划线
                viewHelp.goods_price.setText("单价:" + context.getString(R.string.goods_jg_fh) + df.format(ls_ben.getNow_price()));
            }

        } else {

            viewHelp.goods_price.setText("单价:" + context.getString(R.string.goods_jg_fh) + df.format(ls_ben.getNow_price()));
        }

        // The spec text is cleared when empty so that a recycled view does not keep the previous
        // row's spec.
        if (!StringUtils.isEmpty(ls_ben.getSpec())) {
            viewHelp.goods_gg.setText("型号:" + ls_ben.getSpec());
        } else {
            viewHelp.goods_gg.setText("");
        }

        viewHelp.goods_bz.setText(list.get(position).getRemarks());

        // The amount is count times the price after it is rounded to an integer string and parsed
        // back. With count 3 and price 19.6 the price becomes "20" and the amount is 60. The same
        // rule picks the activity price here as for the price labels above.
        if (MyLibeApplication.appInst.isOpenActivityPrice) {
            if (ls_ben.getAcitvity_price() != 0) {
                viewHelp.submitem_price.setText("金额:" + context.getString(R.string.goods_jg_fh) + (list.get(position).getCount() * StringUtils.toInt(df.format(ls_ben.getAcitvity_price()))));
            } else {
                viewHelp.submitem_price.setText("金额:" + context.getString(R.string.goods_jg_fh) + (list.get(position).getCount() * StringUtils.toInt(df.format(ls_ben.getNow_price()))));

            }

        } else {

            viewHelp.submitem_price.setText("金额:" + context.getString(R.string.goods_jg_fh) + (list.get(position).getCount() * StringUtils.toInt(df.format(ls_ben.getNow_price()))));
        }


        // 复用的视图仍挂着上一行的监听, 先移除再设置勾选状态
        viewHelp.shopcar_item_cack.setOnCheckedChangeListener(null);
        // This only sets the box. Because the listener is attached after this call, setting it
        // here does not write back to the row or fire callbacks.
        if (checkall) {
            viewHelp.shopcar_item_cack.setChecked(true);
        } else {
            viewHelp.shopcar_item_cack.setChecked(list.get(position).ischack());
        }

        // The listeners are replaced on every bind, so a recycled view reports the position it is
        // bound to now, not the one it was inflated for.
        viewHelp.bz_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("修改备注");
                if (shopcarInterface != null) {
                    shopcarInterface.modifyRemarks(position);
                }
            }
        });

        // Plus and minus both go through add_lister: 1 for add and 0 for subtract.
        viewHelp.add_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("加");
                if (shopcarInterface != null) {
                    shopcarInterface.add_lister(position, 1);
                }
            }
        });

        viewHelp.jian_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("减");
                if (shopcarInterface != null) {
                    shopcarInterface.add_lister(position, 0);
                }
            }
        });

        // The flag is written back to the row before the list is handed to price_lister, so the
        // total includes this change. Unchecking drops select-all. Checking reports select-all as
        // true only when the scan finds every row checked.
        viewHelp.shopcar_item_cack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {

                list.get(position).setIschack(ischeck);
                Log.e("ischeck", ischeck + "");
                shopcarInterface.price_lister(list);

                if (!ischeck) {
                    checkall = false;
                    shopcarInterface.check_all_lister(false);
                } else {
                    boolean allchick = true;
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).ischack()) {
                            allchick = false;
                        }
                    }
                    shopcarInterface.check_all_lister(allchick);

                }

            }
        });

        // A row tap sends a one-element GoodsBen list, with the same show-type-2 image fallback.
        // This fallback is not gated by the multi-goods setting, unlike the one in getView.
        viewHelp.car_rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //扩大图片需要Goodsben 的list 和 position 跳转到下一个页面
                Intent intent = new Intent(context, goodImgLookActivity);
                // This local list shadows the field, which is why the field is reached through
                // ShopcarApater_V1_8.this.list below.
                List<GoodsBen> list = new ArrayList<>();
                GoodsBen ben = new GoodsBen();
                ben = DBUtils.getGoodsBen(ShopcarApater_V1_8.this.list.get(position).getProductId());
                if (ben.getProductShowType() == 2) {
                    if (StringUtils.isEmpty(ben.getImage())) {
                        if (DBUtils.getMainGoodsForBiaoQian(ben.getPArchiveId()) != null) {
                            ben.setFile_path(DBUtils.getMainGoodsForBiaoQian(ben.getPArchiveId()).getFile_path());
                        }
                    }
                }
                list.add(ben);
                // The list is attached to the bean itself, and the bean travels as the extra with
                // index 0, the only entry.
                ben.setList(list);
                intent.putExtra(CODE.LISET_KEY, ben);
                intent.putExtra(CODE.INDEX_KEY, 0);
                context.startActivity(intent);
            }
        });


        return convertView;
    }


    public List<ShoCarBen> getList() {
        return list;
    }

    /**
     * Rows in the new list whose product id matches a checked row in the current list are marked
     * checked, and with select-all on every row is. Matching only ever sets the flag, never clears
     * it. The total is computed from the new list before it replaces the current one.
     */
    public void setList(List<ShoCarBen> list) {

        //把新请求的数据 重新遍历 把原先勾选的选项勾选上
        for (int i = 0; i < list.size(); i++) {
            // With select-all on every row is drawn checked, so a new row is checked too.
            if (checkall) {
                list.get(i).setIschack(true);
            }

            for (ShoCarBen old : this.list) {
                if (old.getProductId() == list.get(i).getProductId()) {
                    if (old.ischack()) {
                        list.get(i).setIschack(true);
                        break;
                    }
                }
            }
        }

        // The new list's total is reported before it replaces the current one. setList does not
        // call notifyDataSetChanged, so the caller must refresh the view.
        shopcarInterface.price_lister(list);

        this.list = list;

    }

    /**
     * Replaces the data as given, with no carry-over of check state, no price report and no
     * refresh.
     */
    public void upList(List<ShoCarBen> list) {
        this.list = list;
    }

    /**
     * The database record is deleted first, then the row is removed. The shrunken list is reported
     * and the view refreshed. position must be a valid index.
     */
    public void delItem(int position) {

        DBUtils.delByIDShopcarBens(list.get(position));
        list.remove(position);
        shopcarInterface.price_lister(list);
        notifyDataSetChanged();
    }

    /**
     * Every row's flag is overwritten in both directions, and then the total is reported.
     * Unchecking all therefore also clears rows that were checked one by one.
     */
    public void checkAll(boolean ischeck) {

        checkall = ischeck;

        if (!ischeck) {
            for (int i = 0; i < list.size(); i++) {

                list.get(i).setIschack(false);
            }

            shopcarInterface.price_lister(list);

        } else {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIschack(true);
            }
            shopcarInterface.price_lister(list);
        }

        notifyDataSetChanged();
    }

    /**
     * Holds a row's child views, looked up once per inflated view and reused on every bind.
     */
    private class ViewHelp {

        private CheckBox shopcar_item_cack;
        private SimpleDraweeView goods_img;
        private TextView goods_name;
        private TextView goods_gg;
        private TextView goods_price;
        private TextView goods_count;
        private TextView goods_bz;
        private TextView submitem_price;
        private LinearLayout car_rootview;
        private LinearLayout add_but;
        private LinearLayout jian_but;
        private RelativeLayout bz_but;
        private TextView goods_activity_price;

        public ViewHelp(View v) {
            shopcar_item_cack = (CheckBox) v.findViewById(R.id.shopcar_item_cack);
            goods_img = (SimpleDraweeView) v.findViewById(R.id.sumorderitem_goods_img);
            goods_name = (TextView) v.findViewById(R.id.goods_name);
            goods_gg = (TextView) v.findViewById(R.id.goods_gg_view);
            goods_price = (TextView) v.findViewById(R.id.goods_price);
            goods_count = (TextView) v.findViewById(R.id.goods_count);
            goods_bz = (TextView) v.findViewById(R.id.goods_bz);
            submitem_price = (TextView) v.findViewById(R.id.submitem_price);
            car_rootview = (LinearLayout) v.findViewById(R.id.car_root_view);
            add_but = (LinearLayout) v.findViewById(R.id.shopcar_item_jia_but);
            jian_but = (LinearLayout) v.findViewById(R.id.shopcar_item_jian_but);
            bz_but = (RelativeLayout) v.findViewById(R.id.add_bz_but);
            goods_activity_price = (TextView) v.findViewById(R.id.goods_activityprice);

        }
    }

}
