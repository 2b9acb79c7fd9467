/*
 * Shows and edits the user's profile, starting from a serialized UserInfoBean passed in the
 * launching intent. Most rows open a child screen, a dialog or the area picker. Child-screen
 * results arrive in onActivityResult, which updates the view and then sends one server request per
 * field. Phone, email, signature and introduction are copied into the shared bean only when the
 * server answers with code "OK". A new avatar goes camera or album, then UCrop, then a Qiniu
 * upload token, then the upload and finally changeAvatar. Area changes arrive by broadcast, and
 * the confirm button returns RESULT_OK only once the required fields are filled.
 */
package com.app.appmana.mvvm.module.publish.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.CategoryChooseDataBean;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.mvvm.module.publish.MethodInterface;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.ui.widget.flowlayout.FlowLayout;
import com.app.appmana.ui.widget.flowlayout.TagAdapter;
import com.app.appmana.ui.widget.flowlayout.TagFlowLayout;
import com.app.appmana.utils.AcpUtils;
import com.app.appmana.utils.AlbumUtils;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.DataUtils;
import com.app.appmana.utils.FileUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.RxUtil;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.qiniu.QiNiuInitialize;
import com.app.appmana.utils.tool.PhotoGraphUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.custom.layout.MyFollowLayout;
import com.app.appmana.view.dialog.PhotoTipDialog;
import com.app.appmana.view.dialog.SexTipDialog;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.yalantis.ucrop.UCrop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新用户信息
 */
public class UpdateUserInfoActivity extends BaseRxActivity{

    /**
     * Filled by ButterKnife from the layout named in setLayout; init uses them directly, so
     * binding must happen before init runs.
     */
    @BindView(R.id.header_left_img)     ImageView close;
    @BindView(R.id.header_title)        TextView title;
    @BindView(R.id.header_left_img_rl)  RelativeLayout closeRL;
    @BindView(R.id.act_update_info_img) RoundedImageView userImg;   //用户头像
    @BindView(R.id.act_update_info_signature) TextView signature;     //用户签名
    @BindView(R.id.act_update_info_gender)    TextView gender;          //用户性别
    @BindView(R.id.act_update_info_area)    TextView area;            //区域或地区
    @BindView(R.id.act_update_info_phone)    TextView phone;           //手机号
    /**
     * Made non-clickable once a phone number is known, so the bind screen is only offered from
     * this row while the number is empty.
     */
    @BindView(R.id.act_update_info_phone_ll)    LinearLayout phone_ll; //手机号
    @BindView(R.id.act_update_info_email_ll)    LinearLayout email_ll; //邮箱号
    @BindView(R.id.act_update_info_email)       TextView email;           //邮箱
    @BindView(R.id.act_update_info_introduce)   TextView introduce;       //简介
    /**
     * Shown in place of fieldFollow when the user has no fields; setFieldList switches between the
     * two.
     */
    @BindView(R.id.act_update_info_field_hint)          TextView fieldHint;
    /**
     * Shows the field tags through tagAdapter, limited to one line by init.
     */
    @BindView(R.id.act_update_info_field)               MyFollowLayout fieldFollow;

    /**
     * The one profile copy this screen reads and edits in place; the dialog, result, upload and
     * broadcast callbacks write into it. It is null when the intent has no "UserInfoBean" extra,
     * and then init neither fills the views nor creates tagAdapter.
     */
    UserInfoBean userInfoBean;


    /**
     * Passed to AcpUtils.checkStorage; onActivityResult expects the picked image's Uri in data
     * under this code.
     */
    private final int ALBUM_RESULT_CODE = 1005; //相册回调
    /**
     * The camera result carries no data, because openSysCamera sets EXTRA_OUTPUT; the image is
     * read back from cameraPath.
     */
    private static final int CAMERA_RESULT_CODE = 1004;//相机回调

    /**
     * Static so the file name outlives this activity instance until the camera result arrives. The
     * saved instance state keeps it too, for when the process is killed.
     */
    private static String cameraPath; //拍照回调图片路径


    /**
     * Request codes for the child editing screens. Each is matched in onActivityResult together
     * with RESULT_OK.
     */
    private final int REQUEST_PHONE = 3001;  //手机号
    private final int REQUEST_EMAIL = 3002;  //邮箱
    private final int REQUEST_SIGNATURE = 3003;   //签名
    private final int REQUEST_INTRODUCE = 3004; //简介
    private final int REQ_PROFESSION = 3005;



    private ArrayList<CategoryChooseDataBean> professionList;
    private List<String> professionShowList;

    private LayoutInflater mInflater;

    /**
     * Draws the strings in fieldList as tags. It is created only when a bean is present, and
     * setFieldList relies on it being non-null.
     */
    private TagAdapter<String> tagAdapter = null;
    /**
     * The list the adapter draws from. setFieldList clears and refills this same instance rather
     * than replacing it, so the adapter keeps seeing the current tags.
     */
    List<String> fieldList = new ArrayList<>();


    @Override
    protected int setLayout() {
        return R.layout.act_update_userinfo;
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter: every network call is made directly from this activity.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Restored before anything else, so a camera result that arrives right after the activity
        // is recreated can still find its file.
        if (savedInstanceState != null) cameraPath = savedInstanceState.getString("cameraPath");
        closeRL.setVisibility(View.VISIBLE);
        close.setImageResource(R.mipmap.back_black);
        title.setVisibility(View.VISIBLE);
        title.setText(ResourcesUtils.getString(R.string.act_update_userinfo_title));

        professionList = new ArrayList<>();
        professionShowList = new ArrayList<>();

        userInfoBean = (UserInfoBean) getIntent().getSerializableExtra("UserInfoBean");
        mInflater = LayoutInflater.from(mContext);

        if (userInfoBean != null){
            if (!StringUtils.isEmpty(userInfoBean.avatar)) {
                Glide.with(mContext).load(GlideUtils.getImageUrl(userInfoBean.avatar)).into(userImg);
            }

            // Code 1 is shown as male and 2 as female; null or any other value leaves the label as
            // the layout sets it.
            if (userInfoBean.gender != null) {
                if (userInfoBean.gender == 1) {
                    gender.setText(getString(R.string.man));
                } else if (userInfoBean.gender == 2) {
                    gender.setText(getString(R.string.woman));
                }
            }

            // Prefers the readable areaName and falls back to the raw area value when the name is
            // empty.
            area.setText(TextUtils.isEmpty(userInfoBean.areaName)?userInfoBean.area:userInfoBean.areaName);
            if (!StringUtils.isEmpty(userInfoBean.phone)) {
                phone_ll.setClickable(false);
                phone.setText(userInfoBean.phone);
            }
            if (!StringUtils.isEmpty(userInfoBean.email)) {
                email_ll.setClickable(false);
                email.setText(userInfoBean.email);
            }
            if (!StringUtils.isEmpty(userInfoBean.signature)) {
                signature.setText(userInfoBean.signature);
            }
            if (!StringUtils.isEmpty(userInfoBean.introduce)) {
                introduce.setText(userInfoBean.introduce);
            }

            // A fresh list is made before the adapter is built, so the adapter and setFieldList
            // work on the same instance.
            fieldList = new ArrayList<>();
            tagAdapter = new TagAdapter<String>(fieldList) {
                @Override
                public View getView(FlowLayout parent, int position, String hobby) {
                    // Inflated against fieldFollow without attaching, so the item layout's params
                    // apply and the flow layout adds the view itself.
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_field_text, fieldFollow, false);
                    tv.setText(hobby);
                    return tv;
                }
            };

            fieldFollow.setMaxLine(1);
            fieldFollow.setAdapter(tagAdapter);
            // Must come after setAdapter, because setFieldList notifies tagAdapter.
            setFieldList(userInfoBean.field);
            // Tapping any tag opens the field editor rather than toggling a selection; the
            // selected positions are ignored.
            fieldFollow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    BusinessUtils.startPchEditFieldActivity(mContext, userInfoBean);
                }
            });
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshArea");
        // Listens for the area picker's result. RECEIVER_NOT_EXPORTED stops other apps from
        // delivering broadcasts to this receiver.
        registerReceiver(mRefreshBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }



    @OnClick({R.id.act_update_info_img, R.id.act_update_info_gender_ll, R.id.act_update_info_area_ll, R.id.act_update_info_phone, R.id.act_update_info_phone_ll,
            R.id.act_update_info_email, R.id.act_update_info_signature_ll, R.id.header_left_img_rl, R.id.act_update_info_introduce_ll,
            R.id.act_update_info_field_ll,R.id.act_update_info_email_ll,R.id.act_more_info_sure})
    public void onClick(View view){
        // Each case starts one edit path. Child-screen results return through onActivityResult,
        // the gender dialog calls back here, and area changes come back through the broadcast
        // receiver.
        switch (view.getId()){

            case R.id.act_update_info_img: //更换头像
                changeImage();
                break;
            case R.id.act_update_info_email://邮箱
            // The text and its row share one handler, so both start the same bind flow.
            case R.id.act_update_info_email_ll://邮箱
                startActivityForResult(new Intent(mContext, BindEmailActivity.class), REQUEST_EMAIL);
                break;
            case R.id.act_update_info_phone://手机号
            case R.id.act_update_info_phone_ll://手机号
                startActivityForResult(new Intent(mContext, BindPhoneActivity.class), REQUEST_PHONE);
                break;
            case R.id.act_update_info_signature_ll://签名
                Intent signatureIntent = new Intent(mContext, ModifySignatureActivity.class);
                // The current value is passed so the editor can show it; the result comes back
                // under the same extra key.
                signatureIntent.putExtra("signature", userInfoBean.signature);
                startActivityForResult(signatureIntent, REQUEST_SIGNATURE);
                break;
            case R.id.act_update_info_introduce_ll://简介
                Intent intent = new Intent(mContext, ModifyIntroduceActivity.class);
                intent.putExtra("introduce", userInfoBean.introduce);
                startActivityForResult(intent, REQUEST_INTRODUCE);
                break;
            case R.id.header_left_img_rl: //返回
                finish();
                break;
            case R.id.act_update_info_field_ll:
                BusinessUtils.startPchEditFieldActivity(mContext, userInfoBean);
                break;
            case R.id.act_update_info_gender_ll:
                // Each choice writes the bean and the label first and then calls the server. A
                // failed request is only shown as a toast, and the local choice is kept.
                sexTipDialog = new SexTipDialog(new SexTipDialog.DialogClick() {
                    @Override
                    public void maleClick() {
                        userInfoBean.gender = 1;
                        gender.setText(getString(R.string.man));
                        changeGender();
                    }

                    @Override
                    public void femaleCLick() {
                        userInfoBean.gender = 2;
                        gender.setText(getString(R.string.woman));
                        changeGender();
                    }
                });
                sexTipDialog.show(getFragmentManager(), "sexDialog");
                break;
            case R.id.act_more_info_sure:
                checkIsFull();
                break;
            case R.id.act_update_info_area_ll:
                BusinessUtils.startAreaActivity(mContext);
                break;
        }
    }

    /**
     * Does nothing when there is no bean. Otherwise it closes with RESULT_OK only when
     * checkUserInfoIsFull passes, and shows a toast if it does not.
     */
    private void checkIsFull(){
        if (userInfoBean != null) {
            boolean isFull = checkUserInfoIsFull(userInfoBean);

            if (isFull) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ToastUtils.showToast(getString(R.string.personal_data));
            }
        }
    }

    /**
     * Returns true only when avatar, gender, area, phone, email, introduction and field are all
     * set. Signature and areaName are not checked. For example, a bean missing only its email
     * fails, while one missing only its signature passes.
     */
    private boolean checkUserInfoIsFull(UserInfoBean userInfoBean){
        return !(StringUtils.isEmpty(userInfoBean.avatar)
                || userInfoBean.gender == null
                || StringUtils.isEmpty(userInfoBean.area)
                || StringUtils.isEmpty(userInfoBean.phone)
                || StringUtils.isEmpty(userInfoBean.email)
                || StringUtils.isEmpty(userInfoBean.introduce)
                || StringUtils.isEmpty(userInfoBean.field));
    }

    private PhotoTipDialog photoTipDialog = null;
    /**
     * Kept in a field so onActivityResult can dismiss the dialog once a camera or album result
     * comes back. The camera runs only after AcpUtils.checkCamera calls back.
     */
    private void changeImage(){
        photoTipDialog = new PhotoTipDialog(null, new PhotoTipDialog.DialogClick() {
            @Override
            public void photographClick() {
                AcpUtils.checkCamera(mContext, getFragmentManager(), new MethodInterface() {
                    @Override
                    public void doSomething() {
                        openSysCamera();
                    }
                });
            }

            @Override
            public void selectCLick() {
                AcpUtils.checkStorage(mContext, getFragmentManager(), ALBUM_RESULT_CODE);
            }

            @Override
            public void deleteItem() {

            }
        });
        photoTipDialog.show(getFragmentManager(), "photoDialog");
    }

    private void openSysCamera() {
        // 调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A bare timestamped file name resolved against the external storage root.
        // onActivityResult rebuilds the same File from it, so both places must agree on that root.
        cameraPath = DataUtils.getNowStamp() + ".png";//照片的路径

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri pictureUri = FileProvider.getUriForFile(this, "com.app.appmana.fileprovider", new File(Environment.getExternalStorageDirectory(), cameraPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        } else {//7.0以下
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), cameraPath)));
        }

        startActivityForResult(intent, CAMERA_RESULT_CODE);
    }

    //修改性别
    private void changeGender() {
        // Shows the server's message whatever the code is. The bean and the label were already
        // changed by the dialog callback before this call.
        RetrofitHelper2.getInstance().getApiService()
                .changeGender(userInfoBean.gender)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.rxSchedulerHelper(this,false))
                .subscribe(new Consumer<BaseResponseBean>() {
                    @Override
                    public void accept(BaseResponseBean baseResponseBean) throws Exception {
                        ToastUtils.showToast(baseResponseBean.message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * The label already shows the new text, but the bean takes it only on an "OK" code. On any
     * other answer the two disagree until the screen is reopened.
     */
    private void changeSignature(String newSignature){
        RetrofitHelper2.getInstance().getApiService()
                .changeSignature(newSignature)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.rxSchedulerHelper(this, false))
                .subscribe(new Consumer<BaseResponseBean>() {
                    @Override
                    public void accept(BaseResponseBean baseResponseBean) throws Exception {
                        ToastUtils.showToast(baseResponseBean.message);
                        if ("OK".equals(baseResponseBean.code)){
                            userInfoBean.signature = newSignature;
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
     * Same pattern as changeSignature, for the introduction text.
     */
    private void changeIntroduce(String newIntroduce){
        RetrofitHelper2.getInstance().getApiService()
                .changeIntroduce(newIntroduce)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.rxSchedulerHelper(this, false))
                .subscribe(new Consumer<BaseResponseBean>() {
                    @Override
                    public void accept(BaseResponseBean baseResponseBean) throws Exception {
                        ToastUtils.showToast(baseResponseBean.message);
                        if ("OK".equals(baseResponseBean.code)){
                            userInfoBean.introduce = newIntroduce;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
    }

    private SexTipDialog sexTipDialog = null;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file name across process death; init reads it back under the
        // same key.
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches are tried in order and at most one runs. The crop-error branch is matched
        // on the result code alone, so it also takes any RESULT_ERROR for the request codes tested
        // after it.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAMERA_RESULT_CODE && resultCode == RESULT_OK) {
            // Rebuilt from cameraPath with the same root openSysCamera used. The photo is cropped
            // before any upload.
            File appDir = new File(Environment.getExternalStorageDirectory(), cameraPath);
            PhotoGraphUtils.newInstance().startUCrop(UpdateUserInfoActivity.this, appDir);
            if (photoTipDialog != null){
                photoTipDialog.dismiss();
            }

        }else if (requestCode == ALBUM_RESULT_CODE && resultCode == RESULT_OK){
            // The picked Uri is turned into a file path. A null Uri or an empty path stops the
            // flow without a message, but the dialog is dismissed either way.
            Uri uri = data.getData();
            if (uri != null) {
                String realPath = AlbumUtils.getRealPathFromUri(mContext, uri);
                if (!TextUtils.isEmpty(realPath)) {
                    File appDir = new File(realPath);
                    PhotoGraphUtils.newInstance().startUCrop(UpdateUserInfoActivity.this, appDir);
                }
            }
            if (photoTipDialog != null){
                photoTipDialog.dismiss();
            }
        }else if (UCrop.REQUEST_CROP == requestCode && resultCode == RESULT_OK){
            // The cropped image is not uploaded directly: getQiNiuToken first fetches a token,
            // then hands the file on to uploadImage.
            final Uri myCroppedUri = UCrop.getOutput(data);
            if (myCroppedUri != null) {
                String uori_path = FileUtils.getRealFilePath(mContext, myCroppedUri);
                File target_file = new File(uori_path);
                getQiNiuToken(target_file);
            }
        } else if (UCrop.RESULT_ERROR == resultCode) {
            final Throwable cropError = UCrop.getError(data);
        }else if (requestCode == REQUEST_PHONE && resultCode == RESULT_OK) {
            String phoneNum = data.getStringExtra("phone");
            // The view is updated and the row locked before the server answers. The bean only
            // takes the number after an "OK" reply in changePhone.
            if(phoneNum != null && phoneNum.length() > 0) {
                phone.setText(phoneNum);
                phone_ll.setClickable(false);
                changePhone(phoneNum);
            }

            ToastUtils.showToast(getString(R.string.act_bind_success));
        } else if (requestCode == REQUEST_EMAIL && resultCode == RESULT_OK) {
            String emailNum = data.getStringExtra("phone");
            // Follows the phone branch: the view and the lock change at once, and the bean changes
            // only after changeEmail gets "OK".
            if(emailNum != null && emailNum.length() > 0) {
                email.setText(emailNum);
                email_ll.setClickable(false);
                changeEmail(emailNum);
            }

            ToastUtils.showToast(getString(R.string.act_bind_success));
        } else if (requestCode == REQUEST_SIGNATURE && resultCode == RESULT_OK) {
            String mySignature = data.getStringExtra("signature");
            // Only null is rejected, so an empty string is accepted and sent, which clears the
            // signature.
            if(mySignature != null) {
                signature.setText(mySignature);
                changeSignature(mySignature);
            }
        } else if (requestCode == REQUEST_INTRODUCE && resultCode == RESULT_OK) {
            String myIntroduction = data.getStringExtra("introduce");
            if(myIntroduction  != null) {
                introduce.setText(myIntroduction);
                changeIntroduce(myIntroduction);
            }
        } else if (requestCode == BusinessUtils.REQUEST_field && resultCode == BusinessUtils.REQUEST_field) {
            String fields = data.getStringExtra("field");
            if (!TextUtils.isEmpty(fields)) {
                setFieldList(fields);
            } else {
                fieldList.clear();
                setFieldList(fields);
            }
        }
    }

    /**
     * Splits the comma-separated text into tags, refills fieldList and writes the joined list back
     * into the bean. For example, "design,film" gives two tags, shows fieldFollow, hides the hint,
     * and sets field back from those two items joined by ",". On empty or null input only the
     * visibility changes, so callers must clear fieldList themselves.
     */
    public void setFieldList(String field){
        if (!TextUtils.isEmpty(field)) {
            String[] str = field.split(",");
            List<String> list = new ArrayList<>(Arrays.asList(str));
            fieldList.clear();
            // The adapter is told about the change twice, once after the clear and once after the
            // add.
            tagAdapter.notifyDataChanged();
            fieldList.addAll(list);
            tagAdapter.notifyDataChanged();

            fieldHint.setVisibility(View.GONE);
            fieldFollow.setVisibility(View.VISIBLE);
        } else {
            fieldHint.setVisibility(View.VISIBLE);
            fieldFollow.setVisibility(View.GONE);
        }

        // Always derived from fieldList rather than from the argument. A null bean fails here even
        // on empty input.
        userInfoBean.field = DataUtils.getStringByList(fieldList, ",");
    }

    /**
     * The bean keeps the new phone only when the server answers "OK". Otherwise the server's
     * message is shown, while the view and the row lock set in onActivityResult stay as they are.
     */
    private void changePhone(final String phoneStr) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneStr);
        RetrofitHelper2.getInstance().getApiService().changePhone(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.rxSchedulerHelper(this, false))
                .subscribe(new Consumer<BaseResponseBean>() {
                    @Override
                    public void accept(BaseResponseBean baseResponseBean) throws Exception {
                        if ("OK".equals(baseResponseBean.code)) {
                            userInfoBean.phone = phoneStr;
                        } else {
                            ToastUtils.showToast(baseResponseBean.message);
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
     * Mirrors changePhone: the bean's email changes only on an "OK" reply, and other replies show
     * the server's message.
     */
    private void changeEmail(final String emailStr) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", emailStr);
        RetrofitHelper2.getInstance().getApiService().changeEmail(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.rxSchedulerHelper(this, false))
                .subscribe(new Consumer<BaseResponseBean>() {
                    @Override
                    public void accept(BaseResponseBean baseResponseBean) throws Exception {
                        if ("OK".equals(baseResponseBean.code)) {
                            userInfoBean.email = emailStr;
                        } else {
                            ToastUtils.showToast(baseResponseBean.message);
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
     * The upload token arrives in the message argument of a successful reply. A success with a
     * code other than "OK" ends the flow silently, while a failure or an error shows the
     * upload-failed toast.
     */
    public void getQiNiuToken(final File filePath) {
        getApiService().getQiNiuImgToken()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(getApplication(), false, new DkListener<String>() {
                    @Override
                    public void onSuccess(String response, String code, String message) {
                        if ("OK".equals(code)) {
                            String token = message;
                            uploadImage(filePath, token);
                        }
                    }

                    @Override
                    public void onFailure(String response, String code, String message) {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.upload_img_failed));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.upload_img_failed));
                    }
                }));
    }

    /**
     * No key is passed, so the stored name is read back from the response's "key". The bean keeps
     * only that key, which is saved as the avatar, while the image view loads it from the storage
     * address.
     */
    public void uploadImage(final File filePath, String token) {
        // Passing null as the key leaves the stored name to the server; the last argument passes
        // no extra upload options.
        QiNiuInitialize.getSingleton().put(filePath, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // Runs before the result check, so the temporary crop file is removed whether or
                // not the upload worked.
                PhotoGraphUtils.newInstance().deleteTempPhotoFile("myCropped.png");
                // A missing info, a non-OK info or a missing JSON body all count as failure; the
                // bean and the avatar view then stay unchanged.
                if (info == null || !info.isOK() || res == null) {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.upload_img_failed));
                    return;
                }
                try {
                    String imgUrl = res.get("key").toString();
                    String hash = res.get("key").toString();
                    // The stored key is turned into a loadable address by GlideUtils for the
                    // preview. The bean and the server keep the bare key.
                    Glide.with(mContext).load(GlideUtils.getImageUrl(imgUrl)).into(userImg);
                    // Without a bean only the preview changes, and nothing is sent to the server.
                    if (userInfoBean != null) {
                        userInfoBean.avatar = imgUrl;
                        changeAvatar(imgUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    //修改头像
    private void changeAvatar(String newAvatar) {
        // Sends {"avatar": key} as a JSON body to modifyUserInfo and shows the server's message on
        // both success and failure.
        Map<String, String> map = new HashMap<>();
        map.put("avatar", newAvatar);
        getApiService().modifyUserInfo(Utils.convertToRequestJsonBody(new JSONObject(map).toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Handles the area picker's broadcast. Both the readable name and the raw value are copied
     * into the bean, the name is shown, and the updated bean is passed on through
     * BusinessUtils.refreshUserInfo under "action.refreshUserInfo".
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without extras is ignored, so the area values are never overwritten with
            // nulls from an empty intent.
            if (intent.getAction().equals("action.refreshArea") && intent.getExtras() != null) {
                userInfoBean.areaName = intent.getStringExtra("areaTitle");
                userInfoBean.area = intent.getStringExtra("area");
                area.setText(userInfoBean.areaName);
                // The cast requires mContext to be an Activity, which is the case when it refers
                // to this screen.
                BusinessUtils.refreshUserInfo((Activity) mContext, "action.refreshUserInfo", userInfoBean);
            }
        }
    };
}
