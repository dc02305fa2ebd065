package zxq.ytc.mylibe.inter;

/**
 * Success carries no data, and failure carries only a message string.
 */
public interface InitLister {

      /**初始化数据完成后调用 sussic*/
     void IntSussic();
                  /**初始化数据完成后调用  err*/
     void IntErre(String Msg);

}
