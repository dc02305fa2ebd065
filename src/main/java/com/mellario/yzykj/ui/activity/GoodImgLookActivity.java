/*
 * An image viewer that builds two pager adapters over the same image list: a ViewPagerAdapter, and
 * a V_ViewPagerAdapter that also receives v_p_lister. It names itself as the look target, uses
 * AutPlayActivity for auto play and asks for a password through PassWordDialog.
 */
package com.mellario.yzykj.ui.activity;

import com.mellario.yzykj.ui.adapter.V_ViewPagerAdapter;
import com.mellario.yzykj.ui.adapter.ViewPagerAdapter;
import com.mellario.yzykj.ui.dialog.PassWordDialog;

import zxq.ytc.mylibe.activity.BaseGoodImgLookActivity;

public class GoodImgLookActivity extends BaseGoodImgLookActivity {
    @Override
    protected void initAdapter() {
        viewPagerAdapter=new ViewPagerAdapter(this,list,this);
        viewPagerAdapter_2=new V_ViewPagerAdapter(this,list,this,v_p_lister);
        goodImgLookActivity= GoodImgLookActivity.class;
    }

    @Override
    protected void setID() {
    }

    @Override
    protected void setAut_Activity() {
        aut_Activity= AutPlayActivity.class;
    }
    @Override
    protected void showPasswordDialog() {
        new PassWordDialog(this,this).showDialog();
    }
}
