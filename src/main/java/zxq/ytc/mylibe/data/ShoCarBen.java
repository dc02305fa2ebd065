/*
 * Row bean mapped by the xUtils database annotations onto the table ShoCarTable. Each persisted
 * field takes its column name from the string constants at the end of the class, so renaming a
 * constant renames the column. The list and ischack fields carry no @Column and so live only in
 * memory.
 */
package zxq.ytc.mylibe.data;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ShoCarTable")
public class ShoCarBen extends BaseBen{
	
	@Column(autoGen = true,isId = true,name = ID)
	private int id;
	
	@Column(name = USERNAME)
	private String username;
	
	@Column(name = PRODUCTID)
	private int ProductId;
	
	@Column(name = COUNT)
	private int count;
	
	@Column(name = REMARKS)
	private String remarks;
	
	private List<ShoCarBen> list;
	
	/**
	 * Selection flag, false for every new instance; its getter is named ischack() rather than
	 * isIschack().
	 */
	private boolean ischack = false;
	
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	
	public List<ShoCarBen> getList() {
		return list;
	}
	public void setList(List<ShoCarBen> list) {
		this.list = list;
	}
	public boolean ischack() {
		return ischack;
	}
	public void setIschack(boolean ischack) {
		this.ischack = ischack;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public int getProductId() {
		return ProductId;
	}
	public void setProductId(int productId) {
		ProductId = productId;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public static final String USERNAME = "username";
	public static final String PRODUCTID = "ProductId";
	public static final String COUNT = "count";
	public static final String ID = "id";
	public static final String TAG = "ShoCarBen";
	public static final String TAB_NAME = "ShoCarTable";
	public static final String REMARKS = "REMARKS";
}
