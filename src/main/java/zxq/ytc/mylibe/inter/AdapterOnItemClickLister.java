package zxq.ytc.mylibe.inter;

import zxq.ytc.mylibe.data.MenuBen;

/**
 * listview 里面的条目点击接口
 */
public interface AdapterOnItemClickLister {

    /**
     * 条目点击接口
     * @param menuBen
     */
    void  itemSPLBOnClick(MenuBen menuBen);

}
