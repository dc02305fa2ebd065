/*
 * Price-change dialog subclass that passes the context and a Save_Inter callback to its library
 * base; setID sets nothing.
 */
package com.mellario.yzykj.ui.dialog;

import android.content.Context;

import zxq.ytc.mylibe.dialog.BasePriceUpDialog;
import zxq.ytc.mylibe.inter.Save_Inter;

public class PriceUpDialog extends BasePriceUpDialog {
    public PriceUpDialog(Context mContext, Save_Inter save_inter) {
        super(mContext, save_inter);
    }

    @Override
    protected void setID() {

    }
}
