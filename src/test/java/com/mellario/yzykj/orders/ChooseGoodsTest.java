/*
 * Checks a quick order made from the catalogue. The user signs in as "guzhuo", opens More, picks
 * "选货下单" and passes the dealer login. Goods are then added from a grid, which updates a red count
 * badge. The submit screen first refuses an empty order, then sends a filled one, and the order
 * stored on the test server is checked. The server is restarted after each test so its stored
 * orders do not carry into the next.
 */
package com.mellario.yzykj.orders;

import static com.mellario.yzykj.orders.Shop.text;
import static com.mellario.yzykj.orders.Shop.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.ChooseGoodsAcitvity;
import com.mellario.yzykj.ui.activity.SubmitOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ChooseGoodsTest {

    @After
    public void freshServer() {
        Host.restartServer();
    }

    private static SubmitOrderActivity submitScreen(ChooseGoodsAcitvity choose) {
        // Opens the submit screen from the title button, then fills in the customer's name, phone
        // and address.
        SubmitOrderActivity submit = Shop.open(choose.findViewById(R.id.choose_titile_r_but));
        View screen = submit.getWindow().getDecorView();
        type(screen, R.id.username_view, "周女士");
        type(screen, R.id.phone_view, "13900000005");
        type(screen, R.id.adds_view, "宁波市海曙区6号");
        return submit;
    }

    private static void addToOrder(GridView goods, int position) {
        goods.getChildAt(position).findViewById(R.id.choose_itme_but2).performClick();
        // The 1000 ms idle lets the add animation run to the badge and finish.
        Host.idle(1000);
    }

    @Test
    public void aQuickOrderIsChosenFromTheCatalogueAndSubmitted() {
        Activity main = Host.signIn("guzhuo", "123456");
        Activity more = Shop.open(main.findViewById(R.id.top_but_3));
        Shop.moreItem(more, "选货下单");
        ChooseGoodsAcitvity choose = Shop.dealerLogin("dealer", "888888");
        View badge = choose.findViewById(R.id.red_text_view);

        // nothing chosen yet: the submit screen refuses, and cancelling returns
        SubmitOrderActivity empty = submitScreen(choose);
        empty.findViewById(R.id.submitorder_but).performClick();
        assertEquals("当前订单没有商品 无法提交", Host.lastToast());
        empty.findViewById(R.id.qx_submitorder_but).performClick();
        // Drops finished activities, such as the cancelled submit screen, so the next `followNext`
        // finds the new one.
        Host.reapFinished();

        GridView goods = choose.findViewById(R.id.goods_view);
        assertEquals("云朵布艺沙发(YS-S01)", text(goods.getChildAt(0), R.id.choose_item_goodsname_view));
        ViewGroup window = (ViewGroup) choose.getWindow().getDecorView();
        // The decor view's child count is taken before any animation, since each flight adds a
        // layer to it.
        int layers = window.getChildCount();
        addToOrder(goods, 0);
        addToOrder(goods, 0);
        addToOrder(goods, 1);
        // Two of item 0 and one of item 1 make the badge 3.
        assertEquals("3", ((TextView) badge).getText().toString());
        // each flight to the badge takes its layer away again
        assertEquals(layers, window.getChildCount());

        SubmitOrderActivity submit = submitScreen(choose);
        // Item 0 chosen twice forms one line, so there are two lines.
        assertEquals(2, ((ListView) submit.findViewById(R.id.goods_list_view)).getCount());
        // 9200 = 6400 for two of the first item + 2800 for one of the second.
        assertEquals("¥9200", text(submit.getWindow().getDecorView(), R.id.order_price_view));
        submit.findViewById(R.id.submitorder_but).performClick();
        // The submit goes to the server, so the test waits up to 5 s for the result dialog.
        assertTrue(Host.idleUntil(5000, () -> Host.texts(Host.latestDialog().getWindow().getDecorView()).contains("提交成功")));
        Host.clickInDialog("确定");
        Host.reapFinished();
        // After a successful order the badge is hidden.
        assertEquals(View.GONE, badge.getVisibility());
        List<ShopServer.Order> orders = Host.server().orders();
        // The newest order is the last entry in the server's list.
        ShopServer.Order order = orders.get(orders.size() - 1);
        assertEquals("周女士", order.custName);
        assertEquals(2, order.lines.get(0).count);
        assertEquals(2800, order.lines.get(1).serverPrice, 0);
    }
}
