/*
 * Maps one product to a row of GoodsTable through xUtils' @Table and @Column annotations, with
 * ProductId as a primary key taken from the data instead of generated. Most server fields only
 * have getters; setters exist for the locally set values, the image flag and the prices. The
 * fields without @Column hold sub-images, the sub-image marker and a nested goods list, and stay
 * outside the table.
 */
package zxq.ytc.mylibe.data;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A product. The server sends it with the JSON keys named like the fields; file_path, Now_price,
 * keyword and token are filled locally. The column names are the ones DBUtils queries.
 */
@Table(name = "GoodsTable")
public class GoodsBen extends BaseBen {

	/**
	 * autoGen = false: the id must already be set when saving, and two goods with the same
	 * ProductId end up in one row.
	 */
	@Column(name = "productid", isId = true, autoGen = false)
	private int ProductId;
	/**
	 * Queries go by this column name, "clsasid", not by the field name.
	 */
	@Column(name = "clsasid")
	private int ClassId;
	@Column(name = "classname")
	private String ClassName;
	@Column(name = "name")
	private String Name;
	@Column(name = "spec")
	private String Spec;
	@Column(name = "model")
	private String Model;
	@Column(name = "property1")
	private String Property1;
	@Column(name = "property2")
	private String Property2;
	@Column(name = "style")
	private String Style;
	@Column(name = "description")
	private String Description;
	@Column(name = "image")
	private String Image;
	@Column(name = "file_path")
	private String file_path;
	@Column(name = "price")
	private double Price;
	@Column(name = "now_price")
	private double Now_price;
	@Column(name = "acitvity_price")
	private double Acitvity_price;
	@Column(name = "ProductShowType")
	private int ProductShowType;
	@Column(name = "PArchiveId")
	private int PArchiveId;
	@Column(name = "imageupdated")
	private boolean ImageUpdated;
	@Column(name = "IsNew")
	private boolean IsNew;
	@Column(name = "OffPrice")
	private boolean OffPrice;
	@Column(name = "Focus")
	private int Focus;
	@Column(name = "keyword")
	private String keyword;
	@Column(name = "token")
	private String token;

	private List<SubImages> SubImages;
	// a sub-image wrapped as a goods entry for the download list
	private boolean isSubImags;
	/**
	 * Set together with isSubImags to tell which sub-image such an entry stands for.
	 */
	private String SubAttachmentId;
	/**
	 * Also outside the table; a goods entry can carry a nested list of further goods.
	 */
	private List<GoodsBen> list;

	/**
	 * There is no setter for ProductId; it is filled only when JSON is mapped onto the fields or a
	 * row is read back.
	 */
	public int getProductId() {
		return ProductId;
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
	public String getName() {
		return Name;
	}
	public String getSpec() {
		return Spec;
	}
	public String getModel() {
		return Model;
	}
	public String getProperty1() {
		return Property1;
	}
	public String getProperty2() {
		return Property2;
	}
	public String getStyle() {
		return Style;
	}
	public String getDescription() {
		return Description;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public String getFile_path() {
		return file_path;
	}
	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}
	public double getPrice() {
		return Price;
	}
	public double getNow_price() {
		return Now_price;
	}
	public void setNow_price(double now_price) {
		Now_price = now_price;
	}
	public double getAcitvity_price() {
		return Acitvity_price;
	}
	public void setAcitvity_price(double acitvity_price) {
		Acitvity_price = acitvity_price;
	}
	public int getProductShowType() {
		return ProductShowType;
	}
	public int getPArchiveId() {
		return PArchiveId;
	}
	public boolean isImageUpdated() {
		return ImageUpdated;
	}
	public void setImageUpdated(boolean imageUpdated) {
		ImageUpdated = imageUpdated;
	}
	public boolean isNew() {
		return IsNew;
	}
	public boolean isOffPrice() {
		return OffPrice;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public List<SubImages> getSubImages() {
		return SubImages;
	}
	public void setSubImages(List<SubImages> subImages) {
		SubImages = subImages;
	}
	public boolean isSubImags() {
		return isSubImags;
	}
	public void setIsSubImags(boolean isSubImags) {
		this.isSubImags = isSubImags;
	}
	public String getSubAttachmentId() {
		return SubAttachmentId;
	}
	public void setSubAttachmentId(String subAttachmentId) {
		SubAttachmentId = subAttachmentId;
	}
	public List<GoodsBen> getList() {
		return list;
	}
	public void setList(List<GoodsBen> list) {
		this.list = list;
	}
}
