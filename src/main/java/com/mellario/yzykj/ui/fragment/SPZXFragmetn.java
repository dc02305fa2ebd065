package com.mellario.yzykj.ui.fragment;

import com.mellario.yzykj.ui.adapter.GoodsViewAdapter;

import java.util.ArrayList;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.fragment.BaseSPZXFragmetn;

public class SPZXFragmetn extends BaseSPZXFragmetn {
    /**
     * Starts with an empty list. appInst.cell_w and appInst.cell_h go in as the with and height arguments.
     */
    @Override
    protected void initAdapter() {
        voidGridAdapter=new GoodsViewAdapter(getActivity(),new ArrayList<GoodsBen>(), MyLibeApplication.appInst.cell_w,MyLibeApplication.appInst.cell_h);
    }

    @Override
    protected void setID() {

    }

}
