/*
 * Checks the price multiplier dialog for the "lingdu" account. The user picks a series, then types
 * a multiplier and the level-three password. Bad input is refused in a fixed order, and a good
 * multiplier changes only that series' current prices.
 */
package com.mellario.yzykj.orders;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zxq.ytc.mylibe.SQLutil.DBUtils;

@RunWith(RobolectricTestRunner.class)
public class PriceUpTest {

    /**
     * Fills the multiplier and password, confirms, and asserts the toast.
     */
    private static void ok(String multiplier, String password, String toast) {
        View dialog = Host.latestDialog().getWindow().getDecorView();
        Shop.type(dialog, R.id.price_bs, multiplier);
        Shop.type(dialog, R.id.password_view, password);
        Host.clickInDialog("确定");
        assertEquals(toast, Host.lastToast());
    }

    @Test
    public void aSeriesPricesAreMultipliedBehindTheLevelThreePassword() {
        Activity main = Host.signIn("lingdu", "123456");
        Activity more = Shop.open(main.findViewById(R.id.more_but_view));
        Shop.moreItem(more, "价格倍数");
        Shop.tapItem(Host.latestDialog().findViewById(R.id.menus_view), "客厅系列-茶几");

        // The checks run in order: empty multiplier, empty password, wrong password, then a
        // multiplier that does not parse.
        ok("", "3333", "请输入价格倍数");
        ok("1.5", "", "请输入密码");
        ok("1.5", "2222", "密码错误");
        ok("1,5", "3333", "请输入正确的倍数");
        // the account's multiplier 2 gave 2400 and 6400
        ok("1.5", "3333", "修改成功");
        // Product 5: 2400 x 1.5 = 3600. Product 1 is outside the chosen series and keeps 6400.
        assertEquals(3600, DBUtils.getNowPrice(5), 0.001);
        assertEquals(6400, DBUtils.getNowPrice(1), 0.001);

        // a label product of sofa 2 goes from its own price, 3000 x 2, not from the sofa's
        Shop.moreItem(more, "价格倍数");
        Shop.tapItem(Host.latestDialog().findViewById(R.id.menus_view), "客厅系列-沙发");
        ok("1.5", "3333", "修改成功");
        // Product 2: 5600 x 1.5 = 8400. Product 22: 3000 x 2 x 1.5 = 9000.
        assertEquals(8400, DBUtils.getNowPrice(2), 0.001);
        assertEquals(9000, DBUtils.getNowPrice(22), 0.001);
    }
}
