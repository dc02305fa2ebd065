/*
 * Row bean mapped by xUtils onto the table SubImagesTable: one row per image, with an attachment
 * id, a file path, a user file path, a product id, a token and two flags. Column names come from
 * the constants at the end of the class. TAB_NAME repeats the @Table literal, so both must change
 * together. The list field has no @Column and lives only in memory.
 */
package zxq.ytc.mylibe.data;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "SubImagesTable")
public class SubImages extends BaseBen{
	
	@Column(autoGen = true,isId = true,name = ID)
	private int id;
	@Column(name = ATTACHMENTID)
	private String AttachmentId;
	@Column(name = FILEPATH)
	private String FilePath;
	@Column(name = USERFILEPATH)
	private String UserFilePath;
	/**
	 * Both boolean columns, HasFile and Updated, are false on a new instance until their setters
	 * run.
	 */
	@Column(name = HASFILE)
	private boolean HasFile;
	@Column(name = PRODUCTID)
	private int ProductId;
	@Column(name = UPDATED)
	private boolean Updated;
	@Column(name = TOKEN)
	private String token;
	
	/**
	 * Unpersisted list of further beans of this type, null until setList is called.
	 */
	private List<SubImages> list;
	
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getAttachmentId() {
		return AttachmentId;
	}
	public void setAttachmentId(String attachmentId) {
		AttachmentId = attachmentId;
	}
	public String getFilePath() {
		return FilePath;
	}
	public void setFilePath(String filePath) {
		FilePath = filePath;
	}
	public String getUserFilePath() {
		return UserFilePath;
	}
	public void setUserFilePath(String userFilePath) {
		UserFilePath = userFilePath;
	}
	public boolean isHasFile() {
		return HasFile;
	}
	public void setHasFile(boolean hasFile) {
		HasFile = hasFile;
	}
	public int getProductId() {
		return ProductId;
	}
	public void setProductId(int productId) {
		ProductId = productId;
	}
	public boolean isUpdated() {
		return Updated;
	}
	public void setUpdated(boolean updated) {
		Updated = updated;
	}
	public List<SubImages> getList() {
		return list;
	}
	public void setList(List<SubImages> list) {
		this.list = list;
	}
	public static final String TAB_NAME = "SubImagesTable";
	public static final String ID = "id";
	public static final String ATTACHMENTID = "AttachmentId";
	public static final String FILEPATH = "FilePath";
	public static final String USERFILEPATH = "UserFilePath";
	public static final String HASFILE = "HasFile";
	public static final String PRODUCTID = "ProductId";
	public static final String UPDATED = "Updated";
	public static final String TOKEN = "token";
}
