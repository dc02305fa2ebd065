/*
 * Shows a welcome screen that plays the animated image at uri, waits a set time, then sends the
 * user on to the main screen or to login. When the image is set or fails, a worker thread sleeps
 * and posts messages to the handler, which runs on the main thread. The handler hides the overlay
 * image, starts the animation and then calls welComeFilsh. That method branches on stored login
 * data, network state and the auto-login flag. It may run a version check before logging in with
 * the application's credentials, and subclasses supply the two destinations.
 */
package zxq.ytc.mylibe.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zxq.ytc.mylibe.MyLibeApplication;
import zxq.ytc.mylibe.R;
import zxq.ytc.mylibe.base.BaseActivity;
import zxq.ytc.mylibe.data.Loginfo;
import zxq.ytc.mylibe.data.VersionInfo;
import zxq.ytc.mylibe.http.respons.ResponseT;
import zxq.ytc.mylibe.http.service.ServiceImp;
import zxq.ytc.mylibe.threds.LoginThred;
import zxq.ytc.mylibe.utils.AppUtil;
import zxq.ytc.mylibe.utils.CODE;
import zxq.ytc.mylibe.utils.LogUtil;
import zxq.ytc.mylibe.utils.StringUtils;
import zxq.ytc.mylibe.utils.YTC_Utils;

public  abstract class BaseWelComeActivity extends BaseActivity
{
    /**
     * Source of the welcome image given to the drawee controller in onCreate; it must be set
     * before super.onCreate returns for the controller to use it.
     */
    protected Uri uri;
    /**
     * Null until the image is set, and it stays null when loading fails or the image is not
     * animated, so every use below checks for null.
     */
    protected Animatable anima;
    protected Loginfo loginfo;
    protected SimpleDraweeView gif_viw;
    protected ImageView img;
    /**
     * Delay in milliseconds before the overlay is hidden and the animation starts, used only when
     * no login is stored; an unset field is 0, so that wait is skipped.
     */
    protected long time_1;
    /**
     * Delay in milliseconds between that point (or the image being set) and the final routing; for
     * example time_1 = 2000 and time_2 = 1000 route about 3 seconds after the image is set.
     */
    protected long time_2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initview looks up the views, and the views must exist
        // before the visibility change and setController below.
        setContentView(R.layout.welcome_layout);
        initview();
        LogUtil.e(time_1+"   "+time_2);
        // With a stored login the overlay is hidden at once, so the background thread skips the
        // time_1 wait and message 100.
        if (MyLibeApplication.appInst.getLoginfo() != null)
        {
            img.setVisibility(View.GONE);
        }

        DraweeController draweeController =
                Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(
                                    String id,
                                    @Nullable ImageInfo imageInfo,
                                    @Nullable Animatable animatable) {
                                super.onFinalImageSet(id,imageInfo,animatable);
                                // Kept so the handler can start it after time_1 and welComeFilsh
                                // or autoLogin can stop it before leaving.
                                anima=animatable;
                                // Sleeps off the main thread and only posts messages, so view
                                // changes happen in the handler on the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try
                                        {

                                            // The login state is read again here, at the time the
                                            // image is set, not the value seen in onCreate.
                                            if (MyLibeApplication.appInst.getLoginfo() == null)
                                            {
                                                Thread.sleep(time_1);
                                                handler.sendEmptyMessage(100);
                                            }
                                            Thread.sleep(time_2);
                                            handler.sendEmptyMessage(CODE.WELCOME_FILSH);

                                        } catch (InterruptedException e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }

                            // No image, or one that fails to load, moves on all the same.
                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                super.onFailure(id, throwable);
                                // Passing null for the animatable leaves anima null, so the rest
                                // of the flow runs without an animation.
                                onFinalImageSet(id, null, null);
                            }
                        }
                        ).setAutoPlayAnimations(true)
                        .build();
        gif_viw.setController(draweeController);

    }


    @Override
    protected void initview()
    {
        super.initview();
        gif_viw = (SimpleDraweeView) findview(R.id.gif_viw);
        img = (ImageView) findview(R.id.imageView9);
    }

    /**
     * Created in a field initializer while the activity is constructed, so it exists before the
     * worker thread can post to it and it handles messages on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // The literal 100 matches the message sent after the time_1 wait; it reveals the
                // animation hidden behind the overlay image.
                case 100:
                    img.setVisibility(View.GONE);
                    if (anima != null)
                    {
                        anima.start();
                    }
                    break;
                case CODE.WELCOME_FILSH:
                    welComeFilsh();
                    break;
            }
        }
    };



    /**
     * With a stored login, offline use needs both username and password to go straight to the main
     * screen; online, it starts a background login and goes to main at the same time. An empty
     * username or password always leads to the login screen.
     */
    private void welComeFilsh()
    {
        if (MyLibeApplication.appInst.getLoginfo() != null)
        {
            if (anima != null)
            {
                anima.stop();
            }

            if (!AppUtil.NetworkAvailable(mActivity))
            {
                if (!StringUtils.isEmpty(MyLibeApplication.appInst.getLoginfo().getUsername())
                        && !StringUtils.isEmpty(MyLibeApplication.appInst.getLoginfo().getPassword()))
                {
                    goMain();
                    // Only this path closes the welcome activity here; the other paths leave that
                    // to the subclass's goMain or goNextLogin.
                    finish();
                }else
                {
                    goNextLogin();
                }
            } else
            {
                if (!StringUtils.isEmpty(MyLibeApplication.appInst.getLoginfo().getUsername())
                        && !StringUtils.isEmpty(MyLibeApplication.appInst.getLoginfo().getPassword())) {
                    // The login thread runs in parallel, and goMain is called without waiting for
                    // its result.
                    new LoginThred(mActivity).start();
                    goMain();
                }else
                {
                    goNextLogin();
                }
            }

        } else
        {
            if(MyLibeApplication.appInst.isAutLogin)
            {
                // This flag is set on the application before the version check and auto-login
                // begin.
                MyLibeApplication.appInst.isOne=true;
                Frist_Login();
            }else
            {
                if (anima != null)
                {
                    anima.stop();
                }

                goNextLogin();
            }
        }
    }

    private void Frist_Login()
    {
        // Offline, only a toast is shown and no navigation happens, so the user stays on the
        // welcome screen.
        if (AppUtil.NetworkAvailable(mActivity))
        {
            ServiceImp.getversion(new Callback<ResponseT<VersionInfo, Object, Object>>() {
                @Override
                public void success(ResponseT<VersionInfo, Object, Object> objectResponseT, Response response)
                {

                    VersionInfo versionInfo = objectResponseT.getData();
                    // A response without version data skips the check and logs in straight away.
                    if (versionInfo == null)
                    {
                        autoLogin();
                        return;
                    }
                    float oldversion = MyLibeApplication.appInst.getVersionCode();

                    // Versions are compared as floats; a string that is not a number makes
                    // parseFloat throw NumberFormatException inside this callback.
                    float minversion = Float.parseFloat(versionInfo.getMinVersion());

                    float newversion = Float.parseFloat(versionInfo.getNewVersion());

                    String content = versionInfo.getVersionContent();

                    if(StringUtils.isEmpty(content))
                    {
                        // An empty version description is replaced with a default prompt text.
                        content="有最新版本";
                    }


                    // Example: installed 1.2 and minimum 1.5 show a dialog with only a confirm
                    // button, which opens URL_PATH in a viewer and never calls autoLogin.
                    if (minversion > oldversion)
                    {
                        new SweetAlertDialog(mActivity)
                                .setTitleText("温馨提示")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                                {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog)
                                    {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        Uri content_url = Uri.parse(MyLibeApplication.appInst.URL_PATH);
                                        intent.setData(content_url);
                                        startActivity(intent);
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .setConfirmText("确定")
                                .setContentText(content)
                                .show();

                    } else
                    {
                        // Example: installed 1.2, minimum 1.0 and newest 1.4 offer an optional
                        // update; confirming opens URL_PATH, while postponing sets isUp and logs
                        // in.
                        if (newversion > oldversion)
                        {
                            new SweetAlertDialog(mActivity)
                                    .setTitleText("温馨提示")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                                    {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog)
                                        {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            Uri content_url = Uri.parse(MyLibeApplication.appInst.URL_PATH);
                                            intent.setData(content_url);
                                            startActivity(intent);
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmText("确定")
                                    .setCancelText("下次更新")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog)
                                        {
                                            sDialog.dismiss();
                                            MyLibeApplication.appInst.isUp = true;
                                            autoLogin();
                                        }
                                    })
                                    .setContentText(content)
                                    .show();
                        } else
                        {

                            // Up to date: no dialog, log in directly.
                            autoLogin();
                        }


                    }
                }


                @Override
                public void failure(RetrofitError retrofitError)
                {
                    // A failed version check is reported but does not block startup; login is
                    // still tried.
                    Toast.makeText(mActivity, "连接超时", Toast.LENGTH_LONG).show();
                    autoLogin();
                }
            });

        } else
        {
            ShowNoNetWortToast(mActivity);
        }
    }



    /**
     * Logs in with the application's stored username and password plus the device id. It leads to
     * goMain only when the response reports success and to goNextLogin in every other case.
     */
    private void  autoLogin()
    {
        ServiceImp.login(MyLibeApplication.appInst.USERNAME, MyLibeApplication.appInst.PASWORD, AppUtil.getReqDeviceId(mActivity), new Callback<ResponseT<Loginfo, Object, Object>>() {
            @Override
            public void success(ResponseT<Loginfo, Object, Object> objectResponseT, Response response)
            {
                if (objectResponseT.isSucceed())
                {
                    Loginfo res_info = objectResponseT.getData();
                    // The credentials are copied into the saved record because a later launch's
                    // welComeFilsh needs a non-empty username and password to skip the login
                    // screen.
                    res_info.setUsername(MyLibeApplication.appInst.USERNAME);
                    res_info.setPassword(MyLibeApplication.appInst.PASWORD);
                    YTC_Utils.saveLoginfo(res_info);

                    // Only when this flag is on are the three feature settings taken from the
                    // login response onto the application.
                    if(MyLibeApplication.appInst.isOpenAppFalg)
                    {
                        MyLibeApplication.appInst.BS = res_info.getApp_n1();
                        MyLibeApplication.appInst.isOpenOnePhoneMoreGoods = res_info.isApp_b1();
                        MyLibeApplication.appInst.isopenSubImages=res_info.isEnableSubImages();
                    }

                    loginfo = res_info;
                    MyLibeApplication.appInst.saveOneLoginfo(MyLibeApplication.appInst.USERNAME);

                    if(anima!=null)
                    {
                        anima.stop();
                    }
                    goMain();

                } else
                {
                    // The server's code and message are logged, and the message is shown to the
                    // user before falling back to the login screen.
                    LogUtil.e("状态码:"+objectResponseT.getCode()+" 信息"+objectResponseT.getInfo());
                    shortToast(objectResponseT.getInfo());
                    goNextLogin();
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A network or conversion failure shows a timeout notice and falls back to the
                // login screen.
                AppUtil.showTimeOut(mActivity);
                goNextLogin();
            }
        });
    }

    /**
     * Subclasses decide which screen counts as main and how to get there; it is called from both
     * the stored-login and auto-login paths.
     */
    protected abstract void goMain();
    /**
     * Subclasses supply the login screen used whenever credentials are missing or rejected, or
     * auto-login is off.
     */
    protected abstract void goNextLogin();

}
