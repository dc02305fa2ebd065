package zxq.ytc.mylibe.lister;

/**
 * 我的接口
 */
public interface MyOnItemLister {
   /*条目 点击*/
    void  myOnItemLister(int pos);


}
