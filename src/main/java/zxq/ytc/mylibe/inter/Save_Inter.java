/*
 * Callbacks for a save dialog: cancel, or confirm with name, phone, address and remarks.
 */
package zxq.ytc.mylibe.inter;

public interface Save_Inter {

    /*取消保存*/
    void save_qx();

    /*确定保存*/
    void save_ok(String name,String phone,String address,String remarks);


}
