package com.app.appmana.mvvm.module.user.view;
import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.app.appmana.R;
import com.app.appmana.acp.AcpHintDialog;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.bean.videoTagGroupBean;
import com.app.appmana.mvp.activity.ShowPhotosActivity;
import com.app.appmana.mvp.widget.XCFlowLayout;
import com.app.appmana.mvvm.module.searh.view.SearchActivity;
import com.app.appmana.mvvm.module.video.adapter.CreatorAdapter;
import com.app.appmana.mvvm.module.video.adapter.IntroduceAdapter;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.DataUtils;
import com.app.appmana.utils.DensityUtils;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.RelativeDateFormat;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.custom.layout.CustomNoScrollTextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows one video's details loaded by videoID: title, counters, introduction as text or HTML,
 * introduction images, creators, tag cloud, download button and ranking badge. Everything is
 * filled inside the single success callback of getVideoInfo.
 */
public class LookOrderVideoActivity extends BaseRxActivity {

    @BindView(R.id.webview)
    WebView webview_h5;//native html

    @BindView(R.id.act_video_name)
    TextView video_name;//基本信息
    @BindView(R.id.act_video_view_count_tv)
    TextView view_count;//播放量
    @BindView(R.id.act_video_view_count_time)
    TextView time_str;//时间

    @BindView(R.id.rl_video_view_count_tag)
    RelativeLayout rl_video_tag;//tag板块
    @BindView(R.id.act_video_view_count_tag)
    XCFlowLayout tagCloudView;//tag标签
    /**
     * Never collapsed. Used only to measure the full height of all tags.
     */
    @BindView(R.id.act_video_view_count_tag_hiiden)
    XCFlowLayout tagCloudView_hidden;//隐藏的tag标签
    @BindView(R.id.iv_cate_tag_img)
    ImageView iv_cate_tag_img;//tag标签展开图标


    @BindView(R.id.act_video_about_category)
    TextView about_catory;//关于视频的分类
    @BindView(R.id.llBangDan)
    RelativeLayout llBangDan;//榜单布局
    @BindView(R.id.tvBangDan)
    TextView tvBangDan;//榜单信息

    @BindView(R.id.act_video_author_tv2)
    TextView act_video_author_tv2;
    @BindView(R.id.ll_author)
    LinearLayout ll_author;//创作者布局

    @BindView(R.id.act_video_detail_like_tv)
    TextView act_video_detail_like_tv;//点赞数
    @BindView(R.id.act_video_detail_like_iv)
    ImageView act_video_detail_like_iv;//点赞图标
    @BindView(R.id.act_video_comment_count)
    TextView act_video_comment_count;//评论数
    @BindView(R.id.act_video_detail_comment_tv)
    TextView act_video_detail_comment_tv;
    @BindView(R.id.tv_download)
    TextView tv_download;//推荐下载
    @BindView(R.id.tv_zan_text_count)
    TextView tv_zan_text_count;//点赞计数

    @BindView(R.id.act_video_view_count_introduce)
    CustomNoScrollTextView introduce;//视频简介
    @BindView(R.id.fa_video_introduce_rc)
    RecyclerView rv_introduce_img;//视频简介图片

    @BindView(R.id.act_video_detail_like_ivs)
    ImageView mIvLikeImg;//点赞图标

    private List<VideoBean.CreatorBean> creatorBeans;
    private CreatorAdapter creatorAdapter;
    private ArrayList<String> images;
    private int videoID;

    private String introduceContent;
    /**
     * Ids of the tags in the scene group, passed to both tag clouds with total_tag_list.
     */
    private ArrayList<String> scene_list;

    String cate_name_title;
    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> tag_hang_show_list;
    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> tag_cate_show_list;
    /**
     * Tags from the scene, hot, software, hardware, materials and other groups, shown in the flow
     * layouts.
     */
    private ArrayList<videoTagGroupBean.videoTagGroupChildBean> total_tag_list;
    /**
     * Like state and counts copied from the last successful response.
     */
    private boolean isLike = false;
    private Long userId;
    private int likeCount = 0;
    private int collectCount = 0;
    private boolean allowDownload;
    private String downloadUrl;
    /**
     * Copied from the response. It picks text (1) or HTML (other) for the introduction.
     */
    int editStatus;

    VideoBean videoBean;

    /**
     * Requests the video by videoID, adding userId when set, and fills every view from the
     * response. A failure only shows the server message.
     */
    private void getVideoInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("videoId", String.valueOf(videoID));
        // userId 0 means no user, and the parameter is left out of the request.
        if (userId != 0) {
            map.put("userId", String.valueOf(userId));
        }
        getApiService().getIndexList(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<VideoBean>() {
                    @Override
                    public void onSuccess(VideoBean videoBeanInfo, String code, String message) {
                        // Only code "OK" updates the screen. Any other code just shows the server
                        // message, and the views keep their previous content.
                        if ("OK".equals(code)) {
                            videoBean = videoBeanInfo;
                            getTaVideo(videoBean);
                            // The title has no fallback. In non-Chinese locales enTitle is shown
                            // as is.
                            if (LanguageUtils.isZh(mContext)) {
                                video_name.setText(videoBean.title);
                            } else {
                                video_name.setText(videoBean.enTitle);
                            }
                            StringBuilder about_tag_category = new StringBuilder();
                            // A null view count leaves the label unchanged.
                            if (videoBean.viewCount != null) {
                                view_count.setText(videoBean.viewCount + "");
                            }
                            time_str.setText(RelativeDateFormat.long2Format(videoBean.createTime));
                            if (videoBean.images != null) {
                                if (videoBean.images.size() > 0) {
                                    // The image list is replaced only when the response has at
                                    // least one image. A null or empty list leaves the current
                                    // contents.
                                    images.clear();
                                    images.addAll(videoBean.images);
                                }
                            }
                            //视频简介显示
                            editStatus = videoBean.editStatus;
                            // editStatus 1 shows plain introduction text in the TextView. Any
                            // other value renders HTML in the WebView and hides the TextView.
                            if (editStatus == 1) {
                                introduce.setVisibility(View.VISIBLE);
                                webview_h5.setVisibility(View.GONE);
                                if (LanguageUtils.isZh(mContext)) {
                                    if (!TextUtils.isEmpty(videoBean.introductionText)) {
                                        introduce.setText(getSubString(introduce, videoBean.introductionText, 3));
                                        introduceContent = videoBean.introductionText;
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(videoBean.enIntroductionText)) {
                                        introduce.setText(getSubString(introduce, videoBean.enIntroductionText, 3));
                                        introduceContent = videoBean.enIntroductionText;
                                    } else {//没有英文版时显示中文
                                        introduce.setText(getSubString(introduce, videoBean.introductionText, 3));
                                        introduceContent = videoBean.introductionText;
                                    }
                                }
                                // This replaces whatever getSubString produced above with the full
                                // trimmed introduceContent.
                                introduce.setText(introduceContent.trim());
                            } else {
                                introduce.setVisibility(View.GONE);
                                webview_h5.setVisibility(View.VISIBLE);

                                if (LanguageUtils.isZh(mContext)) {//中文版
                                    String introdutions = videoBean.introduction;
                                    if (!TextUtils.isEmpty(introdutions)) {
                                        // The stripped text goes to the hidden TextView.
                                        // introduceContent keeps the raw HTML for the WebView.
                                        String stripHtml = Utils.delHTMLTag(introdutions);
                                        introduce.setText(stripHtml);
                                        introduceContent = introdutions;
                                    }
                                } else {//英文版
                                    String enIntroductions = videoBean.enIntroduction;
                                    if (!TextUtils.isEmpty(enIntroductions)) {
                                        String stripHtml = Utils.delHTMLTag(enIntroductions);
                                        introduce.setText(stripHtml);
                                        introduceContent = enIntroductions;
                                    } else {//en版本为空展示配置的zh-CN
                                        String zhIntroductions = videoBean.introduction;
                                        // This converted text only fills the hidden TextView. The
                                        // WebView still gets the raw Chinese HTML.
                                        Spanned text = DataUtils.replaceFontHtml(zhIntroductions);
                                        introduce.setText(text.toString());
                                        introduceContent = zhIntroductions;
                                    }
                                }
                                // With a null base URL, relative links and images in the HTML have
                                // no base to resolve against.
                                webview_h5.loadDataWithBaseURL(null, Utils.getHtmlData(introduceContent.trim()), "text/html", "utf-8", null);
                            }

                            //视频简介图片
                            if (images.size() == 0) {
                                rv_introduce_img.setVisibility(View.GONE);
                            } else {
                                rv_introduce_img.setVisibility(View.VISIBLE);
                                rv_introduce_img.setLayoutManager(new LinearLayoutManager(mContext));
                                IntroduceAdapter introduceAdapter = new IntroduceAdapter(R.layout.frag_video_introduction_item, images);
                                rv_introduce_img.setAdapter(introduceAdapter);
                                introduceAdapter.setOnItemClickListener(new IntroduceAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(mContext, ShowPhotosActivity.class);
                                        // The full list is passed with the tapped index, so the
                                        // photo viewer opens at the tapped image.
                                        intent.putStringArrayListExtra("extra_photos", images);
                                        intent.putExtra("extra_current_item", position);
                                        startActivity(intent);
                                    }
                                });
                            }


                            // The creator count text is set only for two or more creators. With
                            // one, the label keeps its layout text.
                            if (videoBean.creatorList.size() > 1) {
                                act_video_author_tv2.setText(String.format(ResourcesUtils.getString(R.string.act_video_creator_num), videoBean.creatorList.size()));
                            }
                            // The list is refilled in place before notifyDataSetChanged, so the
                            // adapter's data changes without a new adapter.
                            creatorBeans.clear();
                            creatorBeans.addAll(videoBean.creatorList);
                            // The author block is hidden when there are no creators. Nothing in
                            // this method shows it again.
                            if (creatorBeans.size() == 0){
                                ll_author.setVisibility(View.GONE);
                            }
                            creatorAdapter.notifyDataSetChanged();
                            // A null comment count is shown as 0 in both labels.
                            if (videoBean.commentCount != null) {
                                act_video_comment_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), videoBean.commentCount));
                                act_video_detail_comment_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_comment_count), videoBean.commentCount));
                            } else {
                                act_video_comment_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), 0));
                                act_video_detail_comment_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_comment_count), 0));
                            }
                            act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), videoBean.likeCount));
                            tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), videoBean.likeCount));
                            likeCount = videoBean.likeCount;
                            collectCount = videoBean.collectionCount;
                            // isLike is a Boolean, and null counts as not liked. Liked state uses
                            // the "counted" string and blue text. Otherwise the plain count string
                            // and grey text are used.
                            if (videoBean.isLike != null && videoBean.isLike) {
                                isLike = true;
                                act_video_detail_like_iv.setImageResource(R.mipmap.video_detail_like_select);
                                act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_counted), likeCount));
                                act_video_detail_like_tv.setTextColor(Color.parseColor("#3664ED"));
                                tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_counted), likeCount));
                                tv_zan_text_count.setTextColor(Color.parseColor("#3664ED"));
                                mIvLikeImg.setImageResource(R.mipmap.video_detail_like_select);
                            } else {
                                act_video_detail_like_iv.setImageResource(R.mipmap.video_detail_like);
                                act_video_detail_like_tv.setTextColor(Color.parseColor("#999999"));
                                act_video_detail_like_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), likeCount));
                                tv_zan_text_count.setTextColor(Color.parseColor("#999999"));
                                tv_zan_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_like_count), likeCount));
                                mIvLikeImg.setImageResource(R.mipmap.video_detail_like);
                            }

                            // Only allowDownload == 1 enables downloading. Any other value hides
                            // the button while keeping its space.
                            if (videoBean.allowDownload == 1) {
                                allowDownload = true;
                                tv_download.setVisibility(View.VISIBLE);//推荐下载
                                tv_download.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!Utils.lacksPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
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
                                                            final AcpHintDialog acpHintDialog = new AcpHintDialog(getResources().getString(R.string.acp_tilte_storage), getResources().getString(R.string.acp_hint_storage));
                                                            acpHintDialog.show(getFragmentManager(), "acpHintDialog");
                                                            final AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                                                            AcpPermission.getInstance(mContext).request(builder
                                                                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                                                                    new AcpPermissionListener() {
                                                                        @Override
                                                                        public void onGranted() {
                                                                            acpHintDialog.dismiss();
                                                                            // With no downloadUrl, notifyTransCode is called
                                                                            // instead of saveVide.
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
                                                                        public void onDismissAsk(int MyDialogDismiss) {
                                                                            // When the permission dialog is dismissed, the
                                                                            // rationale dialog is shown and the hint dialog
                                                                            // closed. A denial does nothing here.
                                                                            DiglogUtils.showRationaleDialog(LookOrderVideoActivity.this, getString(R.string.rationnal_write_text));
                                                                            acpHintDialog.dismiss();
                                                                        }
                                                                    });
                                                        }
                                                    }).show();
                                        } else if (TextUtils.isEmpty(downloadUrl)) {
                                            notifyTransCode();
                                        } else {
                                            saveVide(downloadUrl);
                                        }
                                    }
                                });
                            } else {
                                allowDownload = false;
                                tv_download.setVisibility(View.INVISIBLE);//推荐下载
                                tv_download.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ToastUtils.showToast(getString(R.string.act_video_allowdown_hint));
                                    }
                                });
                            }

                            //videoTagGroupDetailResponses此为视频标签组
                            List<videoTagGroupBean> videoTagGroupDetailResponses = videoBean.videoTagGroupDetailResponses;
                            // All three tag lists are emptied on every load, so a repeated load
                            // does not duplicate tags.
                            total_tag_list.clear();
                            tag_hang_show_list.clear();
                            tag_cate_show_list.clear();
                            // A null group list hides the whole tag block. An empty list keeps it
                            // visible with no tags.
                            if (videoTagGroupDetailResponses != null) {
                                rl_video_tag.setVisibility(View.VISIBLE);
                                for (int i = 0; i < videoTagGroupDetailResponses.size(); i++) {
                                    if (LanguageUtils.isZh(mContext)) {
                                        cate_name_title = videoTagGroupDetailResponses.get(i).name;//视频分类名称（中或英）
                                    } else {
                                        cate_name_title = videoTagGroupDetailResponses.get(i).enName;
                                    }
                                    List<videoTagGroupBean.videoTagGroupChildBean> videoTagDomainList = videoTagGroupDetailResponses.get(i).videoTagDomainList;//视频分类标签（内容）
                                    // Group titles come from name or enName depending on language,
                                    // and they are matched against string resources in the current
                                    // locale. A group is sorted only when both agree. A group
                                    // whose title matches no resource is skipped.
                                    if (cate_name_title.equals(getString(R.string.yong_sense_text))) {
                                        if (videoTagDomainList != null) {
                                            scene_list.clear();
                                            for (int j = 0; j < videoTagDomainList.size(); j++) {
                                                scene_list.add(videoTagDomainList.get(j).id);
                                            }
                                            // These groups all feed the flow layout, and the scene
                                            // group also records its tag ids in scene_list.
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
                                        if (videoTagDomainList != null) {
                                            tag_hang_show_list.addAll(videoTagDomainList);
                                        }
                                    } else if (cate_name_title.equals(getString(R.string.hang_ye))) {
                                        if (videoTagDomainList != null) {
                                            tag_cate_show_list.addAll(videoTagDomainList);
                                        }
                                    }

                                }
                            } else {
                                rl_video_tag.setVisibility(View.GONE);
                            }

                            // tag_hang_show_list is filled from the cate_tag group,
                            // tag_cate_show_list from the hang_ye group. Each name is followed by
                            // one space.
                            for (int i = 0; i < tag_hang_show_list.size(); i++) {
                                if (LanguageUtils.isZh(mContext)) {
                                    about_tag_category.append(tag_hang_show_list.get(i).name);//分类名称
                                    about_tag_category.append(" ");
                                } else {
                                    about_tag_category.append(tag_hang_show_list.get(i).enName);
                                    about_tag_category.append(" ");
                                }
                            }
                            // Separator rules. With category tags A and B and industry tag C the
                            // text is "A B  | C ". With only A and B it is "A B   ". With only C
                            // it is " C ".
                            if (!TextUtils.isEmpty(about_tag_category.toString())) {
                                if (tag_cate_show_list.size() > 0) {
                                    about_tag_category.append(" | ");
                                } else {
                                    about_tag_category.append("  ");//添加两个空格符

                                }
                            } else {
                                about_tag_category.append(" ");

                            }
                            for (int i = 0; i < tag_cate_show_list.size(); i++) {
                                if (LanguageUtils.isZh(mContext)) {
                                    about_tag_category.append(tag_cate_show_list.get(i).name);
                                    about_tag_category.append(" ");
                                } else {
                                    about_tag_category.append(tag_cate_show_list.get(i).enName);
                                    about_tag_category.append(" ");
                                }
                            }
                            about_catory.setText(about_tag_category);
                            tagCloudView.cleanTag();
                            // 5 dp is converted to pixels for the padding of both clouds.
                            int dip = DensityUtils.dip2px(mContext, 5);
                            tagCloudView.setPadding(dip, dip, dip, dip);
                            tagCloudView.setColorful(false);
                            // Both clouds get the same scene_list and total_tag_list, so the
                            // hidden cloud's measured height matches the fully expanded visible
                            // one.
                            tagCloudView.setVideoTagListData(mContext, scene_list, total_tag_list);

                            tagCloudView_hidden.setPadding(dip, dip, dip, dip);
                            tagCloudView_hidden.setColorful(false);
                            tagCloudView_hidden.setVideoTagListData(mContext, scene_list, total_tag_list);
                            // Tapping a tag opens search with the tag text in the "tags" extra.
                            tagCloudView.setOnTagClickListener(new XCFlowLayout.OnTagClickListener() {
                                @Override
                                public void TagClick(String text) {
                                    Intent intent = new Intent(mContext, SearchActivity.class);
                                    intent.putExtra("tags", text);
                                    startActivity(intent);
                                }
                            });
                            //延迟折叠流式布局，并按隐藏布局的测量高度决定是否显示展开图标
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup.LayoutParams cloudViewParam = tagCloudView.getLayoutParams();
                                    // The collapsed height is set in pixels, unlike the 5 dp
                                    // padding below.
                                    cloudViewParam.height = 105;
                                    tagCloudView.setLayoutParams(cloudViewParam);

                                    ViewGroup.LayoutParams fuckParam = rl_video_tag.getLayoutParams();
                                    fuckParam.height = 105;
                                    rl_video_tag.setLayoutParams(fuckParam);
                                    // Both values are raw pixels. 105 is not run through dip2px,
                                    // so the collapsed height changes on screen with display
                                    // density.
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
                                    ViewGroup.LayoutParams lp = tagCloudView.getLayoutParams();
                                    ViewGroup.LayoutParams fuck = rl_video_tag.getLayoutParams();
                                    // When true, the tap expands both views to WRAP_CONTENT and
                                    // turns the arrow 180 degrees. When false, it sets them to 105
                                    // px and turns the arrow to 360, which looks the same as 0.
                                    // Each tap flips the flag.
                                    if (isSlideMore) {
                                        isSlideMore = false;
                                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        tagCloudView.setLayoutParams(lp);

                                        fuck.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        rl_video_tag.setLayoutParams(fuck);

                                        // The pivot is the icon centre, so the arrow rotates in
                                        // place.
                                        iv_cate_tag_img.setPivotX(iv_cate_tag_img.getWidth() / 2);
                                        iv_cate_tag_img.setPivotY(iv_cate_tag_img.getHeight() / 2);
                                        iv_cate_tag_img.setRotation(180);

                                    } else {
                                        isSlideMore = true;
                                        lp.height = 105;
                                        tagCloudView.setLayoutParams(lp);


                                        fuck.height = 105;
                                        rl_video_tag.setLayoutParams(fuck);

                                        iv_cate_tag_img.setPivotX(iv_cate_tag_img.getWidth() / 2);
                                        iv_cate_tag_img.setPivotY(iv_cate_tag_img.getHeight() / 2);
                                        iv_cate_tag_img.setRotation(360);
                                    }
                                }
                            });
                            //控制排行榜显示隐藏
                            int showHeat = videoBean.showHeat;
                            int topSize = videoBean.topSize;
                            // showHeat 0 hides the ranking badge. 1 is the weekly list, 2 the
                            // monthly list, and any other value the overall list. Example:
                            // showHeat 2 and topSize 10 give the monthly label followed by "
                            // TOP10".
                            if (showHeat == 0) {
                                llBangDan.setVisibility(View.GONE);
                            } else if (showHeat == 1) {
                                llBangDan.setVisibility(View.VISIBLE);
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
                                    boolean zh = LanguageUtils.isZh(mContext);
                                    // The same showHeat mapping picks the page. Any value other
                                    // than 1 or 2 opens the overall list. Non-Chinese locales add
                                    // "#!en" to the page address.
                                    if (showHeat == 1) {//周榜
                                        if (zh) {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.site.example/hotlist/weekList", getString(R.string.mana_bang_order));
                                        } else {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.site.example/hotlist/weekList#!en", getString(R.string.mana_bang_order));
                                        }
                                    } else if (showHeat == 2) {
                                        if (zh) {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.site.example/hotlist/monthList", getString(R.string.mana_bang_order));
                                        } else {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.site.example/hotlist/monthList#!en", getString(R.string.mana_bang_order));
                                        }
                                    } else {
                                        if (zh) {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.site.example/hotlist/allList", getString(R.string.mana_bang_order));
                                        } else {
                                            BusinessUtils.startWebViewActivity(mContext, "https://m.site.example/hotlist/allList#!en", getString(R.string.mana_bang_order));
                                        }
                                    }

                                }
                            });

                        } else {
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(VideoBean dataBeanX, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Read and flipped only by the expand icon's click listener. It starts false.
     */
    boolean isSlideMore;

}
