/*
 * Drives the full-screen goods viewer under Robolectric against the signed-in app's local
 * database. openSofa walks from the main screen through the 客厅系列 series and its second-level menu
 * into the goods grid, then opens one sofa, so each test starts on a known page of a four-item
 * list. Assertions read the viewer's page label, name and price through panel. They read the cart
 * through cartCount, which queries DBUtils directly rather than any screen. panel is also called
 * from SearchTest, so its order of values is shared between the two classes.
 */
package com.mellario.yzykj.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.GoodImgLookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.ShoCarBen;
import zxq.ytc.mylibe.data.SubImages;

/** The full-screen viewer of goods images, its side panel, the cart and the price details. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /** guzhuo: 客厅系列 > 沙发 > the goods grid > the sofa at index, in the viewer. */
    static GoodImgLookActivity openSofa(int index) {
        Activity main = Host.signIn("guzhuo", "123456");
        Browse.mainMenu(main, "客厅系列");
        Activity two = Browse.open();
        // Each Browse.open returns the screen the previous click started, so the steps must run in
        // this order: each grid is looked up on the screen the last step opened.
        Browse.item((GridView) two.findViewById(R.id.menus_view), 3);
        Activity grid = Browse.open();
        // SearchTest reads goods from position 3 of this grid onward, so 3 + index selects the
        // index-th sofa.
        Browse.item((GridView) grid.findViewById(R.id.goods_view), 3 + index);
        return Browse.open();
    }

    @Test
    public void swipesGoodsAndSubImagesPicksATagProductAndAddsItToTheCart() {
        // Index 0 opens the first of the four sofas, hence the label 1/4.
        GoodImgLookActivity look = openSofa(0);
        assertEquals(List.of("1/4", "云朵布艺沙发", "¥6400"), panel(look));
        ViewPager goods = look.findViewById(R.id.goods_viewpager);
        // the main image and two sub-images, with a dot each
        ViewPager images = goods.findViewById(1);
        // The inner pager with id 1 belongs to the current page and holds the main image followed
        // by the product's two sub-images, giving a count of 3.
        assertEquals(3, images.getAdapter().getCount());
        images.setCurrentItem(2);
        Host.idle(300);
        // Dots are numbered from index_1, so item 2 (the third image) selects index_3.
        assertTrue(look.findViewById(R.id.index_3).isSelected());

        look.findViewById(R.id.right_but_root_view).performClick(); // "下一个"
        Host.idle(300);
        // Moving to the next page replaces all three panel values at once.
        assertEquals(List.of("2/4", "北欧三人沙发", "¥5600"), panel(look));
        Browse.tap(look, "北欧三人沙发-雾霾灰");
        // Tapping a tag product keeps the page label 2/4 but swaps the panel's name and price for
        // the tag's, and the cart button then adds that tag product.
        assertEquals(List.of("2/4", "北欧三人沙发-雾霾灰", "¥5800"), panel(look));
        look.findViewById(R.id.prodetail_btn_addshopcar).performClick();
        look.findViewById(R.id.prodetail_btn_addshopcar).performClick();
        // cartCount reads only the first row for product 21, so a count of 2 means the repeated
        // add raised that row's count.
        assertEquals(2, cartCount(21));
        // a tag product with its own image opens in a viewer of its own
        Browse.tap(look, "北欧三人沙发-奶油白");
        // This tag does not change the panel; it starts another viewer whose list begins with
        // product 22.
        Intent own = Host.nextStarted();
        assertEquals(GoodImgLookActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(22, ((GoodsBen) own.getSerializableExtra("LISET_KEY")).getList().get(0).getProductId());
        // on the next page (a sofa with tags of its own) the cart takes that page's product
        look.findViewById(R.id.right_but_root_view).performClick();
        Host.idle(300);
        look.findViewById(R.id.prodetail_btn_addshopcar).performClick();
        // After moving on, the add goes to product 3, the new page's own product, while product 21
        // keeps its 2.
        assertEquals(1, cartCount(3));
        assertEquals(2, cartCount(21));

        look.findViewById(R.id.look_goods_back_but).performClick();
        assertEquals(10011, shadowOf(look).getResultCode());
        // Starting at index 0, two presses of 下一个 leave the viewer on page 2, which the back
        // button reports as INDEX_KEY alongside result code 10011.
        assertEquals(2, shadowOf(look).getResultIntent().getIntExtra("INDEX_KEY", -1));
    }

    @Test
    public void aProductWithMoreSubImagesThanDotsShowsAllTheDots() {
        GoodImgLookActivity look = openSofa(2);
        // a sync brings five sub-images for the next sofa
        SubImages sub = DBUtils.getGoodsOnSubImages(1).get(0);
        for (int i = 0; i < 5; i++) {
            sub.setId(0);
            sub.setProductId(4);
            sub.setAttachmentId("400" + i);
            DBUtils.saveSubImages(sub);
        }
        look.findViewById(R.id.right_but_root_view).performClick();
        Host.idle(300);
        // From openSofa(2), one press of 下一个 reaches the last page, 4/4.
        assertEquals(List.of("4/4", "真皮贵妃沙发", "¥11200"), panel(look));
        // index_5 being visible shows that the dot row reaches at least five dots for this page,
        // and the first dot is selected on arrival.
        assertEquals(View.VISIBLE, look.findViewById(R.id.index_5).getVisibility());
        assertTrue(look.findViewById(R.id.index_1).isSelected());
    }

    @Test
    public void theDetailDialogAndItsPriceEditNeedTheLevel3Password() {
        GoodImgLookActivity look = openSofa(2);
        look.findViewById(R.id.prodetail_btn_detail).performClick();
        // 2222 is not accepted as the detail password and only a toast follows; 3333 then opens
        // the dialog.
        Browse.password("2222");
        assertEquals("请输入正确的详情密码", Host.lastToast());
        look.findViewById(R.id.prodetail_btn_detail).performClick();
        Browse.password("3333");
        // goods_jg_view exists both as this dialog's EditText and as the panel's TextView, so the
        // lookup must go through the dialog's own window.
        View detail = Host.latestDialog().getWindow().getDecorView();
        assertEquals("头层牛皮沙发", ((TextView) detail.findViewById(R.id.goods_mc)).getText().toString());
        assertEquals("13600", ((EditText) detail.findViewById(R.id.goods_jg_view)).getText().toString());
        ((EditText) detail.findViewById(R.id.goods_jg_view)).setText("99999999999");
        // An eleven-digit price is refused with a toast, and 12000 then passes.
        detail.findViewById(R.id.xgjg_but).performClick();
        assertEquals("请输入正确的卖价", Host.lastToast());
        ((EditText) detail.findViewById(R.id.goods_jg_view)).setText("12000");
        detail.findViewById(R.id.xgjg_but).performClick();
        Host.idle(300);
        assertEquals("卖价修改成功", Host.lastToast());
        // The accepted price is written to product 3's stored now price and shows in the panel
        // without reopening the viewer.
        assertEquals(12000, DBUtils.getNowPrice(3), 0);
        assertEquals("¥12000", panel(look).get(2));
        // an activity price is shown beside the sale price
        look.findViewById(R.id.prodetail_btn_detail).performClick();
        Browse.password("3333");
        detail = Host.latestDialog().getWindow().getDecorView();
        ((EditText) detail.findViewById(R.id.goods_acitivtyjg_view)).setText("9999");
        detail.findViewById(R.id.xgactivityjg_but).performClick();
        Host.idle(300);
        assertEquals("活动价修改成功", Host.lastToast());
        assertEquals(View.VISIBLE, look.findViewById(R.id.goods_activity_price_item).getVisibility());
        assertEquals("¥9999", ((TextView) look.findViewById(R.id.goods_activity_price_view)).getText().toString());
    }

    @Test
    public void fromTheChooseGoodsScreenTheGoodsGoToTheOrder() {
        // dealer2 supplies the account; the viewer is then launched directly with the extras the
        // choose-goods screen sends, and with LOOG_FLAG_KEY 1 it offers 加入订单.
        Host.signIn("dealer2", "888888");
        // the Intent the choose-goods screen starts the viewer with
        GoodsBen wrapper = new GoodsBen();
        wrapper.setList(new ArrayList<>(List.of(DBUtils.getGoodsBen(5))));
        // The first tracked controller's activity serves only as the Intent's context.
        Activity look = Host.launch(new Intent(Host.controllers.get(0).get(), GoodImgLookActivity.class)
                .putExtra("LOOG_FLAG_KEY", 1).putExtra("LISET_KEY", wrapper).putExtra("INDEX_KEY", 0));
        assertEquals(List.of("1/1", "岩板茶几", "¥1200"), panel(look));
        List<Intent> got = new ArrayList<>();
        // A local receiver on ORDER_ACTION collects every broadcast so the test can count them.
        LocalBroadcastManager.getInstance(look).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter("ORDER_ACTION"));
        Browse.tap(look, "加入订单");
        assertEquals(1, got.size());
        assertEquals(10020, got.get(0).getIntExtra("ORDER_KEY", 0));
        assertEquals(5, ((GoodsBen) got.get(0).getSerializableExtra("ORDER_DATA")).getProductId());
        // Adding to the order broadcasts exactly one Intent, carrying product 5 and ORDER_KEY
        // 10020, and leaves the cart without product 5.
        assertEquals(0, cartCount(5));
    }

    /** The page label, and the side panel's name and price. */
    static List<String> panel(Activity look) {
        // Values come back in the fixed order page label, name, price, which callers compare
        // against three-element lists.
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.goodsimglook_img_index, R.id.goods_name_view, R.id.goods_jg_view}) {
            out.add(((TextView) look.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** How many of the product the cart holds. */
    static int cartCount(int productId) {
        List<ShoCarBen> cart = DBUtils.getShoCarBens();
        // A null cart is read as an empty one, so the method returns 0 rather than failing.
        for (ShoCarBen row : cart == null ? new ArrayList<ShoCarBen>() : cart) {
            if (row.getProductId() == productId) {
                // Only the first row with the product id counts; later rows for the same id are
                // not summed.
                return row.getCount();
            }
        }
        return 0;
    }
}
