package com.app.appmana.douyin;
import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import androidx.activity.result.ActivityResultLauncher;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.app.appmana.MainTabActivity;
import com.app.appmana.R;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.bean.QiniuDouyinData;
import com.app.appmana.mvp.autoplay.PreloadManager;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.okhttp.body.ProgressResponseBody;
import com.app.appmana.net.okhttp.listener.ProgressUIListener;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.receiver.NetworkConnectChangedReceiver;
import com.app.appmana.ui.widget.progressdialog.DownloadProgressDialog;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.NetStateChangeObserver;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.WxShareAndLoginUtils;
import com.app.appmana.utils.tool.SharedPreferencesUtil;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.utils.umengshare.MyUMShareListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class HomePlayerFragment extends BaseLazyFragment implements Observer, NetStateChangeObserver {

    private static Handler handler;
    private BottomSheetDialog bottomCollectDialog;
    private BottomSheetDialog bottomShareDialog;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog commentInputDialog;
    DownloadProgressDialog downloadDialog;
    ActivityResultLauncher<Intent> intentActivityResultLauncher;
    private PreloadManager mPreloadManager;
    ItemViewPagerAdapter pagerAdapter;
    VideoAsyncTask videoAsyncTask;
    @BindView(R.id.viewpager2)
    ViewPager2 viewpager2;
    private int videoID = 0;
    private int mPage = 1;
    private int mActCurrentPos;
    OrientationUtils orientationUtils;

    //直播预约
    private void subscribe(String subscribeId) {
        getApiService().subscribeLive(subscribeId).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber(mActivity, true,
                new DkListener<BaseResponseBean>() {
                    @Override
                    public void onSuccess(BaseResponseBean baseBean, String stateCode, String stateInfo) {
                        ToastUtils.showToast(stateInfo);
                        // The item is looked up by the position current when the response arrives,
                        // not when the request was sent. Scrolling in between updates whichever
                        // item is shown then.
                        HomeDouyinTuiJianBean.operationsManagementResponseInfo mRe = dataLists.get(mActCurrentPos).operationsManagementResponse;
                        // The live detail bean is dereferenced without a check, so an operations
                        // entry must always carry one.
                        if (mRe != null) {
                            mRe.liveDetailBean.isSub = 1;
                        }
                        HomeDouyinTuiJianBean.byteDanceLiveListResponseInfo tRe = dataLists.get(mActCurrentPos).byteDanceLiveListResponse;
                        if (tRe != null) {
                            tRe.isSub = 1;
                        }
                        // Rebinds every page so the new subscription state is drawn.
                        pagerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(BaseResponseBean baseBean, String stateCode, String msg) {
                        ToastUtils.showToast(msg);
                    }
                }
        ));
    }

    private void cancelSubscribe(String subscribeId) {
        getApiService().cancelSubscribeLive(subscribeId).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber(getActivity(), true,
                new DkListener<BaseResponseBean>() {
                    @Override
                    public void onSuccess(BaseResponseBean baseBean, String stateCode, String stateInfo) {
                        ToastUtils.showToast(stateInfo);
                        HomeDouyinTuiJianBean.operationsManagementResponseInfo mRe = dataLists.get(mActCurrentPos).operationsManagementResponse;
                        if (mRe != null) {
                            // Mirrors subscribe(): isSub goes back to 0 on whichever response
                            // kinds the current item holds.
                            mRe.liveDetailBean.isSub = 0;
                        }
                        HomeDouyinTuiJianBean.byteDanceLiveListResponseInfo tRe = dataLists.get(mActCurrentPos).byteDanceLiveListResponse;
                        if (tRe != null) {
                            tRe.isSub = 0;
                        }
                        pagerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(BaseResponseBean baseBean, String stateCode, String msg) {
                        ToastUtils.showToast(msg);
                    }
                }
        ));

    }

    // 友盟分享自己 url 链接(连接,标题,说明文本,图片URL,平台)
    public void UMengWxUrlShare(Context context, final String url, final String title, final String description, final String imgUrl, final SHARE_MEDIA platform, final Activity activity) {
        // The bitmap is fetched on an io thread and the share is built on the main thread. An
        // empty or unreachable image URL falls back to the default user image.
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            // 自己的网络加载图片方法
            if (!"".equals(imgUrl)) {
                Bitmap tempBitMap = WxShareAndLoginUtils.getBitMBitmap(imgUrl);
                // 防止网络图片地址错误
                if (tempBitMap == null) {
                    tempBitMap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.userdefault);
                }
                emitter.onNext(tempBitMap);
            } else {
                Bitmap bbb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.userdefault);
                emitter.onNext(bbb);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(bitmap -> {

            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            // The thumbnail is built from imgUrl again, not from the emitted bitmap.
            UMImage umImage = new UMImage(context, imgUrl);
            umImage.compressFormat = Bitmap.CompressFormat.PNG;
            web.setThumb(umImage);  //缩略图
            web.setDescription(description);//描述

            // Twitter gets plain text with the title and link plus the image. Other platforms get
            // a web card, with the text left as a single space.
            if (platform == SHARE_MEDIA.TWITTER) {
                new ShareAction(activity)
                        .withText(title + "\n" + url)
                        .withMedia(new UMImage(context, imgUrl))
                        .setPlatform(platform)//传入平台
                        .setCallback(listener)//回调监听器
                        .share();
            } else {
                new ShareAction(activity)
                        .withText(" ")
                        .withMedia(web)
                        .setPlatform(platform)//传入平台
                        .setCallback(listener)//回调监听器
                        .share();
            }

        }, Throwable::printStackTrace);
    }

    MyUMShareListener listener;

    private String downloadUrl;

    private boolean isLoadDownLoad;
    private boolean isVideoFinish;

    //下载数据
    private void downloadVideo() {
        OkHttpClient client = new OkHttpClient();
        Request.Builder bu1ilder = new Request.Builder();
        bu1ilder.url(downloadUrl);
        bu1ilder.get();
        Call call = client.newCall(bu1ilder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                isLoadDownLoad = false;
                System.out.println("dsggsdgdggsdsdgsgddgsgd  下载失败 "+isLoadDownLoad);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink bufferedSink = null;
                BufferedSource source = new ProgressResponseBody(response.body(), new ProgressUIListener() {

                    @Override
                    public void onUIProgressStart(long totalBytes) {
                        super.onUIProgressStart(totalBytes);
                        downloadDialog.show();
                    }

                    @Override
                    public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                        // The percent value is scaled and truncated, e.g. 0.457 becomes 45.
                        downloadDialog.setProgressNum((int) (percent * 100));
                        // The flag stays true while bytes arrive. It is cleared on finish or on
                        // failure.
                        isLoadDownLoad = true;
                    }

                    @Override
                    public void onUIProgressFinish() {
                        super.onUIProgressFinish();
                        ToastUtils.showToast(getString(R.string.down_load_finish));
                        downloadDialog.dismiss();
                        isLoadDownLoad = false;
                        // 下载完成
                        if(isVideoFinish){
                            if (bottomCollectDialog.isShowing()) {
                                bottomCollectDialog.dismiss();
                            }
                            if (bottomSheetDialog.isShowing()) {
                                bottomSheetDialog.dismiss();
                            }

                            if (bottomShareDialog.isShowing()) {
                                bottomShareDialog.dismiss();
                            }
                            if (commentInputDialog.isShowing()) {
                                commentInputDialog.dismiss();
                            }

                            viewpager2.setCurrentItem(viewpager2.getCurrentItem() + 1);

                            // Reset so that the next download does not advance the pager again.
                            isVideoFinish=false;
                        }
                    }
                }).source();

                // The path ends in a separator, and mkdir creates only this last folder. If the
                // DCIM folder itself is missing, mkdir fails, and opening the sink below throws.
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera_douyin" + File.separator);

                if (!file.exists()) {
                    file.mkdir();
                }
                // The timestamp keeps file names unique across downloads, e.g.
                // mana_video_douyin1234567890123.mp4.
                long currentTime = System.currentTimeMillis();
                String mFileName = "mana_video_douyin" + currentTime + ".mp4";

                File downLoadFile = new File(file, mFileName);

                bufferedSink = Okio.buffer(Okio.sink(downLoadFile));
                // Reading through the ProgressResponseBody source is what drives the progress
                // callbacks above, so the body must be consumed here and not straight from
                // response.body().
                source.readAll(bufferedSink);
                // Flush before building the MediaStore values, because getVideoContentValues reads
                // the file length. An unflushed sink would record a short SIZE.
                bufferedSink.flush();

                source.close();

                ContentResolver localContentResolver = getActivity().getContentResolver();
                // The same millisecond value is used for the taken, modified and added columns.
                ContentValues localContentValues = getVideoContentValues(getActivity(), downLoadFile, System.currentTimeMillis());
                Uri localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
                // 最后通知图库更新
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));
            }
        });
    }

    /**
     * Asks the server for the playable resource of videoID, then downloads it or asks for storage
     * permission first.
     */
    private void notifyTransCode() {
        cloudProgressDialog.show();

        RetrofitHelper.getInstance().getApiService().addMark1(String.valueOf(videoID)).compose(BasePresenter.getTransformer()).subscribe(new rx.Observer<ResponseBody>() {

            @Override
            public void onError(Throwable e) {
                cloudProgressDialog.dismiss();
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                cloudProgressDialog.dismiss();
                try {
                    String res = responseBody.string();
                    if (res != null && res.length() > 0) {
                        QiniuDouyinData qiniuDouyinData = JSON.parseObject(res, QiniuDouyinData.class);
                        // The outer data field is itself a JSON string, so it is parsed a second
                        // time.
                        QiniuData mediumBean1 = JSON.parseObject(qiniuDouyinData.data, QiniuData.class);
                        if (mediumBean1.resource != null) {
                            // Only the 720 rendition is downloaded.
                            downloadUrl = GlideUtils.getVideoUrl(mediumBean1.resource.s720);
                            // When Utils.lacksPermission returns true, the download starts at
                            // once. Otherwise the permission dialog is shown first.
                            if (Utils.lacksPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                downloadVideo();
                            } else {
                                DiglogUtils.showMyAlertDialog(mContext).builder().setTitle(getString(R.string.open_write_permission)).setMsg(getString(R.string.open_write_permission_detail)).setNegativeButton(getString(R.string.later_say_text), new View.OnClickListener() {

                                    @Override

                                    public void onClick(View v) {


                                    }

                                }).setPositiveButton(getString(R.string.haode), new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Set before the system permission prompt appears, so the
                                        // onPause or onResume it triggers skips playback handling
                                        // once and clears the flag.
                                        isPermission = true;
                                        AcpPermissionOptions.Builder options = new AcpPermissionOptions.Builder();
                                        AcpPermission.getInstance(mContext).request(options.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new AcpPermissionListener() {
                                            @Override
                                            public void onGranted() {
                                                downloadVideo();
                                            }

                                            @Override
                                            public void onDenied(List<String> list) {

                                            }

                                            @Override
                                            public void onDismissAsk(int requestCode) {
                                                DiglogUtils.showRationaleDialog(getActivity(), getString(R.string.rationnal_write_text));
                                            }
                                        });
                                    }

                                }).show();
                            }
                        } else {
                            // Cleared so a stale URL from an earlier video is not reused.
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

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * SIZE is read from the file at call time, so the file must be completely written first.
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



    List<HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo> dataLists;


    /**
     * Only the dialog is closed. The download call is not cancelled here.
     */
    @Override
    public void onNetDisconnected() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so network events arrive only while the fragment
        // is resumed.
        NetworkConnectChangedReceiver.registerObserver(this);
        // The first resume after a permission request does nothing else, including the focus and
        // back-key setup below.
        if (isPermission) {
            isPermission = false;
            return;
        } else {
            // dataLists must be non-null here. An empty list skips playback handling.
            if (dataLists.size() > 0) {
                HomeDouyinTuiJianBean.operationsManagementResponseInfo mBean = dataLists.get(mActCurrentPos).operationsManagementResponse;
                HomeDouyinTuiJianBean.activityResponseInfo aBean = dataLists.get(mActCurrentPos).activityResponse;
               HomeDouyinTuiJianBean.byteDanceLiveListResponseInfo tBean = dataLists.get(mActCurrentPos).byteDanceLiveListResponse;
                // Operations, activity and live entries are not plain videos, so the player is
                // paused instead of resumed.
                if (mBean != null || aBean != null || tBean!=null) {
                    if (mDouYinVideo != null) {
                        mDouYinVideo.onVideoPause();
                    }
                } else {
                    // Playback resumes only when the home bottom tab and this inner tab, index 2,
                    // are both selected.
                    if (changeBottomTab == 0 && currentTab == 2) {
                        if (SharedPreferencesUtil.getInstance().getBoolean("isLoad")) {
                            if (mDouYinVideo != null) {
                                mDouYinVideo.onVideoResume();
                            }
                        }
                        // While jump_report is set, the exit listener first leaves fullscreen,
                        // then clears the flag.
                        if (SharedPreferencesUtil.getInstance().getBoolean("jump_report")) {
                            ((MainTabActivity) getActivity()).setExitAppListener(new MainTabActivity.OnExitAppListener() {
                                @Override
                                public void onItemClick() {
                                    if (mDouYinVideo != null && mDouYinVideo.isIfCurrentIsFullscreen()) {
                                        exitFullVideoScreen();
                                    }
                                    SharedPreferencesUtil.getInstance().putBoolean("jump_report", false);
                                }
                            });
                        }
                    }
                }
            }
        }
        // The view must be focusable and focused, or the key listener never receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back is consumed only to leave fullscreen. Otherwise it falls through to the
                    // activity.
                    if (mDouYinVideo != null && mDouYinVideo.isIfCurrentIsFullscreen()) {//全屏先处理
                        exitFullVideoScreen();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        NetworkConnectChangedReceiver.unRegisterObserver(this);
        if (isPermission) {
            isPermission = false;
        } else {
            // Pauses only when this page is the visible one, matching the check in onResume.
            if (changeBottomTab == 0 && currentTab == 2) {
                if (mDouYinVideo != null) {
                    mDouYinVideo.onVideoPause();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消广播注册
        try {
            // Any exception is ignored so the rest of the teardown still runs.
            NetworkConnectChangedReceiver.unRegisterReceiver(mContext);
        } catch (Exception e) {
        }
        if (intentActivityResultLauncher != null) {
            intentActivityResultLauncher.unregister();
        }
        if (mDouYinVideo != null) {
            mDouYinVideo.release();
        }
        if (videoAsyncTask != null) {
            videoAsyncTask.cancel(true);
        }

        // handler is static and shared by all instances. Clearing it drops every pending post, and
        // changeTabData cannot post until it is set again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // mPreloadManager must have been created before destroy.
        mPreloadManager.removeAllPreloadTask();
        //移除监听
        ObserverManager.getInstance().remove(this);
        ebUnRegister();
    }

    private ComplexDouyinListVideo mDouYinVideo;
    private int currentTab;//主页的Tab

    /**
     * Selecting inner tab 2 restarts paging from page 1 and reloads both the recommended and live
     * data.
     */
    @Override
    public void updateData(String message, int tabIndex) {
        currentTab = tabIndex;
        if (currentTab == 2) {
            mPage = 1;
            getRecommendData(true);
            getLiveData();
        }
    }

    @Override
    public void changeTabData(String message, int tabIndex) {
        currentTab = tabIndex;
        if (currentTab == 2) {
            // After 200 ms, a player that is not playing is released before resume, so resume
            // starts from a fresh player.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDouYinVideo != null) {
                        if (!mDouYinVideo.getGSYVideoManager().isPlaying()){
                            mDouYinVideo.release();
                        }
                        mDouYinVideo.onVideoResume();
                    }
                }
            }, 200);
        } else {
            if (mDouYinVideo != null) {
                mDouYinVideo.getGSYVideoManager().pause();
            }
        }
        // Loads data only the first time the tab shows with an empty list.
        if (currentTab == 2 && dataLists.size() == 0) {
            getRecommendData(true);
        }
    }

    /**
     * 主界面的Tab
     **/
    private int changeBottomTab;
    private boolean isPermission;

    /**
     * tabIndex is the bottom tab, childTabIndex the inner tab. Both must be 0 and 2 for this page
     * to be visible.
     */
    @Override
    public void updateParentData(String message, int tabIndex, int childTabIndex) {
        changeBottomTab = tabIndex;
        if (changeBottomTab == 0) {
            if (childTabIndex == 2) {
                // State 2 resumes and state -1 restarts the current item through startPlay. Any
                // other state starts playback from scratch.
                if (mDouYinVideo != null && mDouYinVideo.getCurrentState() == 2) {
                    mDouYinVideo.onVideoResume();
                } else if (mDouYinVideo != null && mDouYinVideo.getCurrentState() == -1) {
                    startPlay(mActCurrentPos);
                } else {
                    if (mDouYinVideo != null) {
                        mDouYinVideo.startPlayLogic();
                    }
                }
            }
        } else {
            // On another bottom tab, state 2 is paused and any other state releases the media
            // player.
            if (childTabIndex == 2 && mDouYinVideo != null) {
                if (mDouYinVideo != null && mDouYinVideo.getCurrentState() == 2) {
                    mDouYinVideo.onVideoPause();
                } else {
                    mDouYinVideo.getGSYVideoManager().releaseMediaPlayer();
                }

            }

        }
    }

}
