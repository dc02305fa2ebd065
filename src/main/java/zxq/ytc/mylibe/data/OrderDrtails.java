/*
 * Plain order-line bean holding a product id, a count, a client remark and three separate prices
 * (client, plain and server). It also holds a list of further beans of the same type, so one
 * instance can carry a whole set of lines. Every member is a bare getter or setter, with no checks
 * and no derived values.
 */
package zxq.ytc.mylibe.data;

import java.util.List;

public class OrderDrtails extends BaseBen {
	private int ProductID;
	private double ClientPrice;
	private int Count;
	private String ClientRemark;
	/**
	 * Nested lines; null until setList is called.
	 */
	private List<OrderDrtails> list;
	private double Price;
	private double ServerPrice;
	
	public double getServerPrice() {
		return ServerPrice;
	}
	public void setServerPrice(double serverPrice) {
		ServerPrice = serverPrice;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
	public List<OrderDrtails> getList() {
		return list;
	}
	public void setList(List<OrderDrtails> list) {
		this.list = list;
	}
	
	public int getProductID() {
		return ProductID;
	}
	public void setProductID(int productID) {
		ProductID = productID;
	}
	public double getClientPrice() {
		return ClientPrice;
	}
	public void setClientPrice(double clientPrice) {
		ClientPrice = clientPrice;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public String getClientRemark() {
		return ClientRemark;
	}
	public void setClientRemark(String clientRemark) {
		ClientRemark = clientRemark;
	}
}
