/*
 * A second-level menu screen where LingDu_NewTwoMenuAdapter_Imp lists two_menubens with this
 * activity as the item listener. The base class is given the goods grid, single photo and book
 * screens, plus this class itself, as next screens, so one menu level can open another of the same
 * kind. Each password request builds a new PassWordDialog.
 */
package com.mellario.yzykj.ui.activity;

import com.mellario.yzykj.ui.adapter.LingDu_NewTwoMenuAdapter_Imp;
import com.mellario.yzykj.ui.dialog.PassWordDialog;

import zxq.ytc.mylibe.activity.LingDu_New_TwoMenuActivity;

public class LingDu_New_TwoMenuActivity_Imp extends LingDu_New_TwoMenuActivity {
    private PassWordDialog passWordDialog;

    @Override
    protected void setID() {
    }

    @Override
    protected void initAdapter() {
        adapter = new LingDu_NewTwoMenuAdapter_Imp(mActivity, two_menubens);
        adapter.setMyOnItemLister(this);
    }

    @Override
    protected void setNexActivty() {
        goodsGrdviewActivity = GoodsGrdviewActivity.class;
        onePhotoActivity = OnePhotoActivity.class;
        bookActivity = BookActivity.class;
        lingDu_new_TwoMenu = LingDu_New_TwoMenuActivity_Imp.class;
    }

    @Override
    protected void showPasswrodDialog() {
        passWordDialog = new PassWordDialog(mActivity, this);
        passWordDialog.showDialog();
    }
}
