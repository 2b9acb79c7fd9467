/*
 * Edits the company's project cases. A case is either a set of the user's own videos ticked in a
 * checklist or up to MAX_IMAGES pictures picked from the gallery and uploaded. init reads the
 * starting tab and any preselected videos from the intent and sets up both lists. It then requests
 * the selectable works and the company's current cases without waiting for either; showTab
 * switches the visible panel and records which kind save will send. Picked pictures pass through
 * onActivityResult to upload, which gets one token, puts each file to storage and appends each
 * finished key to images. save sends only the kind on the current tab and returns CODE_RESULT_11
 * on success.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitCompanyBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitDetailImgBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitDomainsBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.FileUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.qiniu.QiNiuInitialize;
import com.app.appmana.utils.tool.ToastUtils;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 公司的项目案例：一种是自己的作品视频（"tab" 0，勾选），一种是图片（"tab" 1，从相册选、传到存储）。
 * 案例只取保存时所在的那一种。"caseVideos" 带入已选的视频；保存后以 CODE_RESULT_11 返回，公司页重新加载。
 */
public class CompanyProjectCaseActivity extends BaseActivity {

    /**
     * Values of the "tab" extra and of the tab field.
     */
    static final int TAB_VIDEO = 0;
    static final int TAB_IMAGE = 1;
    /**
     * Checked before the gallery opens and used to shrink the gallery's selection limit to the
     * slots still free.
     */
    static final int MAX_IMAGES = 9;

    /**
     * save reads this to decide which kind of case to send, so switching tabs changes what gets
     * saved.
     */
    private int tab = TAB_VIDEO;
    private final List<RecruitDomainsBean> works = new ArrayList<>();
    /**
     * Ids of ticked works; the set ignores ids repeated between the intent and the server and
     * keeps insertion order, which is the order save joins them in.
     */
    private final Set<Integer> chosenVideos = new LinkedHashSet<>();
    /**
     * Pictures held as storage keys, filled from the company's caseImage JSON and from uploads,
     * and turned back into JSON on save.
     */
    private final List<RecruitDetailImgBean> images = new ArrayList<>();
    private CommonRecyclerAdapter<RecruitDomainsBean> videoAdapter;
    private CommonRecyclerAdapter<RecruitDetailImgBean> imageAdapter;
    private TextView mTvTabVideo;
    private TextView mTvTabImage;
    private RecyclerView mRecyclerVideo;
    private View mLLImage;
    private TextView mTvEmptyVideo;
    /** 带入了已选视频时不再用公司资料里的覆盖 */
    private boolean videosGiven;

    @Override
    protected int setLayout() {
        return R.layout.activity_company_project_case;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tab = getIntent().getIntExtra("tab", TAB_VIDEO);
        // Non-null only when the caller passes the list; otherwise the ticked ids come later from
        // getCompanyCase.
        ArrayList<RecruitDomainsBean> given = getIntent().getParcelableArrayListExtra("caseVideos");
        if (given != null) {
            videosGiven = true;
            for (RecruitDomainsBean bean : given) {
                chosenVideos.add(bean.id);
            }
        }
        ((TextView) findViewById(R.id.header_title)).setText(getString(R.string.company_project_case));
        TextView save = findViewById(R.id.tv_right_text);
        save.setText(getString(R.string.zuopin_save));
        save.setTextColor(getResources().getColor(R.color.blue_5));
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mTvTabVideo = findViewById(R.id.tv_tab_video);
        mTvTabImage = findViewById(R.id.tv_tab_image);
        mRecyclerVideo = findViewById(R.id.recycler_case_works);
        mLLImage = findViewById(R.id.ll_case_images);
        mTvEmptyVideo = findViewById(R.id.tv_empty_works);
        mTvTabVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(TAB_VIDEO);
            }
        });
        mTvTabImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(TAB_IMAGE);
            }
        });

        videoAdapter = new CommonRecyclerAdapter<RecruitDomainsBean>(mContext, works, R.layout.recruit_choose_item) {
            @Override
            public void convert(CommonViewHolder holder, RecruitDomainsBean item, int position) {
                ((TextView) holder.getView(R.id.tv_choose_text)).setText(item.title);
                holder.getView(R.id.iv_choose_check).setVisibility(chosenVideos.contains(item.id) ? View.VISIBLE : View.INVISIBLE);
            }
        };
        videoAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int id = works.get(position).id;
                // Toggles the tick: Set.remove returns false when the id was absent, so the same
                // tap either unticks or ticks.
                if (!chosenVideos.remove(id)) {
                    chosenVideos.add(id);
                }
                // The whole list is refreshed because each row's check mark is worked out from
                // chosenVideos in convert.
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        mRecyclerVideo.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerVideo.setAdapter(videoAdapter);

        imageAdapter = new CommonRecyclerAdapter<RecruitDetailImgBean>(mContext, images, R.layout.company_case_image_edit_item) {
            @Override
            public void convert(CommonViewHolder holder, final RecruitDetailImgBean item, int position) {
                GlideUtils.setImageRadius(mContext, GlideUtils.getImageUrl(item.image), (ImageView) holder.getView(R.id.iv_case_img), 4);
                // The listener is set again on each bind and captures this row's item, so removal
                // is by object and stays correct after earlier rows are deleted.
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        images.remove(item);
                        imageAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        RecyclerView recyclerImages = findViewById(R.id.recycler_case_images);
        recyclerImages.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerImages.setAdapter(imageAdapter);
        findViewById(R.id.btn_add_case_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with 7 images the gallery allows 2 more; at 9 the toast is shown
                // and the gallery is not opened.
                if (images.size() >= MAX_IMAGES) {
                    ToastUtils.showToast(getString(R.string.recruit_case_image_max, MAX_IMAGES));
                    return;
                }
                PictureSelector.create(CompanyProjectCaseActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(MAX_IMAGES - images.size())
                        .minSelectNum(1)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(false)
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        // Applied before any data arrives; getWorks applies it again so the empty hint reflects
        // the loaded list.
        showTab(tab);
        getWorks();
        getCompanyCase();
    }

    private void showTab(int which) {
        tab = which;
        boolean video = which == TAB_VIDEO;
        mTvTabVideo.setTextColor(getResources().getColor(video ? R.color.blue_5 : R.color.color_title_gray_1));
        mTvTabImage.setTextColor(getResources().getColor(video ? R.color.color_title_gray_1 : R.color.blue_5));
        mRecyclerVideo.setVisibility(video ? View.VISIBLE : View.GONE);
        // The hint shows only on the video tab and only when no works are loaded, which includes
        // the time before getWorks returns.
        mTvEmptyVideo.setVisibility(video && works.isEmpty() ? View.VISIBLE : View.GONE);
        mLLImage.setVisibility(video ? View.GONE : View.VISIBLE);
    }

    /** 可选的作品（自己的视频） */
    private void getWorks() {
        getApiService().recruitCaseVideos()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<List<RecruitDomainsBean>>() {
                    @Override
                    public void onSuccess(List<RecruitDomainsBean> list, String code, String message) {
                        // Replaces rather than appends; a null list leaves it empty.
                        works.clear();
                        if (list != null) {
                            works.addAll(list);
                        }
                        videoAdapter.notifyDataSetChanged();
                        // Reapplies the current tab so the empty hint matches the new list.
                        showTab(tab);
                    }

                    @Override
                    public void onFailure(List<RecruitDomainsBean> list, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /** 现有的案例：图片，以及没有带入时的已选视频 */
    private void getCompanyCase() {
        getApiService().recruitCompanyInfo()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<RecruitCompanyBean>() {
                    @Override
                    public void onSuccess(RecruitCompanyBean bean, String code, String message) {
                        // An empty or missing caseImage leaves any images already in the list
                        // untouched.
                        if (!TextUtils.isEmpty(bean.caseImage)) {
                            // caseImage is a JSON array string, parsed by Gson into image beans.
                            List<RecruitDetailImgBean> list = new Gson().fromJson(bean.caseImage,
                                    new TypeToken<List<RecruitDetailImgBean>>() {
                                    }.getType());
                            images.clear();
                            if (list != null) {
                                images.addAll(list);
                            }
                            imageAdapter.notifyDataSetChanged();
                        }
                        // The server's chosen videos are used only when the intent supplied none,
                        // so the caller's selection wins.
                        if (!videosGiven && bean.caseVideoDomains != null) {
                            for (RecruitDomainsBean video : bean.caseVideoDomains) {
                                chosenVideos.add(video.id);
                            }
                            videoAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(RecruitCompanyBean bean, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only gallery results with RESULT_OK are handled; a cancelled pick does nothing.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            // An empty pick requests no token.
            if (!picked.isEmpty()) {
                upload(picked);
            }
        }
    }

    /** 取上传凭证后逐张传到存储，传完的图片加进案例 */
    private void upload(final List<LocalMedia> picked) {
        getApiService().getQiNiuImgToken()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<String>() {
                    @Override
                    public void onSuccess(String token, String code, String message) {
                        // Every file is uploaded with the same token, and images are appended as
                        // each upload completes.
                        for (LocalMedia media : picked) {
                            // Uses the compressed copy when there is one, since compress(true) was
                            // requested; otherwise it falls back to the original path.
                            String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
                            // No key is passed here; the key stored in the case is the one
                            // reported back in complete.
                            QiNiuInitialize.getSingleton().put(new File(FileUtils.getFilePath(mContext, path)), null, token,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            // A failed file only shows a toast; the other files in
                                            // the batch still go ahead.
                                            if (info.isOK() && !TextUtils.isEmpty(key)) {
                                                RecruitDetailImgBean image = new RecruitDetailImgBean();
                                                image.image = key;
                                                images.add(image);
                                                imageAdapter.notifyDataSetChanged();
                                            } else {
                                                ToastUtils.showToast(ResourcesUtils.getString(R.string.upload_img_failed));
                                            }
                                        }
                                    }, null);
                        }
                    }

                    @Override
                    public void onFailure(String token, String code, String message) {
                        // Without a token nothing is uploaded.
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.upload_img_failed));
                    }
                }));
    }

    private void save() {
        // Both start empty, and the kind not on the current tab is sent as "".
        String caseVideo = "";
        String caseImage = "";
        if (tab == TAB_VIDEO) {
            // For example, ticked ids 12, 5, 30 in that order give "12,5,30", and no ticks give
            // "".
            caseVideo = Joiner.on(",").join(chosenVideos);
        } else if (!images.isEmpty()) {
            caseImage = new Gson().toJson(images);
        }
        getApiService().recruitCompanyCase(caseImage, caseVideo)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean bean, String code, String message) {
                        // Returns no data; only the result code tells the caller to reload.
                        setResult(Constant.CODE_RESULT_11);
                        finish();
                    }

                    @Override
                    public void onFailure(BaseDataBean bean, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }
}
