package com.mellario.yzykj.ui.fragment;

import com.mellario.yzykj.ui.adapter.GoodsViewAdapter;

import java.util.ArrayList;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.fragment.BaseWpsFragment;

public class WpsFragment extends BaseWpsFragment {

    /**
     * Same as SPZXFragmetn: it starts with an empty list and takes its sizes from appInst.cell_w and cell_h.
     */
    @Override
    protected void initAdapter() {
        adapter = new GoodsViewAdapter(getActivity(), new ArrayList<GoodsBen>(), MyLibeApplication.appInst.cell_w, MyLibeApplication.appInst.cell_h);
    }

    @Override
    protected void setID() {

    }
}
