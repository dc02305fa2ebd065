/*
 * Sets up the application at startup. Feature flags and account fields are set first, and then the
 * base application starts. After that, the package name is appended to URL_PATH, the app name is
 * read from resources, a suffix is added to bot_st and a local database configuration is built.
 */
package com.mellario.yzykj;

import org.xutils.DbManager;

import zxq.ytc.mylibe.MyLibeApplication;

public class MyApplication extends MyLibeApplication {
    @Override
    public void onCreate() {
        // Runs before super.onCreate, so the flags are already set when the base startup code
        // runs.
        intApp();
        super.onCreate();
        URL_PATH+=appInst.getPackageName();
        app_name=getString(R.string.appname);
        bot_st+="(000-55501234)";
        initDataBase();
    }
    private void intApp() {
        isKT=true;
        CompanyID="";
        BUG_ID="YOUR_BUG_ID";
        USERNAME="YOUR_USERNAME";
        PASWORD="YOUR_PASSWORD";
        isAutLogin=false;
        isopenSubImages=true;
        isOpenActivityPrice =true;//使用打折
        isOpenOnePhoneMoreGoods =true;//是否开启一码多商品功能
        isOpenAppFalg=true;
        BS=2;
        isshowAllFlag=true;
    }
    @Override
    protected void initDataBase() {
        super.initDataBase();
        // Replaces any daoConfig left by the base call, and WAL is switched on each time the
        // database is opened.
        daoConfig = new DbManager.DaoConfig()
                .setDbName("data.db")
                .setDbVersion(1)
                // 不设置dbDir时, 默认存储在app的私有目录.
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                });
    }
}
