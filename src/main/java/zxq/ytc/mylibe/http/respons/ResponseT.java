/*
 * A generic server reply that adds three typed payload slots to ResponsBase. Callers pass Object
 * for slots they don't use, and only data has a setter.
 */
package zxq.ytc.mylibe.http.respons;

public class ResponseT<T,T1,T2> extends ResponsBase {

//只有一个对象
  private T data;

    //只有一个list集合
  private T1 list;


  /**
   * 只有一个删除删除list
   */
  private T2 delIds;

    public T getData() {
        return data;
    }

    public T1 getList() {
        return list;
    }

    public T2 getDelIds() {
        return delIds;
    }

    public void setData(T data) {
        this.data = data;
    }
}
