/*
 * Main-menu adapter that tells its library base which screen classes to open. It also builds the
 * password dialog when the base calls showDialog.
 */
package com.mellario.yzykj.ui.adapter;

import android.content.Context;

import com.mellario.yzykj.ui.activity.BookActivity;
import com.mellario.yzykj.ui.activity.GoodsGrdviewActivity;
import com.mellario.yzykj.ui.activity.OnePhotoActivity;
import com.mellario.yzykj.ui.activity.TwoMenuActivity;
import com.mellario.yzykj.ui.dialog.PassWordDialog;

import java.util.List;

import zxq.ytc.mylibe.adapter.BaseNewMainAdapter;
import zxq.ytc.mylibe.data.MenuBen;

public class NewMainAdapter extends BaseNewMainAdapter {

    private PassWordDialog passWordDialog;

    public NewMainAdapter(Context mContext, List<MenuBen> mList) {
        super(mContext, mList);
    }


    @Override
    public void showDialog() {
        // The adapter itself is the dialog's PasswordInter callback. Each call makes a new dialog
        // and replaces the earlier reference in the field.
        passWordDialog=new PassWordDialog(mContext,this);
        passWordDialog.showDialog();
    }

    @Override
    public void setNextActivity() {
        // These four classes are the screens the base can start. A screen left unassigned here
        // stays unset in the base.
        twoMenuActivity=TwoMenuActivity.class;
        onePhotoActivity=OnePhotoActivity.class;
        goodsGrdviewActivity=GoodsGrdviewActivity.class;
        bookActivity=BookActivity.class;
    }
}
