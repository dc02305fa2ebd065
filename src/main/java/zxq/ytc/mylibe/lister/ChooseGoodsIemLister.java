package zxq.ytc.mylibe.lister;

import android.view.View;

/**
 * 选择商品接口
 */
public interface ChooseGoodsIemLister {

    /*条目 点击*/
    void  onItemClick(int pos);

    /*查看详情*/
    void  xqBut(int pos);

    /*添加订单*/
    void  addOrderBut(int pos, View img_cl);




}
