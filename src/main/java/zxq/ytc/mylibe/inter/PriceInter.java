/*
 * A single callback that receives a total price as an int.
 */
package zxq.ytc.mylibe.inter;

public interface PriceInter {

    /**总价*/
     void getPrice(int Price);


}
