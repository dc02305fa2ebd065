package zxq.ytc.mylibe.http.respons;

/**
 * The fields every server answer carries: whether it succeeded, its code, the message for the
 * user and, for paged lists, the total count.
 */
public class ResponsBase {
    private boolean succeed;
    private int code;
    private String info;
    private double total;

    public boolean isSucceed() {
        return succeed;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public double getTotal() {
        return total;
    }
}
