/*
 * A plain holder for an id, an image id, a name and an optional list of further MoreItemBen, which
 * lets items nest to any depth. The list starts null, and each accessor only reads or writes its
 * own field.
 */
package zxq.ytc.mylibe.data;

import java.util.List;

public class MoreItemBen extends BaseBen {
	private int more_id;
	private int img_id;
	private String more_name;
	private List<MoreItemBen> list;
	public int getImg_id() {
		return img_id;
	}
	public void setImg_id(int img_id) {
		this.img_id = img_id;
	}
	public String getMore_name() {
		return more_name;
	}
	public void setMore_name(String more_name) {
		this.more_name = more_name;
	}
	public int getMore_id() {
		return more_id;
	}
	public void setMore_id(int more_id) {
		this.more_id = more_id;
	}
	public List<MoreItemBen> getList() {
		return list;
	}
	public void setList(List<MoreItemBen> list) {
		this.list = list;
	}
}
