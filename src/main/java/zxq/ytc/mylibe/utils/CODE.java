/*
 * Holds the app's shared constants: string keys and action names used as lookup tags, and int
 * codes used as message, status and request values. A failure code is often the negated success
 * code, for example LOGIN_FIN -10013 against LOGIN_SUCCESS 10013. Several ints repeat one number
 * under different names, so code that branches on these values cannot tell those names apart.
 */
package zxq.ytc.mylibe.utils;

public class CODE {
    public static final String DOW_ACTION="DOW_ACTION";
    public static final int AUTPALY_RSURT=10019;

    public static final int DEFAULT_FALG=2;
    /**
     * The four MOUDLE values run 0 to 3 in order, so they fit a zero-based index; DEFAULT_FALG's 2
     * equals MOUDLE_3.
     */
    public static final int MOUDLE_1=0;
    public static final int MOUDLE_2=1;
    public static final int MOUDLE_3=2;
    public static final int MOUDLE_4=3;
    public static final String GOODS_XQ_W="GOODS_XQ_W";
    /**
     * 产品审核通过状态为1
     */
    public static final int GOODS_SH_1=1;
    /**
     * 产品审核未通过状态为2
     */
    public static final int GOODS_SH_2=2;
    public static final String DOWING_ACTION="DOWING_ACTION";
    public static final String VERSION_KEY="VERSION";
    public static final String ISAUALL_KEY="ISAUALL_KEY";
    public static final String GO_NEXT_FLAG="GO_NEXT_FLAG";
    /**
     * Not final, so it can be reassigned at run time and is not a compile-time constant, which
     * means it cannot be a case label in a string switch; ONE_KEY and DATA_KEY are the same.
     */
    public static String KEY_LOGINFO="loginfo";
    public static final int APP_SH=3;
    /**
     * 登入成功状态
     */
    public static  final  int  LOGIN_SUCCESS=10013;
    /***
     *  登入失败状态
     */
    public static  final  int  LOGIN_FIN=-10013;
    public static final String LOGIN_FLAG_KEY="LOGIN_FLAG_KEY";

    public static final String LOOG_FLAG_KEY="LOOG_FLAG_KEY";
    /**
     *  欢迎界面结束
     */
    public static final int WELCOME_FILSH=10012;
    /**
     * 需要更新版本
     */
    public static final int NEED_UP_V=10014;
    public static final int MUSET_UP_V=10015;

    /**
     * 1001 is also UI_UPDATA_SUSSIC, DOWSUSSIC_ONE's 1002 is also UI_UPDATA_NOSUSSIC, and
     * DOWSUSSIC_ONE_2's 1003 is also MY_PERMISSIONS_REQUEST_READ_CONTACTS, so one switch cannot
     * list both names of a pair as cases.
     */
    public static final int DOWSUSSIC=1001;//下载
    public static final int DOWSUSSIC_ONE=1002;//下载
    public static final int INT_SUSSIC_FLAG=1004;//下载
    public static final int DOWSUSSIC_ONE_2=1003;//下载
    public static final int LOOK_SUSSIC=10011;
    /**
     * The download codes are not in number order: DOWING_FISH is 1005, which falls between the
     * 1004 flag and DOWING_STAR's 1006.
     */
    public static final int DOWING_STAR=1006;//下载
    public static final int DOWING_PROGRESS=1007;//下载
    public static final int DOWING_FINSH=1008;//下载
    public static final int DOWING_FISH=1005;//下载
    public static final int DOWING_EREEN=1009;//下载
    /**
     *timetamp 更新时间戳
     */
    public static final String UPDATATIME_KEY="UPDATATIME";
    public static final String LISET_KEY="LISET_KEY";
    public static final String MYBROAD="MYBROAD";
    public static final String SHORP_CAR_UP="SHORP_CAR_UP";
    public static  final String LIST_KYE="LIST_KYE";
    public static  String ONE_KEY="ONE_KEY";
    /**
     * 10010 is also the value of PRICE_OK.
     */
    public static  final int DOWING_STOP=10010;
    public static  final String FCISSHSOW_KYE="FCISSHSOW_KYE";
    public static  final String INFO_KEY="INFO_KEY";
    public static  final String  LOG_OUT_KEY="LOG_OUT_KEY";
    public static final String  DOW_FLAG_KEY="DOW_FLAG_KEY";
    /**
     *  UI跟新
     */
    public static final int  UI_UPDATA_SUSSIC=1001;
    public static final int  PRICE_OK=10010;
    public static final int  UI_UPDATA_NOSUSSIC=1002;
    /**
     * 10017 is also SAVE_ORDER_OK, which pairs with SAVE_ORDER_ERR at -10017.
     */
    public static final int  UI_UPVIEW=10017;
    /**
     *  申请通讯录
     */
    public static final int  MY_PERMISSIONS_REQUEST_READ_CONTACTS=1003;
    /** 申请保存订单错误*/
    public static final int SAVE_ORDER_ERR=-10017;
    /** 申请保存订单成功*/
    public static final int SAVE_ORDER_OK=10017;
    /** 用户过期*/
    public static final int USER_OVER=10016;
    /**
     * 10018 is also the value of ORDER_RESULT.
     */
    public static final int NO_USER_OR_USERNOT=10018;

    public static final String URL_KYE="URL_KYE";
    public static final String NEW_PHOTO_ID_KEY="NEW_PHOTO_ID_KEY";

    public static final String ORDER_KEY="ORDER_KEY";

    public static final String PRICE_BS_KEY="PRICE_BS_KEY";
    public static final String BS_KEY="BS_KEY";
    public static final String INDEX_KEY="INDEX_KEY";
    public static final int ORDER_RESULT = 10018;
    public static final String ORD_ID="ORD_ID";
    public static final String ORDER_DATA = "ORDER_DATA";
    public static final int ORDER_FLAG =1;
    public static final String ORDER_OK ="ORDER_OK";
    public static final String ORDER_QX ="ORDER_QX";
    public static final int ORDER_ADD =10020;
    public static final String ORDER_ID_KEY ="ORDER_ID_KEY";
    public static final String ORID_KEY ="ORID_KEY";
    public static final String ORDER_NO_KEY ="ORDER_NO_KEY";
    public static final String ORDER_ACTION ="ORDER_ACTION";

    public static String DATA_KEY ="DATA_KEY";
    public static final String JXS_INFO="JXS_INFO";
}
