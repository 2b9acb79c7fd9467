/*
 * Screen that uploads one chosen video in the background while the user fills in its details, then
 * publishes everything in one request. setVideo clears the stored keys, builds a cover with
 * VideoUploader.makeCover and starts VideoUploader. Its callback fills videoKey and coverKey on
 * success, or shows the retry row on failure. Category and other-tag choices come back through
 * onActivityResult into lists that feed both the display and the publish body. publishVideo runs
 * checkForm first, so publishing is refused while the upload runs or before a key exists.
 */
package com.app.appmana.mvvm.module.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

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
import com.app.appmana.bean.CategoryJumpListInfo;
import com.app.appmana.mvvm.module.publish.bean.CategoryBean;
import com.app.appmana.mvvm.module.publish.view.PublishCompleteActivity;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.RxUtil;
import com.app.appmana.utils.Utils;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * 上传视频：打开即把选好的视频（path、path_width、path_height）传到七牛，同时填标题、简介、
 * 原创/转载、分类（SelectChanneDoublelActivity）、其他标签（SelectChannelActivity）、创作时间、
 * 谁可以看、是否免费下载，勾选上传协议后发布；发布成功进入 PublishCompleteActivity。
 * 右上角可换一个视频，上传失败可重传。
 */
public class UploadActivity extends BaseRxActivity {

    /**
     * Enforced by the LengthFilter and shown in the counter. It counts Java chars, so a character
     * outside the BMP uses two.
     */
    public static final int TITLE_MAX = 50;
    /**
     * Request codes must differ from PictureConfig.CHOOSE_REQUEST, because all three share one
     * switch in onActivityResult.
     */
    public static final int REQUEST_CATEGORY = 1101;
    public static final int REQUEST_OTHER_TAGS = 1102;
    /** SelectChannelActivity 的“其他标签”类型 */
    public static final int TYPE_OTHER_TAGS = 3;
    /** showType：所有人、仅粉丝、仅自己可见 */
    public static final int SHOW_ALL = 1;
    /**
     * The values equal picker index + 1 in chooseShowType, so the order SHOW_ALL, SHOW_FANS,
     * SHOW_SELF must match that names list.
     */
    public static final int SHOW_FANS = 2;
    public static final int SHOW_SELF = 3;
    /**
     * Opened in the in-app web view from the agreement text.
     */
    public static final String AGREEMENT_URL = "https://m.videoportal.example/uploadAgreement";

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
    @BindView(R.id.act_upload_introduce)
    EditText videoIntroduce;
    @BindView(R.id.act_upload_type)
    RadioGroup uploadType;
    @BindView(R.id.act_cate_tag)
    TextView act_cate_tag;
    @BindView(R.id.act_follow_cate_tag)
    RecyclerView act_follow_tags;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_show_jian)
    TextView tv_show_jian;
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

    /**
     * Set by setVideo and reused by retry and preview.
     */
    private String videoPath;
    private int videoWidth;
    private int videoHeight;
    /**
     * Null when no frame could be made, and passed to the uploader as is.
     */
    private File coverFile;
    /** 传好后的视频和封面在存储里的 key */
    private String videoKey;
    private String coverKey;
    /**
     * One instance is reused for every video; cancel is called before switching videos, on close
     * and in onDestroy.
     */
    private VideoUploader uploader;

    /** 分类页带回的已选分类（显示用）和分组（发布用） */
    private ArrayList<CategoryJumpListInfo> categoryList = new ArrayList<>();
    private ArrayList<CategoryChooseDataBean> categoryData = new ArrayList<>();
    private ArrayList<CategoryBean> otherTags = new ArrayList<>();
    /**
     * Null until a date is picked in chooseMakeTime.
     */
    private Long makeTime;
    private int showType = SHOW_ALL;
    private TagNameAdapter categoryAdapter;
    private TextView otherTagsText;

    @Override
    protected int setLayout() {
        return R.layout.act_upload;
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

        // The filter cuts both typing and pasting at 50 chars, so the counter never shows more
        // than 50/50.
        videoTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TITLE_MAX)});
        // Starts at 0 of TITLE_MAX, since the box is empty at this point.
        titleLimit.setText(String.format(ResourcesUtils.getString(R.string.act_upload_title_limit), 0, TITLE_MAX));
        videoTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                titleLimit.setText(String.format(ResourcesUtils.getString(R.string.act_upload_title_limit), s.length(), TITLE_MAX));
            }
        });

        categoryAdapter = new TagNameAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        act_follow_tags.setLayoutManager(manager);
        act_follow_tags.setAdapter(categoryAdapter);
        // Draws the empty-state texts before any result arrives.
        showCategories();
        showOtherTags();
        tv_show_jian.setText(showTypeName(showType));

        uploader = new VideoUploader(this);
        String path = getIntent().getStringExtra("path");
        // With no path, the screen toasts and finishes; setVideo is never reached, so nothing
        // uploads.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.act_upload_no_video));
            finish();
            return;
        }
        // Missing size extras default to 0 and are sent as 0 in the publish body.
        setVideo(path, getIntent().getIntExtra("path_width", 0), getIntent().getIntExtra("path_height", 0));
    }

    /** 换成这个视频：读封面并从头上传 */
    private void setVideo(String path, int width, int height) {
        videoPath = path;
        videoWidth = width;
        videoHeight = height;
        // Keys from the previous video are cleared first, so a publish during the new upload
        // cannot pair the new path with old keys.
        videoKey = null;
        coverKey = null;
        thumbLinear.setVisibility(View.VISIBLE);
        loadingHint.setText(ResourcesUtils.getString(R.string.act_upload_thumb_loading));
        // Runs on this thread before the upload starts, because the result picks the thumbnail
        // branch below.
        coverFile = VideoUploader.makeCover(this, path);
        if (coverFile != null) {
            thumb.setImageBitmap(BitmapFactory.decodeFile(coverFile.getAbsolutePath()));
            thumbLinear.setVisibility(View.GONE);
        } else {
            thumb.setImageDrawable(null);
            loadingHint.setText(ResourcesUtils.getString(R.string.act_upload_thumb_none));
        }
        // The upload starts whether or not a cover could be made.
        startUpload();
    }

    private void startUpload() {
        // Hides the retry row, so a second retry tap is not possible while this attempt runs.
        retry.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressBarNum.setText(ResourcesUtils.getString(R.string.act_upload_uploading_hint));
        uploader.start(videoPath, coverFile, new VideoUploader.Callback() {
            @Override
            public void onProgress(int percent) {
                progressBar.setProgress(percent);
                progressBarNum.setText(percent + "%");
            }

            @Override
            public void onSuccess(String video, String cover) {
                // Both keys are set together, but checkForm tests only videoKey.
                videoKey = video;
                coverKey = cover;
                progressBarNum.setText(ResourcesUtils.getString(R.string.act_upload_success));
            }

            @Override
            public void onFailure(String message) {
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
                // Cancelling before finish stops an unfinished upload when the user leaves.
                uploader.cancel();
                finish();
                break;
            case R.id.header_right_text_rl:
                // 换视频：和主页一样从相册选一个视频
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.act_upload_video_rl:
                // Plays the local file, not the uploaded copy.
                showPreview(this, videoPath);
                break;
            case R.id.act_upload_re_upload_rl:
                // Restarts the whole upload with the same path and cover. videoKey is still null
                // from setVideo, because a failure never sets it.
                startUpload();
                break;
            case R.id.act_choose_cate_tag:
                Intent category = new Intent(this, SelectChanneDoublelActivity.class);
                category.putExtra("type", 1);
                startActivityForResult(category, REQUEST_CATEGORY);
                break;
            case R.id.act_upload_more_info_rl:
                startActivityForResult(otherTagsIntent(this, otherTags), REQUEST_OTHER_TAGS);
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
                // Toggling from the row makes the whole row act as the checkbox.
                agreeCB.setChecked(!agreeCB.isChecked());
                break;
            case R.id.act_upload_agreement:
                BusinessUtils.startWebViewActivity(this, AGREEMENT_URL, ResourcesUtils.getString(R.string.act_upload_agreement));
                break;
            case R.id.act_upload_publish_rl:
                publishVideo();
                break;
        }
    }

    /**
     * 发布前的检查，不通过时给出提示并返回 false：视频要已传完，标题不能为空，至少选一个分类，要同意上传协议
     */
    public static boolean checkForm(boolean uploading, String videoKey, String title, List<CategoryChooseDataBean> categories,
                             boolean agreed) {
        // Checks run in this order and only the first failure is shown. For example, an upload in
        // progress plus an empty title shows only the wait message.
        if (uploading) {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.act_upload_wait));
            return false;
        }
        if (TextUtils.isEmpty(videoKey)) {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.act_upload_failed));
            return false;
        }
        // A title of only spaces counts as empty. title must not be null here.
        if (TextUtils.isEmpty(title.trim())) {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.act_upload_title_empty));
            return false;
        }
        if (categories == null || categories.isEmpty()) {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.act_upload_category_empty));
            return false;
        }
        if (!agreed) {
            ToastUtils.showToast(ResourcesUtils.getString(R.string.act_upload_agree_first));
            return false;
        }
        return true;
    }

    private void publishVideo() {
        String title = videoTitle.getText().toString();
        // categoryData, not categoryList, decides whether a category was chosen.
        if (!checkForm(uploader.isUploading(), videoKey, title, categoryData, agreeCB.isChecked())) {
            return;
        }
        JSONObject body = new JSONObject();
        // The title is trimmed here too, so leading and trailing spaces never reach the server.
        body.put("title", title.trim());
        body.put("introduction", videoIntroduce.getText().toString().trim());
        body.put("qiniuKey", videoKey);
        body.put("thumb", coverKey);
        body.put("videoWidth", videoWidth);
        body.put("videoHeight", videoHeight);
        // Sends 2 when the reprint button is checked, otherwise 1; that includes no selection,
        // where the id is -1.
        body.put("uploadType", uploadType.getCheckedRadioButtonId() == R.id.act_upload_type_reprint ? 2 : 1);
        body.put("showType", showType);
        // The switch maps to 1 or 0.
        body.put("allowDownload", isFree.isChecked() ? 1 : 0);
        body.put("makeTime", makeTime);
        // JSON.toJSON turns the beans into a JSON array of their properties.
        body.put("categoryGroupList", JSON.toJSON(categoryData));
        // Only the titles are sent, never titleEn.
        body.put("otherTags", otherTagTitles(otherTags));
        RetrofitHelper2.getInstance().getApiService().publishVideo(Utils.convertToRequestJsonBody(body.toJSONString()))
                .compose(RxUtil.<BaseResponseBean<String>>rxSchedulerHelper(this, true))
                .subscribe(new Consumer<BaseResponseBean<String>>() {
                    @Override
                    public void accept(BaseResponseBean<String> bean) {
                        // Any other code, including null, shows the server message, and the screen
                        // stays open.
                        if ("OK".equals(bean.code)) {
                            // 新建的分类已随视频交给后台，本机记着的不用再带
                            Utils.setDataListClear(mContext, "parent_cate", null);
                            Utils.setTwoDataListClear(mContext, "save_child_tag", null);
                            Intent intent = new Intent(mContext, PublishCompleteActivity.class);
                            // The server's data string is passed as the new video's id. This
                            // screen is not finished, so it stays on the back stack.
                            intent.putExtra("videoId", bean.data);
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
    protected void onDestroy() {
        // Stops an upload that is still running when the screen goes away.
        if (uploader != null) {
            uploader.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return early, so earlier selections are kept.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
                // Only the first item is used. An empty path is ignored, and the current video
                // keeps uploading.
                if (!media.isEmpty() && !TextUtils.isEmpty(media.get(0).getPath())) {
                    // The old upload is cancelled before setVideo starts the new one, so two
                    // uploads never run at once.
                    uploader.cancel();
                    setVideo(media.get(0).getPath(), media.get(0).getWidth(), media.get(0).getHeight());
                }
                break;
            case REQUEST_CATEGORY:
                ArrayList<CategoryJumpListInfo> list = (ArrayList<CategoryJumpListInfo>) data.getSerializableExtra("cate_list");
                ArrayList<CategoryChooseDataBean> beans = data.getParcelableArrayListExtra("data_bean");
                // Missing extras become empty lists. That clears the selection, and checkForm then
                // fails on categories.
                categoryList = list != null ? list : new ArrayList<CategoryJumpListInfo>();
                categoryData = beans != null ? beans : new ArrayList<CategoryChooseDataBean>();
                showCategories();
                break;
            case REQUEST_OTHER_TAGS:
                ArrayList<CategoryBean> tags = (ArrayList<CategoryBean>) data.getSerializableExtra("TAGS");
                // A missing extra clears the other tags.
                otherTags = tags != null ? tags : new ArrayList<CategoryBean>();
                showOtherTags();
                break;
        }
    }

    private void showCategories() {
        List<String> names = new ArrayList<>();
        // The names are chosen by the current language; the display updates only when
        // showCategories runs.
        boolean zh = LanguageUtils.isZh(this);
        for (CategoryJumpListInfo info : categoryList) {
            names.add(zh ? info.getName() : info.getEnName());
        }
        // With three categories, for example, the format receives 3. With none, the "choose"
        // prompt is shown.
        act_cate_tag.setText(names.isEmpty() ? ResourcesUtils.getString(R.string.act_upload_choose)
                : String.format(ResourcesUtils.getString(R.string.act_upload_category_count), names.size()));
        categoryAdapter.setNames(names);
    }

    private void showOtherTags() {
        // The view is looked up without a binding and may be absent from the layout, in which case
        // nothing is shown.
        if (otherTagsText != null) {
            // For example, two tags are shown as "A, B".
            otherTagsText.setText(otherTags.isEmpty() ? ResourcesUtils.getString(R.string.act_upload_choose)
                    : TextUtils.join(", ", otherTagNames(this, otherTags)));
        }
    }

    private void chooseMakeTime() {
        // The picker opens at today, or at the previously chosen day.
        Calendar date = Calendar.getInstance();
        if (makeTime != null) {
            date.setTimeInMillis(makeTime);
        }
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                makeTime = date.getTime();
                tv_create_time.setText(formatMakeTime(makeTime));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setDate(date).build().show();
    }

    private void chooseShowType() {
        final List<String> names = Arrays.asList(showTypeName(SHOW_ALL), showTypeName(SHOW_FANS), showTypeName(SHOW_SELF));
        OptionsPickerView<String> picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is 0 to 2, so index 1 gives SHOW_FANS (2).
                showType = options1 + 1;
                tv_show_jian.setText(names.get(options1));
            }
        }).setTitleText(ResourcesUtils.getString(R.string.act_upload_show)).setSelectOptions(showType - 1, 0, 0).build();
        // The options are set after build, before show.
        picker.setPicker(names);
        picker.show();
    }

    // ---------------- 与改视频页共用 ----------------

    public static String showTypeName(int showType) {
        // The default branch covers SHOW_ALL and any other value.
        switch (showType) {
            case SHOW_FANS:
                return ResourcesUtils.getString(R.string.act_upload_show_fans);
            case SHOW_SELF:
                return ResourcesUtils.getString(R.string.act_upload_show_self);
            default:
                return ResourcesUtils.getString(R.string.act_upload_show_all);
        }
    }

    public static String formatMakeTime(Long time) {
        // null gives "", which matches the empty display before a date is chosen.
        return time == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public static ArrayList<String> otherTagTitles(List<CategoryBean> tags) {
        ArrayList<String> titles = new ArrayList<>();
        for (CategoryBean tag : tags) {
            titles.add(tag.getTitle());
        }
        return titles;
    }

    /** 显示用：中文显示 title，其他语言显示 titleEn（没有时用 title） */
    public static ArrayList<String> otherTagNames(Activity activity, List<CategoryBean> tags) {
        boolean zh = LanguageUtils.isZh(activity);
        ArrayList<String> names = new ArrayList<>();
        for (CategoryBean tag : tags) {
            // For example, a non-Chinese locale with an empty titleEn falls back to title.
            names.add(zh || TextUtils.isEmpty(tag.getTitleEn()) ? tag.getTitle() : tag.getTitleEn());
        }
        return names;
    }

    /** 选“其他标签”：不限个数，可自己加；带上已选的 */
    public static Intent otherTagsIntent(Activity activity, ArrayList<CategoryBean> selected) {
        Intent intent = new Intent(activity, SelectChannelActivity.class);
        intent.putExtra("type", TYPE_OTHER_TAGS);
        // The selected tags go in as a serializable extra so the screen can show them as already
        // chosen.
        intent.putExtra("tagList", selected);
        return intent;
    }

    /** 在弹窗里播放视频（本地文件或网址） */
    public static void showPreview(Activity activity, String pathOrUrl) {
        // An empty path or URL opens nothing.
        if (TextUtils.isEmpty(pathOrUrl)) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        VideoView videoView = new VideoView(activity);
        dialog.setContentView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        videoView.setVideoPath(pathOrUrl);
        // Stops playback on dismiss, so the audio does not go on after the dialog closes.
        dialog.setOnDismissListener(d -> videoView.stopPlayback());
        dialog.show();
        // start is called after show, and VideoView begins playing once the source is prepared.
        videoView.start();
    }

    /** 已选分类的名字，一个一格 */
    public static class TagNameAdapter extends RecyclerView.Adapter<TagNameAdapter.Holder> {
        private final List<String> names = new ArrayList<>();

        public void setNames(List<String> list) {
            // The names are copied, so later changes to the caller's list do not reach the
            // adapter.
            names.clear();
            names.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root of the layout must be a TextView, or this cast throws.
            TextView view = (TextView) android.view.LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tag_select_text_view, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.text.setText(names.get(position));
        }

        @Override
        public int getItemCount() {
            return names.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView text;

            Holder(TextView view) {
                super(view);
                text = view;
            }
        }
    }
}
