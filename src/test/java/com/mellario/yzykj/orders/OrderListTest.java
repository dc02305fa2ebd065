/*
 * Checks the dealer order list and the order detail screen. A non-dealer account is turned away. A
 * dealer's list loads three orders, newest first, and a pull-up gesture loads a fourth. The detail
 * screen of that order lists its lines, with a discontinued product marked. A second test opens
 * the detail of an order the server lacks and checks that regaining window focus does not fetch
 * and toast again.
 */
package com.mellario.yzykj.orders;

import static com.mellario.yzykj.orders.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.OrderDelLayout;
import com.mellario.yzykj.ui.activity.OrderLIstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /** A finger drawn up over the list, which asks for the next page at its end. */
    private static void pullUp(View list) {
        // All three events share the down time t. The finger moves from 80 % to 20 % of the list
        // height, an upward drag.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, list.getHeight() * 0.8f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, list.getHeight() * 0.5f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, list.getHeight() * 0.2f, 0));
    }

    private static View item(XRecyclerView list, int position) {
        // Scrolling first makes the row be bound, because findViewHolderForAdapterPosition returns
        // null for positions with no bound holder.
        list.scrollToPosition(position);
        Host.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theDealersOrdersComePageByPageAndAnOrderShowsItsLines() {
        Activity main = Host.signIn("demo", "123456");
        Activity more = Shop.open(main.findViewById(R.id.fb_but));
        Shop.moreItem(more, "订单列表");
        // only a dealer's account opens it
        Shop.type(Host.latestDialog().getWindow().getDecorView(), R.id.loging_username_view, "demo");
        Shop.type(Host.latestDialog().getWindow().getDecorView(), R.id.loging_password_view, "123456");
        Host.clickInDialog("登录");
        // The "demo" account passes the login but is refused as not a dealer.
        assertTrue(Host.idleUntil(5000, () -> "您还不是经销商".equals(Host.lastToast())));
        Shop.moreItem(more, "订单列表");
        OrderLIstActivity orders = Shop.dealerLogin("dealer", "888888");
        XRecyclerView list = orders.findViewById(R.id.order_list_view);
        // The first page holds three orders.
        assertTrue(Host.idleUntil(5000, () -> list.getAdapter().getItemCount() == 3));
        // newest first
        assertEquals("订单号:NO20261215001", text(item(list, 0), R.id.order_id_view));
        assertEquals("待处理", text(item(list, 0), R.id.order_studs));
        assertEquals("已取消", text(item(list, 1), R.id.order_studs));
        assertEquals("备注:周末送货", text(item(list, 2), R.id.order_c_bz));

        pullUp(list);
        // The pull-up brings one more order, so the count goes from 3 to 4.
        assertTrue(Host.idleUntil(5000, () -> list.getAdapter().getItemCount() == 4));
        assertEquals("姓名:张三", text(item(list, 3), R.id.ordier_user_name));
        assertEquals("已发货", text(item(list, 3), R.id.order_s_bz));

        // The button on the fourth order opens its detail screen, titled with that order's number.
        OrderDelLayout detail = Shop.open(item(list, 3).findViewById(R.id.menu_two_rooview));
        assertEquals("订单号:NO20261201001", text(detail.getWindow().getDecorView(), R.id.title_back_textview));
        ListView lines = detail.findViewById(R.id.goods_list_view);
        assertTrue(Host.idleUntil(5000, () -> lines.getCount() == 2));
        assertEquals("型号：YS-S01", text(Shop.row(lines, 0), R.id.goods_gg_view));
        assertEquals("总金额¥3200", text(Shop.row(lines, 0), R.id.submitem_price));
        assertEquals("旧款餐椅", text(Shop.row(lines, 1), R.id.goods_name));
        // The second line is a discontinued product, so the spec field shows "已停产" in place of a
        // model.
        assertEquals("已停产", text(Shop.row(lines, 1), R.id.goods_gg_view));
    }

    @Test
    public void anOrderTheServerDoesNotHaveIsAskedForOnce() {
        Host.signIn("demo", "123456");
        // The toast count is read first, so only toasts from this screen are counted.
        int toasts = ShadowToast.shownToastCount();
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), OrderDelLayout.class)
                .putExtra("ORDER_ID_KEY", "999").putExtra("ORDER_NO_KEY", "NO20261130001"));
        assertTrue(Host.idleUntil(5000, () -> "订单不存在".equals(Host.lastToast())));
        // the loading dialog closed, so the screen has the window's focus again
        Host.controllers.get(Host.controllers.size() - 1).windowFocusChanged(true);
        Host.idle(1000);
        // Only the one "订单不存在" toast was shown, so regaining focus did not start a second request.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
