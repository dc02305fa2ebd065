package zxq.ytc.mylibe.lister;

import zxq.ytc.mylibe.data.MenuBen;

/**
 * The caller keeps the menu data that position indexes into.
 */
public interface Three_Menus_Interface {

    /**
     *
     * @param position  menu 在数据 里面的位置
     * @param threeMenu  三级菜单 menu
     */
    void return_SelectMenus(int position, MenuBen threeMenu);

}
