/*
 * Checks the "guzhuo" cart screen, which keeps each customer's cart as a stored order in a second
 * list. The test saves the cart as a new customer's order, starts a second customer, switches
 * between the two, edits one through the swipe menu and deletes the other. DBUtils checks confirm
 * what reached the database.
 */
package com.mellario.yzykj.orders;

import static com.mellario.yzykj.orders.Shop.row;
import static com.mellario.yzykj.orders.Shop.text;
import static com.mellario.yzykj.orders.Shop.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.GZ_ShopCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.OrderBen;

@RunWith(RobolectricTestRunner.class)
public class LocalOrdersTest {

    private static View dialog() {
        // The decor view of the newest dialog, where the customer form's fields are typed.
        return Host.latestDialog().getWindow().getDecorView();
    }

    @Test
    public void theCartIsKeptAsCustomersOrdersThatAreSwitchedEditedAndDeleted() {
        Activity main = Host.signIn("guzhuo", "123456");
        Shop.addToCart(5);
        Shop.addToCart(6);
        GZ_ShopCarActivity cart = Shop.open(main.findViewById(R.id.top_but_1));
        SwipeMenuListView lines = cart.findViewById(R.id.shopcar_listview);
        SwipeMenuListView orders = cart.findViewById(R.id.order_list_view);

        // save the cart as a new customer's order: name and phone are required
        cart.findViewById(R.id.save_but).performClick();
        // The form is checked in order: the name first, then the phone.
        Host.clickInDialog("确定");
        assertEquals("请输入客户姓名", Host.lastToast());
        type(dialog(), R.id.order_name, "张先生");
        Host.clickInDialog("确定");
        assertEquals("请输入客户电话", Host.lastToast());
        type(dialog(), R.id.order_phone, "13900000001");
        Host.clickInDialog("确定");
        // The wait ends on the save toast. The outcome is then checked through the order list.
        Host.idleUntil(3000, () -> "保存成功".equals(Host.lastToast()));
        assertEquals(1, orders.getCount());
        assertEquals("张先生", text(row(orders, 0), R.id.order_name_view));
        int first = DBUtils.getAllOrderBen().get(0).getId();
        // The saved order owns both cart lines, products 5 and 6.
        assertEquals(2, DBUtils.getOrderList(first).size());

        // a new customer starts with an empty cart
        cart.findViewById(R.id.new_kh_but).performClick();
        type(dialog(), R.id.order_name, "李女士");
        type(dialog(), R.id.order_phone, "13900000002");
        Host.clickInDialog("确定");
        Host.idleUntil(3000, () -> orders.getCount() == 2);
        // The new customer's order is current, and its cart starts empty.
        assertEquals(0, lines.getCount());

        // switching loads that order's lines; a changed cart is saved into its order first
        orders.performItemClick(row(orders, 0), 0, 0);
        Host.idle(300);
        assertEquals(2, lines.getCount());
        // The plus button changes the first order's cart, so the switch below asks to save it.
        row(lines, 0).findViewById(R.id.shopcar_item_jia_but).performClick();
        orders.performItemClick(row(orders, 1), 1, 1);
        Host.idle(300);
        Host.clickInDialog("确定");
        assertEquals(0, lines.getCount());
        // Confirming saved the count of 2 into the first order before the second order loaded.
        assertEquals(2, DBUtils.getOrderList(first).get(0).getCount());

        // edit the first order's customer
        Shop.swipeMenu(orders, 0, 0);
        assertEquals("张先生", text(dialog(), R.id.order_name));
        type(dialog(), R.id.order_name, "张总");
        Host.clickInDialog("确定");
        assertEquals("修改成功", Host.lastToast());
        assertEquals("张总", text(row(orders, 0), R.id.order_name_view));

        // delete the second order
        Shop.swipeMenu(orders, 1, 2);
        assertEquals(1, orders.getCount());
        OrderBen left = DBUtils.getAllOrderBen().get(0);
        assertEquals("张总", left.getName());
        assertEquals(1, DBUtils.getAllOrderBen().size());

        // with no current order, keeping a changed cart while switching asks for its customer
        cart.findViewById(R.id.rgitht_but).performClick();
        orders.performItemClick(row(orders, 0), 0, 0);
        Host.idle(300);
        Host.clickInDialog("确定");
        // Confirming that save therefore opens the new-customer form.
        assertEquals("新建客户", text(dialog(), R.id.title_view));
    }
}
