/*
 * Maps an order to the xUtils table OrderBen_TAB, with columns for id, name, phone, address,
 * remarks and two time strings. It also carries in-memory lists of sub-orders and goods that are
 * not stored. Accessors only read or write their fields.
 */
package zxq.ytc.mylibe.data;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name=OrderBen.TAB_NAME)
public class OrderBen extends BaseBen{
    public static final String TAB_NAME="OrderBen_TAB";
    public static final String ID="ID";
    public static final String NAME="NAME";
    public static final String UP_TIME="UP_TIME";
    public static final String C_TIME="C_TIME";
    public static final String ADDRESS="ADDRESS";
    public static final String REMARKS="REMARKS";
    public static final String PHONE="PHONE";
    /**
     * Column names come from the constants above, so changing a constant's value changes the
     * column that existing rows are read from.
     */
    @Column(name=PHONE)
    private String phone;
    private List<OrderBen> orderBens ;
    private List<Order_ListBen> goods_bens;
    /**
     * id is the primary key, and autoGen=true lets the database assign it when a row is inserted.
     */
    @Column(name=ID,autoGen=true,isId=true)
    private int id;
    @Column(name=NAME)
    private String name ;
    /**
     * c_time and up_time are stored as text, so sorting on these columns compares characters, not
     * time values.
     */
    @Column(name=C_TIME)
    private String c_time;
    @Column(name=UP_TIME)
    private String up_time;
    @Column(name=ADDRESS)
    private String address;
    @Column(name=REMARKS)
    private String remarks;


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<Order_ListBen> getGoods_bens() {
        return goods_bens;
    }

    public void setGoods_bens(List<Order_ListBen> goods_bens) {
        this.goods_bens = goods_bens;
    }

    public List<OrderBen> getOrderBens() {
        return orderBens;
    }

    public void setOrderBens(List<OrderBen> orderBens) {
        this.orderBens = orderBens;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getUp_time() {
        return up_time;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
