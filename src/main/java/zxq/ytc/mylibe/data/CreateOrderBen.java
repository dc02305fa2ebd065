/*
 * Holds one order to send to the server: customer name, phone, address, order date and remark,
 * plus the token and UserID of the dealer. Callers fill goods_list with the lines and set
 * OrderDetails to their JSON text. The bean itself does not keep the two in step, so after
 * goods_list changes OrderDetails has to be set again.
 */
package zxq.ytc.mylibe.data;

import java.util.List;

/**
 * An order on its way to the server (OrderCreate): the dealer's token and user id, the customer,
 * and its lines; OrderDetails is the JSON text of goods_list.
 */
public class CreateOrderBen extends BaseBen {
	private String token;
	private String CustName;
	private String CustPhone;
	private String CustAddress;
	private String OrderDate;
	private String ClientRemark;
	/**
	 * A string, not a list: the order lines travel as JSON text inside this one field.
	 */
	private String OrderDetails;
	private String UserID;
	private List<OrderDrtails> goods_list;

	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getCustName() {
		return CustName;
	}
	public void setCustName(String custName) {
		CustName = custName;
	}
	public String getCustPhone() {
		return CustPhone;
	}
	public void setCustPhone(String custPhone) {
		CustPhone = custPhone;
	}
	public String getCustAddress() {
		return CustAddress;
	}
	public void setCustAddress(String custAddress) {
		CustAddress = custAddress;
	}
	public String getOrderDate() {
		return OrderDate;
	}
	public void setOrderDate(String orderDate) {
		OrderDate = orderDate;
	}
	public String getClientRemark() {
		return ClientRemark;
	}
	public void setClientRemark(String clientRemark) {
		ClientRemark = clientRemark;
	}
	public String getOrderDetails() {
		return OrderDetails;
	}
	public void setOrderDetails(String orderDetails) {
		OrderDetails = orderDetails;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public List<OrderDrtails> getGoods_list() {
		return goods_list;
	}
	public void setGoods_list(List<OrderDrtails> goods_list) {
		this.goods_list = goods_list;
	}
}
