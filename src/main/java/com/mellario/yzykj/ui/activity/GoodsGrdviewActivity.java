/*
 * A goods grid screen filled by a GoodsViewAdapter whose cells are sized from the application's
 * cell_w and cell_h. The base class is given GoodImgLookActivity and GZ_ShopCarActivity as
 * targets. A password prompt comes from PassWordDialog, and goPhone dials the logged-in account's
 * phone number.
 */
package com.mellario.yzykj.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.mellario.yzykj.ui.adapter.GoodsViewAdapter;
import com.mellario.yzykj.ui.dialog.PassWordDialog;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.activity.BaseGoodsGrdviewActivity;

public class GoodsGrdviewActivity extends BaseGoodsGrdviewActivity {
    /**
     * Holds the dialog from the most recent showPassword call, since each call builds a new one.
     */
    private PassWordDialog passWordDialog;

    @Override
    protected void initAdapter() {
        // Each cell's size comes from the application-wide cell_w and cell_h.
        adapter=new GoodsViewAdapter(mActivity, list,MyLibeApplication.appInst.cell_w,MyLibeApplication.appInst.cell_h);
    }

    @Override
    protected void setID() {

    }

    @Override
    protected void setActivity() {
        goodImgLookActivity= GoodImgLookActivity.class;
        shopCarActivity= GZ_ShopCarActivity.class;
    }
    @Override
    protected void goPhone() {
        // ACTION_CALL places the call at once instead of opening the dialer, which requires the
        // CALL_PHONE permission.
        Intent intent=new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+MyLibeApplication.appInst.getLoginfo().getPhone()));
        startActivity(intent);
    }
    @Override
    public void showPassword() {
        passWordDialog=new PassWordDialog(mActivity,this);
        passWordDialog.showDialog();
    }

}
