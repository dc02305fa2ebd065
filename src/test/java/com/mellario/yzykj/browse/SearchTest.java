package com.mellario.yzykj.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.GoodImgLookActivity;
import com.mellario.yzykj.ui.activity.NewSearchAcrivity;
import com.mellario.yzykj.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.data.GoodsBen;

/** Searching all goods by name or number, from the mode 1 and the mode 0 main screens. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void mode1SearchFindsGoodsOfUnlockedMenusByNameAndOpensTheViewer() {
        Activity main = Host.signIn("guzhuo", "123456");
        main.findViewById(R.id.seach_root_view).performClick();
        NewSearchAcrivity search = Browse.open();
        GridView grid = search.findViewById(R.id.goods_view);
        search("", search);
        assertEquals("请输入关键字", Host.lastToast());
        // the hotel sofa (YS-H01) is in the locked menu
        search("沙发", search);
        assertEquals(List.of(23, 1, 2, 3, 4), ids(grid, 3));
        Browse.item(grid, 3 + 2);
        Intent look = Host.nextStarted();
        assertEquals(GoodImgLookActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(2, look.getIntExtra("INDEX_KEY", -1));
        assertEquals(5, ((GoodsBen) look.getSerializableExtra("LISET_KEY")).getList().size());
        // the cells are reused: a document in the video's cell, whose name bar was hidden, shows
        // its name; the video back in the document's cell fills it again
        search("手册", search);
        assertTrue(Host.texts(grid).contains("产品手册"));
        search("沙发", search);
        SimpleDraweeView video = grid.getChildAt(3 - grid.getFirstVisiblePosition()).findViewById(R.id.goods_img);
        assertEquals(ScalingUtils.ScaleType.CENTER_CROP, video.getHierarchy().getActualImageScaleType());
        search("没有这种", search);
        assertEquals(search.getString(R.string.sec_no_goods), Host.lastToast());
        assertEquals(List.of(), ids(grid, 3));
    }

    @Test
    public void aDocumentNamedWithoutAnExtensionIsShownBesideTheGoodsItWasFoundWith() {
        Activity main = Host.signIn("guzhuo", "123456");
        // the server names the dining tables' care guide without an extension
        GoodsBen care = DBUtils.getGoodsBen(25);
        care.setImage("docs/care");
        DBUtils.saveGoodsBen(care);
        main.findViewById(R.id.seach_root_view).performClick();
        NewSearchAcrivity search = Browse.open();
        GridView grid = search.findViewById(R.id.goods_view);
        search("餐桌", search);
        assertEquals(List.of(25, 8, 9), ids(grid, 3));
        assertTrue(Host.texts(grid).contains("餐桌保养说明"));
        // the viewer builds the guide's page beside the table's, with and without sub-images
        for (boolean subImages : new boolean[]{true, false}) {
            MyLibeApplication.appInst.isopenSubImages = subImages;
            Browse.item(grid, 3 + 1);
            GoodImgLookActivity look = Browse.open();
            assertEquals(List.of("2/3", "胡桃木餐桌", "¥4800"), ViewerTest.panel(look));
            look.findViewById(R.id.look_goods_back_but).performClick();
        }
    }

    @Test
    public void mode0SearchFindsGoodsByNumber() {
        Activity main = Host.signIn("demo", "123456");
        main.findViewById(R.id.secarch_but).performClick();
        SearchActivity search = Browse.open();
        search("YS-T0", search);
        assertEquals(List.of(5, 6, 7), ids(search.findViewById(R.id.goods_view), 0));
    }

    /** Types the query and presses the keyboard's search key, then waits for the answer. */
    private static void search(String query, Activity search) {
        EditText box = search.findViewById(R.id.secarch_edtext);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.idle(800);
    }

    private static List<Integer> ids(GridView grid, int header) {
        List<Integer> ids = new ArrayList<>();
        for (int i = header; i < grid.getCount(); i++) {
            ids.add(((GoodsBen) grid.getItemAtPosition(i)).getProductId());
        }
        return ids;
    }
}
