/*
 * Lets the user attach a resume file, either by picking a document on the phone or by opening a
 * WeChat mini program. On the phone route, a storage permission grant opens a document picker
 * through the launcher registered in initViews. The chosen Uri becomes a file path and is
 * size-checked. A Qiniu upload token is then fetched, the file is uploaded while progress is
 * shown, and the returned key is posted to the backend with the intent's "type" and "chose_id"
 * values. A successful post returns Constant.CODE_RESULT_13 to the caller and finishes; the
 * launcher must be registered before getFile launches it, and it is unregistered in onDestroy.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.ActivityCollector;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.FilePathFromUriUtils;
import com.app.appmana.utils.FileUtils;
import com.app.appmana.utils.RxUtil;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.qiniu.QiNiuInitialize;
import com.app.appmana.utils.tool.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//交付人才简历
public class DeliveryResumeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.ll_loading)
    LinearLayout mLLLoad;
    @BindView(R.id.ll_upload)
    LinearLayout mLLUpload;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.progress_load)
    ProgressBar mProgress;
    @BindView(R.id.tv_load)
    TextView mTvLoad;

    //选择文件
    ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Read from the intent extra "type" with a default of 0. A value of 1 selects the
     * single-attachment title and any other value the list title. The same value is sent as "type"
     * in the backend body and as fileType in the mini program path.
     */
    int uploadType = 0;
    /**
     * Read from the intent extra "chose_id" with a default of 0, then sent as "id" to the backend
     * and as the id query parameter of the mini program path.
     */
    long chose_id = 0;
    private boolean isLoad = false;

    @Override
    protected int setLayout() {
        return R.layout.activity_delivery_resume_main;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityCollector.addActivity(this);
        initViews();
    }

    private void initViews() {
        uploadType = getIntent().getIntExtra("type",0);
        if (uploadType==1) {
            title.setText(getText(R.string.upload_resume_accessory));
        }else {
            title.setText(getText(R.string.upload_resume_accessory_list));
        }
        chose_id = getIntent().getLongExtra("chose_id",0L);
        // 注册activity
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK is handled, so a cancelled picker does nothing. The picked
                    // Uri is resolved to an absolute file path, and that path must be non-empty
                    // for the upload to start.
                    if (result.getResultCode() == RESULT_OK) {
                        Uri uri1 = result.getData().getData();
                        String path = FilePathFromUriUtils.getFileAbsolutePath(mContext, uri1);
                        System.out.println("sdggsgssgdgsd  "+path);
                        if (!TextUtils.isEmpty(path)){
                            // Utils.getFilesSize is called with 3 as its unit argument. The result
                            // must be below 10, otherwise the ten_mb_text toast is shown and
                            // nothing is uploaded.
                            double file_size = Utils.getFilesSize(path,3);
                            if (file_size<10) {
                                // The display name is the text after the last slash, e.g.
                                // /storage/emulated/0/Download/cv.pdf gives cv.pdf. With no slash,
                                // lastIndexOf returns -1 and the whole path is kept.
                                String file_name = path.substring(path.lastIndexOf("/") + 1, path.length());
                                System.out.println("sgggsdsgdsgsgdsgd  " + file_size + "   " + path + "  " + file_name);
                                getQiNiuToken(path, file_name);
                            }else {
                                ToastUtils.showToast(getString(R.string.ten_mb_text));
                            }
                        }else {
                            ToastUtils.showToast(getString(R.string.get_file_error));
                        }
                    }
                }
            });
    }

    /**
     * 获取七牛云的token
     */
    public void getQiNiuToken(String path,String file_title) {
        // A fresh upload token is requested on each pick. The request runs on a new thread and the
        // result is delivered on the main thread. Only code "OK" continues to uploadQiNiu, passing
        // the token from data together with the original path and the display name.
        RetrofitHelper2.getInstance().getApiService().getQiNiuFileToken()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.rxNewSchedulerHelper(this, false))
                .subscribe(new Consumer<BaseResponseBean<String>>() {
                    @Override
                    public void accept(BaseResponseBean<String> baseResponseBean) throws Exception {
                        if ("OK".equals(baseResponseBean.code)) {
                            uploadQiNiu(path, baseResponseBean.data,file_title);
                        } else {
                            ToastUtils.showToast(baseResponseBean.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors only show the throwable message, and no upload
                        // starts.
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * path sd卡下路径
     * token 七牛云token
     */
    public void uploadQiNiu(String sd_path, String token,String file_title) {
        // The file handed to the uploader comes from FileUtils.getFilePath applied to the picked
        // path. No key is passed, so the stored key has to be read back from the response JSON in
        // complete.
        QiNiuInitialize.getSingleton().put(new File(FileUtils.getFilePath(mContext, sd_path)), null,
                token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        try {
                            // A failed upload (no response) or a response without "key" throws,
                            // which is only logged, so uploadFile is not called.
                            String file_key = response.get("key").toString();
                            // The stored key goes to the backend as "path", next to the display
                            // name and the local path.
                            uploadFile(file_key,file_title,sd_path);
                            System.out.println("上传图片   " + file_key);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // The fraction is rounded to two decimals before scaling, e.g. percent
                        // 0.4567 formats as "0.46" and becomes 46. Locale.US keeps a dot as the
                        // decimal separator, so parseDouble can read the string on devices whose
                        // locale writes a comma.
                        int progress = (int) (Double.parseDouble(String.format(Locale.US, "%.2f", percent)) * 100);
                        // Callbacks at 0 % leave the upload chooser visible. The first positive
                        // value hides it, shows the loading layout, retitles the screen and shows
                        // the file name next to the percentage.
                        if (progress>0) {
                            title.setText(getText(R.string.upload_resume_text));
                            mLLUpload.setVisibility(View.GONE);
                            mLLLoad.setVisibility(View.VISIBLE);
                            mTvLoad.setText(progress+" %");
                            mProgress.setProgress(progress);
                            mTvName.setText(file_title);
                        }
                        System.out.println("上传图片 11 " + key + " 进度为： " + percent+"  "+progress);
                    }
                }, null));
    }

    /**
     * 上传至后台
     */
    private void uploadFile(String path,String file_title,String sd_path){

        // Body fields: name is the display file name, path is the key returned by the uploader, id
        // is the chose_id extra and type is the uploadType extra.
        JSONObject object = new JSONObject();
        try {
            object.put("name",file_title);
            object.put("path", path);
            object.put("id", chose_id);
            object.put("type", uploadType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("sgggsdsgdsgsgdsgd 数据 "+object);
        getApiService()
                .uploadResumeFile(Utils.convertToRequestJsonBody(object.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        // Only code "OK" hands Constant.CODE_RESULT_13 and an empty Intent back to
                        // the caller and closes this screen. That result code is how the caller
                        // learns that a file was attached.
                        if (code.equals("OK")) {

                                Intent intent = new Intent();
                            DeliveryResumeActivity.this.setResult(Constant.CODE_RESULT_13, intent);
                                finish();
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        // A backend rejection only shows the message, and the loading layout set
                        // up by the progress callback stays on screen.
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Posts a resume submission with an empty link, the recruitment id and the given user id. On
     * "OK" it shows the message, finishes, and posts an EBModel "wechat_recruit" event to EventBus
     * subscribers.
     */
    private void sendResume(int newsID,long recruitID) {
        JSONObject object = new JSONObject();
        try {
            object.put("link", "");
            object.put("recruitId", recruitID);
            object.put("userId", newsID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getApiService()
                .sendResume(Utils.convertToRequestJsonBody(object.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        if (code.equals("OK")) {
                            ToastUtils.showToast(message);
                            finish();
                            EventBus.getDefault().post(new EBModel("wechat_recruit"));
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        ToastUtils.showToast(message);
                    }

                    // Transport errors run the base handling first and then show the error
                    // message.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showToast(e.getMessage());
                    }
                }));
    }

    @OnClick({R.id.rl_wechat_upload,R.id.rl_phone_upload})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rl_phone_upload:
                // The phone route asks for write storage permission, and a grant continues in
                // getFile. A dismissed request shows a rationale dialog, while an outright denial
                // does nothing.
                AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                AcpPermission.getInstance(mContext).request(builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new AcpPermissionListener() {
                    @Override
                    public void onGranted() {
                        getFile();
                    }

                    @Override
                    public void onDismissAsk(int type) {
                        DiglogUtils.showRationaleDialog(DeliveryResumeActivity.this,getString(R.string.open_write_permission_detail));
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });
                break;
            case R.id.rl_wechat_upload:
                IWXAPI api = WXAPIFactory.createWXAPI(mContext,"YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req= new WXLaunchMiniProgram.Req();
                req.userName ="YOUR_MINI_PROGRAM_ID";
                // The query string carries chose_id, the login token from getToken, a fixed
                // type=app and uploadType as fileType, e.g.
                // pages/weChatLoad/index?id=5&token=<token>&type=app&fileType=1. Nothing in this
                // activity waits for a reply from the mini program.
                req.path = "pages/weChatLoad/index?id="+(chose_id)+"&token="+getToken()+"&type=app&fileType="+uploadType;//小程序路径
                req.miniprogramType = 0;//正式版:0,测试版:1,体验版:2
                api.sendReq(req);
                break;
        }
    }

    //获取文件
    private void getFile(){
        AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
        AcpPermission.getInstance(mContext).request(builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new AcpPermissionListener() {
            @Override
            public void onGranted() {
                // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks the picker only for documents
                // that can be opened as a stream.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // From API 19 the type string and EXTRA_MIME_TYPES both list Word, PowerPoint and
                // PDF formats. On older versions no type is set on the intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以后
                    String[] mimeTypes = { "application/msword",
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                            "application/vnd.ms-powerpoint",
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                            "application/pdf" };
                    intent.setType("application/msword|application/vnd.openxmlformats-officedocument.wordprocessingml.document" +
                            "|application/vnd.ms-powerpoint|application/vnd.openxmlformats-officedocument.presentationml.presentation|application/pdf");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                }
                // The result arrives in the callback registered in initViews, so init must already
                // have run.
                activityResultLauncher.launch(intent);
            }

            @Override
            public void onDismissAsk(int type) {
                DiglogUtils.showRationaleDialog(DeliveryResumeActivity.this,getString(R.string.rationnal_write_text));
            }

            @Override
            public void onDenied(List<String> permissions) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering detaches the result callback when the activity goes away. The launcher is
        // null only if initViews never ran.
        if (activityResultLauncher!=null){
            activityResultLauncher.unregister();
        }
    }
}
