/*
 * Maps one menu entry to a row of the xUtils database table MenuTable, and can also carry a nested
 * list of entries of the same type in memory. Each persisted field takes its column name from a
 * public constant, so the constants also serve as the names callers use in queries. Fields without
 * a @Column annotation are not stored, so they are lost on a round trip through the table.
 */
package zxq.ytc.mylibe.data;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="MenuTable")
public class MenuBen implements Serializable {
	public static final String TAG="MenuBen";
	
	
	/**
	 * Changing any of these values renames the column, so an existing database built with the old
	 * name will not match the new mapping.
	 */
	public static final String TOKEN="token";
	public static final String LOCKED="Locked";
	public static final String PRIORITY="Priority";
	public static final String CLASSID="ClassId";
	public static final String PARENTID="ParentId";
	public static final String TYPEID="TypeId";
	public static final String CLASSNAME="ClassName";
	public static final String DISPLAYTYPE="DisplayType";
	public static final String SHOWDETAIL="ShowDetail";
	public static final String PRICE_BS="PRICE_BS";
	public static final String IMAGE="IMAGE";
	public static final String IMAGE2="IMAGE2";
	public static final String SHOWPRODUCTVIEW="SHOWPRODUCTVIEW";
	
	
	
	
	@Column(name=TOKEN)
	private String token;
	@Column(name = LOCKED)
	private boolean Locked;
	@Column(name = PRIORITY)
	private int Priority;
	/**
	 * ClassId is the primary key with autoGen=false: the table will not assign it, so the caller
	 * must set a distinct value before saving. Two entries with the same ClassId map to the same
	 * row.
	 */
	@Column(name = CLASSID,isId=true,autoGen=false)
	private int ClassId;
	@Column(name = PARENTID)
	private int ParentId;
	@Column(name = DISPLAYTYPE)
	private int DisplayType;
	@Column(name = SHOWDETAIL)
	private boolean ShowDetail;
	@Column(name = SHOWPRODUCTVIEW)
	private boolean ShowProductView;
	
	@Column(name = TYPEID)
	private int TypeId;
	@Column(name = CLASSNAME)
	private String ClassName;
	@Column(name = IMAGE)
	private String Image;
	@Column(name=IMAGE2)
	private String Image2;
	@Column(name=PRICE_BS)
	private double Price_BS;
	/**
	 * lab_name has no column annotation, so it exists only in memory.
	 */
	private String lab_name;
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getLab_name() {
		return lab_name;
	}
	public void setLab_name(String lab_name) {
		this.lab_name = lab_name;
	}
	public List<MenuBen> getList() {
		return list;
	}
	public void setList(List<MenuBen> list) {
		this.list = list;
	}
	/**
	 * list is not a column either, so after entries are loaded from the table it is null until the
	 * caller rebuilds it.
	 */
	private List<MenuBen> list;
	public int getDisplayType() {
		return DisplayType;
	}
	public void setDisplayType(int displayType) {
		DisplayType = displayType;
	}
	public boolean isShowDetail() {
		return ShowDetail;
	}
	public void setShowDetail(boolean showDetail) {
		ShowDetail = showDetail;
	}
	public int getClassId() {
		return ClassId;
	}
	public void setClassId(int classId) {
		ClassId = classId;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String className) {
		ClassName = className;
	}
	public int getTypeId() {
		return TypeId;
	}
	public void setTypeId(int typeId) {
		TypeId = typeId;
	}
	
	public int getParentId() {
		return ParentId;
	}
	public void setParentId(int parentId) {
		ParentId = parentId;
	}
	public int getPriority() {
		return Priority;
	}
	public void setPriority(int priority) {
		Priority = priority;
	}
	public boolean isLocked() {
		return Locked;
	}
	public void setLocked(boolean locked) {
		Locked = locked;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	
	public String getImage2() {
		return Image2;
	}
	public void setImage2(String image2) {
		Image2 = image2;
	}
	public double getPrice_BS() {
		return Price_BS;
	}
	public void setPrice_BS(double price_BS) {
		Price_BS = price_BS;
	}
	public boolean isShowProductView() {
		return ShowProductView;
	}
	public void setShowProductView(boolean showProductView) {
		ShowProductView = showProductView;
	}
}
