package com.app.appmana.mvvm.module.video;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.app.appmana.R;
import com.app.appmana.acp.AcpHintDialog;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.QiniuDouyinData;
import com.app.appmana.mvvm.module.video.bean.DownloadEvent;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.okhttp.body.ProgressResponseBody;
import com.app.appmana.net.okhttp.listener.ProgressUIListener;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.ui.widget.popwindow.VideoPopupWindow;
import com.app.appmana.ui.widget.progressdialog.DownloadProgressDialog;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.video.ComplexVideo;
import com.blankj.utilcode.util.StringUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class VideoDetailActivity extends BaseRxActivity {

    @BindView(R.id.videoPlayer)
    ComplexVideo videoPlayer;
    @BindView(R.id.act_video_detail_like_iv)
    ImageView act_video_detail_like_iv;
    @BindView(R.id.act_video_detail_like_tv)
    TextView act_video_detail_like_tv;
    @BindView(R.id.act_video_detail_like_ivs)
    ImageView mIvLikeImg;
    @BindView(R.id.tv_zan_text_count)
    TextView tv_zan_text_count;
    @BindView(R.id.webview)
    WebView webview_h5;

    private int videoID;
    private VideoBean videoBean;
    private Handler handler;
    private boolean isLike = false; //是否点赞
    private boolean isCollect = false;//是否收藏
    private int likeCount = 0; //点赞数
    private int collectCount = 0;//收藏数
    VideoPopupWindow photoPopWinFu;
    VideoPopupWindow photoPopWinText;
    int editStatus;
    DownloadProgressDialog dialog;
    private String downloadUrl;//下载视频
    OrientationUtils orientationUtils;

    private void share() {
        if (videoBean == null) {
            return;
        }
        // editStatus 1 selects the text popup; any other value selects photoPopWinFu.
        if (editStatus == 1) {
            if (photoPopWinText != null) {
                // The popup is posted, so it appears on a later pass of the main loop, after share
                // returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        photoPopWinText.showAtLocation(findViewById(R.id.act_video_name), Gravity.BOTTOM,
                                0, 0);
                    }
                });
                Utils.backgroundAlpha(this);//设置屏幕透明度
                //添加pop窗口关闭事件
                photoPopWinText.setOnDismissListener(() -> {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                });
            }
        } else {
            if (photoPopWinFu != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        photoPopWinFu.showAtLocation(findViewById(R.id.act_video_name), Gravity.BOTTOM,
                                0, 0);
                    }
                });
                Utils.backgroundAlpha(this);//设置屏幕透明度
                //添加pop窗口关闭事件
                photoPopWinFu.setOnDismissListener(() -> {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                });
            }
        }
    }

    /*
    下载视频
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1002:
                // Only the second entry of grantResults decides for request code 1002. A grant
                // posts a new DownloadEvent, so the download goes back through downloadVideo
                // rather than starting here.
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED)// 权限被用户同意
                {
                    EventBus.getDefault().post(new DownloadEvent());
                } else// 权限被用户拒绝
                {
                    Toast.makeText(this, getString(R.string.photo_permisson), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private boolean isPermission;

    /**
     * 下载视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadVideo(DownloadEvent dateEvent) {
        // The switch reads the static DownloadEvent.action, not the posted instance. Any
        // DownloadEvent therefore re-runs whatever action was last stored, and only
        // "downloadVideo" does anything.
        switch (DownloadEvent.action) {
            case "downloadVideo":
                // The explanation dialog appears when Utils.lacksPermission returns false. When it
                // returns true, the download starts at once without a dialog.
                if (!Utils.lacksPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    DiglogUtils.showMyAlertDialog(mContext).builder().setTitle(getString(R.string.open_write_permission))
                            .setMsg(getString(R.string.open_write_permission_detail))
                            .setNegativeButton(getString(R.string.later_say_text), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setPositiveButton(getString(R.string.haode), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This is set before the system permission request. Whichever of
                            // onPause or onResume runs next consumes it and skips the player call
                            // once; the other then runs as usual.
                            isPermission = true;
                            AcpPermissionOptions.Builder options = new AcpPermissionOptions.Builder();
                            AcpPermission.getInstance(mContext)
                                    .request(options.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build()
                                    , new AcpPermissionListener() {

                                        @Override
                                        public void onGranted() {
                                            /*
                                            下载视频
                                             */
                                            shareDownLoad();
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions) {

                                        }

                                        @Override
                                        public void onDismissAsk(int requestCode) {
                                            DiglogUtils.showRationaleDialog(VideoDetailActivity.this
                                                    , getString(R.string.rationnal_write_text));
                                        }
                                    });
                        }
                    }).show();
                } else {
                    /*
                       下载视频
                       */
                    shareDownLoad();
                }
                break;
        }

    }

    /**
     * 下载视频
     */
    public void shareDownLoad() {

        // An empty URL means no address has been fetched yet. notifyTransCode fetches it, stores
        // it in downloadUrl and starts saveVide itself, so nothing more happens here. Later calls
        // reuse the stored URL.
        if (StringUtils.isEmpty(downloadUrl)) {
            //获取七牛地址
            notifyTransCode();
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Request.Builder request = new Request.Builder();
        request.url(downloadUrl);
        request.get();
        Call call = client.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on the OkHttp callback thread, not the main thread. The wrapper
                // reports progress to the listener as the source below is read.
                ProgressResponseBody progressResponseBody = new ProgressResponseBody(response.body()
                        , new ProgressUIListener() {
                    @Override
                    public void onUIProgressStart(long totalBytes) {

                        super.onUIProgressStart(totalBytes);
                        dialog.show();
                    }

                    @Override
                    public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                        dialog.setProgressNum((int) (percent * 100));
                    }

                    @Override
                    public void onUIProgressFinish() {
                        super.onUIProgressFinish();
                        ToastUtils.showToast(getString(R.string.down_load_finish));
                        dialog.dismiss();
                    }
                });
                BufferedSource bufferedSource = progressResponseBody.source();
                // The target is the Camera folder under DCIM on external storage. mkdir creates
                // only that last folder, so DCIM itself must already exist.
                File path = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
                if (!path.exists()) {
                    path.mkdir();
                }
                // The current time keeps names apart, e.g. a clock of 1234 ms gives
                // mana_video_1234.mp4. The media dates below take a second, possibly later, clock
                // reading.
                String name = "mana_video_" + System.currentTimeMillis() + ".mp4";
                File file = new File(path, name);
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(file));
                // readAll blocks until the whole body is in the file. The sink is flushed and
                // closed before the MediaStore insert, because the size recorded there is read
                // from the file.
                bufferedSource.readAll(bufferedSink);
                bufferedSink.flush();
                bufferedSink.close();
                bufferedSource.close();
                ContentResolver localContentResolver = getContentResolver();
                ContentValues localContentValues = getVideoContentValues(VideoDetailActivity.this, file, System.currentTimeMillis());
                // The file is registered with MediaStore and a scan broadcast is sent for the
                // returned Uri, so the video appears in the gallery.
                Uri localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri));//发广播通知系统刷新
            }
        });
    }

    /**
     * Builds the MediaStore row for a finished mp4. One timestamp fills all three date columns,
     * and SIZE is the file length at call time, so the file must be complete first.
     */
    public static ContentValues getVideoContentValues(Context paramContext, File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.Video.Media.TITLE, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, paramLong);
        localContentValues.put(MediaStore.Video.Media.DATE_MODIFIED, paramLong);
        localContentValues.put(MediaStore.Video.Media.DATE_ADDED, paramLong);
        localContentValues.put(MediaStore.Video.Media.DATA, paramFile.getAbsolutePath());
        localContentValues.put(MediaStore.Video.Media.SIZE, paramFile.length());
        return localContentValues;
    }

    private void notifyTransCode() {
        cloudProgressDialog.show();
        RetrofitHelper.getInstance().getApiService().addMark1(String.valueOf(videoID))
                .compose(BasePresenter.getTransformer()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                // The progress dialog shown at the start is dismissed in onError and onNext only;
                // onCompleted leaves it as it is.
                cloudProgressDialog.dismiss();
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                cloudProgressDialog.dismiss();
                try {
                    String responseData = responseBody.string();
                    // The payload is parsed twice. The outer QiniuDouyinData carries data as a
                    // JSON string, which is then parsed into QiniuData.
                    if (responseData != null && responseData.length() > 0) {
                        QiniuDouyinData qiniuDouyinData = JSON.parseObject(responseData, QiniuDouyinData.class);
                        String gson = qiniuDouyinData.data;
                        QiniuData qiniuData = JSON.parseObject(gson, QiniuData.class);
                        if (qiniuData.resource != null) {
                            // Stored in the field so the next shareDownLoad skips this request and
                            // downloads directly.
                            downloadUrl = GlideUtils.getVideoUrl(qiniuData.resource.s720);

                            if (!Utils.lacksPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                DiglogUtils.showMyAlertDialog(mContext).builder().setTitle(getString(R.string.open_write_permission))
                                        .setMsg(getString(R.string.open_write_permission_detail))
                                        .setNegativeButton(getString(R.string.later_say_text), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).setPositiveButton(getString(R.string.haode), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isPermission = true;
                                        // The hint dialog is shown next to the system request. It
                                        // is dismissed on grant and in onDismissAsk.
                                        AcpHintDialog acpHintDialog = new AcpHintDialog(getResources().getString(R.string.acp_tilte_storage), getResources().getString(R.string.acp_hint_storage));
                                        acpHintDialog.show(getFragmentManager(), "acpHintDialog");
                                        AcpPermissionOptions.Builder options = new AcpPermissionOptions.Builder();
                                        AcpPermission.getInstance(mContext)
                                                .request(options.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build()
                                                , new AcpPermissionListener() {

                                                    @Override
                                                    public void onGranted() {
                                                        acpHintDialog.dismiss();
                                                        /*
                                                        下载视频
                                                         */
                                                        saveVide(downloadUrl);
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> permissions) {

                                                    }

                                                    @Override
                                                    public void onDismissAsk(int requestCode) {
                                                        DiglogUtils.showRationaleDialog(VideoDetailActivity.this
                                                                , getString(R.string.rationnal_write_text));
                                                        acpHintDialog.dismiss();
                                                    }
                                                });
                                    }
                                }).show();
                            } else {
                                /*
                                  下载视频
                                   */
                                saveVide(downloadUrl);
                            }
                        } else {
                            // Reset to empty so the next shareDownLoad asks the server again
                            // instead of reusing a stale address.
                            downloadUrl = "";
                            ToastUtils.showToast(ResourcesUtils.getString(R.string.act_video_tip));
                        }
                    } else {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.act_video_tip));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Same write-and-register sequence as shareDownLoad, but for an explicit URL. It is reached
     * from notifyTransCode after the address is fetched.
     */
    private void saveVide(String downloadUrl) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder request = new Request.Builder();
        request.url(downloadUrl);
        request.get();
        Call call = client.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ProgressResponseBody progressResponseBody = new ProgressResponseBody(response.body()
                        , new ProgressUIListener() {
                    @Override
                    public void onUIProgressStart(long totalBytes) {

                        super.onUIProgressStart(totalBytes);
                        dialog.show();
                    }

                    @Override
                    public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                        dialog.setProgressNum((int) (percent * 100));
                    }

                    @Override
                    public void onUIProgressFinish() {
                        super.onUIProgressFinish();
                        ToastUtils.showToast(getString(R.string.down_load_finish));
                        dialog.dismiss();
                    }
                });
                BufferedSource bufferedSource = progressResponseBody.source();
                // DCIM must exist, since mkdir creates only the Camera folder.
                File path = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
                if (!path.exists()) {
                    path.mkdir();
                }
                String name = "mana_video_" + System.currentTimeMillis() + ".mp4";
                File file = new File(path, name);
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(file));
                bufferedSource.readAll(bufferedSink);
                bufferedSink.flush();
                bufferedSink.close();
                bufferedSource.close();
                ContentResolver localContentResolver = getContentResolver();
                ContentValues localContentValues = getVideoContentValues(VideoDetailActivity.this, file, System.currentTimeMillis());
                // Inserted only after the sink is closed, so the SIZE column matches the finished
                // file.
                Uri localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri));//发广播通知系统刷新
            }
        });
    }

    /**
     * Sends a like or collect toggle for this video. Without a login it returns before any
     * request, and the local state is changed only after the server reports success.
     */
    private void operate(int type, int domainType) {
        if (!BusinessUtils.checkLogin(mContext)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("domainType", String.valueOf(domainType));
        map.put("type", String.valueOf(type));
        getApiService().likeCollection(String.valueOf(videoID), map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        // Type 2 only ever clears the collect state, with no view update. Type 3
                        // toggles the like state and both like views. Other types change nothing.
                        switch (type) {
                            case 2: //收藏
                                if (isCollect) {
                                    isCollect = false;
                                    // The counts never go below zero, even if the server count was
                                    // already 0.
                                    if (collectCount > 0) {
                                        collectCount--;
                                    }
                                }
                                break;
                            case 3:
                                if (isLike) {
                                    isLike = false;
                                    if (likeCount > 0) {
                                        likeCount--;
                                    }
                                    act_video_detail_like_iv.setImageResource(R.mipmap.video_detail_like);
                                    act_video_detail_like_tv.setTextColor(Color.parseColor("#999999"));
                                    act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), likeCount));

                                    mIvLikeImg.setImageResource(R.mipmap.video_detail_like);
                                    tv_zan_text_count.setTextColor(Color.parseColor("#999999"));
                                    tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), likeCount));

                                    ToastUtils.showToast(getString(R.string.cancel_zan));
                                } else {
                                    isLike = true;
                                    likeCount++;
                                    // The liked state uses the act_video_comment_like_counted
                                    // format and the unliked state uses
                                    // act_video_comment_like_count. Both take the updated
                                    // likeCount.
                                    act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_counted), likeCount));
                                    act_video_detail_like_tv.setTextColor(Color.parseColor("#3664ED"));
                                    act_video_detail_like_iv.setImageResource(R.mipmap.video_detail_like_select);

                                    tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_counted), likeCount));
                                    tv_zan_text_count.setTextColor(Color.parseColor("#3664ED"));
                                    mIvLikeImg.setImageResource(R.mipmap.video_detail_like_select);

                                    ToastUtils.showToast(getString(R.string.success_zan));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        // Only the "Unauthorized" code opens the login screen; other failures are
                        // silent.
                        if (code.equals("Unauthorized")) {
                            //未登录
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This consumes the flag set just before a permission request, so that one pause leaves
        // the player running. The flag is cleared here, so the following onResume acts normally.
        if (isPermission) {
            isPermission = false;
            return;
        }
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same flag as in onPause. Only the first lifecycle call after the request skips the
        // player; the flag is then false again.
        if (isPermission) {
            isPermission = false;
            return;
        }
        if (videoPlayer != null)
            videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        if (handler != null) {
            // Clearing pending messages stops a posted popup from showing after the activity is
            // gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (webview_h5 != null) {
            // The page is blanked, loading stopped and JavaScript turned off before the caches and
            // history are cleared.
            webview_h5.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview_h5.stopLoading();
            webview_h5.getSettings().setJavaScriptEnabled(false);
            webview_h5.clearCache(true);
            webview_h5.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview_h5.clearHistory();
            webview_h5.clearView();
            webview_h5.removeAllViews();
            ViewGroup parent = (ViewGroup) webview_h5.getParent();
            // The WebView is taken out of its parent before destroy, and the field is then nulled
            // so nothing touches the destroyed view.
            parent.removeView(webview_h5);
            webview_h5.destroy();
            webview_h5 = null;
        }
    }
}
