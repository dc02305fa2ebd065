/*
 * Checks the demo account's cart screen end to end. The cart is filled straight through DBUtils
 * with product 5 twice and product 6 once. The test then reads the line amounts and totals,
 * changes counts with the plus and minus buttons, adds a remark, toggles select-all, deletes by
 * swipe and empties the cart, and checks the database after the steps that write to it.
 */
package com.mellario.yzykj.orders;

import static com.mellario.yzykj.orders.Shop.row;
import static com.mellario.yzykj.orders.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.ShopCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zxq.ytc.mylibe.SQLutil.DBUtils;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Test
    public void theCartShowsItsLinesAndTotalAndTheirCountsRemarksDeletionSelectionAndEmptying() {
        Activity main = Host.signIn("demo", "123456");
        Shop.addToCart(5);
        Shop.addToCart(5);
        Shop.addToCart(6);
        ShopCarActivity cart = Shop.open(main.findViewById(R.id.hom_top_gwc));
        SwipeMenuListView lines = cart.findViewById(R.id.shopcar_listview);
        Host.idle(300);
        // prices are the base price times the account's multiplier 2
        assertEquals("岩板茶几", text(row(lines, 0), R.id.goods_name));
        // The two adds of product 5 merge into one line with a count of 2.
        assertEquals("2", text(row(lines, 0), R.id.goods_count));
        assertEquals("金额:¥4800", text(row(lines, 0), R.id.submitem_price));
        // 4800 + 1960 for two of product 6 at 980 each gives 6760.
        assertEquals("合计:¥6760", text(cart.getWindow().getDecorView(), R.id.shopcar_hj_texview));
        assertEquals("合计3件", text(cart.getWindow().getDecorView(), R.id.shopcar_count_textview));

        row(lines, 1).findViewById(R.id.shopcar_item_jia_but).performClick();
        // One more of product 6 takes the line from 1960 to 2 x 1960 = 3920.
        assertEquals("金额:¥3920", text(row(lines, 1), R.id.submitem_price));
        row(lines, 0).findViewById(R.id.shopcar_item_jian_but).performClick();
        row(lines, 0).findViewById(R.id.shopcar_item_jian_but).performClick();
        // The second minus finds a count of 1 and is refused with a toast.
        assertEquals("已经不能再减啦", Host.lastToast());
        assertEquals("1", text(row(lines, 0), R.id.goods_count));
        // 2400 for one of product 5 plus 3920 gives 6320.
        assertEquals("合计:¥6320", text(cart.getWindow().getDecorView(), R.id.shopcar_hj_texview));

        row(lines, 0).findViewById(R.id.add_bz_but).performClick();
        Shop.type(Host.latestDialog().getWindow().getDecorView(), R.id.input_view, "靠窗摆放");
        Host.clickInDialog("确定");
        assertEquals("靠窗摆放", text(row(lines, 0), R.id.goods_bz));
        // The remark is written to the stored cart line as well as shown in the row.
        assertEquals("靠窗摆放", DBUtils.getShoCarBens().get(0).getRemarks());

        cart.findViewById(R.id.checkBox).performClick();
        // The check box toggles every line. Clearing it leaves no item counted, and setting it
        // again counts 1 + 2 = 3.
        assertEquals("合计0件", text(cart.getWindow().getDecorView(), R.id.shopcar_count_textview));
        cart.findViewById(R.id.checkBox).performClick();
        assertEquals("合计3件", text(cart.getWindow().getDecorView(), R.id.shopcar_count_textview));

        // Swipe-menu item 0 deletes the line, both from the list and from the database.
        Shop.swipeMenu(lines, 0, 0);
        assertEquals(1, lines.getCount());
        assertEquals("实木茶几", text(row(lines, 0), R.id.goods_name));
        assertEquals(1, DBUtils.getShoCarBens().size());

        cart.findViewById(R.id.rgitht_but).performClick();
        Host.idle(300);
        assertEquals(0, lines.getCount());
        // Once emptied, DBUtils.getShoCarBens() returns null, not an empty list.
        assertNull(DBUtils.getShoCarBens());
        assertEquals("合计:¥0", text(cart.getWindow().getDecorView(), R.id.shopcar_hj_texview));
    }
}
