/*
 * Keeps a user profile as bindable fields and sends each edit to the backend one field at a time.
 * The page sets mContext, handler and userInfoBean, then calls initUserInfo, which copies the bean
 * into the fields and registers the result launchers for the nickname, signature and introduction
 * editors. Every save builds a one-key JSON body and hands it to modify with a Saved callback. On
 * success the callback writes the sent value into userInfoBean; on refusal it copies the old bean
 * value back into the bound field. An avatar goes through copyForUpload, a token request and the
 * storage upload, and its key reaches the page as handler message 10001.
 */
package com.app.appmana.mvvm.module.personal_center.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.AndroidViewModel;

import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.mvvm.module.personal_center.ui.EditInfoNicknameActivity;
import com.app.appmana.mvvm.module.publish.view.ModifyIntroduceActivity;
import com.app.appmana.mvvm.module.publish.view.ModifySignatureActivity;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.ActivityResultUtils;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.DataUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.TimeUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.qiniu.QiNiuInitialize;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.custom.CustomPchListSelect;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 个人资料编辑页（PchEditActivity）的数据和操作。每一行的值是一个可观察字段，布局绑定它们。
 * 头像、性别、生日的弹窗由页面的 handler 打开（消息 1005、1001、1004）；昵称、签名、简介在各自的
 * 编辑页里改，回来后保存。改动都交给后台（modifyUserInfo），成功后更新本地资料并广播
 * "action.refreshUserInfo"，失败时退回原值并提示后台的说明。
 */
public class PchEditViewModel extends AndroidViewModel {

    /** 性别、生日（editInfoBasic 的类型） */
    public static final int EDIT_GENDER = 1001;
    public static final int EDIT_BIRTHDAY = 1002;

    /**
     * Pattern used by birthdayTime. The text in birthday, whether set by initUserInfo through
     * TimeUtils.getDate or by the page, must parse with it, or the birthday save returns without
     * sending anything.
     */
    private static final String BIRTHDAY_FORMAT = "yyyy-MM-dd";

    /** 当前页面（PchEditActivity） */
    public Context mContext;
    /** 页面的 handler：1001 选性别，1004 选生日，1005 选头像，10001 头像已上传（"avatar"） */
    public Handler handler;
    /** 正在编辑的资料 */
    public UserInfoBean userInfoBean = new UserInfoBean();
    /** 领域列表 */
    public List<String> fieldList = new ArrayList<>();

    public final ObservableField<String> viewTitle = new ObservableField<>("");
    public final ObservableField<String> avatar = new ObservableField<>();
    public final ObservableField<String> nickName = new ObservableField<>();
    public final ObservableField<String> enName = new ObservableField<>();
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> career = new ObservableField<>();
    public final ObservableField<String> signature = new ObservableField<>();
    public final ObservableField<String> introduce = new ObservableField<>();
    public final ObservableField<String> enIntroduce = new ObservableField<>();
    public final ObservableField<String> nationality = new ObservableField<>();
    public final ObservableField<String> facebookLink = new ObservableField<>();
    public final ObservableField<String> homeLink = new ObservableField<>();
    public final ObservableField<String> instagramLink = new ObservableField<>();
    public final ObservableField<String> qqLink = new ObservableField<>();
    public final ObservableField<String> twitterLink = new ObservableField<>();
    public final ObservableField<String> weiboLink = new ObservableField<>();
    public final ObservableField<String> wechatLink = new ObservableField<>();
    public final ObservableField<String> school = new ObservableField<>();
    public final ObservableField<String> field = new ObservableField<>();
    /** 地区名称、国家、地区编码 */
    public final ObservableField<String> areaTitle = new ObservableField<>();
    public final ObservableField<String> country = new ObservableField<>();
    public final ObservableField<String> area = new ObservableField<>();
    /** 生日，yyyy-MM-dd */
    public final ObservableField<String> birthday = new ObservableField<>();
    /** 1 男，2 女，0 未填 */
    public final ObservableInt gender = new ObservableInt(0);
    /** 拍照时照片的文件名（外部存储根目录下） */
    public final ObservableField<String> fielName = new ObservableField<>();

    /**
     * The three launchers are created together in registerEditors and are null until then. The
     * matching click handlers launch them directly, so initUserInfo must run with a
     * ComponentActivity context before any of those clicks.
     */
    private ActivityResultLauncher<Intent> nicknameLauncher;
    private ActivityResultLauncher<Intent> signatureLauncher;
    private ActivityResultLauncher<Intent> introduceLauncher;

    public PchEditViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 把 userInfoBean 显示到各行，并准备好昵称、签名、简介编辑页的结果接收（须在页面 onCreate 里调用）。
     */
    public void initUserInfo() {
        // Every field is overwritten from the bean on each call, so calling initUserInfo again
        // discards unsaved edits in the fields.
        UserInfoBean bean = userInfoBean;
        avatar.set(bean.avatar);
        nickName.set(bean.nickname);
        enName.set(bean.enName);
        name.set(bean.name);
        career.set(bean.career);
        signature.set(bean.signature);
        introduce.set(bean.introduce);
        enIntroduce.set(bean.enIntroduce);
        nationality.set(bean.nationality);
        facebookLink.set(bean.facebookLink);
        homeLink.set(bean.homeLink);
        instagramLink.set(bean.instagramLink);
        qqLink.set(bean.qqLink);
        twitterLink.set(bean.twitterLink);
        weiboLink.set(bean.weiboLink);
        wechatLink.set(bean.wechatLink);
        school.set(bean.school);
        field.set(bean.field);
        country.set(bean.country);
        area.set(bean.area);
        // Falls back to the raw area value when areaName is null or empty.
        areaTitle.set(TextUtils.isEmpty(bean.areaName) ? bean.area : bean.areaName);
        // A null gender in the bean is shown as 0, the not-filled value; the refused gender
        // callback uses the same mapping.
        gender.set(bean.gender == null ? 0 : bean.gender);
        // A birthday of 0 ms means none is set, and it shows as an empty string instead of the
        // epoch date.
        birthday.set(bean.birthday != 0 ? TimeUtils.getDate(new Date(bean.birthday)) : "");
        fieldList = DataUtils.arrayToList(bean.field);
        // The list is passed to CustomPchListSelect through a call on the class, not on an
        // instance.
        CustomPchListSelect.setList(fieldList);
        // Registration runs last; registerEditors skips itself on later calls because
        // nicknameLauncher is already set.
        registerEditors();
    }

    // ---------------- 各行的点击 ----------------

    public void onAvatarClick() {
        // Only signals the page, which opens the chooser. sendToPage drops the message when
        // handler is still null.
        sendToPage(1005);
    }

    public void onGenderClick() {
        sendToPage(1001);
    }

    public void onBirthdayClick() {
        // Sends 1004, not EDIT_BIRTHDAY (1002). The page handler codes and the editInfoBasic types
        // are separate sets of numbers.
        sendToPage(1004);
    }

    public void onNickNameClick() {
        Intent intent = new Intent(mContext, EditInfoNicknameActivity.class);
        // The current nickname goes out as extra "name". The edited value comes back through
        // nicknameLauncher's callback under "nickname" and is then saved by saveNickname.
        intent.putExtra("name", nickName.get());
        nicknameLauncher.launch(intent);
    }

    public void onSignatureClick() {
        Intent intent = new Intent(mContext, ModifySignatureActivity.class);
        // The edited text returns through signatureLauncher under the same key and is saved by
        // saveSignature.
        intent.putExtra("signature", signature.get());
        signatureLauncher.launch(intent);
    }

    public void onIntroduceClick() {
        Intent intent = new Intent(mContext, ModifyIntroduceActivity.class);
        // The edited text returns through introduceLauncher under the same key and is saved by
        // saveIntroduce.
        intent.putExtra("introduce", introduce.get());
        introduceLauncher.launch(intent);
    }

    /** 选地区：结果以广播 "action.refreshArea" 回到页面 */
    public void onAreaClick() {
        BusinessUtils.startAreaActivity(mContext);
    }

    /** 编辑领域：结果以 REQUEST_field 回到页面 */
    public void onFieldClick() {
        BusinessUtils.startPchEditFieldActivity(mContext, userInfoBean);
    }

    // ---------------- 保存 ----------------

    /**
     * 保存基本资料：EDIT_GENDER 保存 gender，EDIT_BIRTHDAY 保存 birthday（交给后台的是毫秒时间戳）。
     */
    public void editInfoBasic(int type) {
        // Each call fills one key at most. A type other than the two constants leaves params
        // empty, and nothing is sent.
        JSONObject params = new JSONObject();
        switch (type) {
            case EDIT_GENDER:
                // The value is captured before the request, so saved stores exactly what was sent
                // even if the field changes while the request runs.
                final int newGender = gender.get();
                params.put("gender", newGender);
                modify(params, new Saved() {
                    @Override
                    public void saved() {
                        userInfoBean.gender = newGender;
                    }

                    @Override
                    public void refused() {
                        gender.set(userInfoBean.gender == null ? 0 : userInfoBean.gender);
                    }
                });
                break;
            case EDIT_BIRTHDAY:
                // For example, "1990-05-01" parses to midnight of that day in the device time
                // zone. An empty or unparsable string gives Long.MIN_VALUE, and the method returns
                // without a request.
                final long newBirthday = birthdayTime(birthday.get());
                if (newBirthday == Long.MIN_VALUE) {
                    return;
                }
                params.put("birthday", newBirthday);
                modify(params, new Saved() {
                    @Override
                    public void saved() {
                        userInfoBean.birthday = newBirthday;
                    }

                    @Override
                    public void refused() {
                        // Rebuilds the display text from the last saved value, the same way
                        // initUserInfo does.
                        birthday.set(userInfoBean.birthday != 0 ? TimeUtils.getDate(new Date(userInfoBean.birthday)) : "");
                    }
                });
                break;
        }
    }

    /**
     * 保存头像：avatar 已是上传后的存储 key。
     */
    public void changeAvatar() {
        final String newAvatar = avatar.get();
        // An empty value means no uploaded key is present, so no request is made.
        if (TextUtils.isEmpty(newAvatar)) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("avatar", newAvatar);
        modify(params, new Saved() {
            @Override
            public void saved() {
                userInfoBean.avatar = newAvatar;
            }

            @Override
            public void refused() {
                // Puts back the last saved key.
                avatar.set(userInfoBean.avatar);
            }
        });
    }

    /**
     * 取上传凭证，再把裁剪好的头像 picturePath 传到存储；传好后经页面的 handler（10001，"avatar"）保存。
     * 页面调用后随即删掉裁剪文件，所以先把它复制一份来上传，传完再删。
     */
    public void getQiNiuToken(final String picturePath) {
        // The copy is made synchronously before any network call, so the page can delete the
        // cropped file as soon as this method returns.
        final File upload = copyForUpload(picturePath);
        if (upload == null) {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.upload_img_failed));
            return;
        }
        RetrofitHelper.getInstance().getApiService().getQiNiuImgToken()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<String>() {
                    @Override
                    public void onSuccess(String data, String code, String message) {
                        // 凭证放在 message 里
                        uploadAvatar(upload, message);
                    }

                    @Override
                    public void onFailure(String data, String code, String message) {
                        // uploadAvatar is never reached on this path, so the copy is deleted here
                        // instead.
                        upload.delete();
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.upload_img_failed));
                    }
                }));
    }

    private void uploadAvatar(final File file, String token) {
        // A null key is passed to put, and the stored key is read back from the response JSON, not
        // from the key argument of complete.
        QiNiuInitialize.getSingleton().put(file, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, org.json.JSONObject res) {
                // The temporary copy is deleted first, whatever the outcome.
                file.delete();
                // optString with a null default gives null when the response has no "key".
                String uploaded = res == null ? null : res.optString("key", null);
                if (!info.isOK() || TextUtils.isEmpty(uploaded)) {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.upload_img_failed));
                    return;
                }
                // The key is returned to the page rather than saved here, and handler must already
                // be set. The page is expected to put it into avatar and call changeAvatar.
                Message msg = handler.obtainMessage(10001);
                Bundle data = new Bundle();
                data.putString("avatar", uploaded);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }, null);
    }

    /** 复制到应用缓存目录，失败时为 null */
    private File copyForUpload(String picturePath) {
        // Rejects empty paths and paths that are missing or are directories.
        if (TextUtils.isEmpty(picturePath) || !new File(picturePath).isFile()) {
            return null;
        }
        // The name carries the current time in milliseconds and always ends in .png, whatever the
        // source format.
        File copy = new File(getApplication().getCacheDir(), "avatar_" + System.currentTimeMillis() + ".png");
        try (InputStream in = new FileInputStream(picturePath); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file and may fill only part of the buffer, so only the n
            // bytes read are written.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy;
        } catch (IOException e) {
            // A partly written copy is removed, so nothing half-copied stays in the cache
            // directory.
            copy.delete();
            return null;
        }
    }

    private void saveNickname(final String newNickname) {
        // The field shows the new nickname while the request runs; refused puts back the saved
        // one.
        nickName.set(newNickname);
        JSONObject params = new JSONObject();
        params.put("nickname", newNickname);
        modify(params, new Saved() {
            @Override
            public void saved() {
                userInfoBean.nickname = newNickname;
                // Also written under USER_NICKNAME, the same key PciViewModel writes after it
                // loads the profile.
                SPUtils.setString("USER_NICKNAME", newNickname);
            }

            @Override
            public void refused() {
                nickName.set(userInfoBean.nickname);
            }
        });
    }

    private void saveSignature(final String newSignature) {
        // The field shows the new text right away, and refused restores userInfoBean.signature.
        signature.set(newSignature);
        JSONObject params = new JSONObject();
        params.put("signature", newSignature);
        modify(params, new Saved() {
            @Override
            public void saved() {
                userInfoBean.signature = newSignature;
            }

            @Override
            public void refused() {
                signature.set(userInfoBean.signature);
            }
        });
    }

    private void saveIntroduce(final String newIntroduce) {
        // The same optimistic pattern applies here: show the text first and roll it back from
        // userInfoBean.introduce on failure.
        introduce.set(newIntroduce);
        JSONObject params = new JSONObject();
        params.put("introduce", newIntroduce);
        modify(params, new Saved() {
            @Override
            public void saved() {
                userInfoBean.introduce = newIntroduce;
            }

            @Override
            public void refused() {
                introduce.set(userInfoBean.introduce);
            }
        });
    }

    /** 一次保存的结果 */
    private interface Saved {
        /**
         * Runs on success before the toast and the refresh broadcast, so the broadcast carries the
         * already updated bean.
         */
        void saved();

        /**
         * Runs on failure. It must copy the value in userInfoBean, which still holds the last
         * saved value, back into the bound field.
         */
        void refused();
    }

    private void modify(JSONObject params, final Saved result) {
        // The body is the params JSON text. Every caller in this class sends exactly one key.
        RetrofitHelper.getInstance().getApiService()
                .modifyUserInfo(Utils.convertToRequestJsonBody(params.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        result.saved();
                        ToastUtils.showToast(message);
                        // The refresh broadcast needs an Activity. With any other context,
                        // userInfoBean is still updated but nothing is broadcast.
                        if (mContext instanceof Activity) {
                            BusinessUtils.refreshUserInfo((Activity) mContext, "action.refreshUserInfo", userInfoBean);
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        // The server message is shown after the rollback, so the field already
                        // holds the old value when the toast appears.
                        result.refused();
                        ToastUtils.showToast(message);
                    }
                }));
    }

    // ---------------- 其他 ----------------

    private void sendToPage(int what) {
        // Clicks that come before the page sets handler are dropped without notice.
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * 昵称、签名、简介编辑页的结果：昵称页以 CODE_RESULT_103 回 "nickname"，签名、简介页以 RESULT_OK
     * 回 "signature"、"introduce"。只注册一次。
     */
    private void registerEditors() {
        // Returns when the launchers are already registered, or when mContext is not a
        // ComponentActivity; in that second case all three stay null.
        if (nicknameLauncher != null || !(mContext instanceof ComponentActivity)) {
            return;
        }
        ComponentActivity activity = (ComponentActivity) mContext;
        nicknameLauncher = ActivityResultUtils.getInstance().setRegisterForResult(activity, new ActivityResultUtils.ActivityResultCallback() {
            @Override
            public void activityResultCallback(ActivityResult result) {
                // The nickname result uses its own result code and ignores empty values.
                if (result.getResultCode() == Constant.CODE_RESULT_103 && result.getData() != null) {
                    String value = result.getData().getStringExtra("nickname");
                    if (!TextUtils.isEmpty(value)) {
                        saveNickname(value);
                    }
                }
            }
        });
        signatureLauncher = ActivityResultUtils.getInstance().setRegisterForResult(activity, new ActivityResultUtils.ActivityResultCallback() {
            @Override
            public void activityResultCallback(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    String value = result.getData().getStringExtra("signature");
                    // Only null is skipped, so an empty string is saved and clears the signature;
                    // the introduction callback behaves the same way.
                    if (value != null) {
                        saveSignature(value);
                    }
                }
            }
        });
        introduceLauncher = ActivityResultUtils.getInstance().setRegisterForResult(activity, new ActivityResultUtils.ActivityResultCallback() {
            @Override
            public void activityResultCallback(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    String value = result.getData().getStringExtra("introduce");
                    if (value != null) {
                        saveIntroduce(value);
                    }
                }
            }
        });
    }

    /** yyyy-MM-dd 转毫秒时间戳，不合格式时为 Long.MIN_VALUE */
    private static long birthdayTime(String date) {
        // An empty input is treated the same as a parse failure.
        if (TextUtils.isEmpty(date)) {
            return Long.MIN_VALUE;
        }
        try {
            // A new formatter is built on each call, so no formatter state is shared. Parsing is
            // lenient by default: "2020-02-30" becomes 1 March 2020, and text after the date is
            // ignored.
            return new SimpleDateFormat(BIRTHDAY_FORMAT, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return Long.MIN_VALUE;
        }
    }
}
