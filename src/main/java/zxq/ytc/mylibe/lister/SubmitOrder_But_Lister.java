/*
 * onButClick passes a row position and one of the three type constants declared here.
 */
package zxq.ytc.mylibe.lister;

public interface SubmitOrder_But_Lister {

   /*-*/
    int JIAN=0;
   /*+*/
    int JIA=1;
   /*备注*/
    int BZ=2;

   void  onButClick(int pos ,int Typ);

}
