/*
 * Checks submitting a saved customer order as mode 2 ("lingdu"). Each test first saves the cart as
 * 王先生's order. The dealer login then opens the submit screen filled from that order, which checks
 * its fields in a fixed order before sending. The second test turns away a non-dealer, then
 * changes a price and removes a product on the test server. Each change makes the submit fail with
 * a prompt, and a data update fixes the order. The server is restarted after each test.
 */
package com.mellario.yzykj.orders;

import static com.mellario.yzykj.orders.Shop.row;
import static com.mellario.yzykj.orders.Shop.text;
import static com.mellario.yzykj.orders.Shop.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.ShopCarActivity;
import com.mellario.yzykj.ui.activity.SubmitOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SubmitOrderTest {

    /**
     * The decor view of the newest dialog.
     */
    private static View dialog() {
        return Host.latestDialog().getWindow().getDecorView();
    }

    /** Signs in to mode 2, fills the cart with goods 5 and 6 and saves it as 王先生's order. */
    private static ShopCarActivity savedOrder() {
        // order_but_view opens the cart on this account's main screen.
        Activity main = Host.signIn("lingdu", "123456");
        Shop.addToCart(5);
        Shop.addToCart(6);
        ShopCarActivity cart = Shop.open(main.findViewById(R.id.order_but_view));
        cart.findViewById(R.id.save_but).performClick();
        type(dialog(), R.id.order_name, "王先生");
        type(dialog(), R.id.order_phone, "13900000003");
        Host.clickInDialog("确定");
        SwipeMenuListView orders = cart.findViewById(R.id.order_list_view);
        // The wait ends when the saved order appears in the order list.
        Host.idleUntil(3000, () -> orders.getCount() == 1);
        return cart;
    }

    private static void submit(Activity screen, String toast) {
        screen.findViewById(R.id.submitorder_but).performClick();
        // A short idle lets the refusal toast post before it is read.
        Host.idle(100);
        assertEquals(toast, Host.lastToast());
    }

    @After
    public void freshServer() {
        Host.restartServer();
    }

    @Test
    public void aSavedOrderIsSubmittedUnderTheDealersLoginAndGetsAnOrderNumber() {
        ShopCarActivity cart = savedOrder();
        SwipeMenuListView lines = cart.findViewById(R.id.shopcar_listview);
        row(lines, 0).findViewById(R.id.shopcar_item_jia_but).performClick();
        // submitting the changed order offers to save it first
        Shop.swipeMenu(cart.findViewById(R.id.order_list_view), 0, 1);
        Host.clickInDialog("确定");
        SubmitOrderActivity submit = Shop.dealerLogin("dealer", "888888");
        View screen = submit.getWindow().getDecorView();
        // Name and phone come from the saved order.
        assertEquals("王先生", text(screen, R.id.username_view));
        assertEquals("13900000003", text(screen, R.id.phone_view));
        Host.idle(300);
        SwipeMenuListView goods = submit.findViewById(R.id.goods_list_view);
        // The saved count of 2 reached the submit screen.
        assertEquals("2", text(row(goods, 0), R.id.goods_count));
        // the server's base prices: 2 x 1200 + 980
        assertEquals("¥3380", text(screen, R.id.order_price_view));

        // Fields are checked in order: address, then name, then phone.
        submit(submit, "地址不能为空");
        type(screen, R.id.adds_view, "杭州市西湖区5号");
        type(screen, R.id.username_view, "");
        submit(submit, "姓名不能为空");
        type(screen, R.id.username_view, "王先生");
        type(screen, R.id.phone_view, "");
        submit(submit, "联系方式不能为空");
        type(screen, R.id.phone_view, "13900000003");
        submit.findViewById(R.id.submitorder_but).performClick();
        assertTrue(Host.idleUntil(5000, () -> Host.texts(dialog()).contains("提交成功")));
        ShopServer.Order order = last(Host.server().orders());
        // The success dialog shows the order number the server gave.
        assertTrue(Host.texts(dialog()).contains("订单号:" + order.orderNo));
        assertEquals("杭州市西湖区5号", order.custAddress);
        assertEquals(2, order.lines.get(0).count);
        Host.clickInDialog("确定");
        // Confirming the success dialog finishes the submit screen.
        assertTrue(submit.isFinishing());
    }

    private static ShopServer.Order last(List<ShopServer.Order> orders) {
        return orders.get(orders.size() - 1);
    }

    @Test
    public void onlyADealerMaySubmitAndTheServersPriceAndWithdrawnGoodsAnswersAreShown() {
        ShopCarActivity cart = savedOrder();
        // The baseline shows later that a refused submit stores no order.
        int stored = Host.server().orders().size();
        cart.findViewById(R.id.shopcar_js_but).performClick();
        Host.clickInDialog("登录");
        // Empty fields are refused before any request is made.
        assertEquals("账号或密码为空", Host.lastToast());
        type(dialog(), R.id.loging_username_view, "lingdu");
        type(dialog(), R.id.loging_password_view, "123456");
        Host.clickInDialog("登录");
        assertTrue(Host.idleUntil(5000, () -> "您还不是经销商，无法提交".equals(Host.lastToast())));

        cart.findViewById(R.id.shopcar_js_but).performClick();
        SubmitOrderActivity submit = Shop.dealerLogin("dealer", "888888");
        type(submit.getWindow().getDecorView(), R.id.adds_view, "杭州市西湖区5号");
        // The server's price of product 5 now differs from what the screen holds.
        Host.server().setPrice(5, 1300);
        submit.findViewById(R.id.submitorder_but).performClick();
        assertTrue(Host.idleUntil(5000, () -> Host.texts(dialog()).contains("部分商品价格与服务端不同,请跟新数据")));
        // updating the data brings the server's price into the order
        Host.network(ConnectivityManager.TYPE_WIFI);
        Host.clickInDialog("确定");
        Activity dow = Host.followNext();
        // The update screen finishes by itself once it has downloaded the data.
        assertTrue(Host.idleUntil(20000, dow::isFinishing));
        Host.reapFinished();
        // 1300 + 980 = 2280 after the update.
        assertEquals("¥2280", text(submit.getWindow().getDecorView(), R.id.order_price_view));
        Host.server().deleteProduct(6);
        submit.findViewById(R.id.submitorder_but).performClick();
        assertTrue(Host.idleUntil(5000, () -> Host.texts(dialog()).contains("部分商品已下架,请跟新数据")));
        // The refused submit stored no order on the server.
        assertEquals(stored, Host.server().orders().size());
        // the update drops the withdrawn line, and the rest of the order goes through
        Host.clickInDialog("确定");
        dow = Host.followNext();
        assertTrue(Host.idleUntil(20000, dow::isFinishing));
        Host.reapFinished();
        Host.idle(300);
        assertEquals(1, ((SwipeMenuListView) submit.findViewById(R.id.goods_list_view)).getCount());
        // Only product 5 is left, at 1300.
        assertEquals("¥1300", text(submit.getWindow().getDecorView(), R.id.order_price_view));
        submit.findViewById(R.id.submitorder_but).performClick();
        assertTrue(Host.idleUntil(5000, () -> Host.texts(dialog()).contains("提交成功")));
        // The order that went through holds the single remaining line.
        assertEquals(1, last(Host.server().orders()).lines.size());
    }
}
