/*
 * Fills in the library main fragment's hooks: the menu adapter over menu_bens, the web and
 * panorama links with their button flags, the screen classes to open, and the password dialog.
 * setBg_uri is left empty, so no background uri is set here.
 */
package com.mellario.yzykj.ui.fragment;

import com.mellario.yzykj.ui.activity.BookActivity;
import com.mellario.yzykj.ui.activity.DowNewActivityImp;
import com.mellario.yzykj.ui.activity.GoodsGrdviewActivity;
import com.mellario.yzykj.ui.activity.LingDu_New_TwoMenuActivity_Imp;
import com.mellario.yzykj.ui.activity.MoreActivity;
import com.mellario.yzykj.ui.activity.OnePhotoActivity;
import com.mellario.yzykj.ui.activity.ShopCarActivity;
import com.mellario.yzykj.ui.adapter.New_MainMenuAdapter_R_Imp;
import com.mellario.yzykj.ui.dialog.PassWordDialog;

import zxq.ytc.mylibe.fragment.New_MainFragment;

public class New_MainFragment_Imp extends New_MainFragment {

    private PassWordDialog passWordDialog;

    @Override
    protected void setBg_uri() {

    }

    @Override
    protected void initAdapter() {
        // Built with mActivity and the base's menu_bens list, so the adapter shows whatever that
        // list holds.
        adapter_r=new New_MainMenuAdapter_R_Imp(mActivity,menu_bens);
    }

    @Override
    protected void setID() {
        wz_url="http://www.site.example";
        vr_url="http://www.detu.com/pano/show/182752";
        isOnphoenGoTwoMenuFlag=true;
        isopen_vr_but=false;
        isopen_wz_but=false;
        isshow_menu_but=true;
    }

    @Override
    protected void setNextActivity() {
        lindutwoMenuActivity = LingDu_New_TwoMenuActivity_Imp.class;
        onePhotoActivity = OnePhotoActivity.class;
        goodsGrdviewActivity = GoodsGrdviewActivity.class;
        shopCarActivity = ShopCarActivity.class;
        moreActivity = MoreActivity.class;
        dowActivity = DowNewActivityImp.class;
        bookActivity = BookActivity.class;
    }

    @Override
    public void showDialog() {
        // The fragment is the dialog's PasswordInter callback. Each showDialog call builds a new
        // dialog that replaces the field's earlier reference.
        passWordDialog = new PassWordDialog(mActivity, this);
        passWordDialog.showDialog();
    }
}
