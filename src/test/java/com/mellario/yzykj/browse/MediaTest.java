/*
 * Follows goods out of the grids to what they lead to: a full-screen video player, an ACTION_VIEW
 * Intent for a document, a panorama, a web page, a share and a phone call. Most tests sign in,
 * open a main menu and tap a goods cell, idling through Browse. They then check the started
 * activity, the Intent handed on, the last toast, or the static fields Platform.lastSharedPlatform
 * and lastShared. find walks the view tree to reach views that have no id to look up.
 */
package com.mellario.yzykj.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import cn.sharesdk.framework.Platform;
import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;
import zxq.ytc.mylibe.SQLutil.DBUtils;
import zxq.ytc.mylibe.activity.GVRDmoActivity;
import zxq.ytc.mylibe.activity.WebViewActivity;
import zxq.ytc.mylibe.utils.WroidUtils;

/** What hangs off the goods: video, document, panorama, web page, share and the phone call. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Test
    public void aVideoMenusGoodsPlayTheirDownloadedFile() {
        Activity main = Host.signIn("guzhuo", "123456");
        Browse.mainMenu(main, "产品视频");
        Activity grid = Browse.open();
        // Position 3 is the first goods after the grid's three header positions.
        Browse.item((GridView) grid.findViewById(R.id.goods_view), 3);
        JCFullScreenActivity player = Browse.open();
        assertTrue(Browse.texts(player).contains("沙发安装视频"));
        String file = shadowOf(find(player.getWindow().getDecorView(), VideoView.class)).getVideoURIString();
        assertEquals("file://" + DBUtils.getGoodsBen(23).getFile_path(), file);
        assertTrue(new File(Uri.parse(file).getPath()).isFile());
    }

    @Test
    public void aDocumentMenusGoodsOpenInAViewerApp() {
        Activity main = Host.signIn("guzhuo", "123456");
        Browse.mainMenu(main, "资料下载");
        Activity grid = Browse.open();
        Browse.item((GridView) grid.findViewById(R.id.goods_view), 3); // 产品手册, a PDF
        assertEquals("打开中", Host.lastToast());
        Intent view = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("com.mellario.yzykj.fileprovider", view.getData().getAuthority());
        // A content URI's path is not the file's path, so only the ending, the file name, is
        // compared.
        assertTrue(view.getData().getPath().endsWith(new File(DBUtils.getGoodsBen(24).getFile_path()).getName()));
        // The mask keeps only the read-grant bit, so other flags set on the Intent don't change
        // the result.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // a document whose file is gone is not opened
        assertTrue(new File(DBUtils.getGoodsBen(25).getFile_path()).delete());
        // Position 4 is the second goods, product 25, whose file was just deleted.
        Browse.item((GridView) grid.findViewById(R.id.goods_view), 3 + 1);
        assertEquals("该文件未下载或需要更新", Host.lastToast());
        // A null from nextStarted means no activity was started for the missing file.
        assertNull(Host.nextStarted());
    }

    @Test
    public void documentsAreKnownByTheirExtension() {
        // The list pairs each extension with its expected type, in order. ".DOCX" maps to 1 like
        // ".doc", so the match ignores case. ".txt" maps to 0.
        assertEquals(List.of(1, 1, 2, 3, 3, 4, 0),
                List.of(".doc", ".DOCX", ".ppt", ".xls", ".xlsx", ".pdf", ".txt").stream().map(WroidUtils::getWpsType).collect(Collectors.toList()));
    }

    @Test
    public void theViewersPanoramaButtonShowsThePanorama() {
        Activity look = ViewerTest.openSofa(0);
        look.findViewById(R.id.pl_but).performClick();
        GVRDmoActivity pano = Browse.open();
        // The panorama loads after the activity opens, so idleUntil polls its loadImageSuccessful
        // field for up to 5000 ms.
        assertTrue(Host.idleUntil(5000, () -> pano.loadImageSuccessful));
        // The panorama view has no id for its image, so find takes the first ImageView under it,
        // depth first.
        ImageView image = find(pano.findViewById(R.id.pano_view), ImageView.class);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void theWebButtonOpensItsPage() {
        Activity main = Host.signIn("lingdu", "123456");
        // New_MainFragment_Imp leaves this button hidden; its click still opens the page
        main.findViewById(R.id.wz_but_view).performClick();
        WebViewActivity web = Browse.open();
        WebView page = web.findViewById(R.id.web_view_content);
        // The shadow records the last URL the WebView was asked to load.
        assertEquals("http://www.site.example", shadowOf(page).getLastLoadedUrl());
        web.findViewById(R.id.top_left_but).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aLongPressOnGoodsSharesThemToWeChat() {
        Activity main = Host.signIn("guzhuo", "123456");
        Browse.mainMenu(main, "客厅系列");
        Activity two = Browse.open();
        Browse.item((GridView) two.findViewById(R.id.menus_view), 3);
        Activity grid = Browse.open();
        GridView goods = grid.findViewById(R.id.goods_view);
        // The long-click listener is called directly with position 3 and id 3. goods.getChildAt(3)
        // is the view at position 3 while the grid is scrolled to the top.
        goods.getOnItemLongClickListener().onItemLongClick(goods, goods.getChildAt(3), 3, 3);
        Browse.tap(Host.latestDialog().getWindow().getDecorView(), "微信");
        assertEquals("Wechat", Platform.lastSharedPlatform);
        // The shared text has three lines: series, name and model.
        assertEquals("系列:云朵\n名称:云朵布艺沙发\n型号:YS-S01", Platform.lastShared.getText());
        // Only the image URL's ending is checked.
        assertTrue(Platform.lastShared.getImageUrl().endsWith("/files/img/p1.png"));
        assertEquals("分享成功", Host.lastToast());
    }

    @Test
    public void theServicePhoneIsCalledAfterConfirming() {
        Activity main = Host.signIn("guzhuo", "123456");
        Browse.mainMenu(main, "卧室系列");
        Activity two = Browse.open();
        // The view is found by its whole text, phone number included.
        Browse.tap(two, "客服：400-000-0000");
        Host.clickInDialog("确定");
        Intent call = Host.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number is passed as a tel: URI in an ACTION_CALL Intent.
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    /** The first view of this type under root. */
    static <T extends View> T find(View root, Class<T> type) {
        // Pre-order, depth first: root itself is returned if it matches, before any child is
        // checked.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // No match anywhere under root, or root is a leaf of another type.
        return null;
    }
}
