/*
 * A search screen whose results fill a GoodsViewAdapter that starts empty and is sized by the base
 * width and height. The base class is given GoodImgLookActivity and GZ_ShopCarActivity as targets,
 * and goPhone places a direct call to the logged-in account's phone number.
 */
package com.mellario.yzykj.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.mellario.yzykj.ui.adapter.GoodsViewAdapter;

import java.util.ArrayList;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.activity.BaseNewSearchActivity;

public class NewSearchAcrivity extends BaseNewSearchActivity {
    @Override
    protected void setID() {

    }

    @Override
    protected void initAdapter() {
        adapter=new GoodsViewAdapter(this, new ArrayList<>(),width,height);
    }

    @Override
    protected void setLookActivity() {
        lookActivity= GoodImgLookActivity.class;
        shopCarActivity= GZ_ShopCarActivity.class;
    }
    @Override
    protected void goPhone() {
        Intent intent=new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+ MyLibeApplication.appInst.getLoginfo().getPhone()));
        startActivity(intent);
    }
}
