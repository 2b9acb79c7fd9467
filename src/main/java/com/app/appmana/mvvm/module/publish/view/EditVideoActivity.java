/*
 * Shows one video's details and lets the viewer re-edit it, share it and follow its creators. init
 * reads the video id and stored user id, wires the views, then makes one request whose response
 * fills the player, title, tag and equipment lines, view count, introduction preview, creator
 * list, rejection reason and header title. That response also sets the shared fields videoBean,
 * introduceContent, images and editStatus, which the introduction sheet and share popup read
 * later. Follow and unfollow calls change isFollow on the local creator list and redraw one row.
 * Players are released on pause and back, and the orientation listener on destroy.
 */
package com.app.appmana.mvvm.module.publish.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.app.appmana.Constant;
import com.app.appmana.R;
import com.app.appmana.base.ActivityCollector;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.mvvm.module.publish.bean.EditVideoBean;
import com.app.appmana.mvvm.module.video.adapter.CreatorAdapter2;
import com.app.appmana.mvvm.module.video.bean.CloseVideoEvent;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.mvvm.module.video.view.BottomHalfFragment;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.ui.widget.popwindow.ShareBean;
import com.app.appmana.ui.widget.popwindow.ShareVideoPopupWindow;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.DataUtils;
import com.app.appmana.utils.FastClickUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.RelativeDateFormat;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.RxUtil;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.custom.layout.CustomNoScrollTextView;
import com.app.appmana.view.video.SampleVideo;
import com.app.appmana.view.video.SwitchVideoModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.next.tagview.TagCloudView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * setLayout and the other small overrides at the end supply the layout, status bar settings and a
 * null presenter, so every request here is made directly from the activity.
 */
public class EditVideoActivity extends BaseRxActivity {

    @BindView(R.id.header_left_img_rl)
    RelativeLayout closeRl;
    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.header_right_text_rl)
    RelativeLayout editRl;
    /**
     * Read from SPUtils with a default of 0L; a value of 0 makes getAllData leave the userId
     * parameter out of the request.
     */
    private Long userId;
    @BindView(R.id.header_common_ll)
    LinearLayout headerLL;
    @BindView(R.id.act_video_edit_name)
    TextView video_name;
    @BindView(R.id.act_video_edit_about_category)
    TextView about_catory;
    @BindView(R.id.act_video_edit_about_equipment)
    TextView about_equipment;
    @BindView(R.id.act_video_edit_view_count_tv)
    TextView view_count;
    @BindView(R.id.act_video_edit_view_count_time)
    TextView time_str;
    @BindView(R.id.act_video_edit_view_count_introduce)
    CustomNoScrollTextView introduce;
    @BindView(R.id.act_video_edit_view_count_tag)
    TagCloudView tagCloudView;
    @BindView(R.id.act_video_edit_videoplayer)
    SampleVideo videoPlayer;
    @BindView(R.id.act_video_edit_author_rc)
    RecyclerView author_rc;
    private CreatorAdapter2 creatorAdapter;
    private List<EditVideoBean.CreatorBean> creatorBeans;
    /**
     * Comes from the "videoId" intent extra, or 0 if it is missing; used for the detail request,
     * the share link and the re-edit intent.
     */
    private int videoID;
    private OrientationUtils orientationUtils;
    /**
     * Stays null until a response with code "OK" arrives; share returns early while it is null.
     */
    private EditVideoBean videoBean;
    @BindView(R.id.header_right_text)
    TextView edit;
    @BindView(R.id.header_left_img)
    ImageView close;
    @BindView(R.id.act_video_edit_introduce_ll)
    LinearLayout introduce_more;
    /**
     * Holds the full, untruncated introduction for BottomHalfFragment and, when editStatus is 1,
     * for the share description; it stays "" if the response has no introduction.
     */
    private String introduceContent = "";
    @BindView(R.id.act_video_edit_author_tv2)
    TextView act_video_edit_author_tv2;

    /**
     * Chooses the introduction format: 1 uses the plain-text fields and truncates them, and any
     * other value uses the HTML fields with tags removed. getAllData, onClick and share all read
     * it.
     */
    int editStatus;
    /**
     * Filled from the response; any image here also forces the "more" row to show.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Measured width of the introduction view, set by the runnable posted in initViews;
     * getSubString divides by it to estimate the line count.
     */
    private float textWidth;

    @BindView(R.id.noPassReasons)
    TextView noPassReasons;

    @BindView(R.id.noPassReasonsLinear)
    LinearLayout noPassReasonsLinear;
    private int status;

    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityCollector.addActivity(this);

        // Order matters: initData must set videoID and userId before getAllData builds its
        // parameters, and initViews must create creatorBeans and its adapter before the response
        // callback adds to them.
        initData();
        initViews();
        getAllData();

    }

    private void initData() {
        userId = SPUtils.getLong("USER_ID", 0L);
        videoID = getIntent().getIntExtra("videoId", 0);
    }

    private void initViews() {
        headerLL.setBackgroundColor(Color.parseColor("#1a1a1a"));
        closeRl.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        editRl.setVisibility(View.VISIBLE);

        close.setImageResource(R.mipmap.back_white);
        title.setTextColor(Color.parseColor("#FFCF4A"));
        edit.setText(ResourcesUtils.getString(R.string.act_video_edit_title_edit));
        edit.setTextColor(Color.parseColor("#3664ED"));

        // Posting delays the read until the view has been laid out; read at once, the measured
        // width would still be 0.
        introduce.post(new Runnable() {
            @Override
            public void run() {
                textWidth = introduce.getMeasuredWidth();
            }
        });

        creatorBeans = new ArrayList<>();
        creatorAdapter = new CreatorAdapter2(R.layout.act_video_creator_item, creatorBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        author_rc.setLayoutManager(linearLayoutManager);
        author_rc.setAdapter(creatorAdapter);
        // A row tap opens that creator's profile; position indexes creatorBeans directly, because
        // that list backs the adapter.
        creatorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BusinessUtils.startUserInfo(EditVideoActivity.this, creatorBeans.get(position).userId);
            }
        });
        // A child tap toggles the follow state; a null isFollow counts as not followed, so it
        // calls followUser.
        creatorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (creatorBeans.get(position).isFollow != null && creatorBeans.get(position).isFollow) {
                    unFollowUser(position, creatorBeans.get(position).userId);
                } else {
                    followUser(position, creatorBeans.get(position).userId);
                }
            }
        });

        ((SampleVideo) videoPlayer).setVideoType("edit");
        if (videoPlayer != null) {
            // The fullscreen button rotates through orientationUtils and then opens window
            // fullscreen, hiding both bars. orientationUtils is assigned just below, which works
            // because this listener reads it only when tapped.
            videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //直接横屏
                    orientationUtils.resolveByClick();
                    //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                    ((SampleVideo) videoPlayer).setIfCurrentIsFullscreen(true);
                    ((SampleVideo) videoPlayer).setVideoType("edit");
                    videoPlayer.startWindowFullscreen(mContext, true, true);
                }
            });
        }
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // Rotation stays off until onPrepared turns it on, so the screen does not turn before a
        // video is ready.
        orientationUtils.setEnable(false);
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);

                // On leaving fullscreen, the player's fullscreen flag is cleared and the screen
                // goes back to portrait.
                if (orientationUtils != null) {
                    ((SampleVideo)videoPlayer).setIfCurrentIsFullscreen(false);
                    orientationUtils.backToProtVideo();

                }
            }

        });
        //设置回调
        ((SampleVideo) videoPlayer).setItemClick(new SampleVideo.ItemClick() {

                                                     @Override
                                                     public void shareClick() {
                                                         // In fullscreen, the player leaves fullscreen before the popup
                                                         // opens.
                                                         if (((SampleVideo) videoPlayer).isIfCurrentIsFullscreen()) {
                                                             GSYVideoManager.backFromWindowFull(EditVideoActivity.this);
                                                             share();
                                                         } else {
                                                             share();
                                                         }
                                                     }

                                                     @Override
                                                     public void moreClick() {

                                                     }

                                                     @Override
                                                     public void backClick() {

                                                     }

                                                     @Override
                                                     public void startClick() {

                                                     }
                                                 }
        );
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 2 is Configuration.ORIENTATION_LANDSCAPE; turning to landscape outside fullscreen clicks
        // the fullscreen button, so a rotation takes the same path as a tap.
        if (newConfig.orientation == 2) {
            if (!videoPlayer.isIfCurrentIsFullscreen()) {
                videoPlayer.getFullscreenButton().performClick();
            }
        } else if (newConfig.orientation == 1) {
            if (videoPlayer.isIfCurrentIsFullscreen()) {
            }
        }
    }

    /**
     * Runs on the main thread when a CloseVideoEvent is posted; it removes the player's child
     * views and then finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeVideo(CloseVideoEvent event) {
        videoPlayer.removeAllViews();
        this.finish();
    }

    /**
     * Returns without a request when checkLogin fails. On success it sets isFollow to true for the
     * tapped position and redraws only that row. On failure it shows the server message, and the
     * code "Unauthorized" also opens the login screen.
     */
    public void followUser(int position, Long creatorId) {
        if (!BusinessUtils.checkLogin(mContext)) {
            return;
        }
        RetrofitHelper.getInstance().getApiService().followUser(String.valueOf(creatorId)).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber<BaseDataBean>(mContext, true, new DkListener<BaseDataBean>() {
            @Override
            public void onSuccess(BaseDataBean bean, String code, String msg) {
                ToastUtils.showToast(ResourcesUtils.getString(R.string.follow_success));

                creatorBeans.get(position).isFollow = true;
                creatorAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFailure(BaseDataBean bean, String code, String msg) {
                ToastUtils.showToast(msg);
                if (code.equals("Unauthorized")) {
                    BusinessUtils.startLoginActivity(mContext);
                }
            }
        }));
    }

    /**
     * Same login guard as followUser. On success, only the tapped row is redrawn.
     */
    public void unFollowUser(int position, Long creatorId) {
        if (!BusinessUtils.checkLogin(mContext)) {
            return;
        }
        RetrofitHelper.getInstance().getApiService().unfollowUser(String.valueOf(creatorId)).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber<BaseDataBean>(mContext, true, new DkListener<BaseDataBean>() {
            @Override
            public void onSuccess(BaseDataBean bean, String code, String msg) {
                // The toast uses the unfollow_title string; the local flag then goes back to
                // false, so the next tap calls followUser.
                ToastUtils.showToast(ResourcesUtils.getString(R.string.unfollow_title));
                creatorBeans.get(position).isFollow = false;
                creatorAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFailure(BaseDataBean bean, String code, String msg) {
                ToastUtils.showToast(msg);
                if (code.equals("Unauthorized")) {
                    BusinessUtils.startLoginActivity(mContext);
                }
            }
        }));
    }

    /**
     * 获取所有接口数据
     */
    private void getAllData() {

        // videoId is always sent, and userId only when it is not 0; with userId 0 the request
        // carries only videoId.
        HashMap<String, String> params = new HashMap<>();
        params.put("videoId", String.valueOf(videoID));
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }

        RetrofitHelper2.getInstance().getApiService().getStatusIndexList(params).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).compose(RxUtil.rxSchedulerHelper(this, true)).subscribe(new Consumer<BaseResponseBean<EditVideoBean>>() {
            @Override
            public void accept(BaseResponseBean<EditVideoBean> bean) throws Exception {

                // For any code other than "OK", only bean.message is shown and every view keeps
                // its layout defaults.
                if ("OK".equals(bean.code)) {
                    videoBean = bean.data;

                    //加载视频
                    String videoStr = bean.data.qiniuData;
                    boolean flag = false;
                    // qiniuData is a JSON string. When it has a resource, only the s720 URL is
                    // added, so a resource without s720 leaves urls empty. When resource is null,
                    // the key is used instead. setUp's result decides whether playback starts.
                    if (videoStr != null && videoStr.length() > 0) {
                        QiniuData qiniuData = JSON.parseObject(videoStr, QiniuData.class);
                        List<SwitchVideoModel> urls = new ArrayList<>();
                        if (qiniuData.resource != null) {

                            if (qiniuData.resource.s720 != null) {
                                urls.add(new SwitchVideoModel(videoBean.title, GlideUtils.getVideoUrl(qiniuData.resource.s720), false));
                            }
                        } else {
                            urls.add(new SwitchVideoModel(videoBean.title, GlideUtils.getVideoUrl(qiniuData.key), false));
                        }
                        flag = videoPlayer.setUp(urls, true, videoBean.title);
                    }
                    // Playback starts only when setUp returned true; with no qiniuData, flag stays
                    // false and only the thumbnail shows.
                    if (flag) {
                        videoPlayer.startPlayLogic();
                    }
                    // The thumbnail is set in every successful response, whether or not a video
                    // URL was found.
                    ImageView imageView = new ImageView(mContext);
                    GlideUtils.setImageWithThumb(mContext, GlideUtils.getImageUrl(videoBean.thumb), imageView);
                    videoPlayer.setThumbImageView(imageView);

                    video_name.setText(bean.data.title);


                    //设置类别
                    StringBuilder awardStringBuild = new StringBuilder();
                    List<String> categoryTagGroupInfoList = videoBean.categoryTagGroupInfoList;
                    List<String> otherTagGroupInfoList = videoBean.otherTagGroupInfoList;

                    if (categoryTagGroupInfoList != null) {
                        for (int i = 0; i < categoryTagGroupInfoList.size(); i++) {
                            awardStringBuild.append(categoryTagGroupInfoList.get(i)).append(" ");
                        }
                    }

                    if (otherTagGroupInfoList != null) {
                        if (!TextUtils.isEmpty(awardStringBuild.toString())) {
                            if (otherTagGroupInfoList.size() > 0) {
                                awardStringBuild.append(" | ");
                            } else {
                                awardStringBuild.append("  ");
                            }
                        } else {
                            awardStringBuild.append(" ");
                        }
                        for (int i = 0; i < otherTagGroupInfoList.size(); i++) {
                            awardStringBuild.append(otherTagGroupInfoList.get(i)).append(" ");
                        }
                    }

                    about_catory.setText(awardStringBuild);


                    //设置用的什么设备
                    if (bean.data.equipment == null || bean.data.equipment.length() <= 0) {
                        about_equipment.setVisibility(View.GONE);
                    } else {
                        about_equipment.setText(bean.data.equipment.replace(",", " "));
                    }
                    //观看次数和时间
                    if (bean.data.viewCount != null) {
                        // Set only when viewCount is not null; otherwise the layout's text stays.
                        view_count.setText("" + bean.data.viewCount);
                    }
                    time_str.setText(RelativeDateFormat.long2Format(bean.data.createTime));
                    //内容介绍相关
                    if (bean.data.images != null && bean.data.images.size() > 0) {
                        images.addAll(bean.data.images);
                    }
                    editStatus = bean.data.editStatus;
                    // With editStatus 1, the plain text is cut to about three lines for display
                    // while introduceContent keeps the full text. A Chinese locale uses
                    // introductionText; other locales use enIntroductionText and fall back to
                    // introductionText.
                    if (editStatus == 1) {
                        //1 可以解析内容
                        if (LanguageUtils.isZh(mContext)) {
                            if (!TextUtils.isEmpty(videoBean.introductionText)) {
                                introduce.setText(getSubString(introduce, videoBean.introductionText, 3));
                                introduceContent = videoBean.introductionText;
                            }
                        } else {
                            if (!TextUtils.isEmpty(videoBean.enIntroductionText)) {
                                introduce.setText(getSubString(introduce, videoBean.enIntroductionText, 3));
                                introduceContent = videoBean.enIntroductionText;
                            } else if (!TextUtils.isEmpty(videoBean.introductionText)) {
                                introduce.setText(getSubString(introduce, videoBean.introductionText, 3));
                                introduceContent = videoBean.introductionText;
                            }
                        }
                    } else {
                        //0 只能有内容
                        if (LanguageUtils.isZh(mContext)) {
                            String htmlInfo = videoBean.introduction;
                            if (!TextUtils.isEmpty(htmlInfo)) {
                                String htmlStr = Utils.delHTMLTag(htmlInfo);
                                introduce.setText(htmlStr);
                                introduceContent = htmlInfo;
                            }
                        } else {
                            String enHtmlInfo = videoBean.enIntroduction;
                            if (!TextUtils.isEmpty(enHtmlInfo)) {
                                String htmlStr = Utils.delHTMLTag(enHtmlInfo);
                                introduce.setText(htmlStr);
                                introduceContent = enHtmlInfo;
                            } else {
                                String htmlInfo = videoBean.introduction;
                                Spanned spanned = DataUtils.replaceFontHtml(htmlInfo);
                                introduce.setText(spanned.toString());
                                introduceContent = htmlInfo;
                            }
                        }
                    }
                    // The "more" row shows when the text reaches three lines or there is at least
                    // one image; otherwise it is hidden.
                    if (introduce.getLineCount() >= 3 || (images != null && images.size() != 0)) {
                        introduce_more.setVisibility(View.VISIBLE);
                    } else {
                        introduce_more.setVisibility(View.GONE);
                    }

                    // The creator count label is set only when there is more than one creator;
                    // with a single creator the layout's text stays.
                    if (bean.data.creatorList.size() > 1) {
                        act_video_edit_author_tv2.setText(String.format(ResourcesUtils.getString(R.string.act_video_creator_num), bean.data.creatorList.size()));
                    }
                    // creatorBeans is the adapter's own list, so new items are added to it and the
                    // whole list is redrawn.
                    creatorBeans.addAll(bean.data.creatorList);
                    creatorAdapter.notifyDataSetChanged();

                    // A non-empty reason is shown after the act_upload_reason prefix; an empty one
                    // hides the whole reason row.
                    if (!TextUtils.isEmpty(videoBean.reason)) {

                        String reason= getString(R.string.act_upload_reason)+videoBean.reason;
                        noPassReasons.setText(reason);
                        noPassReasonsLinear.setVisibility(View.VISIBLE);
                    } else {
                        noPassReasonsLinear.setVisibility(View.GONE);
                    }

                    // Status 3 sets the check-fail title and status 1 the checking title; any
                    // other status, or null, keeps the layout's title.
                    if (videoBean.status != null && videoBean.status == 3) {
                        title.setText(ResourcesUtils.getString(R.string.act_video_edit_title_check_fail));
                    } else if (videoBean.status != null && videoBean.status == 1) {
                        title.setText(ResourcesUtils.getString(R.string.act_video_edit_title_checking));
                    }
                    // The status is also stored in the static Constant.video_status and passed to
                    // the player's refreshButton.
                    Constant.video_status=videoBean.status;

                    videoPlayer.refreshButton (videoBean.status);

                } else {
                    ToastUtils.showToast(bean.message);
                }
            }
        }, new Consumer<Throwable>() {
            // Any request or parsing error shows only the throwable's message.
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showToast(throwable.getMessage());
            }
        });

    }


    @OnClick({R.id.act_video_edit_introduce_ll, R.id.header_left_img_rl, R.id.header_right_text_rl})
    public void onClick(View view) {
        // Rapid repeat taps on any of the three bound views are dropped.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.act_video_edit_introduce_ll:
                // The sheet gets the full text, the images and editStatus, so it can choose the
                // same format that getAllData used.
                BottomHalfFragment asd = BottomHalfFragment.newInstance(introduceContent, images, editStatus);
                asd.show(this.getFragmentManager(), "");
                break;
            case R.id.header_left_img_rl:
                this.finish();
                break;
            case R.id.header_right_text_rl:
                //重新编辑按钮
                Intent intent = new Intent(mContext, EditUploadActivity.class);
                intent.putExtra("videoId", videoID);
                startActivity(intent);
                break;

        }
    }

    /**
     * The link is built from videoID. When editStatus is 1, the description is the full
     * introduceContent. Otherwise it is introduction with tags removed, and this field is used in
     * every locale. The popup is anchored through the video name view at the bottom of the window.
     */
    private void share() {
        String url = "https://m.manamana.net/video/detail/" + videoID;
        if (videoBean == null)
            return;
        if (editStatus == 1) {
            //1 可以解析内容
            ShareBean shareBeans = new ShareBean(url, videoBean.title, introduceContent, videoBean.thumb);
            ShareVideoPopupWindow sharePop = new ShareVideoPopupWindow(EditVideoActivity.this, EditVideoActivity.this, shareBeans);
            sharePop.showAtLocation((View) findViewById(R.id.act_video_edit_name), Gravity.BOTTOM, 0, 0);
        } else {
            //0 只能有内容
            String htmlStr = Utils.delHTMLTag(videoBean.introduction);
            ShareBean shareBeans = new ShareBean(url, videoBean.title, htmlStr, videoBean.thumb);
            ShareVideoPopupWindow sharePop = new ShareVideoPopupWindow(EditVideoActivity.this, EditVideoActivity.this, shareBeans);
            sharePop.showAtLocation((View) findViewById(R.id.act_video_edit_name), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        //销毁
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Players are released on every pause, including when EditUploadActivity is opened over
        // this screen.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationUtils != null) {
            // Stops the orientation listening that OrientationUtils started for this activity.
            orientationUtils.releaseListener();
        }
    }


    /**
     * 获取textView显示的字符串（截掉超出指定行数的部分）
     *
     * @param textView 要显示字符串的textView
     * @param string   要显示的字符
     * @param lines    要显示的行数
     */
    private String getSubString(final TextView textView, String string, int lines) {
        //文字的宽度
        float text_width = textView.getPaint().measureText(string);
        int line_num = 0;
        int index = 0;

        final Layout layout = textView.getLayout();

        for (int i = 0; i < textView.getLineCount(); i++) {
            line_num = layout.getLineEnd(i);
            Log.e("test==edn", line_num + "");
            Log.e("test", string.substring(index, line_num) + "," + layout.getLineWidth(i));
            index = line_num;
        }

        // text_width / textWidth estimates how many lines the text fills, and it is cut only above
        // lines + 0.5. For example, 1000px of text in a 200px view gives 5 > 3.5, so 3.75 / 5 =
        // 75% of the characters are kept: a 400-char string becomes 300. If textWidth is still 0,
        // a non-empty string gives an infinite ratio and comes back as "".
        if ((text_width / textWidth) > (lines + 0.5)) {

            return string.substring(0, (int) (string.length() * (lines + 0.75) / ((text_width / textWidth))));
        }

        // Text estimated at 3.5 lines or fewer is returned whole.
        return string;
    }


    @Override
    protected int setLayout() {
        // The layout supplies every view bound by the BindView fields above.
        return R.layout.act_video_edit;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

}
