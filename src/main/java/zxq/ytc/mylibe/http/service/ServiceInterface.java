/*
 * Declares the server's endpoints for Retrofit: each method is an asynchronous form-encoded POST
 * to an .ashx path under the adapter's endpoint. Every argument is sent as the form field named in
 * its annotation, and the reply is parsed into the callback's type. The response generics show
 * which slot each call fills: login and version fill data, menu and orders fill list, and product
 * sync puts goods in list and integers in delIds.
 */
package zxq.ytc.mylibe.http.service;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.MenuBen;
import zxq.ytc.mylibe.data.OderListBen;
import zxq.ytc.mylibe.data.OderListerDetaBen;
import zxq.ytc.mylibe.data.VersionInfo;
import zxq.ytc.mylibe.http.respons.ResponsBase;
import zxq.ytc.mylibe.http.respons.ResponseT;

/**
 * Service 层
 */
public interface ServiceInterface {


    /**
     * 登入
     *
     * @param username 用戶名
     * @param password 密碼
     */
    @FormUrlEncoded
    @POST("/Login.ashx")
    void login(@Field("username")String username, @Field("password") String password,
               @Field("MachineCode") String MachineCode,  @Field("CompanyID") String CompanyID,
               Callback<ResponseT<Loginfo,Object,Object>> callback);


    /**
     *  客服登入
     */
    @FormUrlEncoded
    @POST("/Login.ashx")
    void login_cs(@Field("username")String username, @Field("password") String password,
               @Field("MachineCode") String MachineCode,
               Callback<ResponseT<Loginfo,Object,Object>> callback);


    /**
     *   请求版本
     */
    @FormUrlEncoded
    @POST("/VersionAndroid.ashx")
    void getVersion( @Field("CompanyID") String CompanyID,Callback<ResponseT<VersionInfo,Object,Object>> callback);



    /**
     *   请求菜单
     */
    @FormUrlEncoded
    @POST("/GetMenu.ashx")
    void getmenu(@Field("token") String token,Callback<ResponseT<Object,List<MenuBen>,Object>>callback);


    /**
     * 同步商品
     * @param token
     * @param LocalUpdateTime
     * @param callback
     */
    @FormUrlEncoded
    @POST("/GetUpdatedProduct.ashx")
    void getupdateproduct(@Field("token") String token,@Field("LocalUpdateTime") String LocalUpdateTime ,
                          Callback<ResponseT<Object,List<GoodsBen>,List<Integer>>> callback);


    /**
     *  注冊
     * @param username
     * @param password
     * @param Invitor
     * @param callback
     */
    @FormUrlEncoded
    @POST("/Regist.ashx")
    void Register(@Field("username") String username,@Field("password")String password,
                  @Field("Invitor")String Invitor,Callback<ResponsBase> callback);



    /**
     * Posts feedback with the session token; the reply is parsed only as the base response, with
     * no payload.
     */
    @FormUrlEncoded
    @POST("/FeedBack.ashx")
    void feedBack(@Field("token") String token,@Field("content")String content,@Field("email")String email,@Field("phone")String phone,@Field("name")String name,Callback<ResponsBase> callback);






    /**
     * OrderDetails travels as a single string field, so the caller must encode the order details
     * into it before calling. The reply carries no typed payload.
     */
    @FormUrlEncoded
    @POST("/OrderCreate.ashx")
    void CreateOrder(@Field("token") String token,@Field("CustName")String CustName,@Field("CustPhone")String CustPhone,@Field("CustAddress")String CustAddress,
                 @Field("OrderDate")String OrderDate,@Field("ClientRemark")String ClientRemark,@Field("OrderDetails")String OrderDetails,@Field("UserID")String UserID,Callback<ResponseT<Object,Object,Object>> callback);


    /**
     * PageIndex and PageSize are ints that Retrofit turns into text form values; the page of
     * orders lands in the list slot.
     */
    @FormUrlEncoded
    @POST("/OrderGetList.ashx")
    void OrderGetList(@Field("token") String token,@Field("UserID")String UserId,@Field("PageIndex")int PageIndex,@Field("PageSize")int PageSize,Callback<ResponseT<Object,List<OderListBen>,Object>> callback);


    /**
     * Fetches the items of one order, identified by OrderID, into the list slot.
     */
    @FormUrlEncoded
    @POST("/OrderGetDetailList.ashx")
    void OrderGetDetailList(@Field("token") String token,@Field("OrderID")String OrderID,Callback<ResponseT<Object,List<OderListerDetaBen>,Object>> callback);



}
