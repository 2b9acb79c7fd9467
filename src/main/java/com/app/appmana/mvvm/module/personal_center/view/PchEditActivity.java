/*
 * Android screen for editing a user's profile, where each field change is kept in the view model
 * and mirrored into its userInfoBean. The handler given to the view model in init dispatches on
 * message codes to open the gender dialog, the birthday picker or the avatar dialog, or to apply a
 * new avatar URL. onActivityResult takes values back from the per-field editor screens and
 * re-broadcasts the updated bean. It also drives the avatar pipeline: camera or album, then UCrop
 * cropping, then getQiNiuToken with the cropped file. A receiver registered in initView and
 * unregistered in onDestroy applies area changes, and the camera file name survives recreation
 * through the saved instance state.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.app.appmana.R;
import com.app.appmana.acp.AcpHintDialog;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.databinding.APchEditBinding;
import com.app.appmana.mvvm.module.personal_center.viewmodel.PchEditViewModel;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.DataUtils;
import com.app.appmana.utils.FileUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.TimeUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.timepicker.TimePickerUtils;
import com.app.appmana.utils.tool.PhotoGraphUtils;
import com.app.appmana.view.custom.CustomPchListSelect;
import com.app.appmana.view.dialog.PhotoTipDialog;
import com.app.appmana.view.dialog.SexTipDialog;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PchEditActivity extends BaseActivity {
    /**
     * Kept as a field so onActivityResult can close the dialog after the camera or album returns;
     * it stays null until showAvatarDialog has run.
     */
    private PhotoTipDialog photoTipDialog = null;
    private APchEditBinding binding;
    private PchEditViewModel viewModel;
    /**
     * Built in initData from the value returned by TimePickerUtils.initDate; handler message 1004
     * shows it only when it is non-null.
     */
    private TimePickerView pvTime;//时间选择器控件
    private SexTipDialog dialog;
    /**
     * Request codes passed to startActivityForResult and openSysAlbum; onActivityResult compares
     * them only with requestCode, never with resultCode.
     */
    private int CAMERA_RESULT_CODE = 1004;
    private int ALBUM_RESULT_CODE = 1005;

    /**
     * Created without a Looper argument while the activity is being constructed, so messages are
     * handled on that thread's looper. Codes: 1001 opens the gender dialog, 10001 applies the
     * avatar URL found under "avatar" in the message data, 1004 shows the birthday picker and 1005
     * opens the avatar source dialog. Other codes are ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    showDialog();
                    break;
                case 10001:
                    Bundle mData = msg.getData();
                    String avatarurl = mData.getString("avatar");
                    // The URL is stored in the observable before changeAvatar is called.
                    viewModel.avatar.set(avatarurl);
                    viewModel.changeAvatar();
                    break;
                case 1004:
                    // pvTime exists only after initData has run, so a 1004 message before that
                    // does nothing.
                    if (pvTime != null) {
                        pvTime.show();
                    }
                    break;
                case 1005:
                    showAvatarDialog();
                    break;
            }
        }

    };

    @Override
    protected void init(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.a_pch_edit);
        //绑定ViewModel
        viewModel = new PchEditViewModel(this.getApplication());
        binding.setViewModel(viewModel);

        // The view model needs the activity context and this handler; onRestart assigns mContext
        // again.
        viewModel.mContext = this;
        viewModel.handler = handler;
        // Restores the camera output file name so that a camera result delivered to a recreated
        // activity can still build the photo's path.
        if (savedInstanceState != null) viewModel.fielName.set(savedInstanceState.getString("fielName"));
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Counterpart of the restore in init: without it, a recreated activity would build the
        // camera file path from an unset name.
        outState.putString("fielName", viewModel.fielName.get());
    }

    @Override
    public void initView() {
        super.initView();
        viewModel.viewTitle.set(ResourcesUtils.getString(R.string.pch_edit_tv));
        // When getBeanParams gives null, the view model keeps whatever userInfoBean it already
        // holds; initUserInfo runs in both cases.
        UserInfoBean userInfoBean = (UserInfoBean) getBeanParams();
        if (userInfoBean != null) {
            viewModel.userInfoBean = userInfoBean;
        }
        viewModel.initUserInfo();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", userInfoBean);
        // Must run before any 1004 message, because it is what creates pvTime.
        initData();

        //注册广播接收者
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.refreshArea");//添加接收的广播类型
        // The receiver only handles action.refreshArea; RECEIVER_NOT_EXPORTED limits it to
        // broadcasts sent from within this app. It is paired with unregisterReceiver in onDestroy.
        registerReceiver(mRefreshBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    void initData() {
        //时间选择器
        TimePickerUtils timePickerUtils = new TimePickerUtils(pvTime, mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (date != null) {
                    String time = TimeUtils.getDate(date);
                    viewModel.birthday.set(time);
                    viewModel.editInfoBasic(1002);
                }
            }
        });
        pvTime = timePickerUtils.initDate();

    }

    /**
     * Each call builds a new dialog. Male stores gender 1 and female stores 2, and both save
     * through editInfoBasic(1001).
     */
    public void showDialog() {
        dialog = new SexTipDialog(
                new SexTipDialog.DialogClick() {
                    @Override
                    public void maleClick() {
                        viewModel.gender.set(1);
                        viewModel.editInfoBasic(1001);
                    }

                    @Override
                    public void femaleCLick() {
                        viewModel.gender.set(2);
                        viewModel.editInfoBasic(1001);
                    }
                });
        dialog.show(getFragmentManager(), "sexDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new HashMap<>();
        // Holds every resultCode the switch below handles, such as 10001 for nickName or 10027 for
        // field. Membership triggers the refreshUserInfo broadcast, so a new case added to the
        // switch must also be added here or the change won't be broadcast.
        List<Integer> intList = new ArrayList<>(Arrays.asList(10001, 10002, 10003,10004,10005,10006,10007,10008, 10010,10011,10012,10013,10015,10017, 10018,10019,10020,10027));

        // The switch uses resultCode rather than requestCode: each editor screen reports which
        // field changed through its own result code. These cases read extras from data with no
        // null check, so the returning screen must supply an Intent.
        switch (resultCode) {
            case 10001:
                // Each case also copies the value into userInfoBean, which is what the refresh
                // broadcast sends.
                viewModel.nickName.set(data.getStringExtra("nickName"));
                viewModel.userInfoBean.nickname = data.getStringExtra("nickName");
                break;
            case 10002:
                viewModel.enName.set(data.getStringExtra("enName"));
                viewModel.userInfoBean.enName = data.getStringExtra("enName");
                break;
            case 10003:
                viewModel.name.set(data.getStringExtra("name"));
                viewModel.userInfoBean.name = data.getStringExtra("name");
                break;
            case 10004:
                viewModel.career.set(data.getStringExtra("career"));
                viewModel.userInfoBean.career = data.getStringExtra("career");
                break;
            case 10005:
                viewModel.signature.set(data.getStringExtra("signature"));
                viewModel.userInfoBean.signature = data.getStringExtra("signature");
                break;
            case 10006:
                viewModel.introduce.set(data.getStringExtra("introduce"));
                viewModel.userInfoBean.introduce = data.getStringExtra("introduce");
                break;
            case 10007:
                viewModel.enIntroduce.set(data.getStringExtra("enIntroduce"));
                viewModel.userInfoBean.enIntroduce = data.getStringExtra("enIntroduce");
                break;
            case 10008:
                viewModel.nationality.set(data.getStringExtra("nationality"));
                viewModel.userInfoBean.nationality = data.getStringExtra("nationality");
                break;
            case 10010:
                viewModel.facebookLink.set(data.getStringExtra("facebookLink"));
                viewModel.userInfoBean.facebookLink = data.getStringExtra("facebookLink");
                break;
            case 10011:
                viewModel.homeLink.set(data.getStringExtra("homeLink"));
                viewModel.userInfoBean.homeLink = data.getStringExtra("homeLink");
                break;
            case 10012:
                viewModel.instagramLink.set(data.getStringExtra("instagramLink"));
                viewModel.userInfoBean.instagramLink = data.getStringExtra("instagramLink");
                break;
            case 10013:
                viewModel.qqLink.set(data.getStringExtra("qqLink"));
                viewModel.userInfoBean.qqLink = data.getStringExtra("qqLink");
                break;
            case 10015:
                viewModel.twitterLink.set(data.getStringExtra("twitterLink"));
                viewModel.userInfoBean.twitterLink = data.getStringExtra("twitterLink");
                break;
            case 10017:
                viewModel.weiboLink.set(data.getStringExtra("weiboLink"));
                viewModel.userInfoBean.weiboLink = data.getStringExtra("weiboLink");
                break;
            case 10018:
                viewModel.wechatLink.set(data.getStringExtra("wechatLink"));
                viewModel.userInfoBean.wechatLink = data.getStringExtra("wechatLink");
                break;
            case 10019:
                viewModel.school.set(data.getStringExtra("school"));
                viewModel.userInfoBean.school = data.getStringExtra("school");
                // isGraduation comes back as 0 when the editor sends no such extra.
                viewModel.userInfoBean.isGraduation = data.getIntExtra("isGraduation", 0);
                break;
            case 10020:
                // Has the same effect as 10008: both write nationality.
                viewModel.nationality.set(data.getStringExtra("nationality"));
                viewModel.userInfoBean.nationality = data.getStringExtra("nationality");
                break;
            case 10027:
                viewModel.field.set(data.getStringExtra("field"));
                viewModel.userInfoBean.field = data.getStringExtra("field");
                // The field string is turned into a list by DataUtils.arrayToList and handed to
                // CustomPchListSelect through its static setList.
                viewModel.fieldList = DataUtils.arrayToList(viewModel.field.get());
                CustomPchListSelect.setList(viewModel.fieldList);
                break;
        }
        if (intList.contains(resultCode)) {
            BusinessUtils.refreshUserInfo(this, "action.refreshUserInfo", viewModel.userInfoBean);
        }
        // -1 is Activity.RESULT_OK. The file is rebuilt from fielName in the external storage
        // root, the same path openSysCamera passed as EXTRA_OUTPUT. The photo dialog is closed
        // whether or not cropping starts.
        if (requestCode == CAMERA_RESULT_CODE && resultCode == -1) {//拍照回调
            //调用相机后返回
            File picture = new File(Environment.getExternalStorageDirectory(), viewModel.fielName.get());
            String picturePath = picture.getAbsolutePath();
            if (!picturePath.equals("")) {
                PhotoGraphUtils.newInstance().startUCrop(this, picture);
            }
            PhotoGraphUtils.newInstance().closeDialog(photoTipDialog);
        } else if (requestCode == ALBUM_RESULT_CODE && resultCode == -1) {//相册回调
            // A null Intent returns straight away, before the photo dialog is closed.
            if (data == null) {
                return;
            }
            //调用相册后返回
            Uri uri = data.getData();
            if (uri != null) {
                // The content Uri is resolved to a file path; an empty path skips cropping, but
                // the dialog is still closed.
                String picturePath = FileUtils.getRealFilePath(mContext, uri);
                if (!TextUtils.isEmpty(picturePath)) {
                    File picture = new File(picturePath);
                    PhotoGraphUtils.newInstance().startUCrop(this, picture);
                }
            }
            PhotoGraphUtils.newInstance().closeDialog(photoTipDialog);
        } else if (UCrop.REQUEST_CROP == requestCode && resultCode == -1) {//截取图片
            if (data == null) {
                return;
            }
            // UCrop.getOutput gives the cropped image's Uri. Its resolved path goes to
            // getQiNiuToken, and then the temporary myCropped.png is removed.
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                String picturePath = FileUtils.getRealFilePath(mContext, resultUri);
                File picture = new File(picturePath);
                if (picture != null) {
                    //截取后图片保存的地址、如需上传到服务器将此文件上传即可
                    viewModel.getQiNiuToken(picturePath);
                    PhotoGraphUtils.newInstance().deleteTempPhotoFile("myCropped.png");
                }
            }
        } else if (UCrop.RESULT_ERROR == resultCode) {
            //截取失败
            Throwable cropError = UCrop.getError(data);
        }
    }

    /**
     * Every launch stores a fresh timestamp name in fielName, so each photo gets its own file, and
     * onActivityResult rebuilds the path from that same name.
     */
    private void openSysCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        viewModel.fielName.set(DataUtils.getNowStamp());
        if (Build.VERSION.SDK_INT >= 24) {
            //通过FileProvider提供拍照输出文件的uri
            cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, "com.app.appmana.fileprovider",
                    new File(Environment.getExternalStorageDirectory(), viewModel.fielName.get()));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), viewModel.fielName.get())));
        }
        // The result comes back to onActivityResult with CAMERA_RESULT_CODE.
        startActivityForResult(cameraIntent, CAMERA_RESULT_CODE);
    }

    public void showAvatarDialog() {
        // The first argument is passed as null. The camera and album handlers follow the same
        // pattern: when the Utils check returns false, an explanation dialog comes first and the
        // action runs only after AcpPermission reports a grant. Otherwise the action runs at once.
        photoTipDialog = new PhotoTipDialog(null, new PhotoTipDialog.DialogClick() {
            @Override
            public void photographClick() {
                String[] auth = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                // The camera path checks both storage write and camera permissions.
                if (!Utils.lacksPermissions(mContext, auth)) {
                    DiglogUtils.showMyAlertDialog(mContext).builder()
                            .setTitle(getString(R.string.open_camera_permission))
                            .setMsg(getString(R.string.open_camera_permission_detail))
                            .setNegativeButton(getString(R.string.later_say_text), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setPositiveButton(getString(R.string.haode), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                            // The hint dialog stays visible while the request is pending and is
                            // dismissed in each of the three callbacks.
                            final AcpHintDialog acpHintDialog = new AcpHintDialog(getResources().getString(R.string.acp_tilte_camera), getResources().getString(R.string.acp_hint_camera));
                            acpHintDialog.show(getFragmentManager(), "acpHintDialog");
                            AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                            AcpPermission.getInstance(mContext).request(builder.setPermissions(perms).build(), new AcpPermissionListener() {
                                @Override
                                public void onGranted() {
                                    openSysCamera();
                                    acpHintDialog.dismiss();
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    acpHintDialog.dismiss();
                                }

                                @Override
                                public void onDismissAsk(int permissionId) {
                                    // Called when the request is dismissed; a rationale dialog
                                    // explaining the camera permission is shown before the hint is
                                    // closed.
                                    DiglogUtils.showRationaleDialog(PchEditActivity.this, getString(R.string.rationnal_camera_text));
                                    acpHintDialog.dismiss();
                                }
                            });
                        }
                    }).show();
                } else {
                    openSysCamera();
                }
            }

            @Override
            public void deleteItem() {

            }

            @Override
            public void selectCLick() {
                // The album path checks only the storage write permission, through the
                // single-permission variant of the check.
                if (!Utils.lacksPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    DiglogUtils.showMyAlertDialog(mContext).builder()
                            .setTitle(getString(R.string.open_write_permission))
                            .setMsg(getString(R.string.open_write_permission_detail))
                            .setNegativeButton(getString(R.string.later_say_text), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setPositiveButton(getString(R.string.haode), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            final AcpHintDialog acpHintDialog = new AcpHintDialog(getResources().getString(R.string.acp_tilte_storage), getResources().getString(R.string.acp_hint_storage));
                            acpHintDialog.show(getFragmentManager(), "acpHintDialog");
                            AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                            AcpPermission.getInstance(mContext).request(builder.setPermissions(perms).build(), new AcpPermissionListener() {
                                @Override
                                public void onGranted() {
                                    //打开系统相册
                                    PhotoGraphUtils.newInstance().openSysAlbum((Activity) mContext, ALBUM_RESULT_CODE);
                                    acpHintDialog.dismiss();
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    acpHintDialog.dismiss();
                                }

                                @Override
                                public void onDismissAsk(int permissionId) {
                                    // Shows the rationale text for the storage permission, which
                                    // matches the camera path above.
                                    DiglogUtils.showRationaleDialog(PchEditActivity.this, getString(R.string.rationnal_write_text));
                                    acpHintDialog.dismiss();
                                }
                            });
                        }
                    }).show();
                } else {
                    // The same album call as in onGranted, run directly when the check doesn't
                    // lead to the explanation dialog.
                    PhotoGraphUtils.newInstance().openSysAlbum((Activity) mContext, ALBUM_RESULT_CODE);
                }
            }
        });
        photoTipDialog.show(getFragmentManager(), "photoDialog");
    }

    @Override
    public BasePresenter setPresenter() {
        // There is no presenter: the screen's logic goes through PchEditViewModel instead.
        return null;
    }

    @Override
    protected int setLayout() {
        // The same layout that init binds through DataBindingUtil.
        return R.layout.a_pch_edit;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Points the view model back at this activity when it comes back to the foreground.
        viewModel.mContext = this;
    }

    /**
     * Only action.refreshArea intents that carry extras are handled. areaTitle, country and area
     * go into the view model, and areaTitle is stored as the bean's areaName. The updated bean is
     * then re-broadcast just as onActivityResult does.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.refreshArea")) {
                if (intent.getExtras() != null) {
                    Bundle bundle = intent.getExtras();
                    viewModel.areaTitle.set(intent.getStringExtra("areaTitle"));
                    viewModel.country.set(intent.getStringExtra("country"));
                    viewModel.area.set(intent.getStringExtra("area"));
                    viewModel.userInfoBean.country = intent.getStringExtra("country");
                    viewModel.userInfoBean.area = intent.getStringExtra("area");
                    viewModel.userInfoBean.areaName = intent.getStringExtra("areaTitle");
                    // mContext is cast to Activity because refreshUserInfo takes an Activity; it
                    // holds this screen.
                    BusinessUtils.refreshUserInfo((Activity) mContext, "action.refreshUserInfo", viewModel.userInfoBean);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; the receiver field is set when it is declared
        // and is never reassigned.
        if (mRefreshBroadcastReceiver != null) {
            unregisterReceiver(mRefreshBroadcastReceiver);
        }
    }

}
