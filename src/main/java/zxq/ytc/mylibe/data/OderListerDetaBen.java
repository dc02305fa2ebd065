/*
 * Holds one line of an order: order and detail ids, product id and name, client and server prices,
 * a count, two remarks and a deleted marker. All accessors pass values straight through except the
 * deleted marker, which is stored as an int but read as a boolean.
 */
package zxq.ytc.mylibe.data;

public class OderListerDetaBen extends BaseBen {
	private String OrderDeatilID;
	private String OrderID;
	private int ProductID;
	private int ClientPrice;
    private int ServerPrice;
    private int Count;
    private String ClientRemark;
    private String ServerRemark;
    private String ProductName;
    private int ProductDeleted;

    /**
     * Only the value 1 counts as deleted: setProductDeleted(1) makes this true, while 0, 2 or -1
     * all make it false. There is no getter for the raw int.
     */
    public boolean isProductDeleted() {
        return ProductDeleted == 1;
    }

    public void setProductDeleted(int productDeleted) {
        ProductDeleted = productDeleted;
    }
    public String getOrderDeatilID() {
		return OrderDeatilID;
	}
	public void setOrderDeatilID(String orderDeatilID) {
		OrderDeatilID = orderDeatilID;
	}
	public String getOrderID() {
		return OrderID;
	}
	public void setOrderID(String orderID) {
		OrderID = orderID;
	}
	public int getProductID() {
		return ProductID;
	}
	public void setProductID(int productID) {
		ProductID = productID;
	}
	public int getClientPrice() {
		return ClientPrice;
	}
	public void setClientPrice(int clientPrice) {
		ClientPrice = clientPrice;
	}
	public int getServerPrice() {
		return ServerPrice;
	}
	public void setServerPrice(int serverPrice) {
		ServerPrice = serverPrice;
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
	public String getServerRemark() {
		return ServerRemark;
	}
	public void setServerRemark(String serverRemark) {
		ServerRemark = serverRemark;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
    
}
