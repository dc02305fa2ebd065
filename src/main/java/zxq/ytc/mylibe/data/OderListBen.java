/*
 * Read-only holder of one order from the server's list: ids, creation time, a numeric status,
 * customer details and the remarks from both client and server. With no setters, its fields are
 * filled only by mapping the answer onto them.
 */
package zxq.ytc.mylibe.data;

/**
 * One order of the dealer's order list, as the server sends it (OrderGetList).
 */
public class OderListBen extends BaseBen {
	private String OrderID;
	private String OrderNo;
	private String CreateTime;
	private int Status;
	private String CustName;
	private String CustPhone;
	private String CustAddress;
	private String ClientRemark;
	private String ServerRemark;

	public String getOrderID() {
		return OrderID;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public int getStatus() {
		return Status;
	}
	public String getCustName() {
		return CustName;
	}
	public String getCustPhone() {
		return CustPhone;
	}
	public String getCustAddress() {
		return CustAddress;
	}
	public String getClientRemark() {
		return ClientRemark;
	}
	public String getServerRemark() {
		return ServerRemark;
	}
}
