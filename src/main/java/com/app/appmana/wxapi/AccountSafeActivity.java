/*
 * Shows the signed-in user's account security screen and lets them bind, change or unbind a phone
 * number, an email address, and QQ, WeChat and Weibo logins. getUserInfo fetches the profile,
 * fills the views and caches it in userInfoBean, which the click handlers and the phone and email
 * change calls read later. Phone and password flows return through activityResultLauncher, and
 * email flows return through onActivityResult. Social binding goes through the Umeng SDK to
 * authListener, then to a bind request. Each successful bind, unbind or change calls getUserInfo
 * again so the views show the server state.
 */
package com.app.appmana.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.liveData.LiveDataBusData;
import com.app.appmana.mvvm.module.personal_center.view.ChangeEmailActivity;
import com.app.appmana.mvvm.module.personal_center.view.ChangePhoneActivity;
import com.app.appmana.mvvm.module.personal_center.view.ChangeUserPwdActivity;
import com.app.appmana.mvvm.module.publish.view.BindEmailActivity;
import com.app.appmana.mvvm.module.publish.view.BindPhoneActivity;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.ActivityResultUtils;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.DensityUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.RxUtil;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastCenterUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.dialog.DeleteDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RegexUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AccountSafeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    //手机号
    @BindView(R.id.tv_account_phone)
    TextView mTvAccountPhone;

    /**
     * Shown only while a phone number is bound; getUserInfo hides it with GONE when the phone is
     * empty.
     */
    @BindView(R.id.tv_account_change_phone)
    TextView mTvChangePhone;

    //邮箱
    @BindView(R.id.tv_account_email)
    TextView mTvAccountEmail;

    /**
     * Shown only while an email is bound; getUserInfo sets it to VISIBLE or GONE just like the
     * phone link.
     */
    @BindView(R.id.tv_account_change_email)
    TextView mTvChangeEmail;

    //QQ
    @BindView(R.id.tv_bound_qq)
    TextView mTvBoundQQ;
    //微信
    @BindView(R.id.tv_bound_wechat)
    TextView mTvBoundWechat;
    //新浪
    @BindView(R.id.tv_bound_sina)
    TextView mTvBoundSina;


    //用户数据
    UserInfoBean userInfoBean;

    /**
     * Handles results from the bind phone, change phone and change password screens; email screens
     * use startActivityForResult with REQUEST_EMAIL instead.
     */
    ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Request code that onActivityResult checks to tell email results apart from the Umeng
     * authorization results it passes on.
     */
    private final int REQUEST_EMAIL=3002;

    /**
     * Request map for getUserInfo, kept across calls; each call overwrites its single "userId"
     * entry instead of adding a new one.
     */
    Map<String, String> map = new HashMap<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_account_safe;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTvTitle.setText(getString(R.string.setting_account_safe));
        // Registration happens in init, during activity creation, before any click can call launch
        // on the launcher.
        activityResultLauncher = ActivityResultUtils.getInstance().setRegisterForResult(this, new ActivityResultUtils.ActivityResultCallback() {
            @Override
            public void activityResultCallback(ActivityResult result) {
                int resultCode = result.getResultCode();
                // With RESULT_OK, the new phone is bound only if a non-empty "phone" extra came
                // back. A screen that returns no phone, such as the password screen, leads to no
                // request.
                if (resultCode == RESULT_OK) {
                    Intent intent = result.getData();
                    String phone = intent.getStringExtra("phone");
                    String code = intent.getStringExtra("code");
                    if(phone!=null&&phone.length()>0){
                        changePhone(phone,code);
                    }
                }else if(resultCode== Constant.CODE_RESULT_15){
                    Intent intent = result.getData();
                    String phone = intent.getStringExtra("phone");
                    String code = intent.getStringExtra("code");
                    changePhone(phone,code);
                }
            }
        });
        // true tells DkSubscriber to show its loading state for the first fetch; later refreshes
        // after binds pass false.
        getUserInfo(true);
    }

    /**
     * Loads the profile for the stored user id and renders every row from it. Each bound row gets
     * its value with no background and wrap-content size. Each unbound row gets an "unbound" hint
     * on a fixed 60x24 dp pill background. A refresh after a bind or unbind redraws the rows from
     * the new server data.
     */
    private void getUserInfo(boolean isLoad) {
        // A missing "USER_ID" preference falls back to 0, so the request then carries userId "0".
        Long mUserId = SPUtils.getLong("USER_ID", 0L);
        map.put("userId", String.valueOf(mUserId));
        getApiService().getUserInfo2(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, isLoad, new DkListener<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean data, String code, String message) {
                        userInfoBean = data;
                        // A null payload leaves every view and the cached preference as they were,
                        // but userInfoBean is still set to null.
                        if(userInfoBean!=null) {
                            //手机号
                            if(!TextUtils.isEmpty(userInfoBean.phone)) {
                                // The phone row shows the number masked by
                                // RegexUtils.regexMiddlePhone, never the raw value.
                                mTvAccountPhone.setText(RegexUtils.regexMiddlePhone(userInfoBean.phone));
                                mTvAccountPhone.setBackground(null);
                                // The width and height are changed on the existing LayoutParams
                                // object in place; no new params object is set on the view.
                                ViewGroup.LayoutParams params = mTvAccountPhone.getLayoutParams();
                                //修改宽高
                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                mTvChangePhone.setVisibility(View.VISIBLE);
                            }else{
                                //未绑定手机
                                mTvAccountPhone.setHint(getString(R.string.act_user_phone_unbound));
                                // The unbound state uses a hint, not text, so the row's text stays
                                // empty.
                                mTvAccountPhone.setBackground(getResources().getDrawable(R.drawable.btn_back_resume_collect));
                                ViewGroup.LayoutParams params = mTvAccountPhone.getLayoutParams();
                                //修改宽高
                                params.width = DensityUtils.dip2px(mContext, 60);
                                params.height = DensityUtils.dip2px(mContext, 24);
                                mTvChangePhone.setVisibility(View.GONE);
                            }

                            // Emails are masked in two ways, chosen by the length of the part
                            // before "@".
                            if(!TextUtils.isEmpty(userInfoBean.email)){
                                int end=userInfoBean.email.indexOf("@");
                                String sub=userInfoBean.email.substring(0,end);
                                if(sub.length()<=5) {
                                    String content=userInfoBean.email.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$4");
                                    mTvAccountEmail.setText(content);
                                }else{
                                    // Local parts longer than 5 characters use
                                    // RegexUtils.regexMiddleEmail.
                                    mTvAccountEmail.setText(RegexUtils.regexMiddleEmail(userInfoBean.email));
                                }
                                mTvAccountEmail.setBackground(null);
                                ViewGroup.LayoutParams params = mTvAccountEmail.getLayoutParams();
                                //修改宽高
                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                mTvChangeEmail.setVisibility(View.VISIBLE);
                            }else{
                                //未绑定邮箱
                                mTvAccountEmail.setHint(getString(R.string.act_user_phone_unbound));
                                mTvAccountEmail.setBackground(getResources().getDrawable(R.drawable.btn_back_resume_collect));
                                ViewGroup.LayoutParams params = mTvAccountEmail.getLayoutParams();
                                //修改宽高
                                params.width = DensityUtils.dip2px(mContext, 60);
                                params.height = DensityUtils.dip2px(mContext, 24);
                                mTvChangeEmail.setVisibility(View.GONE);
                            }
                            //QQ
                            if(userInfoBean.qqBind!=null) {
                                String nickname = userInfoBean.qqBind.nickname;
                                mTvBoundQQ.setText(nickname);
                                mTvBoundQQ.setBackground(null);
                                ViewGroup.LayoutParams params = mTvBoundQQ.getLayoutParams();
                                //修改宽高
                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }else{
                                // The text must be cleared here, not just given a hint, or a
                                // nickname left from before an unbind would keep the row looking
                                // bound to OnClick.
                                mTvBoundQQ.setText("");
                                mTvBoundQQ.setHint(getString(R.string.act_user_phone_unbound));
                                mTvBoundQQ.setBackground(getResources().getDrawable(R.drawable.btn_back_resume_collect));
                                ViewGroup.LayoutParams params = mTvBoundQQ.getLayoutParams();
                                //修改宽高
                                params.width = DensityUtils.dip2px(mContext, 60);
                                params.height = DensityUtils.dip2px(mContext, 24);
                            }

                            if(userInfoBean.wechatBind!=null) {
                                mTvBoundWechat.setText(userInfoBean.wechatBind.nickname);
                                mTvBoundWechat.setBackground(null);
                                ViewGroup.LayoutParams params = mTvBoundWechat.getLayoutParams();
                                //修改宽高
                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }else{
                                mTvBoundWechat.setText("");
                                mTvBoundWechat.setHint(getString(R.string.act_user_phone_unbound));
                                mTvBoundWechat.setBackground(getResources().getDrawable(R.drawable.btn_back_resume_collect));
                                ViewGroup.LayoutParams params = mTvBoundWechat.getLayoutParams();
                                //修改宽高
                                params.width = DensityUtils.dip2px(mContext, 60);
                                params.height = DensityUtils.dip2px(mContext, 24);
                            }

                            if(userInfoBean.weiboBind!=null) {
                                mTvBoundSina.setText(userInfoBean.weiboBind.nickname);
                                mTvBoundSina.setBackground(null);
                                ViewGroup.LayoutParams params = mTvBoundSina.getLayoutParams();
                                //修改宽高
                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }else{
                                mTvBoundSina.setText("");
                                mTvBoundSina.setHint(getString(R.string.act_user_phone_unbound));
                                mTvBoundSina.setBackground(getResources().getDrawable(R.drawable.btn_back_resume_collect));
                                ViewGroup.LayoutParams params = mTvBoundSina.getLayoutParams();
                                //修改宽高
                                params.width = DensityUtils.dip2px(mContext, 60);
                                params.height = DensityUtils.dip2px(mContext, 24);
                            }

                            //保存到本地
                            if(userInfoBean!=null){
                                // Caches the whole profile as fastjson JSON under
                                // "CENTERUSERINFO", so the stored copy is replaced on every
                                // successful fetch.
                                SPUtils.setString("CENTERUSERINFO", JSONObject.toJSONString(userInfoBean));
                            }
                        }
                    }

                    @Override
                    public void onFailure(UserInfoBean data, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Sends a phone bind or change request with type "1". The old phone is included only when one
     * is already bound. When the profile is loaded, the area code is taken from it or defaults to
     * "+86". When userInfoBean is null, no areaCode entry is sent.
     */
    private void changePhone(String phone,String code){
        Map<String,String>map=new HashMap<>();
        map.put("phoneOrEmail",phone);
        if(userInfoBean!=null&&!TextUtils.isEmpty(userInfoBean.phone)){
            map.put("oldPhoneOrEmail",userInfoBean.phone);
        }
        map.put("code",code);
        map.put("type","1");
        if(userInfoBean!=null) {
            if (!TextUtils.isEmpty(userInfoBean.areaCode)) {
                map.put("areaCode", userInfoBean.areaCode);
            }else{
                map.put("areaCode","+86");
            }
        }

        // The request is subscribed on a new thread and observed on the main thread, so the toast,
        // the userInfoBean update and the LiveData setValue in the callbacks run on the UI thread.
        RetrofitHelper2.getInstance().getApiService().bindPhoneOrEmail(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.rxNewSchedulerHelper(this,false))
                .subscribe(new Consumer<BaseResponseBean>() {
                    @Override
                    public void accept(BaseResponseBean baseEntity) throws Exception {
                        // Success is decided only by the response code being exactly "OK"; any
                        // other code just shows the server message.
                        if("OK".equals(baseEntity.code)){
                            // The cached phone is updated at once so clicks made before the
                            // refresh returns already see the new number.
                            userInfoBean.phone=phone;
                            getUserInfo(false);
                            ToastUtils.showToast(baseEntity.message);
                            // Posts the new phone on the "phone_refresh" channel so any screens
                            // observing it can update without fetching again.
                            LiveDataBusData.getInstance().with("phone_refresh", String.class).setValue(phone);
                        }else{
                            ToastUtils.showToast(baseEntity.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * One handler for all rows. Phone and email open bind or change screens depending on the
     * cached profile. Social rows bind or unbind depending on the text shown. The password row
     * opens the password screen.
     */
    @OnClick({R.id.ll_bind_phone, R.id.tv_account_change_phone,R.id.ll_bind_email, R.id.tv_account_change_email,R.id.tv_bound_qq, R.id.ll_bind_qq,R.id.tv_bound_wechat, R.id.ll_bind_wechat,R.id.tv_bound_sina,R.id.ll_bind_sina,R.id.ll_update_account_pwd})
    public void OnClick(View view) {
        switch (view.getId()) {
            // When the profile has not loaded or has no phone, the bind screen opens. Otherwise
            // the change screen opens with the current area code and phone.
            case R.id.ll_bind_phone:
                if(userInfoBean!=null) {
                    if (!TextUtils.isEmpty(userInfoBean.phone)) {
                        Intent intent = new Intent(mContext, ChangePhoneActivity.class);
                        intent.putExtra("areaCode",userInfoBean.areaCode);
                        intent.putExtra("phone",userInfoBean.phone);
                        activityResultLauncher.launch(intent);
                    } else {
                        Intent intent = new Intent(mContext, BindPhoneActivity.class);
                        activityResultLauncher.launch(intent);
                    }
                }else{
                    Intent intent = new Intent(mContext, BindPhoneActivity.class);
                    activityResultLauncher.launch(intent);
                }
                break;
            // This link is visible only when a phone is bound, so it opens the change screen
            // straight away and adds the extras only if the profile is loaded.
            case R.id.tv_account_change_phone:
            {
                Intent intent = new Intent(mContext, ChangePhoneActivity.class);
                if(userInfoBean!=null) {
                    intent.putExtra("areaCode",userInfoBean.areaCode);
                    intent.putExtra("phone",userInfoBean.phone);
                }
                activityResultLauncher.launch(intent);
            }
                break;
            // Same choice as the phone row, but the result comes back through onActivityResult
            // under REQUEST_EMAIL, not through the launcher.
            case R.id.ll_bind_email:
                if(userInfoBean!=null) {
                    if (!TextUtils.isEmpty(userInfoBean.email)) {
                        Intent intent = new Intent(mContext, ChangeEmailActivity.class);
                        intent.putExtra("email",userInfoBean.email);
                        startActivityForResult(intent, REQUEST_EMAIL);
                    } else {
                        startActivityForResult(new Intent(mContext, BindEmailActivity.class), REQUEST_EMAIL);
                    }
                }else{
                    startActivityForResult(new Intent(mContext, BindEmailActivity.class), REQUEST_EMAIL);
                }
                break;
            case R.id.tv_account_change_email:
            {
                Intent intent = new Intent(mContext, ChangeEmailActivity.class);
                if(userInfoBean!=null) {
                    intent.putExtra("email",userInfoBean.email);
                }
                startActivityForResult(intent,REQUEST_EMAIL);
            }
                break;

            case R.id.tv_bound_qq:
            case R.id.ll_bind_qq:
                // Empty text means unbound, so authorization starts; any other text is a nickname,
                // so the unbind dialog opens. The unbind type strings here are "qq", "wechat" and
                // "weibo".
                String s = mTvBoundQQ.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                } else {
                    showUnBindDialog("qq");
                }
                break;
            case R.id.tv_bound_wechat:
            case R.id.ll_bind_wechat:
                String s2 = mTvBoundWechat.getText().toString();
                if (TextUtils.isEmpty(s2)) {
                    UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    showUnBindDialog("wechat");
                }
                break;
            case R.id.tv_bound_sina:
            case R.id.ll_bind_sina:
                String s3 = mTvBoundSina.getText().toString();
                if (TextUtils.isEmpty(s3)) {
                    UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                } else {
                    showUnBindDialog("weibo");
                }
                break;
            // Started through the launcher; its result reaches the phone callback, which ignores
            // it unless a "phone" extra is present.
            case R.id.ll_update_account_pwd:
                Intent intent = new Intent(mContext, ChangeUserPwdActivity.class);
                activityResultLauncher.launch(intent);
                break;
        }
    }

    /**
     * Receives the result of the getPlatformInfo calls made in OnClick and sends the matching bind
     * request for each platform. An error and a cancel show the same failure toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Platforms are matched by comparing SHARE_MEDIA names, not by comparing the enum
            // values themselves.
            if (share_media.getName().equals(SHARE_MEDIA.WEIXIN.getName())) {
                String openid = map.get("openid");
                String unionid = map.get("unionid");
                String name = map.get("name");
                String access_token = map.get("access_token");
                // If the SDK already returned a nickname, the bind goes straight to the server. If
                // not, weChatBind first fetches the profile with the token and openid.
                if (!TextUtils.isEmpty(name)) {
                    sendWeChatData(access_token, openid, unionid, name);
                } else {
                    weChatBind(map.get("access_token"), map.get("openid"));
                }
            } else if (share_media.getName().equals(SHARE_MEDIA.QQ.getName())) {
                String access_token = map.get("access_token");
                String openid = map.get("openid");
                sendQQ(map.get("access_token"));
            } else if (share_media.getName().equals(SHARE_MEDIA.SINA.getName())) {
                String access_token = map.get("access_token");
                String uid = map.get("uid");
                sendSinaData(access_token, uid);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtils.showToast(getResources().getString(R.string.mine_user_login_failed));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtils.showToast(getResources().getString(R.string.mine_user_login_failed));
        }
    };

    /**
     * Gets the nickname, openid and unionid from the WeChat user info endpoint using the token and
     * openid, then passes them to sendWeChatData.
     */
    private void weChatBind(String access_token, String openid) {
        final String path = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token
                + "&openid=" + openid;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder request = new Request.Builder();
        request.url(path);
        request.get();
        Call call = okHttpClient.newCall(request.build());
        // enqueue runs the callback on an OkHttp worker thread, not the main thread. A network
        // failure only prints to stdout, and the user sees nothing.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("SDGSDGSGDSDGSGGSD 失败 " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing JSON key makes getString throw, so a reply without nickname, openid or
                // unionid is caught here and no bind request is sent.
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response.body().string());
                    String name = json.getString("nickname");
                    String openid = json.getString("openid");
                    String unionid = json.getString("unionid");
                    sendWeChatData(access_token, openid, unionid, name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the WeChat identity and the current user id to the server; on success it refreshes the
     * profile so the WeChat row shows the bound nickname.
     */
    private void sendWeChatData(String accessToken, String openId, String unionId, String nickName) {
        Map map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("openId", openId);
        map.put("unionId", unionId);
        map.put("nickname", nickName);
        // The user id is made a String by concatenating it with "".
        map.put("userId", "" + getUser_id());
        getApiService().bindWeChat(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        getUserInfo(false);
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Binds Weibo using the token and uid; on success it refreshes the profile so the Sina row
     * leaves its empty state.
     */
    private void sendSinaData(String accessToken, String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("uid", uid);
        getApiService().bindSina(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        getUserInfo(false);
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Binds QQ with the access token alone; on success it refreshes the profile to show the QQ
     * nickname.
     */
    private void sendQQ(String access_token) {
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", access_token);
        getApiService().bindQQ(map).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        getUserInfo(false);
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Asks for confirmation before unbinding; the left button only closes the dialog, and the
     * right button sends the unbind request for type.
     */
    private void showUnBindDialog(final String type) {
        DeleteDialog dialog = new DeleteDialog(ResourcesUtils.getString(R.string.cancel_bind), new DeleteDialog.DialogClick() {//删除dialog
            @Override
            public void leftClick() {

            }

            @Override
            public void rightCLick() {
                unBindData(type);
            }
        });
        // Shown through the framework getFragmentManager with the tag "delete".
        dialog.show(getFragmentManager(), "delete");
    }

    /**
     * Sends the unbind type. On success it refreshes the profile, which clears that row's text
     * back to "" so the next tap starts a bind, and shows the server message as a centered toast.
     */
    private void unBindData(String unBindType) {
        Map<String, String> map = new HashMap<>();
        map.put("unBindType",unBindType);
        getApiService().unBind(map).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        getUserInfo(false);
                        ToastCenterUtils.showRoundRectToast(message);
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Receives email screen results and everything started by the Umeng SDK, which must get
     * onActivityResult for its authorization flow to reach authListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK email result is handled here; the new address comes back in the "phone"
        // extra, and an empty value leads to no request.
        if (requestCode == REQUEST_EMAIL && resultCode ==  RESULT_OK) {
            String phone = data.getStringExtra("phone");
            String code = data.getStringExtra("code");
            System.out.println("sgsdgdsgdsdgsgdsdg 邮箱 "+phone);
            if(phone!=null&&phone.length()>0){
                changeEmail(phone,code);
            }
        } else {
            // Any other request code or result code, including a cancelled email screen, is passed
            // to UMShareAPI.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends an email bind or change with type "2". The old email is added only when one is bound,
     * and no area code is sent.
     */
    private void changeEmail(String email,String code){
        Map<String,String>map=new HashMap<>();
        map.put("phoneOrEmail",email);
        if(userInfoBean!=null&&!TextUtils.isEmpty(userInfoBean.email)){
            map.put("oldPhoneOrEmail",userInfoBean.email);
        }
        map.put("code",code);
        map.put("type","2");


        RetrofitHelper2.getInstance().getApiService().bindPhoneOrEmail(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.rxNewSchedulerHelper(this,false))
                .subscribe(new Consumer<BaseResponseBean>() {
                    @Override
                    public void accept(BaseResponseBean baseEntity) throws Exception {
                        // On "OK" it updates the cached email, refreshes the profile and posts the
                        // address on "email_refresh"; any other code only shows the message.
                        if("OK".equals(baseEntity.code)){
                            userInfoBean.email=email;
                            getUserInfo(false);
                            ToastUtils.showToast(baseEntity.message);
                            LiveDataBusData.getInstance().with("email_refresh", String.class).setValue(email);
                        }else{
                            ToastUtils.showToast(baseEntity.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
    }
}
