package com.app.appmana.mvvm.module.video;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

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
import com.app.appmana.bean.videoTagGroupBean;
import com.app.appmana.mvp.widget.XCFlowLayout;
import com.app.appmana.mvvm.module.searh.view.SearchActivity;
import com.app.appmana.mvvm.module.video.adapter.CreatorAdapter;
import com.app.appmana.mvvm.module.video.adapter.IntroduceAdapter;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.DensityUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.RelativeDateFormat;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.video.ComplexVideo;
import com.app.appmana.view.video.SwitchVideoModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Detail screen for one video. It loads the video by videoID and fills the player, title, counts,
 * authors, image gallery, tags, hot-list badge and download button from the response.
 */
public class VideoDetailActivity extends BaseRxActivity  {

    private CreatorAdapter creatorAdapter;
    private List<VideoBean.CreatorBean> creatorBeans;//作者数据源

    @BindView(R.id.rl_video_view_count_tag)
    RelativeLayout rl_video_tag;//视频标签内容的热词。观看数和发布时间下的

    @BindView(R.id.ll_author)
    LinearLayout ll_author;

    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> total_tag_list;//所有的tag
    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> tag_hang_show_list;//行业tag数据源
    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> tag_cate_show_list;//类别tag数据源
    private ArrayList<String> scene_list;//带可横划的标签的视频,保存对应的场景
    @BindView(R.id.act_video_view_count_tag)
    XCFlowLayout tagCloudView;//带可横划的标签
    @BindView(R.id.act_video_view_count_tag_hiiden)
    XCFlowLayout tagCloudView_hidden;//带可横划的标签
    String cate_name_title;//每组组名称
    @BindView(R.id.iv_cate_tag_img)
    ImageView iv_cate_tag_img;//小箭头

    @BindView(R.id.act_video_about_category)
    TextView about_catory;//查找相关，不带标签

    @BindView(R.id.act_video_view_count_time)
    TextView time_str;//发布时间

    @BindView(R.id.act_video_view_count_tv)
    TextView view_count;//观看次数

    @BindView(R.id.act_video_name)
    TextView video_name;

    boolean isSlideMore;//是否展开所有标签
    private Long userId;//用户ID
    /**
     * 视频相关信息
     */
    private VideoBean videoBean;
    private int videoID;

    @BindView(R.id.videoPlayer)
    ComplexVideo videoPlayer;
    /**
     * When not null, the player seeks to this position once playback starts. It is applied before
     * setUp so the seek is already set when the sources load.
     */
    private Long currentProgress;

    @BindView(R.id.tv_download)
    TextView tv_download;//下载

    @BindView(R.id.act_video_detail_like_iv)
    ImageView act_video_detail_like_iv;//喜欢图标

    @BindView(R.id.act_video_detail_like_tv)
    TextView act_video_detail_like_tv;

    @BindView(R.id.act_video_detail_like_ivs)
    ImageView mIvLikeImg;//点赞图标小的，悬浮的


    /**
     * Local copies of the server's like state and counts, so later like or collect actions can
     * update the labels without reloading.
     */
    private boolean isLike = false;
    private int likeCount = 0;
    private int collectCount = 0;

    @BindView(R.id.act_video_comment_count)
    TextView act_video_comment_count;

    @BindView(R.id.act_video_detail_comment_tv)
    TextView act_video_detail_comment_tv;//评论（）

    @BindView(R.id.act_video_author_tv2)
    TextView act_video_author_tv2;//作者多个

    @BindView(R.id.tv_zan_text_count)
    TextView tv_zan_text_count;//点赞多少个



    @BindView(R.id.llBangDan)
    RelativeLayout llBangDan;//上热榜

    @BindView(R.id.tvBangDan)
    TextView tvBangDan;//上热门

    @BindView(R.id.fa_video_introduce_rc)
    RecyclerView rv_introduce_img;
    IntroduceAdapter introduceAdapter;
    int editStatus;

    private boolean isPaly;
    private ArrayList<String> images;
    private boolean allowDownload;
    private String downloadUrl;
    List<SwitchVideoModel> listVideoData;
    /**
     * Set to true once the user accepts the storage-permission explanation dialog on the download
     * button.
     */
    private boolean isPermission;

    /**
     * Requests the video detail and binds every part of the screen from it. sendDataCol(videoID)
     * runs after any response code, but not on a request failure.
     */
    private void getVideoInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("videoId", String.valueOf(videoID));
        // userId is sent only when it is non-zero. With userId 0 the request carries just videoId.
        if (userId !=0 ){
            map.put("userId", String.valueOf(userId));
        }
        getApiService().getIndexList(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<VideoBean>(mContext, true, new DkListener<VideoBean>() {
                    @Override
                    public void onSuccess(VideoBean baseDataBean, String code, String message) {
                        // Only an "OK" code binds the screen. Any other code only shows the server
                        // message.
                        if ("OK".equals(code)) {
                            videoBean = baseDataBean;
                            getTaVideo(videoBean);
                            String qiniuData = videoBean.qiniuData;
                            if (!TextUtils.isEmpty(qiniuData)) {
                                if (qiniuData.length() > 0) {
                                    // qiniuData is a JSON string. Its resource list gives the
                                    // quality options for the player. Without a resource list the
                                    // player is not set up at all.
                                    QiniuData data = JSON.parseObject(qiniuData, QiniuData.class);
                                    if (data.resource != null) {
                                        listVideoData = Utils.setVideoResource(mContext, videoBean.title, data.resource);//多清晰度初始化赋值
                                        //增加封面
                                        ImageView imageView = new ImageView(mContext);
                                        imageView.setAdjustViewBounds(true);
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        GlideUtils.setImageWithThumb(mContext, GlideUtils.getImageUrl(videoBean.thumb), imageView);
                                        videoPlayer.setThumbImageView(imageView);
                                        if (currentProgress != null) {
                                            videoPlayer.setSeekOnStart(currentProgress);
                                        }
                                        // isPaly keeps the result of setUp.
                                        isPaly = videoPlayer.setUp(listVideoData, true, videoBean.title);
                                    }
                                }
                            }

                            if (videoBean.qiniuMarkData != null) {
                                if (videoBean.qiniuMarkData.length() > 0) {
                                    // qiniuMarkData supplies the download source. Only the s720
                                    // rendition is used.
                                    QiniuData data = JSON.parseObject(videoBean.qiniuMarkData, QiniuData.class);
                                    if (data.resource != null) {
                                        downloadUrl = GlideUtils.getVideoUrl(data.resource.s720);
                                    } else {
                                        // An empty downloadUrl makes the download button call
                                        // notifyTransCode instead of saving. If qiniuMarkData is
                                        // null or empty, downloadUrl keeps its previous value.
                                        downloadUrl = "";
                                    }
                                }
                            }
                            //标题
                            if (LanguageUtils.isZh(mContext)) {
                                video_name.setText(videoBean.title);
                            } else {
                                video_name.setText(videoBean.enTitle);
                            }

                            StringBuilder about = new StringBuilder();
                            //添加评论数量
                            if (videoBean.commentCount != null) {
                                act_video_comment_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), videoBean.commentCount));
                                act_video_detail_comment_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_comment_count), videoBean.commentCount));
                            } else {
                                // A null commentCount is shown as 0 in both comment labels.
                                act_video_comment_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), 0));
                                act_video_detail_comment_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_comment_count), 0));
                            }
                            // A null viewCount leaves the view-count text as it was.
                            if (videoBean.viewCount != null) {
                                view_count.setText("" + videoBean.viewCount);
                            }
                            time_str.setText(RelativeDateFormat.long2Format(videoBean.createTime));

                            if (videoBean.images != null && videoBean.images.size() > 0) {
                                images.addAll(videoBean.images);
                            }
                            // Download is enabled only when allowDownload is exactly 1. Every
                            // other value takes the disabled branch.
                            if (videoBean.allowDownload == 1) {
                                //可下载我的片子
                                allowDownload = true;
                                tv_download.setVisibility(View.VISIBLE);
                                tv_download.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (Utils.lacksPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                            // With no download address yet, notifyTransCode is
                                            // called instead of saveVide.
                                            if (TextUtils.isEmpty(downloadUrl)) {
                                                notifyTransCode();
                                            } else {
                                                saveVide(downloadUrl);
                                            }
                                        } else {
                                            DiglogUtils.showMyAlertDialog(mContext)
                                                    .builder()
                                                    .setTitle(getString(R.string.open_write_permission))
                                                    .setMsg(getString(R.string.open_write_permission_detail))
                                                    .setNegativeButton(getString(R.string.later_say_text), new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                        }
                                                    }).setPositiveButton(getString(R.string.haode), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    isPermission = true;
                                                    // The storage hint dialog stays up while the system
                                                    // permission request runs. It is closed on grant or
                                                    // on onDismissAsk.
                                                    final AcpHintDialog acpHintDialog = new AcpHintDialog(getResources().getString(R.string.acp_tilte_storage), getResources().getString(R.string.acp_hint_storage));
                                                    acpHintDialog.show(getFragmentManager(), "acpHintDialog");
                                                    AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                                                    AcpPermission.getInstance(mContext)
                                                            .request(builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new AcpPermissionListener() {
                                                                @Override
                                                                public void onGranted() {
                                                                    acpHintDialog.dismiss();
                                                                    if (TextUtils.isEmpty(downloadUrl)) {
                                                                        notifyTransCode();
                                                                    } else {
                                                                        saveVide(downloadUrl);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onDenied(List<String> permissions) {

                                                                }

                                                                @Override
                                                                public void onDismissAsk(int REQUEST_CODE_DENIED) {
                                                                    // Shows the storage rationale dialog and closes the
                                                                    // hint dialog.
                                                                    DiglogUtils.showRationaleDialog(VideoDetailActivity.this, getString(R.string.rationnal_write_text));
                                                                    acpHintDialog.dismiss();
                                                                }
                                                            });
                                                }
                                            }).show();
                                        }
                                    }
                                });
                            } else {
                                allowDownload = false;
                                // INVISIBLE keeps the button's layout space. A click still reaches
                                // the listener below, which only shows a toast.
                                tv_download.setVisibility(View.INVISIBLE);
                                tv_download.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ToastUtils.showToast(getString(R.string.act_video_allowdown_hint));
                                    }
                                });
                            }

                            //编辑内容
                            String detailUrl = "https://m.videohub.example/video/detail/" + videoID;
                            editStatus = videoBean.editStatus;
                            setIntroduction(editStatus, videoBean, detailUrl);
                            // The gallery is hidden when no images were collected. Otherwise the
                            // adapter is refreshed to show the images just added.
                            if (images.size() == 0) {//图集不显示
                                rv_introduce_img.setVisibility(View.GONE);
                            } else {
                                rv_introduce_img.setVisibility(View.VISIBLE);
                                introduceAdapter.notifyDataSetChanged();
                            }
                            //将作者显示
                            if (videoBean.creatorList.size() > 1) {
                                // The author-count text is set only for two or more creators. A
                                // single creator keeps the layout's default text.
                                act_video_author_tv2.setText(String.format(ResourcesUtils.getString(R.string.act_video_creator_num), videoBean.creatorList.size()));
                            }
                            // If creatorList is empty, the whole author block is hidden.
                            creatorBeans.addAll(videoBean.creatorList);
                            if (creatorBeans.size() == 0) {//作者不显示
                                ll_author.setVisibility(View.GONE);
                            }
                            creatorAdapter.notifyDataSetChanged();
                            //点赞
                            act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), videoBean.likeCount));
                            tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), videoBean.likeCount));
                            // likeCount and collectCount take the server values, so later updates
                            // start from them.
                            likeCount = videoBean.likeCount;
                            collectCount = videoBean.collectionCount;
                            // isLike is a Boolean, so null counts as not liked. Liked uses the
                            // "counted" string and #3664ED. Not liked uses the plain count string
                            // and #999999.
                            if (videoBean.isLike != null && videoBean.isLike) {
                                isLike = true;
                                act_video_detail_like_iv.setImageResource(R.mipmap.video_detail_like_select);
                                act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_counted), likeCount));//已经点赞过
                                act_video_detail_like_tv.setTextColor(Color.parseColor("#3664ED"));
                                tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_counted), likeCount));
                                tv_zan_text_count.setTextColor(Color.parseColor("#3664ED"));
                                mIvLikeImg.setImageResource(R.mipmap.video_detail_like_select);
                            } else {
                                act_video_detail_like_iv.setImageResource(R.mipmap.video_detail_like);
                                act_video_detail_like_tv.setTextColor(Color.parseColor("#999999"));
                                act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), likeCount));//赞这个视频
                                tv_zan_text_count.setTextColor(Color.parseColor("#999999"));
                                tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), likeCount));
                                mIvLikeImg.setImageResource(R.mipmap.video_detail_like);
                            }
                            //热词标签
                            List<videoTagGroupBean> videoTagGroupDetailResponses = videoBean.videoTagGroupDetailResponses;
                            // The tag lists are emptied before each fill, so tags do not pile up
                            // across loads.
                            total_tag_list.clear();
                            tag_hang_show_list.clear();
                            tag_cate_show_list.clear();
                            if (videoTagGroupDetailResponses != null && videoTagGroupDetailResponses.size() > 0) {
                                rl_video_tag.setVisibility(View.VISIBLE);
                                for (int i = 0; i < videoTagGroupDetailResponses.size(); i++) {
                                    //每组tag关键字分类
                                    if (LanguageUtils.isZh(mContext)) {//中文
                                        cate_name_title = videoTagGroupDetailResponses.get(i).name;
                                    } else {
                                        cate_name_title = videoTagGroupDetailResponses.get(i).enName;
                                    }
                                    List<videoTagGroupBean.videoTagGroupChildBean> videoTagDomainList = videoTagGroupDetailResponses.get(i).videoTagDomainList;
                                    // Groups are matched by display name against string resources.
                                    // name or enName is picked by the current language, so it is
                                    // compared with strings from the same locale. A group whose
                                    // name matches none of the branches is dropped.
                                    if (cate_name_title.equals(getString(R.string.yong_sense_text))) {
                                        if (videoTagDomainList != null) {
                                            // scene_list is rebuilt only when a scene group is
                                            // present. It holds the ids of that group's tags and
                                            // is passed to both flow layouts next to
                                            // total_tag_list.
                                            scene_list.clear();
                                            for (int j = 0; j < videoTagDomainList.size(); j++) {
                                                scene_list.add(videoTagDomainList.get(j).id);
                                            }
                                            total_tag_list.addAll(videoTagDomainList);
                                        }
                                    } else if (cate_name_title.equals(getString(R.string.hot_tag_text))) {
                                        if (videoTagDomainList != null) {
                                            total_tag_list.addAll(videoTagDomainList);
                                        }
                                    } else if (cate_name_title.equals(getString(R.string.tag_ruanjain))) {
                                        if (videoTagDomainList != null) {
                                            total_tag_list.addAll(videoTagDomainList);
                                        }
                                    } else if (cate_name_title.equals(getString(R.string.tag_hardware))) {
                                        if (videoTagDomainList != null) {
                                            total_tag_list.addAll(videoTagDomainList);
                                        }
                                    } else if (cate_name_title.equals(getString(R.string.tag_materials))) {
                                        if (videoTagDomainList != null) {
                                            total_tag_list.addAll(videoTagDomainList);
                                        }
                                    } else if (cate_name_title.equals(getString(R.string.tag_other))) {
                                        if (videoTagDomainList != null) {
                                            total_tag_list.addAll(videoTagDomainList);
                                        }
                                    } else if (cate_name_title.equals(getString(R.string.cate_tag))) {
                                        // Tags of the cate_tag group go into tag_hang_show_list,
                                        // which is written first in the about text.
                                        if (videoTagDomainList != null) {
                                            tag_hang_show_list.addAll(videoTagDomainList);
                                        }
                                    } else if (cate_name_title.equals(getString(R.string.hang_ye))) {
                                        // Tags of the hang_ye group go into tag_cate_show_list,
                                        // which is written after the separator.
                                        if (videoTagDomainList != null) {
                                            tag_cate_show_list.addAll(videoTagDomainList);
                                        }
                                    }
                                }
                            } else {
                                rl_video_tag.setVisibility(View.GONE);
                            }
                            // Builds the about line. For example, tags A and B in
                            // tag_hang_show_list and C in tag_cate_show_list give "A B  | C ".
                            // With only A and B it becomes "A B   ". With only C it becomes "  C
                            // ".
                            for (int j = 0; j < tag_hang_show_list.size(); j++) {
                                if (LanguageUtils.isZh(mContext)) {//中文
                                    about.append(tag_hang_show_list.get(j).name);
                                    about.append(" ");
                                } else {
                                    about.append(tag_hang_show_list.get(j).enName);
                                    about.append(" ");
                                }
                            }
                            // " | " is added only when both lists have tags. Otherwise one or two
                            // spaces are used.
                            if (!TextUtils.isEmpty(about.toString())) {
                                if (tag_cate_show_list.size() > 0) {
                                    about.append(" | ");
                                } else {
                                    about.append("  ");
                                }
                            } else {
                                about.append(" ");
                            }

                            for (int j = 0; j < tag_cate_show_list.size(); j++) {
                                if (LanguageUtils.isZh(mContext)) {//中文
                                    about.append(tag_cate_show_list.get(j).name);
                                    about.append(" ");
                                } else {
                                    about.append(tag_cate_show_list.get(j).enName);
                                    about.append(" ");
                                }
                            }
                            about_catory.setText(about);

                            //展示
                            int padding = DensityUtils.dip2px(mContext, 5);
                            // 5 dp, converted to pixels for the current screen density.
                            tagCloudView.setPadding(padding, padding, padding, padding);
                            tagCloudView.setColorful(false);//不带背景
                            // Both flow layouts get the same tags. The hidden one is only used to
                            // measure the full height of the tag area.
                            tagCloudView.setVideoTagListData(mContext, scene_list, total_tag_list);
                            tagCloudView_hidden.setPadding(padding, padding, padding, padding);
                            tagCloudView_hidden.setColorful(false);//不带背景
                            tagCloudView_hidden.setVideoTagListData(mContext, scene_list, total_tag_list);
                            // Only the visible layout opens a search. The tapped key is passed as
                            // the "tags" extra.
                            tagCloudView.setOnTagClickListener(new XCFlowLayout.OnTagClickListener() {
                                @Override
                                public void TagClick(String key) {
                                    Intent intent = new Intent(mContext, SearchActivity.class);
                                    intent.putExtra("tags", key);
                                    startActivity(intent);
                                }
                            });
                            // 折叠标签区域，并按隐藏标签的实际高度决定是否显示箭头
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs 200 ms later so the hidden layout has been through a
                                    // measure pass. Before that, getMeasuredHeight would not
                                    // reflect its tags.
                                    ViewGroup.LayoutParams params = tagCloudView.getLayoutParams();
                                    // 105 is in raw pixels, not dp. The same value is used in the
                                    // click handler and in the arrow check, so all three must
                                    // change together.
                                    params.height = 105;
                                    tagCloudView.setLayoutParams(params);
                                    ViewGroup.LayoutParams params_parent = rl_video_tag.getLayoutParams();
                                    params_parent.height = 105;
                                    rl_video_tag.setLayoutParams(params_parent);
                                    // The arrow appears only when the full tag height is more than
                                    // the 105 px collapsed height. If everything fits, nothing can
                                    // be expanded.
                                    if (tagCloudView_hidden.getMeasuredHeight() <= 105) {
                                        iv_cate_tag_img.setVisibility(View.INVISIBLE);
                                    } else {
                                        iv_cate_tag_img.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, 200);

                            iv_cate_tag_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ViewGroup.LayoutParams params = tagCloudView.getLayoutParams();
                                    ViewGroup.LayoutParams params_parent = rl_video_tag.getLayoutParams();
                                    // When isSlideMore is true, a tap expands the tags to
                                    // WRAP_CONTENT and points the arrow at 180°. When it is false,
                                    // a tap collapses them to 105 px and points the arrow at 360°.
                                    // Each tap flips the flag.
                                    if (isSlideMore) {
                                        isSlideMore = false;
                                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        tagCloudView.setLayoutParams(params);
                                        params_parent.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        rl_video_tag.setLayoutParams(params_parent);
                                        // The pivot is set to the center so the arrow rotates in
                                        // place.
                                        iv_cate_tag_img.setPivotX(iv_cate_tag_img.getWidth() / 2);
                                        iv_cate_tag_img.setPivotY(iv_cate_tag_img.getHeight() / 2);
                                        iv_cate_tag_img.setRotation(180);
                                    } else {
                                        isSlideMore = true;
                                        params.height = 105;
                                        tagCloudView.setLayoutParams(params);
                                        params_parent.height = 105;
                                        rl_video_tag.setLayoutParams(params_parent);
                                        iv_cate_tag_img.setPivotX(iv_cate_tag_img.getWidth() / 2);
                                        iv_cate_tag_img.setPivotY(iv_cate_tag_img.getHeight() / 2);
                                        iv_cate_tag_img.setRotation(360);
                                    }
                                }
                            });
                            // showHeat 0 hides the badge, 1 means week, 2 means month, and any
                            // other value means the all-time list.
                            int showHeat = videoBean.showHeat;
                            int topSize = videoBean.topSize;
                            if (showHeat == 0) {
                                llBangDan.setVisibility(View.GONE);
                            } else if (showHeat == 1) {
                                llBangDan.setVisibility(View.VISIBLE);
                                // For example, showHeat 1 with topSize 3 shows the week label
                                // followed by " TOP3".
                                tvBangDan.setText(getString(R.string.mana_bang_order_week) + " TOP" + topSize);
                            } else if (showHeat == 2) {
                                llBangDan.setVisibility(View.VISIBLE);
                                tvBangDan.setText(getString(R.string.mana_bang_order_month) + " TOP" + topSize);
                            } else {
                                llBangDan.setVisibility(View.VISIBLE);
                                tvBangDan.setText(getString(R.string.mana_bang_order_total) + " TOP" + topSize);
                            }
                            llBangDan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Uses the same showHeat mapping as the badge text. The
                                    // English pages use the same path plus the "#!en" fragment.
                                    boolean zh = LanguageUtils.isZh(mContext);
                                    if (showHeat == 1) {
                                        if (zh) {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.videohub.example/hotlist/weekList", getString(R.string.mana_bang_order));
                                        } else {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.videohub.example/hotlist/weekList#!en", getString(R.string.mana_bang_order));
                                        }
                                    } else if (showHeat == 2) {
                                        if (zh) {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.videohub.example/hotlist/monthList", getString(R.string.mana_bang_order));
                                        } else {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.videohub.example/hotlist/monthList#!en", getString(R.string.mana_bang_order));
                                        }
                                    } else {
                                        if (zh) {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.videohub.example/hotlist/allList", getString(R.string.mana_bang_order));
                                        } else {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.videohub.example/hotlist/allList#!en", getString(R.string.mana_bang_order));
                                        }
                                    }
                                }
                            });

                        } else {
                            // On a non-OK code no view is bound. The message is shown and
                            // sendDataCol still runs.
                            ToastUtils.showToast(message);
                        }
                        sendDataCol(videoID);
                    }

                    @Override
                    public void onFailure(VideoBean baseDataBean, String code, String message) {
                        // A failed request only shows the message. sendDataCol is not called on
                        // this path.
                        ToastUtils.showToast(message);
                    }
                }));

    }
}
