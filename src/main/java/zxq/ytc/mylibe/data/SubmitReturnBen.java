/*
 * Bean with one order-number string, added to whatever BaseBen holds.
 */
package zxq.ytc.mylibe.data;

public class SubmitReturnBen extends BaseBen {
	private String OrderNo;

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
}
