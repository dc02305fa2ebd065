package zxq.ytc.mylibe.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One goods line of a local customer order (OrderBen): which goods, how many, with what remark.
 */
@Table(name = Order_ListBen.TAB_NAME)
public class Order_ListBen extends BaseBen {
	public static final String TAB_NAME = "Order_List_TAB";
	public static final String ID = "ID";
	public static final String ORDER_ID = "ORDER_ID";
	public static final String GOODS_ID = "GOODS_ID";
	public static final String COUNT = "COUNT";
	public static final String REMARKS = "REMARKS";

	/**
	 * autoGen = true: the database assigns ID on save, so a line not saved yet keeps Java's
	 * default 0.
	 */
	@Column(name = ID, autoGen = true, isId = true)
	private int id;
	/**
	 * Every line of the same order carries the same value here, which is how an order's lines are
	 * found.
	 */
	@Column(name = ORDER_ID)
	private int order_id;
	@Column(name = GOODS_ID)
	private int goods_id;
	@Column(name = COUNT)
	private int count;
	@Column(name = REMARKS)
	private String remarks;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getOrder_id() {
		return order_id;
	}
	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
	public int getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
