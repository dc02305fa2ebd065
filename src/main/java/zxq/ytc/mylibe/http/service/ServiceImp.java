/*
 * A static facade over the Retrofit proxy for ServiceInterface: each method forwards its arguments
 * and callback to the matching call, so it returns at once and the reply arrives through the
 * callback. One instance, built at class load, owns the proxy made from the shared adapter. Some
 * methods add context the caller doesn't pass, namely the login token or the company ID, both read
 * from the application object at call time.
 */
package zxq.ytc.mylibe.http.service;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.data.CreateOrderBen;
import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.data.OderListBen;
import zxq.ytc.mylibe.data.OderListerDetaBen;
import zxq.ytc.mylibe.data.VersionInfo;
import zxq.ytc.mylibe.http.MyRestAdapter;
import zxq.ytc.mylibe.http.respons.ResponsBase;
import zxq.ytc.mylibe.http.respons.ResponseT;

/**
 * Service 层
 */
public class ServiceImp {

    private static final ServiceImp INST = new ServiceImp();
    private final RestAdapter restAdapter;
    private final ServiceInterface service;



    private ServiceImp() {
        restAdapter = MyRestAdapter.getRestAdapter();
        // Retrofit generates the implementation from the interface's annotations, and every static
        // method reuses this one proxy.
        service = restAdapter.create(ServiceInterface.class);
    }


    public static void login(String userName ,String psw,String MACHINE_CODE ,
                             Callback<ResponseT<Loginfo,Object,Object>> callback) {
      // Sends the application's CompanyID with the credentials; logincs below posts to the same
      // endpoint without it.
      INST.service.login(userName, psw,MACHINE_CODE,MyLibeApplication.appInst.CompanyID,callback);
    }


    public static void logincs(String userName ,String psw,String MACHINE_CODE ,
                             Callback<ResponseT<Loginfo,Object,Object>> callback) {
        INST.service.login_cs(userName, psw,MACHINE_CODE,callback);
    }



    public static void getmenu(Callback<ResponseT<Object,List<MenuBen>,Object>> callback){
     // The token is read from the stored login info on every call, so the login info must already
     // be stored before this runs. The same holds for getupdateproduct and feedBack.
     INST.service.getmenu(MyLibeApplication.appInst.getLoginfo().getToken(),callback);
    }


    public static void getupdateproduct(String updatetime,Callback<ResponseT<Object,List<GoodsBen>,List<Integer>>> callback){
        INST.service.getupdateproduct(MyLibeApplication.appInst.getLoginfo().getToken(), updatetime, callback);
    }


    public static void getversion(Callback<ResponseT<VersionInfo,Object,Object>> callback){
        INST.service.getVersion(MyLibeApplication.appInst.CompanyID,callback);
    }

    public static  void Register(String userName,String password,String Invitor,Callback<ResponsBase> callback){
        INST.service.Register(userName, password, Invitor, callback);
    }

    public static  void feedBack(String content, String email, String phone, String name ,Callback<ResponsBase> callback){
        INST.service.feedBack(MyLibeApplication.appInst.getLoginfo().getToken(), content, email, phone, name, callback);
    }


    public static void CreateOrder(CreateOrderBen ben, Callback<ResponseT<Object,Object,Object>> callback){
        // Unlike the menu and feedback calls, this takes the token from the order bean, and every
        // other field is unpacked from it in the order the endpoint declares.
        INST.service.CreateOrder(ben.getToken(),ben.getCustName(),ben.getCustPhone(),ben.getCustAddress(),ben.getOrderDate(),
                ben.getClientRemark(),ben.getOrderDetails(),ben.getUserID(),callback);
    }

    public static void OrderGetList(String Token, String UserId, int PageIndex, int PageSize,
                                    Callback<ResponseT<Object,List<OderListBen>,Object>> callback){
      // The caller supplies the token here, as in OrderGetDetailList, and the paging values are
      // sent unchanged.
      INST.service.OrderGetList(Token, UserId, PageIndex, PageSize, callback);
    }

    public static void OrderGetDetailList(String Token, String OrderID,
                                          Callback<ResponseT<Object,List<OderListerDetaBen>,Object>> callback){
        INST.service.OrderGetDetailList(Token, OrderID,callback);
    }

}
