/*
 * Goods view callbacks: redraw with new goods data, or open details at a position.
 */
package zxq.ytc.mylibe.inter;

import java.util.List;

import zxq.ytc.mylibe.data.GoodsBen;

public interface GoodsFragmentUpVIew {

    /**
     * 获取商品数据后 刷新
     */
     void UpDatView(List<GoodsBen> data);


    /**
     * 查看详情按钮
     */
    void Look_Sussic(int pos);

}
