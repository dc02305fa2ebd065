/*
 * Compares the two second-level menu styles. The guzhuo account's mode 1 uses one TwoMenuActivity
 * whose grid drills down in place. The lingdu account's mode 2 opens a
 * LingDu_New_TwoMenuActivity_Imp for each level. The goods grid is never opened here: the tests
 * check the Intent sent to GoodsGrdviewActivity. Browse.lock changes a menu in the database before
 * its screen is opened, so the screen reads it locked.
 */
package com.mellario.yzykj.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.GoodsGrdviewActivity;
import com.mellario.yzykj.ui.activity.LingDu_New_TwoMenuActivity_Imp;
import com.mellario.yzykj.ui.activity.TwoMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.utils.CODE;

/** Second-level menus in modes 1 and 2, and their lock. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    @Test
    public void mode1SubMenuGridDrillsDownInPlaceAndOpensALeafsGoods() {
        Activity main = Host.signIn("guzhuo", "123456");
        Browse.mainMenu(main, "卧室系列");
        TwoMenuActivity two = Browse.open();
        GridView grid = two.findViewById(R.id.menus_view);
        assertEquals(3 + 2, grid.getCount()); // header row, 床, 衣柜
        // "衣柜" has sub-menus, so the tap starts no activity. The same grid refills with its
        // children, and the location line changes.
        Browse.item(grid, 3 + 1);
        assertNull(Host.nextStarted());
        assertTrue(Browse.texts(two).contains("位置：衣柜"));
        Browse.item(grid, 3 + 1);
        // Position 4 is now the second child, "平开门衣柜", a leaf, so its tap starts the goods grid.
        Intent goods = Host.nextStarted();
        assertEquals(GoodsGrdviewActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("平开门衣柜", ((MenuBen) goods.getSerializableExtra(CODE.DATA_KEY)).getClassName());
        // -1 as the default tells a missing extra apart from the expected 0.
        assertEquals(0, goods.getIntExtra("GO_NEXT_FLAG", -1));
        two.findViewById(R.id.top_left_but).performClick();
        // The first back press goes up one level in the same grid, so "床" is again at the first
        // position after the header.
        assertEquals("床", ((MenuBen) grid.getItemAtPosition(3)).getClassName());
        two.findViewById(R.id.top_left_but).performClick();
        // At the top level, back finishes the activity.
        assertTrue(two.isFinishing());
    }

    @Test
    public void mode2SubMenusOpenOneScreenALevelAndALockedOneNeedsTheLevel2Password() {
        Activity main = Host.signIn("lingdu", "123456");
        Browse.lock("茶几");
        Browse.mainMenu(main, "客厅系列");
        LingDu_New_TwoMenuActivity_Imp two = Browse.open();
        Browse.tap(two, "茶几");
        Browse.password("1234");
        assertEquals("请输入正确的二级密码", Host.lastToast());
        // After a wrong password nothing is started, and the toast gives the reason.
        assertNull(Host.nextStarted());
        Browse.tap(two, "茶几");
        Browse.password("2222");
        Intent grid = Host.nextStarted();
        assertEquals(GoodsGrdviewActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("茶几", ((MenuBen) grid.getSerializableExtra(CODE.DATA_KEY)).getClassName());
        // the chosen row's text takes the selected colour
        assertNotEquals(((TextView) Host.findByText(two.getWindow().getDecorView(), "沙发")).getCurrentTextColor(),
                ((TextView) Host.findByText(two.getWindow().getDecorView(), "茶几")).getCurrentTextColor());

        // main is still the signed-in main screen, so a second main menu can be opened from it in
        // the same test.
        Browse.mainMenu(main, "卧室系列");
        Browse.tap(Browse.open(), "衣柜");
        // In mode 2, "衣柜" has sub-menus, so it opens another screen of the same class listing
        // them, not a goods grid.
        LingDu_New_TwoMenuActivity_Imp wardrobes = Browse.open();
        assertTrue(Browse.texts(wardrobes).containsAll(List.of("推拉门衣柜", "平开门衣柜")));
    }
}
