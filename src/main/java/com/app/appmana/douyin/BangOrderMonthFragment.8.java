package com.app.appmana.douyin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.app.appmana.MainTabActivity;
import com.app.appmana.R;
import com.app.appmana.acp.AcpHintDialog;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.bean.BaseDataBean;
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
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.KeyboardUtils;
import com.app.appmana.utils.NetStateChangeObserver;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.SharedPreferencesUtil;
import com.app.appmana.utils.tool.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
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

/**
 * Fragment that drives the douyin-style video list.
 */
public class BangOrderMonthFragment extends BaseLazyFragment implements Observer, NetStateChangeObserver {
    private static Handler handler = new Handler();
    EditText act_video_comment_ed;
    private List<HomeDouyinBangOrderBean.HomeDouyinBangOrderInfo> videoList;
    private int likeCount;
    private BottomSheetDialog bottomCollectDialog;
    private BottomSheetDialog bottomShareDialog;
    private BottomSheetDialog commentInputDialog;
    private BottomSheetDialog bottomSheetDialog;
    private EditText commentInput;
    DownloadProgressDialog downloadDialog;
    private ComplexDouyinListVideo mDouYinVideo;
    VideoAsyncTask videoAsyncTask;
    @BindView(R.id.view_pager2)
    ViewPager2 viewpager2;
    private int videoID;
    private Long parentCommentId;
    private Long childCommentId;
    private String downloadUrl;
    private int mActCurrentPos;
    private PreloadManager mPreloadManager;
    private boolean isLoadDwonLoad;
    private boolean isVideoFinish;/*是否是视频结束后的下载*/

    private int currentTab;
    private int changeBottonTab;
    private boolean isPermission;
    OrientationUtils orientationUtils;


    private void sendComment(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        // parentCommentId equal to 0 means a new top-level comment on the video. Any other value
        // makes this a reply to that comment. The Long is unboxed here, so it has to be set before
        // this runs.
        if (parentCommentId == 0) {
            map.put("type", String.valueOf(1));
            map.put("domainId", String.valueOf(videoID));
            getApiService().addComment(map).compose(BasePresenter.getTransformer())
                    .subscribe(new DkSubscriber(getActivity(), true, new DkListener<BaseResponseBean>() {
                        @Override
                        public void onSuccess(BaseResponseBean bean, String code, String message) {
                            ToastUtils.showToast(getString(R.string.send_success));
                            commentInput.setText("");
                            commentInput.setHint(getString(R.string.act_video_comment_ed_hint));
                            act_video_comment_ed.setText("");
                            act_video_comment_ed.setHint(getString(R.string.act_video_comment_ed_hint));
                            KeyboardUtils.hideSoftInput(act_video_comment_ed);
                            getCommentList(false);
                            // Cancelling the input dialog comes last, after the inputs are cleared
                            // and the list refresh is requested.
                            commentInputDialog.cancel();
                        }

                        @Override
                        public void onFailure(BaseResponseBean beanList, String code, String message) {
                            ToastUtils.showToast(getString(R.string.send_comment_faild));
                        }
                    }));
        } else {
            map.put("commentId", String.valueOf(parentCommentId));
            // childCommentId equal to 0 means the reply targets the parent comment itself, so the
            // parent id is sent as commentChildId as well.
            if (childCommentId == 0) {
                map.put("commentChildId", String.valueOf(parentCommentId));/*回复父控件的id*/
            } else {
                map.put("commentChildId", String.valueOf(childCommentId));/*回复子控件的id*/
            }
            getApiService().replyComment(map).compose(BasePresenter.getTransformer())
                    .subscribe(new DkSubscriber(getActivity(), true, new DkListener<BaseDataBean>() {
                        @Override
                        public void onSuccess(BaseDataBean bean, String code, String message) {
                            ToastUtils.showToast(getString(R.string.send_success));
                            commentInput.setText("");
                            commentInput.setHint(getString(R.string.act_video_comment_ed_hint));
                            act_video_comment_ed.setText("");
                            act_video_comment_ed.setHint(getString(R.string.act_video_comment_ed_hint));
                            // Resetting to 0 after a reply, on success or failure alike, means the
                            // next send is a top-level comment unless a reply target is chosen
                            // again.
                            parentCommentId = 0L;
                            getCommentList(false);
                            commentInputDialog.cancel();
                        }

                        @Override
                        public void onFailure(BaseDataBean beanList, String code, String message) {
                            ToastUtils.showToast(getString(R.string.send_comment_faild));
                            parentCommentId = 0L;
                        }
                    }));
        }
    }

    /**
     * Press feedback: shrinks the view to 70% over 150 ms, then the end listener grows it back to
     * full size over another 150 ms, 300 ms in total.
     */
    private void scaleAnimator(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.7f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.7f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(scaleX, scaleY);
        animSet.setDuration(150);
        animSet.start();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f);
                AnimatorSet animSet = new AnimatorSet();
                animSet.playTogether(scaleX, scaleY);
                animSet.setDuration(150);
                animSet.start();
            }
        });
    }

    private void operate(int type, int domainType) {
        Map<String, String> map = new HashMap<>();
        map.put("domainType", String.valueOf(domainType));
        map.put("type", String.valueOf(type));
        getApiService().likeCollection(String.valueOf(videoID), map).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean baseDataBean, String code, String message) {
                        // isZan is read before getGuanZhuZanCollect refreshes it, so it still
                        // holds the state from before this toggle. If it was liked, the count goes
                        // down; otherwise it goes up.
                        if (videoList.get(mActCurrentPos).isZan) {
                            likeCount = videoList.get(mActCurrentPos).likeCount;
                            // The count is only lowered while above 0, so it never goes negative.
                            // For example, 0 stays 0 and 5 becomes 4.
                            if (likeCount > 0) {
                                likeCount = likeCount - 1;
                                videoList.get(mActCurrentPos).likeCount = likeCount;
                            }
                        } else {
                            likeCount = videoList.get(mActCurrentPos).likeCount;
                            likeCount = likeCount + 1;
                            videoList.get(mActCurrentPos).likeCount = likeCount;
                        }
                        getGuanZhuZanCollect(videoList.get(mActCurrentPos).videoId + "");
                        getVideoCollectCount();
                    }

                    @Override
                    public void onFailure(BaseDataBean bean, String code, String message) {
                        // Only an "Unauthorized" failure leads to the login screen. Other failures
                        // are ignored here.
                        if (code.equals("Unauthorized")) {
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    /**
     * Streams the file at downloadUrl to DCIM/Camera_douyin and adds it to the media store.
     * isLoadDwonLoad stays true while bytes arrive, and goes back to false when the download
     * finishes or the request fails.
     */
    private void downloadVideo() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(downloadUrl);
        builder.get();
        Call call = okHttpClient.newCall(builder.build());//得到Call对象
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                isLoadDwonLoad = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSource source = new ProgressResponseBody(response.body(), new ProgressUIListener() {
                    //如果需要在哪个页面监听下载进度，就写在哪个页面
                    @Override
                    public void onUIProgressStart(long totalBytes) {
                        super.onUIProgressStart(totalBytes);
                        downloadDialog.show();
                    }

                    @Override
                    public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                        downloadDialog.setProgressNum((int) (100 * percent));
                        // This is set on every progress tick, not at the start. It stays false
                        // until the first bytes arrive.
                        isLoadDwonLoad = true;
                    }

                    @Override
                    public void onUIProgressFinish() {
                        super.onUIProgressFinish();
                        ToastUtils.showToast(getString(R.string.down_load_finish));
                        downloadDialog.dismiss();
                        isLoadDwonLoad = false;
                        // isVideoFinish marks a download that began when playback ended. Once it
                        // is saved, any open sheets are closed and the pager moves on one page.
                        // The flag is then cleared so later downloads do not advance the pager.
                        if (isVideoFinish) {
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
                            // ViewPager2 clamps the index to its item count, so on the last page
                            // this leaves the position unchanged.
                            viewpager2.setCurrentItem(viewpager2.getCurrentItem() + 1);
                            isVideoFinish = false;
                        }
                    }
                }).source();
                //储存下载文件的目录
                File dir = new File(Environment.getExternalStorageDirectory() + File.separator
                        + Environment.DIRECTORY_DCIM + File.separator + "Camera_douyin" + File.separator);
                if (!dir.exists()) {
                    // mkdir creates only the last folder level, so the DCIM folder above it must
                    // already exist.
                    dir.mkdir();
                }
                // The millisecond timestamp keeps each save from overwriting an earlier one.
                String fileName = "mana_video_douyin" + System.currentTimeMillis() + ".mp4";
                File file = new File(dir, fileName);
                BufferedSink sink = Okio.buffer(Okio.sink(file));
                source.readAll(sink);
                // The sink is flushed and closed before the media-store insert, so the inserted
                // entry refers to a fully written file.
                sink.flush();
                sink.close();
                source.close();
                ContentResolver localContentResolver = getActivity().getContentResolver();
                ContentValues localContentValues = Utils.getVideoContentValues(getActivity(), file, System.currentTimeMillis());
                Uri localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        localContentValues);
                // The scanner broadcast uses the Uri returned by the insert above.
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));
            }
        });
    }

    /**
     * Asks the server for a downloadable copy of videoID, then downloads its 720 variant. The
     * progress dialog is dismissed in both onError and onNext, so it never stays up after a
     * response.
     */
    private void notifyTransCode() {
        cloudProgressDialog.show();
        RetrofitHelper.getInstance().getApiService().addMark1(String.valueOf(videoID))
                .compose(BasePresenter.getTransformer())
                .subscribe(new rx.Observer<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        cloudProgressDialog.dismiss();
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody bean) {
                        cloudProgressDialog.dismiss();
                        try {
                            // The body can be read only once. The outer JSON carries a data string
                            // that is parsed a second time into QiniuData.
                            String string = bean.string();
                            if (string != null && string.length() > 0) {
                                QiniuDouyinData douyinData = JSON.parseObject(string, QiniuDouyinData.class);
                                QiniuData videoFile = JSON.parseObject(douyinData.data, QiniuData.class);
                                // With no resource, the URL is cleared and a tip is shown, so no
                                // download starts.
                                if (null != videoFile.resource) {
                                    downloadUrl = GlideUtils.getVideoUrl(videoFile.resource.s720);
                                    if (!Utils.lacksPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        DiglogUtils.showMyAlertDialog(mContext).builder()
                                                .setTitle(getString(R.string.open_write_permission))
                                                .setMsg(getString(R.string.open_write_permission_detail))
                                                .setNegativeButton(getString(R.string.later_say_text), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                    }
                                                })
                                                .setPositiveButton(getString(R.string.haode), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The flag is set before the permission request
                                                        // opens a system dialog. The first of onPause or
                                                        // onResume that follows clears it and returns early,
                                                        // skipping the video pause or resume for that one
                                                        // callback.
                                                        isPermission = true;
                                                        final AcpHintDialog acpHintDialog = new AcpHintDialog(getResources().getString(R.string.acp_tilte_storage),
                                                                getResources().getString(R.string.acp_hint_storage));
                                                        acpHintDialog.show(getActivity().getFragmentManager(), "acpHintDialog");
                                                        AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                                                        //权限获取
                                                        AcpPermission.getInstance(mContext).request(builder.setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                                                                new AcpPermissionListener() {
                                                                    @Override
                                                                    public void onGranted() {
                                                                        downloadVideo();
                                                                        acpHintDialog.dismiss();
                                                                    }

                                                                    @Override
                                                                    public void onDenied(List<String> permissions) {

                                                                    }

                                                                    @Override
                                                                    public void onDismissAsk(int code) {
                                                                        DiglogUtils.showRationaleDialog(getActivity(),
                                                                                getString(R.string.rationnal_write_text));
                                                                        acpHintDialog.dismiss();
                                                                    }

                                                                });
                                                    }
                                                }).show();
                                    } else {
                                        downloadVideo();
                                    }
                                } else {
                                    // Clearing the URL keeps a stale link from an earlier video
                                    // from being used.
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

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens before the early return, so it pairs with the unregister at the top
        // of onPause even when the rest is skipped.
        NetworkConnectChangedReceiver.registerObserver(this);
        if (isPermission)/*如果弹出系统对话框了，直接返回*/ {
            isPermission = false;
            // The early return also skips installing the back-key listener below for this resume.
            return;
        }
        if (mDouYinVideo != null && videoList.size() > 0) {
            int NowTab = SharedPreferencesUtil.getInstance().getInt("bangTab");
            // The video resumes only when this tab is current, the stored "bangTab" is 1 and
            // changeBottonTab is 0. onPause uses the same test, so the two stay in step.
            if (currentTab == 0 && (NowTab == 1) && changeBottonTab == 0) {
                if (null != mDouYinVideo)
                    mDouYinVideo.onVideoResume();
                // "jump_report" installs an exit listener. The listener leaves full screen and
                // then clears the flag, so it runs once per setting.
                if (SharedPreferencesUtil.getInstance().getBoolean("jump_report")) {
                    ((MainTabActivity) getActivity()).setExitAppListener(new MainTabActivity.OnExitAppListener() {
                        @Override
                        public void onItemClick() {
                            if (mDouYinVideo != null && mDouYinVideo.isIfCurrentIsFullscreen()) {/*全屏时退出全屏*/
                                exitFullVideoScreen();
                            }
                            SharedPreferencesUtil.getInstance().putBoolean("jump_report", false);/*清空数据，防止在别的页面受到影响*/
                        }
                    });
                }

            }
        }
        // The root view must be focusable in touch mode and focused, or it receives no key events
        // and the back-key handling below never runs.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {/*监听全屏的退出*/
                    if (mDouYinVideo != null && mDouYinVideo.isIfCurrentIsFullscreen()) {
                        exitFullVideoScreen();
                        // Back is consumed only while in full screen. Returning false otherwise
                        // lets normal back navigation run.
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
        if (isPermission)/*如果弹出系统对话框了，直接返回*/ {
            isPermission = false;
            return;
        }
        int NowTab = SharedPreferencesUtil.getInstance().getInt("bangTab");
        if (currentTab == 0 && (NowTab == 1) && changeBottonTab == 0) {
            if (null != mDouYinVideo)
                mDouYinVideo.onVideoPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is ignored, so the rest of the cleanup still runs.
        try {
            NetworkConnectChangedReceiver.unRegisterReceiver(mContext);
        } catch (Exception e) {
        }
        if (null != mDouYinVideo)
            mDouYinVideo.release();
        if (null != videoAsyncTask)
            videoAsyncTask.cancel(true);
        if (null != orientationUtils) {
            orientationUtils.releaseListener();
        }
        // handler is static and shared by every instance. After clearing all its callbacks it is
        // set to null, and this null check keeps a later instance from touching it.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        mPreloadManager.removeAllPreloadTask();
        ObserverManager.getInstance().remove(this);
        ebUnRegister();
    }
}
