/*
 * Edits an already published video. init reads "videoId" and loadVideo fetches its current
 * details, which showVideo copies into the form and into the fields saveVideo reads back. Picking
 * another video from the gallery runs startUpload, which replaces videoKey and possibly coverKey
 * through VideoUploader. Categories and other tags are edited in child screens whose results
 * return through onActivityResult. saveVideo validates with UploadActivity.checkForm, posts the
 * whole form as JSON to editVideo, and opens PublishCompleteActivity on success. The one uploader
 * is cancelled on back, on a new pick and in onDestroy.
 */
package com.app.appmana.mvvm.module.publish.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.bean.CategoryChooseDataBean;
import com.app.appmana.bean.CategoryJumpListBean;
import com.app.appmana.bean.CategoryJumpListInfo;
import com.app.appmana.mvvm.module.publish.SelectCategoryEditActivity;
import com.app.appmana.mvvm.module.publish.UploadActivity;
import com.app.appmana.mvvm.module.publish.VideoUploader;
import com.app.appmana.mvvm.module.publish.bean.CategoryBean;
import com.app.appmana.mvvm.module.publish.bean.EditVideoBean;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.RxUtil;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * 改一个已发布的视频（videoId）：读出它的标题、简介、分类、其他标签等填好，可换视频
 * （重新上传到七牛），分类在 SelectCategoryEditActivity 里接着改；保存后视频重新审核，
 * 进入 PublishCompleteActivity。简介带图片的（只能在网页上改）不在这里改。
 */
public class EditUploadActivity extends BaseRxActivity {

    @BindView(R.id.header_left_img_rl)
    RelativeLayout closeRL;
    @BindView(R.id.header_left_img)
    ImageView close;
    @BindView(R.id.header_right_text_rl)
    RelativeLayout changeRL;
    @BindView(R.id.header_right_text)
    TextView change;
    @BindView(R.id.act_upload_thumb_ll)
    LinearLayout thumbLinear;
    @BindView(R.id.act_upload_thumb_hint)
    TextView loadingHint;
    @BindView(R.id.act_upload_video_rl)
    RelativeLayout relativeLayout;
    @BindView(R.id.act_upload_thumb)
    RoundedImageView thumb;
    @BindView(R.id.act_upload_thumb_play)
    ImageView playIcon;
    @BindView(R.id.act_upload_re_upload_rl)
    RelativeLayout retry;
    @BindView(R.id.act_upload_title)
    EditText videoTitle;
    @BindView(R.id.act_upload_title_limit)
    TextView titleLimit;
    @BindView(R.id.ll_jianjie)
    LinearLayout ll_jianjie;
    @BindView(R.id.ll_jianjie_mao)
    LinearLayout ll_jianjie_mao;
    @BindView(R.id.act_upload_introduce)
    EditText videoIntroduce;
    @BindView(R.id.act_upload_type)
    RadioGroup uploadType;
    @BindView(R.id.act_upload_is_free_download)
    SwitchView isFree;
    @BindView(R.id.act_upload_agreement_cb)
    CheckBox agreeCB;
    @BindView(R.id.act_upload_publish_rl)
    RelativeLayout publish;
    @BindView(R.id.act_upload_progress)
    ProgressBar progressBar;
    @BindView(R.id.act_upload_progress_num)
    TextView progressBarNum;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_show_jian)
    TextView tv_show_jian;
    @BindView(R.id.act_cate_tag)
    TextView act_cate_tag;
    @BindView(R.id.act_follow_cate_tag)
    RecyclerView act_follow_tags;

    /**
     * From the "videoId" extra, 0 when absent. It is used in the load request, the category
     * screen's extras and the save body.
     */
    private int videoId;
    /**
     * Null until loadVideo succeeds. saveVideo returns at once while it is null, so nothing is
     * posted for a video whose details never arrived.
     */
    private EditVideoBean videoBean;
    /** 视频在存储里的 key：原来的，换了视频后是新传的 */
    private String videoKey;
    /**
     * Starts as the loaded video's thumb and is replaced only when an upload reports a new cover
     * key.
     */
    private String coverKey;
    /** 换了的视频（本地文件），没换时为 null */
    private String newVideoPath;
    /**
     * Size of the picked replacement; the save body carries these two only when newVideoPath is
     * set.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Created once in init and shared by every upload, cancel and isUploading check on this
     * screen.
     */
    private VideoUploader uploader;
    /** 简介只能在网页上改时为 false，保存时不带简介 */
    private boolean introduceEditable = true;

    /**
     * Display names for the horizontal category list and the count text. They are rebuilt from the
     * category screen's result in the current language.
     */
    private ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Sent on save and handed back to the category screen, so it reopens with the current choice.
     */
    private ArrayList<CategoryChooseDataBean> categoryData = new ArrayList<>();
    /**
     * Filled only from the category screen's result and passed back on the next visit, so new tags
     * survive reopening it.
     */
    private ArrayList<CategoryJumpListBean> parentNewTags = new ArrayList<>();
    /**
     * Same round trip as parentNewTags; the screen's "map_child_new_tags" result is kept only if
     * it really is a HashMap.
     */
    private HashMap<String, ArrayList<CategoryJumpListInfo>> childNewTags = new HashMap<>();
    private ArrayList<CategoryBean> otherTags = new ArrayList<>();
    /**
     * Milliseconds. A null value makes the date picker open at the current time and is saved as
     * is.
     */
    private Long makeTime;
    /**
     * SHOW_ALL until the loaded video supplies its own value; chooseShowType maps it to and from a
     * picker index.
     */
    private int showType = UploadActivity.SHOW_ALL;
    private UploadActivity.TagNameAdapter categoryAdapter;
    /**
     * Looked up by id in init instead of bound, and set by showOtherTags.
     */
    private TextView otherTagsText;

    @Override
    protected int setLayout() {
        return R.layout.act_edit_upload;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        closeRL.setVisibility(View.VISIBLE);
        close.setImageResource(R.mipmap.back_black);
        changeRL.setVisibility(View.VISIBLE);
        change.setText(ResourcesUtils.getString(R.string.act_upload_change));
        otherTagsText = findViewById(R.id.act_upload_more_info_text);
        // Full bar because the existing video is already stored; startUpload resets it to 0.
        progressBar.setProgress(100);
        thumbLinear.setVisibility(View.GONE);

        // The filter stops input past TITLE_MAX. The watcher rewrites the counter as current
        // length of TITLE_MAX after every change, including the setText in showVideo.
        videoTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(UploadActivity.TITLE_MAX)});
        videoTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                titleLimit.setText(String.format(ResourcesUtils.getString(R.string.act_upload_title_limit), s.length(), UploadActivity.TITLE_MAX));
            }
        });
        // Initial counter before any title is loaded.
        titleLimit.setText(String.format(ResourcesUtils.getString(R.string.act_upload_title_limit), 0, UploadActivity.TITLE_MAX));

        categoryAdapter = new UploadActivity.TagNameAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        act_follow_tags.setLayoutManager(manager);
        act_follow_tags.setAdapter(categoryAdapter);

        uploader = new VideoUploader(this);
        videoId = getIntent().getIntExtra("videoId", 0);
        loadVideo();
    }

    /** 读出视频现在的信息 */
    private void loadVideo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("videoId", String.valueOf(videoId));
        // The user id is added only when one is stored, that is, when it is nonzero.
        long userId = SPUtils.getLong("USER_ID", 0L);
        if (userId != 0) {
            params.put("userId", String.valueOf(userId));
        }
        RetrofitHelper2.getInstance().getApiService().getStatusIndexList(params)
                .compose(RxUtil.<BaseResponseBean<EditVideoBean>>rxSchedulerHelper(this, true))
                .subscribe(new Consumer<BaseResponseBean<EditVideoBean>>() {
                    @Override
                    public void accept(BaseResponseBean<EditVideoBean> bean) {
                        // Only an "OK" code with data fills the form. Any other reply shows the
                        // server message and leaves videoBean null, which keeps saveVideo a no-op.
                        if ("OK".equals(bean.code) && bean.data != null) {
                            showVideo(bean.data);
                        } else {
                            ToastUtils.showToast(bean.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
    }

    private void showVideo(EditVideoBean data) {
        videoBean = data;
        coverKey = data.thumb;
        if (!TextUtils.isEmpty(data.qiniuData)) {
            // qiniuData holds a JSON string, and only its key is kept. When it is empty, videoKey
            // keeps its current value.
            videoKey = JSON.parseObject(data.qiniuData, QiniuData.class).key;
        }
        if (!TextUtils.isEmpty(data.thumb)) {
            GlideUtils.setImageWithThumb(mContext, GlideUtils.getImageUrl(data.thumb), thumb);
        }
        progressBarNum.setText(ResourcesUtils.getString(R.string.act_upload_success));
        videoTitle.setText(data.title == null ? "" : data.title);
        // Puts the cursor after the loaded title.
        videoTitle.setSelection(videoTitle.getText().length());

        // 带图片的简介只能在网页上改
        introduceEditable = data.images == null || data.images.isEmpty();
        if (introduceEditable) {
            ll_jianjie.setVisibility(View.VISIBLE);
            ll_jianjie_mao.setVisibility(View.GONE);
            // With editStatus 1 the plain-text field is used; otherwise HTML tags are stripped
            // from the rich introduction.
            String text = data.editStatus == 1 ? data.introductionText : Utils.delHTMLTag(data.introduction);
            videoIntroduce.setText(text == null ? "" : text);
        } else {
            ll_jianjie.setVisibility(View.GONE);
            ll_jianjie_mao.setVisibility(View.VISIBLE);
        }

        // Only uploadType 2 selects reprint; null or any other value falls back to original.
        // allowDownload likewise counts only when it is 1.
        uploadType.check(data.uploadType != null && data.uploadType == 2 ? R.id.act_upload_type_reprint : R.id.act_upload_type_original);
        isFree.setChecked(data.allowDownload != null && data.allowDownload == 1);
        makeTime = data.makeTime;
        tv_create_time.setText(UploadActivity.formatMakeTime(makeTime));
        // A missing showType is treated as SHOW_ALL.
        showType = data.showType == null ? UploadActivity.SHOW_ALL : data.showType;
        tv_show_jian.setText(UploadActivity.showTypeName(showType));

        categoryData = data.categoryGroupList != null ? data.categoryGroupList : new ArrayList<CategoryChooseDataBean>();
        // Copied into a new list, so later replacement of categoryNames never touches the bean's
        // list.
        categoryNames = data.categoryTagGroupInfoList != null ? new ArrayList<>(data.categoryTagGroupInfoList) : new ArrayList<String>();
        showCategories();
        otherTags = new ArrayList<>();
        if (data.otherTagGroupInfoList != null) {
            // Other tags arrive as plain titles. Each becomes a CategoryBean whose Chinese and
            // English titles are the same text.
            for (String title : data.otherTagGroupInfoList) {
                CategoryBean tag = new CategoryBean();
                tag.setTitle(title);
                tag.setTitleEn(title);
                otherTags.add(tag);
            }
        }
        showOtherTags();
        // 改过的视频已同意过上传协议
        agreeCB.setChecked(true);
    }

    private void startUpload() {
        retry.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressBarNum.setText(ResourcesUtils.getString(R.string.act_upload_uploading_hint));
        // The cover is made from the local file. If it is null, the old thumbnail stays on screen
        // and upload goes ahead with a null cover.
        final File cover = VideoUploader.makeCover(this, newVideoPath);
        if (cover != null) {
            thumb.setImageBitmap(BitmapFactory.decodeFile(cover.getAbsolutePath()));
        }
        // Cleared before uploading, so the old video's key cannot be saved with a replacement in
        // progress. It stays null if the upload fails.
        videoKey = null;
        uploader.start(newVideoPath, cover, new VideoUploader.Callback() {
            @Override
            public void onProgress(int percent) {
                progressBar.setProgress(percent);
                progressBarNum.setText(percent + "%");
            }

            @Override
            public void onSuccess(String video, String coverKeyNew) {
                videoKey = video;
                // A null cover key from the uploader keeps the previous coverKey.
                if (coverKeyNew != null) {
                    coverKey = coverKeyNew;
                }
                progressBarNum.setText(ResourcesUtils.getString(R.string.act_upload_success));
            }

            @Override
            public void onFailure(String message) {
                // The retry row reruns startUpload only when a local replacement exists.
                retry.setVisibility(View.VISIBLE);
                progressBarNum.setText(ResourcesUtils.getString(R.string.act_upload_failed));
                ToastUtils.showToast(ResourcesUtils.getString(R.string.act_upload_failed));
            }
        });
    }

    @OnClick({R.id.header_left_img_rl, R.id.header_right_text_rl, R.id.act_upload_video_rl, R.id.act_upload_re_upload_rl,
            R.id.act_upload_publish_rl, R.id.act_choose_cate_tag, R.id.act_create_time, R.id.act_show_tiao_jian,
            R.id.act_upload_free_notice, R.id.act_upload_more_info_rl, R.id.act_upload_agreement_cb_rl, R.id.act_upload_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_img_rl:
                // Stops any running upload before leaving.
                uploader.cancel();
                finish();
                break;
            case R.id.header_right_text_rl:
                // Single video only, camera hidden; the pick comes back under CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.act_upload_video_rl:
                // Preview prefers the local replacement, then the stored video's URL built from
                // videoKey, else null.
                UploadActivity.showPreview(this, newVideoPath != null ? newVideoPath
                        : (videoKey == null ? null : GlideUtils.getVideoUrl(videoKey)));
                break;
            case R.id.act_upload_re_upload_rl:
                if (newVideoPath != null) {
                    startUpload();
                }
                break;
            case R.id.act_choose_cate_tag:
                // Passes the current groups, the new tags and each group's id under "parent_Ids",
                // so the category screen starts from the saved state.
                Intent category = new Intent(this, SelectCategoryEditActivity.class);
                category.putExtra("type", 1);
                category.putExtra("videoId", String.valueOf(videoId));
                category.putExtra("parent_new_Tags", parentNewTags);
                category.putExtra("child_new_Tags", childNewTags);
                category.putParcelableArrayListExtra("tagList", categoryData);
                ArrayList<String> parentIds = new ArrayList<>();
                for (CategoryChooseDataBean bean : categoryData) {
                    parentIds.add(bean.getGroupId());
                }
                category.putStringArrayListExtra("parent_Ids", parentIds);
                startActivityForResult(category, UploadActivity.REQUEST_CATEGORY);
                break;
            case R.id.act_upload_more_info_rl:
                startActivityForResult(UploadActivity.otherTagsIntent(this, otherTags), UploadActivity.REQUEST_OTHER_TAGS);
                break;
            case R.id.act_create_time:
                chooseMakeTime();
                break;
            case R.id.act_show_tiao_jian:
                chooseShowType();
                break;
            case R.id.act_upload_free_notice:
                ToastUtils.showToast(ResourcesUtils.getString(R.string.act_upload_free_tip));
                break;
            case R.id.act_upload_agreement_cb_rl:
                // Tapping the whole row toggles the checkbox, not just the box itself.
                agreeCB.setChecked(!agreeCB.isChecked());
                break;
            case R.id.act_upload_agreement:
                BusinessUtils.startWebViewActivity(this, UploadActivity.AGREEMENT_URL, ResourcesUtils.getString(R.string.act_upload_agreement));
                break;
            case R.id.act_upload_publish_rl:
                saveVideo();
                break;
        }
    }

    private void saveVideo() {
        if (videoBean == null) {
            return;
        }
        String title = videoTitle.getText().toString();
        // Beyond title, categories and agreement, checkForm also gets the upload state and
        // videoKey; any failing check ends the save here.
        if (!UploadActivity.checkForm(uploader.isUploading(), videoKey, title, categoryData, agreeCB.isChecked())) {
            return;
        }
        JSONObject body = new JSONObject();
        body.put("videoId", String.valueOf(videoId));
        body.put("title", title.trim());
        if (introduceEditable) {
            body.put("introduction", videoIntroduce.getText().toString().trim());
        }
        body.put("qiniuKey", videoKey);
        body.put("thumb", coverKey);
        // Width and height go out only with a replacement; otherwise the stored dimensions are not
        // sent.
        if (newVideoPath != null) {
            body.put("videoWidth", videoWidth);
            body.put("videoHeight", videoHeight);
        }
        // Reprint maps to 2 and anything else to 1, the same coding showVideo reads.
        body.put("uploadType", uploadType.getCheckedRadioButtonId() == R.id.act_upload_type_reprint ? 2 : 1);
        body.put("showType", showType);
        body.put("allowDownload", isFree.isChecked() ? 1 : 0);
        // May be null when no make date was ever set.
        body.put("makeTime", makeTime);
        body.put("categoryGroupList", JSON.toJSON(categoryData));
        body.put("otherTags", UploadActivity.otherTagTitles(otherTags));
        RetrofitHelper2.getInstance().getApiService().editVideo(Utils.convertToRequestJsonBody(body.toJSONString()))
                .compose(RxUtil.<BaseResponseBean<String>>rxSchedulerHelper(this, true))
                .subscribe(new Consumer<BaseResponseBean<String>>() {
                    @Override
                    public void accept(BaseResponseBean<String> bean) {
                        // On "OK" the complete screen receives videoId as a string; any other code
                        // shows the server message.
                        if ("OK".equals(bean.code)) {
                            Intent intent = new Intent(mContext, PublishCompleteActivity.class);
                            intent.putExtra("videoId", String.valueOf(videoId));
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(bean.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or missing data change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
                // An empty pick or a blank path is ignored. Otherwise the running upload is
                // cancelled first, so only the newest file's callbacks set the keys.
                if (!media.isEmpty() && !TextUtils.isEmpty(media.get(0).getPath())) {
                    uploader.cancel();
                    newVideoPath = media.get(0).getPath();
                    videoWidth = media.get(0).getWidth();
                    videoHeight = media.get(0).getHeight();
                    startUpload();
                }
                break;
            case UploadActivity.REQUEST_CATEGORY:
                ArrayList<CategoryJumpListInfo> list = (ArrayList<CategoryJumpListInfo>) data.getSerializableExtra("cate_list");
                ArrayList<CategoryChooseDataBean> beans = data.getParcelableArrayListExtra("data_bean");
                ArrayList<CategoryJumpListBean> parents = (ArrayList<CategoryJumpListBean>) data.getSerializableExtra("parent_new_Tags");
                Serializable children = data.getSerializableExtra("map_child_new_tags");
                // Each missing extra becomes an empty collection. Example: a result with no
                // "data_bean" clears categoryData, and the next save then goes to checkForm with
                // no categories.
                categoryData = beans != null ? beans : new ArrayList<CategoryChooseDataBean>();
                parentNewTags = parents != null ? parents : new ArrayList<CategoryJumpListBean>();
                childNewTags = children instanceof HashMap ? (HashMap<String, ArrayList<CategoryJumpListInfo>>) children
                        : new HashMap<String, ArrayList<CategoryJumpListInfo>>();
                categoryNames = new ArrayList<>();
                if (list != null) {
                    // Chinese names under a Chinese locale, English names otherwise.
                    boolean zh = LanguageUtils.isZh(this);
                    for (CategoryJumpListInfo info : list) {
                        categoryNames.add(zh ? info.getName() : info.getEnName());
                    }
                }
                showCategories();
                break;
            case UploadActivity.REQUEST_OTHER_TAGS:
                ArrayList<CategoryBean> tags = (ArrayList<CategoryBean>) data.getSerializableExtra("TAGS");
                // A null "TAGS" extra clears the other tags.
                otherTags = tags != null ? tags : new ArrayList<CategoryBean>();
                showOtherTags();
                break;
        }
    }

    private void showCategories() {
        // Empty shows the "choose" text. Otherwise the count string gets the number of names, for
        // example 3 for three categories.
        act_cate_tag.setText(categoryNames.isEmpty() ? ResourcesUtils.getString(R.string.act_upload_choose)
                : String.format(ResourcesUtils.getString(R.string.act_upload_category_count), categoryNames.size()));
        categoryAdapter.setNames(categoryNames);
    }

    private void showOtherTags() {
        // Shows the tag names joined with comma and space.
        otherTagsText.setText(otherTags.isEmpty() ? ResourcesUtils.getString(R.string.act_upload_choose)
                : TextUtils.join(", ", UploadActivity.otherTagNames(this, otherTags)));
    }

    private void chooseMakeTime() {
        Calendar date = Calendar.getInstance();
        if (makeTime != null) {
            date.setTimeInMillis(makeTime);
        }
        // The picker opens at makeTime or now. The flags show only year, month and day, so the
        // stored time is the picked day.
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                makeTime = date.getTime();
                tv_create_time.setText(UploadActivity.formatMakeTime(makeTime));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setDate(date).build().show();
    }

    private void chooseShowType() {
        final List<String> names = Arrays.asList(UploadActivity.showTypeName(UploadActivity.SHOW_ALL),
                UploadActivity.showTypeName(UploadActivity.SHOW_FANS), UploadActivity.showTypeName(UploadActivity.SHOW_SELF));
        // The picker index is stored as index + 1 and restored as showType − 1. The order of names
        // must therefore match SHOW_ALL, SHOW_FANS and SHOW_SELF numbered from 1.
        OptionsPickerView<String> picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                showType = options1 + 1;
                tv_show_jian.setText(names.get(options1));
            }
        }).setTitleText(ResourcesUtils.getString(R.string.act_upload_show)).setSelectOptions(showType - 1, 0, 0).build();
        picker.setPicker(names);
        picker.show();
    }

    @Override
    protected void onDestroy() {
        // Null if the activity is destroyed before init ran; cancelling first stops upload
        // callbacks after teardown.
        if (uploader != null) {
            uploader.cancel();
        }
        super.onDestroy();
    }
}
