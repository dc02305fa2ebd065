/*
 * Serves as the process-wide application object: onCreate publishes this instance through the
 * static appInst and applicationContext, initialises PreferenceUtil and FileUtil, restores the
 * order id and cart flag, then starts Fresco, Bugly and the X5 web kernel. Login data is kept as a
 * Gson JSON string under CODE.KEY_LOGINFO and parsed again on every getLoginfo call, so getToken,
 * getImageserver, getApp_moud and isUpdataTime depend on an earlier saveLoginfo. An activity list
 * backs getCurrentActivity and exit. Version and update-time strings live in the default
 * SharedPreferences, while other values go through PreferenceUtil.
 */
package zxq.ytc.mylibe;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.gson.Gson;
import com.tencent.bugly.Bugly;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

import zxq.ytc.mylibe.data.GoodsBen;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.threds.DowThred_New;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.FileUtil;
import zxq.ytc.mylibe.utils.ImagePipelineConfigUtils;
import zxq.ytc.mylibe.utils.PreferenceUtil;
import zxq.ytc.mylibe.utils.StringUtils;

public class MyLibeApplication extends Application {
	public int index_file_size;
	public int index_file_por;
	public DbManager.DaoConfig daoConfig;

	public static MyLibeApplication appInst;
	public String bot_st = null;
	// 判断是否底图显示操作
	public boolean isshowAllFlag = true;
	// 判断是否底图可以点击的操作
	public boolean isallflag = true;
	public boolean gwc_isshow = true;
	// 公司ID
	public String CompanyID = "";
	// 应用软件连接
	public String URL_PATH = "http://a.app.qq.com/o/simple.jsp?pkgname=";
	public String USERNAME = "";
	public String PASWORD = "";
	protected String BUG_ID = "";
	public String app_name = "";
	// 用于判断是否开启应用商品图片功能
	public boolean isopenSubImages = false;
	/**
	 * Activities in the order they were added; the last element counts as the current one, and
	 * exit removes them from the end.
	 */
	private List<Activity> mActivities = new ArrayList<Activity>();
	public static String SHAR_ST = "我已在这里买到称心如意的家具。点击下载，更快获得精致产品。";
	public int order_id = -1;
	public boolean isshopCarUp = false;
	public static Context applicationContext;
	public int cell_w, cell_h;
	// 默认价格倍数
	public double BS = 1.3;
	// 用于判断是否自动登陆
	public boolean isAutLogin = false;
	public boolean isOne = false;
	public boolean isout = false;
	public boolean isUp = false;
	public boolean isKT = false;
	public boolean isUpAll = false;
	public boolean isTong = false;
	public boolean log_out_is_updatabase = false;
	public boolean isOpenAppFalg = false;
	public boolean isOpenOnePhoneMoreGoods = false;
	public boolean isOpenActivityPrice=false;
	public List<GoodsBen> dowBens;
	public DowThred_New dowThred_new;
	public boolean isDowing = false;
	/**
	 * Cached width where 0 means not loaded yet, so getGoods_xq_w reads it lazily from
	 * preferences.
	 */
	private int goods_xq_w=0;
	public int done_count=0,eree_count=0,ok_count=0;
	public int coutn=0;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so the static reference is usable by everything that runs later in
		// onCreate.
		appInst = this;
		// 获取packagemanager的实例
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		app_name = (String) packageManager.getApplicationLabel(applicationInfo);
		bot_st = getString(R.string.bot_text_1);
		x.Ext.init(this);
		x.Ext.setDebug(false);
		applicationContext = this;
		// PreferenceUtil has to be initialised before the getInt and getBoolean reads below and
		// before any getLoginfo call.
		PreferenceUtil.init(this);
		FileUtil.init(this);
		FileUtil.hideMediaFile();
		order_id = PreferenceUtil.getInt(CODE.ORD_ID);
		isshopCarUp = PreferenceUtil.getBoolean(CODE.SHORP_CAR_UP, false);
		// The pipeline config is built from this context and handed to Fresco in the next step.
		ImagePipelineConfig imagePipelineConfig = ImagePipelineConfigUtils.getDefaultImagePipelineConfig(this);
		Fresco.initialize(this, imagePipelineConfig);
		// 注册bugly
		Bugly.init(getApplicationContext(), BUG_ID, false);
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

			@Override
			public void onViewInitFinished(boolean arg0) {
				// x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
				Log.d("app", " onViewInitFinished is " + arg0);
			}

			@Override
			public void onCoreInitFinished() {
			}
		};
		// x5内核初始化接口
		QbSdk.initX5Environment(getApplicationContext(), cb);
		// Takes effect only when isOpenAppFalg is already true here and a Loginfo was saved
		// earlier; otherwise isOpenOnePhoneMoreGoods keeps its default of false.
		if (isOpenAppFalg) {
			if (appInst.getLoginfo() != null) {
				isOpenOnePhoneMoreGoods = appInst.getLoginfo().isEnableSubImages();
			}
		}
	}

	public int getGoods_xq_w() {
		// A stored width of 0 looks the same as not loaded, so in that case preferences are read
		// again on every call.
		if(goods_xq_w==0){
			goods_xq_w=PreferenceUtil.getInt(CODE.GOODS_XQ_W);
		}
		return goods_xq_w;
	}

	public void setGoods_xq_w(int goods_xq_w) {
		this.goods_xq_w = goods_xq_w;
		// Writes through to preferences so the value outlives the process.
		PreferenceUtil.saveInt(CODE.GOODS_XQ_W, goods_xq_w);
	}
	protected void initDataBase() {
	}
	public Loginfo getLoginfo() {
		String st = PreferenceUtil.getString(CODE.KEY_LOGINFO);
		// Builds a new object on each call, so changes made to it are not kept until saveLoginfo
		// is called; an empty stored string gives null.
		return StringUtils.isEmpty(st)?null:new Gson().fromJson(st, Loginfo.class);
	}
	public String getToken() {
		return getLoginfo().getToken();
	}
	public void saveLoginfo(Loginfo loginfo) {
		PreferenceUtil.saveString(CODE.KEY_LOGINFO, new Gson().toJson(loginfo));
	}
	public void saveOneLoginfo(String Username) {
		PreferenceUtil.saveString(CODE.ONE_KEY, Username);
	}
	public String getOneLoginfo() {
		String st = PreferenceUtil.getString(CODE.ONE_KEY);
		return st;
	}
	public boolean isLogOutFlag() {
		return PreferenceUtil.getBoolean(CODE.LOG_OUT_KEY, false);
	}
	public void setLogOutFlag(boolean falg) {
		 PreferenceUtil.saveBoolean(CODE.LOG_OUT_KEY,falg);
	}
	public boolean isUserName(String Username) {
		// Returns true while no single-login username is saved; otherwise true only on an exact,
		// case-sensitive match with the saved name.
		return StringUtils.isEmpty(getOneLoginfo())?true:(Username.equals(getOneLoginfo()));
	}
	public void addactivity(Activity activity) {
		mActivities.add(activity);
	}
	public void removeActivity(Activity activity) {
		mActivities.remove(activity);
	}
	public String getImageserver(){
	 return getLoginfo().getImageServer();
	}
	public Activity getCurrentActivity() {
		// Returns null when no activity is registered.
		return !mActivities.isEmpty() ? mActivities.get(mActivities.size() - 1) : null;
	}
	public void exit() {
		// Finishes activities from the most recently added back to the first, then kills the
		// process, so no code after exit runs.
		while (mActivities.size() > 0) {
			Activity activity = mActivities.remove(mActivities.size() - 1);
			activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
	/**
	 * 保存版本号 sp
	 */
	public void saveVersion(String version) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();
		// commit writes synchronously and reports success, and the log line is written only when
		// it succeeds.
		if (editor.putString(CODE.VERSION_KEY, version).commit()) {
			Log.e("数据版本保存成功", "version=" + version);
		}
	}
	/**
	 * 返回当前程序版本名
	 */
	public float getVersionCode() {
		String st = "0";
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			// If the lookup fails, st stays "0" and the result is 0.0; a versionName of "2.5"
			// gives 2.5f.
			st = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Float.parseFloat(st);
	}
	/**
	 * 获取版本号
	 */
	public String getVersion() {
		return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(CODE.VERSION_KEY, "");
	}
	/**
	 * 保存数据更新时间
	 */
	public void saveUpdataTime(String Username, String updtatetime) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();
		// The Username argument itself is the preference key, so each key holds exactly one
		// update-time string.
		if (editor.putString(Username, updtatetime).commit()) {
			Log.e("数据更新时间保存成功", "version=" + updtatetime);
		}
	}
	/**
	 * 获取数据更新时间
	 */
	public String getUpdataTime(String Username) {
		return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(Username, "");
	}
	public boolean isUpdataTime(String data) {
		// Looks up the update time under the current login token, not under a username; it returns
		// false when nothing is stored and otherwise true only if the stored string equals data.
		if(StringUtils.isEmpty(getUpdataTime(appInst.getLoginfo().getToken()))){
			return false;
		}else{
			Log.e("本地数据库版本",""+getUpdataTime(appInst.getLoginfo().getToken()));
			return getUpdataTime(appInst.getLoginfo().getToken()).equals(data)?true:false;
		}
	}
	public double getPrceBS(){
		// A stored string overrides the default: savePrceBS(1.5) stores "1.5" and this then
		// returns 1.5, while an empty value falls back to 1.3.
		return StringUtils.isEmpty(PreferenceUtil.getString(CODE.BS_KEY))?appInst.BS:Double.parseDouble(PreferenceUtil.getString(CODE.BS_KEY));
	}
	public void savePrceBS(double pris){
		// Stored as text so that getPrceBS can use an empty string to mean no value was set.
		PreferenceUtil.saveString(CODE.BS_KEY, Double.toString(pris));
	}
	public int getApp_moud(){
		return getLoginfo().getApp_n2();
	}
}
