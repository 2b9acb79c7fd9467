/*
 * Runs the login screen's social sign-in. Once viewModel.cbxUrl is true, each icon asks the
 * UMShareAPI SDK for WeChat, QQ or Weibo user info. authListener turns the reply into a form,
 * posts it to thirdLogin, and passes the result to LoginViewModel.thirdLogin. A second WeChat path
 * trades an authorization code through the WeChat web API (getAccessToken, getWeChatUserInfo,
 * sendData) and ends at the same endpoint. The activity shares itself through the static
 * LoginViewModel.mContext and shows error dialogs for Integer EventBus events.
 */
package com.app.appmana.mvvm.module.login.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.app.appmana.R;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.login.BaseVideoActivity;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.bean.login.ThirdUserBean;
import com.app.appmana.databinding.ALoginBinding;
import com.app.appmana.mvvm.module.login.viewmodel.LoginViewModel;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.statusbar.StatusBarUtil;
import com.app.appmana.utils.tool.MMkvUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.dialog.AccountPwdErrDialog;
import com.app.appmana.view.dialog.PhoneErrDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseVideoActivity {

    /**
     * Both values go into the WeChat registration and into the token-exchange URL built in
     * getAccessToken.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    private ALoginBinding binding;
    private LoginViewModel viewModel;
    private IWXAPI msgApi;
    private boolean flag = false;
    /**
     * Set only by the QQ and Weibo branches of authListener; for Weibo the uid is stored as the
     * open id.
     */
    private String mAccessToken;
    private String mOpenId;

    @Override
    protected void init(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.a_login);
        viewModel = new LoginViewModel(this.getApplication());
        binding.setViewModel(viewModel);
        LoginViewModel.mContext = this;
        // The base class plays video through its videoView field, which is pointed at the view
        // from the data-binding layout.
        videoView = binding.videoview;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        ClickListener clickListener = new ClickListener();

        binding.ivWechat.setOnClickListener(clickListener);
        binding.ivQq.setOnClickListener(clickListener);
        binding.ivWeibo.setOnClickListener(clickListener);

        // The share config is set before any icon can be clicked, so every getPlatformInfo call in
        // ClickListener uses it.
        UMShareConfig umShareConfig = new UMShareConfig();
        umShareConfig.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(mContext).setShareConfig(umShareConfig);
        // Paired with ebUnRegister in onDestroy; showAccountPwd is the subscriber that depends on
        // this registration.
        ebRegister();
        // A stored APP_CHECKURL of 0, or no stored value, leaves the checkbox unchecked; any other
        // number checks it.
        if(SPUtils.getInt("APP_CHECKURL", 0)==0){
            binding.cbxUrl.setChecked(false);
        }else{
            binding.cbxUrl.setChecked(true);
        }

    }

    public void onHide() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void onRestart() {
        // Points the shared static context back at this activity before the base restart logic
        // runs, since another login screen may have taken it meanwhile.
        LoginViewModel.mContext = this;
        super.onRestart();
    }

    @Override
    public void initDensity() {

    }

    /**
     * Each case checks viewModel.cbxUrl first. When it is false, a hint toast is shown and no
     * authorization starts. Otherwise getPlatformInfo is called for the matching platform, and the
     * outcome arrives in authListener. Clicks on other views fall through the switch and do
     * nothing.
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_wechat:
                    if(!viewModel.cbxUrl.get()){
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.register_user_hint2));
                        return;
                    }
                    UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                    break;
                case R.id.iv_qq:
                    if(!viewModel.cbxUrl.get()){
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.register_user_hint2));
                        return;
                    }
                    UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                    break;
                case R.id.iv_weibo:
                    if(!viewModel.cbxUrl.get()){
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.register_user_hint2));
                        return;
                    }
                    UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
                    break;
            }
        }
    }

    /**
     * Runtime permission prompts exist only from API 23 on. Request code 123 is the value
     * onRequestPermissionsResult checks for.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS}
                    , 123);
        }
    }

    /**
     * Registers the app id with the WeChat SDK and, if WeChat is installed, sends an authorization
     * request with the snsapi_userinfo scope. Without WeChat, the user only sees a toast.
     */
    private void registerWeChat() {
        msgApi = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, true);
        // 将该app注册到微信
        msgApi.registerApp(WX_APP_ID);

        if (msgApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "mvwl-";
            msgApi.sendReq(req);
        } else {
            Toast.makeText(this, R.string.install_weixin_two, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Exchanges a WeChat authorization code for tokens through a plain GET. The code and app
     * credentials are concatenated into the query string without encoding.
     */
    private void getAccessToken(String code) {
        String wechatAccessUrl = "https://api.weixin.qq.com/sns/oauth2/access_token" + "?appid=" + WX_APP_ID + "&secret=" + WX_APP_SECRET +
                "&code=" + code + "&grant_type=authorization_code";
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(wechatAccessUrl);
        builder.get();
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, not the main
        // thread.
        okHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only printed, and the sign-in chain stops here.
                System.out.println("sdggdsdgdsgdsgdsgsdg 失败 " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // getString throws if any of the four keys is missing. The exception is caught
                    // below, so an error reply stops the chain before anything is stored.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String accessToken = jsonObject.getString("access_token");
                    String refleshToken = jsonObject.getString("refresh_token");
                    String openid = jsonObject.getString("openid");
                    String unionid = jsonObject.getString("unionid");
                    // Access token and openid are persisted through MMkvUtils before the profile
                    // request starts.
                    MMkvUtils.putString("access_token", accessToken);
                    MMkvUtils.putString("openid", openid);
                    System.out.println("sdggdsdgdsgdsgdsgsdg 值 " + unionid);
                    getWeChatUserInfo(accessToken, openid, unionid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Fetches the WeChat profile for the token and openid, then forwards the parsed JSON to
     * sendData with the unionid and token from the previous step.
     */
    private void getWeChatUserInfo(String access_token, String open_id, String unionid) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put("openid", open_id);
        String wechatUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + open_id;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(wechatUserInfoUrl);
        builder.get();
        okHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("sdggdsdgdsgdsgdsgsdg 失败 " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Any parse or sendData exception is caught here, so a bad profile reply only
                    // prints a stack trace.
                    sendData(jsonObject, unionid, access_token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns the WeChat profile JSON into the form that thirdLogin expects. The same map later gets
     * userId and is handed to the view model.
     */
    private void sendData(JSONObject jsonObject, String unionid, String accessToken) {
        Map<String, String> map = new HashMap<>();
        // Keys are added in order. If one getString throws, later keys are skipped but the request
        // is still sent. For example, a reply without nickname yields only client, openId, unionId
        // and token.
        try {
            map.put("client", "wechat");
            map.put("openId", jsonObject.getString("openid"));
            map.put("unionId", jsonObject.getString("unionid"));
            map.put("token", accessToken);
            map.put("nickname", jsonObject.getString("nickname"));
            // The Java literal is the two characters backslash and slash. Every such pair is
            // removed, so x\/y becomes xy.
            String headUrl = jsonObject.getString("headimgurl").replace("\\/", "");
            map.put("avatar", headUrl);
            // Writing the cleaned URL back into the JSON makes rawdata carry the same avatar value
            // as the avatar field.
            jsonObject.put("headimgurl", headUrl);
            map.put("rawdata", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs every form value except the access token.
        for (String i : map.keySet()) {
            // the access token is not written to the log
            if (!"token".equals(i)) {
                System.out.println("sdggdsdgdsgdsgdsgsdg 值3 " + map.get(i));
            }
        }
        // Posts the form through the app's API service. On success, the server's userId is added
        // to the same map before the view model takes over; on failure, the server message is
        // toasted.
        getApiService().thirdLogin(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<ThirdUserBean>(mContext, false, new DkListener<ThirdUserBean>() {
                    @Override
                    public void onSuccess(ThirdUserBean loginBean, String code, String message) {
                        map.put("userId", String.valueOf(loginBean.userId));
                        viewModel.thirdLogin("wechat", map, loginBean);
                    }

                    @Override
                    public void onFailure(ThirdUserBean loginBean, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));

    }

    /**
     * Receives the SDK's authorization results. onComplete compares platform names to pick the
     * WeChat, QQ or Weibo mapping. All three share the keys client, openId, token, nickname,
     * avatar and rawdata, where rawdata is the SDK map's toString text.
     */
    UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Map<String, String> maps = new HashMap<>();
            Map<String, String> maps2 = new HashMap<>();
            // The SDK's openid, unionid, access_token, name and profile_image_url entries fill the
            // form under the server's key names.
            if (share_media.getName().equals(SHARE_MEDIA.WEIXIN.getName())) {
                maps.put("client", "wechat");
                maps.put("openId", map.get("openid"));
                maps.put("unionId", map.get("unionid"));
                maps.put("token", map.get("access_token"));
                maps.put("nickname", map.get("name"));
                maps.put("avatar", map.get("profile_image_url"));
                maps.put("rawdata", map.toString());
                getApiService().thirdLogin(maps)
                        .compose(BasePresenter.getTransformer())
                        .subscribe(new DkSubscriber<ThirdUserBean>(mContext, false, new DkListener<ThirdUserBean>() {
                            @Override
                            public void onSuccess(ThirdUserBean loginBean, String code, String message) {
                                maps.put("userId", String.valueOf(loginBean.userId));
                                viewModel.thirdLogin("wechat", maps, loginBean);
                            }

                            @Override
                            public void onFailure(ThirdUserBean loginBean, String code, String message) {
                                ToastUtils.showToast(message);
                            }
                        }));
            } else if (share_media.getName().equals(SHARE_MEDIA.QQ.getName())) {
                mAccessToken = map.get("access_token");
                mOpenId = map.get("openid");
                maps.put("client", "qq");
                maps.put("openId", map.get("openid"));
                maps.put("unionId", map.get("unionid"));
                maps.put("token", map.get("access_token"));
                maps.put("nickname", map.get("name"));
                maps.put("avatar", map.get("profile_image_url"));
                maps.put("rawdata", map.toString());
                getApiService().thirdLogin(maps)
                        .compose(BasePresenter.getTransformer())
                        .subscribe(new DkSubscriber<ThirdUserBean>(mContext, false, new DkListener<ThirdUserBean>() {
                            @Override
                            public void onSuccess(ThirdUserBean loginBean, String code, String message) {
                                maps.put("userId", String.valueOf(loginBean.userId));
                                viewModel.thirdLogin("qq", maps, loginBean);
                            }

                            @Override
                            public void onFailure(ThirdUserBean loginBean, String code, String message) {
                                ToastUtils.showToast(message);
                            }
                        }));
            } else if (share_media.getName().equals(SHARE_MEDIA.SINA.getName())) {
                mAccessToken = map.get("access_token");
                mOpenId = map.get("uid");
                maps.put("client", "weibo");
                maps.put("openId", map.get("uid"));
                maps.put("token", map.get("access_token"));
                maps.put("nickname", map.get("name"));
                maps.put("avatar", map.get("profile_image_url"));
                maps.put("rawdata", map.toString());
                getApiService().thirdLogin(maps)
                        .compose(BasePresenter.getTransformer())
                        .subscribe(new DkSubscriber<ThirdUserBean>(mContext, false, new DkListener<ThirdUserBean>() {
                            @Override
                            public void onSuccess(ThirdUserBean loginBean, String code, String message) {
                                maps.put("userId", String.valueOf(loginBean.userId));
                                viewModel.thirdLogin("weibo", maps, loginBean);
                            }

                            @Override
                            public void onFailure(ThirdUserBean loginBean, String code, String message) {
                                ToastUtils.showToast(message);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        }));
            }
        }

        // Failure and cancellation both show the same login-failed toast; only errors are also
        // printed.
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtils.showToast(getResources().getString(R.string.mine_user_login_failed));
            System.out.println("sdgggggggggggggg " + share_media.getName()+"   "+i+"   "+throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtils.showToast(getResources().getString(R.string.mine_user_login_failed));
        }
    };


    /**
     * Every result is forwarded to the SDK after the normal handling, so sign-ins started with
     * getPlatformInfo can report back through authListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread for any Integer posted to EventBus. 101 shows the password-error
     * dialog and 102 the phone-error dialog, whose right button opens phone login. 103 shows a
     * state dialog under the same D_ERR_PWD tag as 101. Any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAccountPwd(Integer type) {
       switch (type){
           case 101:
               AccountPwdErrDialog dialogPwdErr = new AccountPwdErrDialog(ResourcesUtils.getString(R.string.login_pwd_err_content), ResourcesUtils.getString(R.string.login_pwd_err_title), new AccountPwdErrDialog.DialogClick() {
                   @Override
                   public void affirmCLick() {
                   }
               });
               dialogPwdErr.show(getFragmentManager(), "D_ERR_PWD");
               break;
           case 102:
               PhoneErrDialog dialogPhone = new PhoneErrDialog(ResourcesUtils.getString(R.string.login_phone_err_content), ResourcesUtils.getString(R.string.login_phone_err_title), new PhoneErrDialog.DialogClick() {
                   @Override
                   public void rightCLick() {
                       BusinessUtils.startGJPhoneLogin(mContext);
                   }

                   @Override
                   public void leftClick() {
                   }
               });
               dialogPhone.show(getFragmentManager(), "D_ERR_PHONE");
               break;
           case 103:
               AccountPwdErrDialog dialogState = new AccountPwdErrDialog(ResourcesUtils.getString(R.string.login_check_state), ResourcesUtils.getString(R.string.login_text_format), new AccountPwdErrDialog.DialogClick() {
                   @Override
                   public void affirmCLick() {
                   }
               });
               dialogState.show(getFragmentManager(), "D_ERR_PWD");
               break;
       }

    }

    /**
     * Acts only on request code 123 when the first requested permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            int secondResult = grantResults[1];
        }
    }

    /**
     * The positive button opens this app's system details page, built from a package: URI with
     * getPackageName(), so the user can change permissions there.
     */
    private void showWaringDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.nitcie_title))
                .setMessage(getString(R.string.persimmion_nitice))
                .setPositiveButton(getString(R.string.dialog_date_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).show();
    }

    private void isExpireAccessToken(final String access_token, final String open_id) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put("openid", open_id);
    }

    private void refreshAccessToken() {
        Map<String, String> map = new HashMap<>();
    }

    /**
     * After the normal back handling, posts a CANCEL EBModel so subscribers learn that login was
     * dismissed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new EBModel("CANCEL"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ebUnRegister();
        UMShareAPI.get(this).release();
        if (LoginViewModel.mContext == this) {
            LoginViewModel.mContext = null;
        }
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    /**
     * Returns a color resource id, not a color value.
     */
    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    /**
     * Same layout that init inflates through DataBindingUtil.
     */
    @Override
    protected int setLayout() {
        return R.layout.a_login;
    }

    /**
     * No presenter is used; network calls go straight through getApiService.
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
