package zxq.ytc.mylibe.lister;

import zxq.ytc.mylibe.data.MenuBen;

/**
 * The caller keeps the menu data that type indexes into.
 */
public interface Three_Menus_Interface {

    /**
     *
     * @param type  menu 在数据 里面的位置
     * @param Three  三级菜单 menu
     */
    void return_SelectMenus(int type, MenuBen Three);

}
