package com.mellario.yzykj.ui.fragment;

import com.mellario.yzykj.ui.activity.GoodImgLookActivity;
import com.mellario.yzykj.ui.adapter.GoodsViewAdapter;

import java.util.ArrayList;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.fragment.BaseGoodsFragment;

/**
 * The goods grid page of the mode-0 main screen; a tap opens the image viewer.
 */
public class GoodsFragment extends BaseGoodsFragment {

    @Override
    protected void initAdapter() {
        adapter = new GoodsViewAdapter(getActivity(), new ArrayList<GoodsBen>(), MyLibeApplication.appInst.cell_w, MyLibeApplication.appInst.cell_h);
    }

    @Override
    protected void setLookActivity() {
        lookActivity = GoodImgLookActivity.class;
    }

    @Override
    protected void setID() {

    }
}
