package com.app.appmana.mvvm.module.user.view;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.app.appmana.R;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.QiniuDouyinData;
import com.app.appmana.mvvm.module.user.bean.LookOrderVideoListBean;
import com.app.appmana.mvvm.module.video.adapter.CreatorAdapter;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.okhttp.body.ProgressResponseBody;
import com.app.appmana.net.okhttp.listener.ProgressUIListener;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.ui.widget.popwindow.ShareBean;
import com.app.appmana.ui.widget.popwindow.VideoPopupWindow;
import com.app.appmana.ui.widget.progressdialog.DownloadProgressDialog;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.video.ComplexLookOrderVideo;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import rx.Observer;

public class LookOrderVideoActivity extends BaseRxActivity {
    //分享
    private void share() {
        String videoUrl = "https://m.videoshare.example/video/detail/";
        String url = videoUrl + videoID;
        // The URL is built before this check, but nothing is shown or shared until the list info
        // has loaded.
        if (lookOrderVideoListInfo == null) {
            return;
        }

        // Both branches build the same popup. Only when editStatus is 1 is the introduction passed
        // as it is; otherwise its HTML tags are stripped first.
        if (editStatus == 1) {
            ShareBean shareBean = new ShareBean(url, lookOrderVideoListInfo.title,
                    lookOrderVideoListInfo.introduction, lookOrderVideoListInfo.thumb, allowDownload, null);
            VideoPopupWindow shareWin = new VideoPopupWindow(LookOrderVideoActivity.this, LookOrderVideoActivity.this, shareBean);
            shareWin.showAtLocation(findViewById(R.id.act_video_name), Gravity.BOTTOM, 0, 0);
            // This dims the window behind the popup; the dismiss listener below sets alpha back to
            // 1 so the screen does not stay dimmed.
            Utils.backgroundAlpha(LookOrderVideoActivity.this);
            //弹框消失
            shareWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Setting params.alpha alone has no effect until setAttributes is called with
                    // the changed params.
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(params);
                }
            });
        } else {
            String introduction = Utils.delHTMLTag(lookOrderVideoListInfo.introduction);
            ShareBean shareBean = new ShareBean(url, lookOrderVideoListInfo.title,
                    introduction, lookOrderVideoListInfo.thumb, allowDownload, null);
            VideoPopupWindow shareWin = new VideoPopupWindow(LookOrderVideoActivity.this, LookOrderVideoActivity.this, shareBean);
            shareWin.showAtLocation(findViewById(R.id.act_video_name), Gravity.BOTTOM, 0, 0);
            Utils.backgroundAlpha(LookOrderVideoActivity.this);
            //弹框消失
            shareWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(params);
                }
            });
        }
    }

    /**
     * Downloads the URL with its own OkHttp client, saves it as an mp4 under DCIM/Camera, then
     * registers it in the media store so gallery apps can see it.
     */
    private void saveVide(String videoUrl) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(videoUrl);
        requestBuilder.get();
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Wrapping the body makes reads from its source report progress to the dialog. The
                // dialog therefore only moves while readAll below is consuming the stream.
                ProgressResponseBody progressResponseBody = new ProgressResponseBody(response.body(), new ProgressUIListener() {
                    //开始
                    @Override
                    public void onUIProgressStart(long totalBytes) {
                        super.onUIProgressStart(totalBytes);
                        dialog.show();
                    }

                    //进度改变
                    @Override
                    public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                        // percent is a fraction, so it is scaled for the dialog: 0.42 becomes 42.
                        dialog.setProgressNum((int) (percent * 100));
                    }

                    //完成
                    @Override
                    public void onUIProgressFinish() {
                        super.onUIProgressFinish();
                        //"下载完成";
                        ToastUtils.showToast(getString(R.string.down_load_finish));
                        dialog.dismiss();
                    }
                });
                BufferedSource bufferedSource = progressResponseBody.source();
                // mkdir creates only the last directory ("Camera"); it does not create a missing
                // DCIM parent.
                File sdCard = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
                if (!sdCard.exists()) {
                    sdCard.mkdir();
                }
                // The millisecond timestamp keeps repeated downloads from overwriting each other,
                // e.g. mana_video_1700000000000.mp4.
                String videoName = "mana_video_" + System.currentTimeMillis() + ".mp4";
                File videoFile = new File(sdCard, videoName);
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(videoFile));
                // readAll pulls the whole body through the progress wrapper into the file before
                // the media store is touched.
                bufferedSource.readAll(bufferedSink);
                bufferedSink.flush();
                bufferedSink.close();
                // The sink must be flushed and closed before the row is inserted, because
                // getVideoContentValues reads the file length for SIZE.
                bufferedSource.close();
                //1、插入供外部应用查阅、使用的视频文件和媒体库
                //刷新手机相册数据库
                ContentResolver localContentResolver = getContentResolver();
                // A single timestamp is used for the taken, modified and added dates so all three
                // match.
                long timeMillis = System.currentTimeMillis();
                ContentValues localContentValues = getVideoContentValues(LookOrderVideoActivity.this, videoFile, timeMillis);
                // The insert returns the content URI of the new row, and that URI is what the scan
                // broadcast below carries.
                Uri localContentUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
                //2、即时通知系统我已经在某个特定目录下存了一个 文件，刚才的文件就会立即执行下来
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localContentUri);
                sendBroadcast(localIntent);
            }
        });
    }

    /**
     * Builds a media store row for an mp4 file. The date fields all take paramLong, and SIZE is
     * the file's length at call time, so the file must already be complete.
     */
    public static ContentValues getVideoContentValues(Context paramContext, File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.Video.Media.TITLE, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.Media.DATE_MODIFIED, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.Media.DATE_ADDED, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.Media.DATA, paramFile.getAbsolutePath());
        // If the file does not exist, File.length() gives 0.
        localContentValues.put(MediaStore.Video.Media.SIZE, Long.valueOf(paramFile.length()));
        return localContentValues;
    }

    private CreatorAdapter creatorAdapter;
    private List<VideoBean.CreatorBean> creatorBeans;

    /**
     * Calls the API only when the user is logged in. On success, the list item at position is
     * marked as followed and redrawn, so the list must still hold that item when the response
     * arrives.
     */
    public void followUser(int position, Long userId) {
        if (!BusinessUtils.checkLogin(mContext)) {
            return;
        }
        getApiService().followUser(String.valueOf(userId))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean baseDataBean, String code, String message) {
                        //"关注成功"
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.follow_success));
                        creatorBeans.get(position).isFollow = true;
                        creatorAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFailure(BaseDataBean baseDataBean, String code, String message) {
                        ToastUtils.showToast(message);
                        // The "Unauthorized" code sends the user to login; any other failure only
                        // shows the message.
                        if (code.equals("Unauthorized")){
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    public void unFollowUser(int position, Long userId) {
        if (!BusinessUtils.checkLogin(mContext)) {
            return;
        }
        getApiService().unfollowUser(String.valueOf(userId))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean baseDataBean, String code, String message) {
                        //"取消关注"
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.unfollow_title));
                        creatorBeans.get(position).isFollow = false;
                        creatorAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFailure(BaseDataBean baseDataBean, String code, String message) {
                        ToastUtils.showToast(message);
                        if (code.equals("Unauthorized")){
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    private boolean isLike = false;
    private boolean isCollect = false;
    private int likeCount = 0;
    private int collectCount = 0;
    int editStatus;

    /**
     * type 2 is collect and type 3 is like; domainType is passed through to the request as given.
     * The local state changes only after the server reports success.
     */
    private void operate(int type, int domainType) {
        if (!BusinessUtils.checkLogin(mContext)) {
            return;
        }
        Map<String, String> paras = new HashMap<>();
        paras.put("domainType", String.valueOf(domainType));
        paras.put("type", String.valueOf(type));
        getApiService().likeCollection(String.valueOf(videoID), paras)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean baseDataBean, String code, String message) {
                        if (type == 2) {
                            if (isCollect) {//已收藏
                                isCollect = false;
                                // Counts are never decremented below zero, even if the local count
                                // is already 0.
                                if (collectCount > 0) {
                                    collectCount--;
                                }
                            }
                        } else if (type == 3) {
                            if (isLike) {//已赞
                                isLike = false;
                                if (likeCount > 0) {
                                    likeCount--;
                                }
                                act_video_detail_like_iv.setImageResource(R.mipmap.video_detail_like);
                                act_video_detail_like_tv.setTextColor(Color.parseColor("#999999"));
                                // The like state is shown in two places, the detail row and the
                                // second like view. Both must be updated together, or they will
                                // show different counts.
                                act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), likeCount));

                                mIvLikeImg.setImageResource(R.mipmap.video_detail_like);
                                tv_zan_text_count.setTextColor(Color.parseColor("#999999"));
                                tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), likeCount));
                                ToastUtils.showToast(getString(R.string.cancel_zan));
                            } else {//没有赞
                                isLike = true;
                                likeCount++;

                                // A liked video uses the "counted" format string, an unliked one
                                // the plain count format.
                                act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_counted), likeCount));
                                act_video_detail_like_tv.setTextColor(Color.parseColor("#3664ED"));
                                act_video_detail_like_iv.setImageResource(R.mipmap.video_detail_like_select);

                                tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_counted), likeCount));
                                tv_zan_text_count.setTextColor(Color.parseColor("#3664ED"));
                                mIvLikeImg.setImageResource(R.mipmap.video_detail_like_select);
                                ToastUtils.showToast(getString(R.string.success_zan));
                            }
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean baseDataBean, String code, String message) {
                        if (code.equals("Unauthorized")){
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    DownloadProgressDialog dialog;

    /**
     * Asks for the transcoded resource of this video and, if it is ready, downloads its 720
     * version. The progress dialog is dismissed on both the error and the result path.
     */
    private void notifyTransCode() {
        cloudProgressDialog.show();
        RetrofitHelper.getInstance().getApiService()
                .addMark1(String.valueOf(videoID))
                .compose(BasePresenter.<ResponseBody>getTransformer())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        cloudProgressDialog.dismiss();
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        cloudProgressDialog.dismiss();
                        try {
                            String kkk = responseBody.string();
                            if (kkk != null && kkk.length() > 0) {
                                QiniuDouyinData qiniuDouyin = JSON.parseObject(kkk, QiniuDouyinData.class);
                                // The body is parsed twice: first the envelope, then its data
                                // field, which holds JSON as a string.
                                QiniuData qiniuData = JSON.parseObject(qiniuDouyin.data, QiniuData.class);
                                // A null resource means transcoding is not finished, so nothing is
                                // downloaded and the "try later" tip is shown.
                                if (qiniuData.resource != null) {
                                    // downloadUrl is kept in a field so the permission callback
                                    // can read it after the dialog.
                                    downloadUrl = GlideUtils.getVideoUrl(qiniuData.resource.s720);
                                    // One branch asks for the write permission through a dialog
                                    // and saves only after it is granted; the other branch saves
                                    // straight away.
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
                                                AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                                                AcpPermission.getInstance(mContext)
                                                        .request(builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new AcpPermissionListener() {
                                                            @Override
                                                            public void onGranted() {
                                                                saveVide(downloadUrl);
                                                            }

                                                            @Override
                                                            public void onDenied(List<String> permissions) {

                                                            }

                                                            @Override
                                                            public void onDismissAsk(int coede) {
                                                                //"权限不足"
                                                                DiglogUtils.showRationaleDialog(LookOrderVideoActivity.this, getString(R.string.rationnal_write_text));
                                                            }
                                                        });
                                            }
                                        }).show();
                                    } else {
                                        saveVide(downloadUrl);
                                    }
                                } else {
                                    // Cleared so an earlier URL is not reused for this video.
                                    downloadUrl = "";
                                    //"视频未完成转码,请稍后下载"
                                    ToastUtils.showToast(ResourcesUtils.getString(R.string.act_video_tip));
                                }
                            } else {
                                //"视频未完成转码,请稍后下载";
                                ToastUtils.showToast(ResourcesUtils.getString(R.string.act_video_tip));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private String downloadUrl;
    @BindView(R.id.act_video_detail_like_ivs)
    ImageView mIvLikeImg;
    @BindView(R.id.tv_zan_text_count)
    TextView tv_zan_text_count;
    @BindView(R.id.act_video_detail_like_iv)
    ImageView act_video_detail_like_iv;
    @BindView(R.id.act_video_detail_like_tv)
    TextView act_video_detail_like_tv;

    private RequestBody convertToRequestJsonBody(String jsonData) {
        // The JSON body is sent explicitly as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
        return requestBody;
    }

    OrientationUtils orientationUtils;
    private int videoID;//视频id
    LookOrderVideoListBean.LookOrderVideoListInfo lookOrderVideoListInfo;
    private boolean allowDownload;//是否允许下载视频

    @Override
    protected void onPause() {
        super.onPause();
        // videoPlayer is injected by @BindView, unlike onResume, which null-checks it.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The orientation listener is released on destroy so it does not keep the activity alive.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @BindView(R.id.videoPlayer)
    ComplexLookOrderVideo videoPlayer;
}
