/*
 * Shopping-cart callbacks: the full item list for totalling, an add at a position with a flag,
 * select-all, and editing a row's remarks.
 */
package zxq.ytc.mylibe.inter;

import java.util.List;

import zxq.ytc.mylibe.data.ShoCarBen;

public interface ShopcarInterface {

   /**返回价格总计 */
   void  price_lister(List<ShoCarBen> data);

   /**返回商品添加 */
   void  add_lister(int position,int flag);


   /*全选*/
   void  check_all_lister(boolean flag);

  //调用修改备注 框
   void  modifyRemarks(int pos);


}
