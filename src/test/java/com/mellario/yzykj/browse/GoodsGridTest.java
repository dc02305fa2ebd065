/*
 * Signs in, opens the "客厅系列" main menu and taps the second-level cell at adapter position 5 (three
 * header positions plus index 2). It then checks the goods grid that opens, always as the list of
 * product ids that ids reads after the grid's header. The Browse steps idle the main looper after
 * each tap, so each assertion sees the settled screen. The second and third tests change shared
 * state before the grid is built: the application's isshowAllFlag, a MenuBen row in the database
 * and the saved Loginfo.
 */
package com.mellario.yzykj.browse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.GZ_ShopCarActivity;
import com.mellario.yzykj.ui.activity.GoodsGrdviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.MenuBen;

/** A category's goods grid: its sub-category strip, the popup of third-level menus, the keyword filter, the cart button. */
@RunWith(RobolectricTestRunner.class)
public class GoodsGridTest {

    @Test
    public void subCategoriesPopupAndKeywordNarrowTheGrid() {
        Activity main = Host.signIn("guzhuo", "123456");
        Browse.mainMenu(main, "客厅系列");
        Activity two = Browse.open();
        Browse.item((GridView) two.findViewById(R.id.menus_view), 3 + 2); // 餐桌 opens its goods at once
        GoodsGrdviewActivity grid = Browse.open();
        GridView goods = grid.findViewById(R.id.goods_view);
        // "全部" shows the goods of the unlocked sub-categories
        assertEquals(List.of(8, 9), ids(goods));
        Browse.tap(grid, "岩板餐桌");
        // A wrong level-2 password gives the toast, and the ids stay 8 and 9: the locked
        // sub-category's goods appear only after a correct password.
        Browse.password("1111");
        assertEquals("请输入正确的二级密码", Host.lastToast());
        assertEquals(List.of(8, 9), ids(goods));
        Browse.tap(grid, "岩板餐桌");
        Browse.password("2222");
        // With "2222" the grid is narrowed to the locked sub-category, product 10 alone.
        assertEquals(List.of(10), ids(goods));

        grid.findViewById(R.id.top_right_but_2).performClick();
        Host.idle(300);
        // top_right_but_2 opens a PopupWindow, not a dialog, so its content is read from the
        // application shadow's latest popup window.
        View pop = org.robolectric.Shadows.shadowOf(grid.getApplication()).getLatestPopupWindow().getContentView();
        ListView menus = pop.findViewById(R.id.three_mens_view);
        assertEquals(3, menus.getCount());
        // Picking the unlocked sub-category from the popup goes back to products 8 and 9.
        // Browse.tap reaches the row through its AdapterView parent.
        Browse.tap(pop, "实木餐桌");
        assertEquals(List.of(8, 9), ids(goods));
        // a locked sub-menu picked from the popup asks for the password as well
        grid.findViewById(R.id.top_right_but_2).performClick();
        Host.idle(300);
        Browse.tap(shadowOf(grid.getApplication()).getLatestPopupWindow().getContentView(), "岩板餐桌");
        // A wrong password from the popup leaves the grid as it was, 8 and 9, not 10.
        Browse.password("1111");
        assertEquals(List.of(8, 9), ids(goods));

        EditText box = grid.findViewById(R.id.goods_search_edittext);
        box.setText("胡桃");
        // The keyword filter finishes after setText returns, so idleUntil polls for up to 3000 ms
        // until one product is left instead of idling a fixed time.
        Host.idleUntil(3000, () -> ids(goods).size() == 1);
        assertEquals(List.of(8), ids(goods));
        box.setText("");
        Host.idle(300);
        assertEquals(List.of(8, 9), ids(goods));
        // a search that ends after the box was cleared leaves the whole list
        box.setText("胡桃");
        // No idle between the two setText calls, so the search for "胡桃" is still running when the
        // box is cleared. The 1000 ms idle lets it end before the check.
        box.setText("");
        Host.idle(1000);
        assertEquals(List.of(8, 9), ids(goods));

        grid.findViewById(R.id.top_right_but_1).performClick(); // 购物车
        // The cart button only starts the activity. Host.nextStarted reads that Intent's target
        // class without opening the screen.
        assertEquals(GZ_ShopCarActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    /** Without "show all", a category whose only sub-menu is locked opens with the password prompt. */
    @Test
    public void aSingleLockedSubCategoryOpensAfterThePassword() throws Exception {
        Activity main = Host.signIn("guzhuo", "123456");
        // Both changes happen before the grid is built. Deleting the "实木餐桌" row leaves "岩板餐桌" as
        // the category's only sub-menu.
        MyLibeApplication.appInst.isshowAllFlag = false;
        x.getDb(MyLibeApplication.appInst.daoConfig).delete(MenuBen.class, WhereBuilder.b("ClassName", "=", "实木餐桌"));
        Browse.mainMenu(main, "客厅系列");
        Activity two = Browse.open();
        Browse.item((GridView) two.findViewById(R.id.menus_view), 3 + 2);
        GoodsGrdviewActivity grid = Browse.open();
        GridView goods = grid.findViewById(R.id.goods_view);
        // Before the password only the header positions exist, so ids returns an empty list.
        assertEquals(List.of(), ids(goods));
        // No tap here: the password dialog is already open when the grid opens.
        Browse.password("2222");
        assertEquals(List.of(10), ids(goods));
    }

    /** The footer's call button: off by the account's setting, and once denied it asks for the permission again. */
    @Test
    public void theCallButtonFollowsTheSettingAndAsksForThePermissionAgain() {
        Activity main = Host.signIn("guzhuo", "123456");
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        // CALL_PHONE is denied and the rationale flag is set, so the button shows a confirm
        // dialog, and its "确定" must lead to a new request for the permission.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        Browse.mainMenu(main, "客厅系列");
        Activity two = Browse.open();
        Browse.item((GridView) two.findViewById(R.id.menus_view), 3 + 2);
        GoodsGrdviewActivity grid = Browse.open();
        grid.findViewById(R.id.kfdh_but).performClick();
        Host.idle(300);
        Host.clickInDialog("确定");
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(grid).getLastRequestedPermission().requestedPermissions);

        Loginfo info = MyLibeApplication.appInst.getLoginfo();
        info.setApp_b8(false);
        // The Loginfo change is saved before the grid is reopened, so the new screen reads app_b8
        // as false.
        MyLibeApplication.appInst.saveLoginfo(info);
        // The same second-level screen, `two`, is tapped again, which starts a fresh
        // GoodsGrdviewActivity.
        Browse.item((GridView) two.findViewById(R.id.menus_view), 3 + 2);
        grid = Browse.open();
        // performClick returns false when the view has no OnClickListener, so the button is not
        // wired up at all.
        assertFalse(grid.findViewById(R.id.kfdh_but).performClick());
    }

    /** The product ids the grid shows, after its header row. */
    static List<Integer> ids(GridView grid) {
        List<Integer> ids = new ArrayList<>();
        // Starting at 3 skips the header positions. With getCount 5, positions 3 and 4 give two
        // ids. Every later item must be a GoodsBen, or the cast fails.
        for (int i = 3; i < grid.getCount(); i++) {
            ids.add(((GoodsBen) grid.getItemAtPosition(i)).getProductId());
        }
        return ids;
    }
}
