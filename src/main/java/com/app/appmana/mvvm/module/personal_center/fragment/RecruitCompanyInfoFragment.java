/*
 * Shows and edits a recruiting company's profile: an introduction text, a grid of company photos,
 * and project cases shown either as an image list or as a video list. getCompanyData loads
 * everything from the API and refills, in place, the lists that back the three adapters. Adding
 * photos runs in this order: permission request, gallery picker, onActivityResult, token request,
 * one upload per pick, and finally a save of all photo URLs once every slot is filled. Deleting a
 * photo saves after a short debounce. photoLists and images must stay the same length and order,
 * because removals and uploads address both by position.
 */
package com.app.appmana.mvvm.module.personal_center.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.mvp.activity.ShowPhotosActivity;
import com.app.appmana.mvvm.module.personal_center.adapter.CompanyInfoImgAdapter;
import com.app.appmana.mvvm.module.personal_center.adapter.CompanyInfoPhotoAdapter;
import com.app.appmana.mvvm.module.personal_center.adapter.CompanyInfoVideoAdapter;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitCompanyBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitDetailImgBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitDomainsBean;
import com.app.appmana.mvvm.module.personal_center.view.CompanyIntroductionActivity;
import com.app.appmana.mvvm.module.personal_center.view.CompanyProjectCaseActivity;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.FileUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.ImageUtil;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.qiniu.QiNiuInitialize;
import com.app.appmana.utils.tool.ToastUtils;
import com.google.common.base.Joiner;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.yalantis.ucrop.util.BitmapUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘版公司信息Fragment
 */
public class RecruitCompanyInfoFragment extends BaseFragment {

    /**
     * Filled from companyInfo on load; its current text is also handed to the introduction editor.
     */
    @BindView(R.id.tv_introduction)
    TextView mTvIntroduction;
    @BindView(R.id.recycler_photo)
    RecyclerView mRecyclerPhoto;
    @BindView(R.id.recycler_video)
    RecyclerView mRecyclerVideo;
    @BindView(R.id.recycler_img)
    RecyclerView mRecyclerImg;
    /**
     * Visible only when the company has neither case images nor case videos.
     */
    @BindView(R.id.rl_add_layout)
    RelativeLayout mRlAddLayout;
    /**
     * Visible whenever some case content exists, so the edit entry only appears once there is
     * something to edit.
     */
    @BindView(R.id.tv_edit)
    TextView mTvEdit;

    CompanyInfoPhotoAdapter photoAdapter;
    CompanyInfoImgAdapter imgAdapter;
    CompanyInfoVideoAdapter videoAdapter;
    /**
     * Shared by the introduction screen and the project case screen; the callback tells their
     * results apart by result code.
     */
    ActivityResultLauncher<Intent> intentResultLauncher;

    /**
     * Grid items: server photos first, then each batch of picks in pick order, kept index-aligned
     * with images.
     */
    ArrayList<LocalMedia> photoLists;
    /**
     * URL for the photoLists entry at the same index, or null while that pick is still uploading;
     * savePhoto joins this list.
     */
    private List<String> images;
    /**
     * Rebuilt on each photo click as the path list handed to the photo viewer.
     */
    private ArrayList<String> show_images;
    /**
     * These two lists are the ones given to the case adapters, so they are cleared and refilled
     * rather than replaced; a new list object would not reach the adapter.
     */
    private List<RecruitDetailImgBean> caseImg;
    private ArrayList<RecruitDomainsBean> caseVideos;

    /**
     * Recomputed by chooseImageCount just before the picker opens, so it reflects the current
     * photo count.
     */
    private int maxImageNum = 10;
    /**
     * Pending debounced save after a delete; each delete disposes the previous one, so several
     * quick deletes end in a single save.
     */
    private Disposable disposable;

    Gson gsonData = new Gson();

    /**
     * Arguments are an empty bundle; the fragment reads nothing from them.
     */
    public static RecruitCompanyInfoFragment newInstance() {
        RecruitCompanyInfoFragment fragment = new RecruitCompanyInfoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_recruit_company_info;
    }

    /**
     * No presenter; all network calls go straight through getApiService.
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views, lists and adapters must exist before getCompanyData's response fills them.
        initViews();
        getCompanyData(false);
    }

    private void initViews() {
        photoLists = new ArrayList<>();
        images = new ArrayList<>();
        show_images = new ArrayList<>();
        caseImg = new ArrayList<>();
        caseVideos = new ArrayList<>();

        // Three-column grid; the 10 given to the adapter matches the photo cap used by
        // chooseImageCount.
        photoAdapter = new CompanyInfoPhotoAdapter(mContext, photoLists, 10);
        GridLayoutManager photoManager = new GridLayoutManager(mContext, 3);
        mRecyclerPhoto.setLayoutManager(photoManager);
        mRecyclerPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemAddClickListener(new CompanyInfoPhotoAdapter.OnItemAddClickListener() {
            @Override
            public void onItemAddClick(View view, int position) {
                // Storage and camera permissions are requested before the picker; a dismissed
                // request shows a rationale dialog, and a denial does nothing.
                AcpPermissionOptions build = new AcpPermissionOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).build();
                AcpPermission.getInstance(mContext).request(build, new AcpPermissionListener() {
                    @Override
                    public void onGranted() {
                        // Must run before maxSelectNum reads maxImageNum, otherwise the picker
                        // would use the previous count's limit.
                        chooseImageCount();
                        // Compression is on, so results carry a compressed path that getQiNiuToken
                        // later uploads; picks return through onActivityResult under
                        // CHOOSE_REQUEST.
                        PictureSelector.create(mActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxImageNum)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .previewImage(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .enableCrop(false)// 是否裁剪
                                .compress(true)// 是否压缩
                                .openClickSound(false)// 是否开启点击声音
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .synOrAsy(true)
                                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }

                    @Override
                    public void onDismissAsk(int requestCode) {
                        DiglogUtils.showRationaleDialog(mActivity, getString(R.string.rationnal_write_camera_text));
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                    }
                });
            }
        });
        photoAdapter.setOnClickDeletePic(new CompanyInfoPhotoAdapter.IDeletePicCallBack() {
            @Override
            public void getPicPathCount(View view, int position, ArrayList mStringList) {
                // Both lists are removed at the same position to keep them aligned; an exception
                // here is swallowed and the save below still runs.
                try {
                    images.remove(position);
                    photoLists.remove(position);
                    photoAdapter.notifyDataSetChanged();
                    System.out.println("sdgdgdgssgdsgdg 222 " + images.size() + "  " + photoLists.size());
                } catch (Exception e) {
                }
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                // Waits 400 ms, then saves on the main thread without the isShow flag; a further
                // delete within that time restarts the wait.
                disposable = Observable.timer(400, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                savePhoto(false);
                            }
                        });
            }
        });

        photoAdapter.setOnItemClickListener(new CompanyInfoPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Duplicate paths are dropped, while the clicked position is passed to the viewer
                // unchanged.
                show_images.clear();
                for (LocalMedia localMedia : photoLists) {
                    if (!show_images.contains(localMedia.getPath())) {
                        show_images.add(localMedia.getPath());
                    }
                }

                Intent intent = new Intent(mContext, ShowPhotosActivity.class);
                intent.putStringArrayListExtra("extra_photos", show_images);
                intent.putExtra("extra_current_item", position);
                startActivity(intent);
            }
        });

        intentResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // CODE_RESULT_6 carries edited introduction text back; CODE_RESULT_11 means the
                // cases changed, so everything is reloaded from the server.
                int i = result.getResultCode();
                if (i == Constant.CODE_RESULT_6) {
                    String stringExtra = result.getData().getStringExtra("introduction");
                    mTvIntroduction.setText(stringExtra);
                } else if (i == Constant.CODE_RESULT_11) {
                    getCompanyData(false);
                }
            }
        });

        // The case adapters hold caseVideos and caseImg directly, so refills in getCompanyData
        // show after notifyDataSetChanged.
        videoAdapter = new CompanyInfoVideoAdapter(mContext, caseVideos, R.layout.company_info_video_item);
        LinearLayoutManager videoManager = new LinearLayoutManager(mContext);
        mRecyclerVideo.setLayoutManager(videoManager);
        mRecyclerVideo.setAdapter(videoAdapter);
        mRecyclerVideo.setNestedScrollingEnabled(false);

        imgAdapter = new CompanyInfoImgAdapter(mContext, caseImg, R.layout.company_info_img_item);
        LinearLayoutManager imgManager = new LinearLayoutManager(mContext);
        mRecyclerImg.setLayoutManager(imgManager);
        mRecyclerImg.setAdapter(imgAdapter);
        mRecyclerImg.setNestedScrollingEnabled(false);
    }

    /**
     * 保存图片到公司信息
     */
    private void savePhoto(boolean isShow) {
        System.out.println("sdgsgggsdgdsgdsgdgdsgd 11 " + images.toString());
        // Empty slots of uploads that have not finished are skipped.
        Joiner joiner = Joiner.on(",").skipNulls();
        String join = joiner.join(images);
        System.out.println("sdgsgggsdgdsgdsgdgdsgd  " + join);
        // Sends the whole photo list each time, not just changes; for example, images [a, null, b]
        // is sent as "a,b". Upload-triggered saves pass isShow true, delete saves false.
        getApiService().recruitCompanyPhoto(join).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, isShow, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        boolean equals = code.equals("OK");
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        // Only failures are reported to the user; a successful save changes
                        // nothing on screen.
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * 获取招聘公司数据
     *
     * @param isShow
     */
    private void getCompanyData(boolean isShow) {
        // Loads introduction, photos and cases in one call; a non-OK code on success leaves the
        // screen untouched.
        getApiService().recruitCompanyInfo().compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, isShow, new DkListener<RecruitCompanyBean>() {
                    @Override
                    public void onSuccess(RecruitCompanyBean data, String code, String message) {
                        if (code.equals("OK")) {
                            mTvIntroduction.setText(data.companyInfo);
                            if (!TextUtils.isEmpty(data.companyPhoto)) {
                                // Splits the comma list and drops empty entries, e.g. "a,,b"
                                // becomes a and b; both lists are rebuilt together so their
                                // indexes match. An empty companyPhoto leaves both lists as they
                                // were.
                                List<String> pic = Arrays.asList(data.companyPhoto.split("[,]"));
                                if (pic != null && pic.size() > 0) {
                                    images.clear();
                                    photoLists.clear();
                                    for (String str : pic) {
                                        if (!TextUtils.isEmpty(str)){
                                            LocalMedia media = new LocalMedia();
                                            media.setPath(str);
                                            photoLists.add(media);
                                            images.add(str);
                                        }
                                    }
                                    photoAdapter.notifyDataSetChanged();
                                }
                            }

                            String caseImage = data.caseImage;
                            String caseVideo = data.caseVideo;

                            // An empty JSON array from the server is treated the same as no cases.
                            if (caseImage.equals("[]")) caseImage = "";
                            if (caseVideo.equals("[]")) caseVideo = "";

                            if (!TextUtils.isEmpty(caseImage)) {
                                mRlAddLayout.setVisibility(View.GONE);
                                mTvEdit.setVisibility(View.VISIBLE);
                                mRecyclerImg.setVisibility(View.VISIBLE);
                                mRecyclerVideo.setVisibility(View.GONE);
                                // Parses the JSON array of image cases; an empty or null result
                                // keeps the previous caseImg contents.
                                List<RecruitDetailImgBean> msgObj = gsonData.fromJson(caseImage, new TypeToken<List<RecruitDetailImgBean>>() {
                                }.getType());
                                if (msgObj != null && msgObj.size() > 0) {
                                    caseImg.clear();
                                    caseImg.addAll(msgObj);
                                    imgAdapter.notifyDataSetChanged();
                                }
                            }

                            // Runs after the image block, so when both images and videos exist,
                            // the video list is the one left visible.
                            if (!TextUtils.isEmpty(caseVideo)) {
                                mRlAddLayout.setVisibility(View.GONE);
                                mRecyclerImg.setVisibility(View.GONE);
                                mTvEdit.setVisibility(View.VISIBLE);
                                mRecyclerVideo.setVisibility(View.VISIBLE);
                                List<RecruitDomainsBean> msgObj = data.caseVideoDomains;
                                if (msgObj != null && msgObj.size() > 0) {
                                    caseVideos.clear();
                                    caseVideos.addAll(msgObj);
                                    // Each video's qiniuData is a JSON string; it is parsed into
                                    // the data field that the video adapter reads.
                                    for (int i = 0; i < caseVideos.size(); i++) {
                                        String qiniuData = caseVideos.get(i).qiniuData;
                                        caseVideos.get(i).data = gsonData.fromJson(qiniuData, new TypeToken<QiniuData>() {
                                        }.getType());
                                    }
                                    videoAdapter.notifyDataSetChanged();
                                }
                            }

                            // With neither kind of case, only the add entry is shown and both
                            // lists are hidden.
                            if (TextUtils.isEmpty(caseImage) && TextUtils.isEmpty(caseVideo)) {
                                mRlAddLayout.setVisibility(View.VISIBLE);
                                mTvEdit.setVisibility(View.GONE);
                                mRecyclerImg.setVisibility(View.GONE);
                                mRecyclerVideo.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(RecruitCompanyBean data, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Remaining picks equal 10 minus the current photo count for counts 1 to 10, e.g. 3 photos
     * allow 7 more and 10 allow 0; a count of 0, or anything above 10, allows 10.
     */
    private void chooseImageCount() {
        if (photoLists.size() == 1) {
            maxImageNum = 9;
        } else if (photoLists.size() == 2) {
            maxImageNum = 8;
        } else if (photoLists.size() == 3) {
            maxImageNum = 7;
        } else if (photoLists.size() == 4) {
            maxImageNum = 6;
        } else if (photoLists.size() == 5) {
            maxImageNum = 5;
        } else if (photoLists.size() == 6) {
            maxImageNum = 4;
        } else if (photoLists.size() == 7) {
            maxImageNum = 3;
        } else if (photoLists.size() == 8) {
            maxImageNum = 2;
        } else if (photoLists.size() == 9) {
            maxImageNum = 1;
        } else if (photoLists.size() == 10) {
            maxImageNum = 0;
        } else {
            maxImageNum = 10;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results are handled; any other request code falls through the
        // switch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    // This local list shadows the field of the same name, which is why the field
                    // is reached through this.images below.
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    if (images != null) {
                        // New picks are appended after the existing photos. The token request that
                        // follows uploads these picks alone.
                        photoLists.addAll(images);
                        // Each pick reserves an empty URL slot at its position in the field list.
                        for (int i = 0; i < images.size(); i++) {
                            this.images.add(null);
                        }
                        photoAdapter.notifyDataSetChanged();
                        // Only the new picks are passed on, so earlier photos are not uploaded
                        // again.
                        getQiNiuToken(images);
                    }
                    System.out.println("sgsgggdssgdsgd11  " + photoLists.size());
                    break;
            }
        }
    }

    /**
     * 获取七牛上传token
     */
    public void getQiNiuToken(List<LocalMedia> picks) {
        // Requests an upload token; on OK, the token is read from the message argument, not from
        // data, and is passed to each upload.
        getApiService().getQiNiuImgToken().compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<String>() {
                    @Override
                    public void onSuccess(String data, String code, String message) {
                        if ("OK".equals(code)) {
                            for (LocalMedia bean : picks) {
                                // Only this pick's photos are sent: the server's photos and
                                // earlier picks already have their addresses in images.
                                double autoFileOrDoubleFilesSize = Utils.getAutoFileOrDoubleFilesSize(bean.getCompressPath());
                                System.out.println("sdgdsgddsgsgdsgdsgd 111   " + autoFileOrDoubleFilesSize);
                                // Files larger than 10, in the unit
                                // Utils.getAutoFileOrDoubleFilesSize returns, are shrunk with
                                // ImageUtil.getSmallBitmap and written as a timestamp-named PNG in
                                // the picker's cache directory, and that copy is uploaded instead.
                                if (autoFileOrDoubleFilesSize > 10) {
                                    Bitmap aFen = ImageUtil.getSmallBitmap(bean.getCompressPath());
                                    String ImgFile = PictureFileUtils.getDiskCacheDir(mContext)
                                            + System.currentTimeMillis() + ".png";
                                    BitmapUtils.saveBitmap(aFen, ImgFile);
                                    // The pick itself is passed along so the completion handler
                                    // can find its slot even if the list has shifted.
                                    uploadImageQiNiu(ImgFile, message, bean);
                                } else {
                                    uploadImageQiNiu(bean.getCompressPath(), message, bean);
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(String data, String code, String message) {
                        // On failure no upload starts, so this batch's slots stay null and the
                        // completion save never runs for it; a later delete save skips those
                        // nulls.
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.upload_img_failed));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.upload_img_failed));
                    }
                }));
    }


    public void uploadImageQiNiu(String imgURL, String tokenQiNiu, LocalMedia pick) {
        // The file path is resolved through FileUtils.getFilePath and uploaded with a null key, so
        // the stored key comes back in the response and GlideUtils.getImageUrl turns it into the
        // saved URL.
        QiNiuInitialize.getSingleton().put(new File(FileUtils.getFilePath(mContext, imgURL)), null, tokenQiNiu, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    // If the response or its "key" is missing, no URL is added, the slot stays
                    // empty, and no save runs for this batch.
                    String hash = response.get("key").toString();
                    String path = GlideUtils.getImageUrl(hash);
                    // The pick's current position is looked up rather than remembered, since
                    // deletes may have shifted it; a pick deleted during upload gives -1 and is
                    // not written.
                    int index = photoLists.indexOf(pick);
                    if (index >= 0) {
                        images.set(index, path);
                    }
                    // The save runs only once images has one URL for every entry in photoLists.
                    // Server photos are already in images, and each finished upload fills the
                    // slot of its pick. For example, 2 server photos plus 3 picks save after the
                    // last upload completes. The URL order follows pick order.
                    if (!images.contains(null) && photoLists.size() == images.size()) {
                        savePhoto(true);
                    }
                    System.out.println("上传图片   " + path + "  " + photoLists.size() + "  " + images.size());
                } catch (Exception e) {
                    // Errors are only printed, which leaves the slot null and blocks the
                    // completion save for this batch.
                    e.printStackTrace();
                }

            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

                // Locale.US forces a dot as the decimal separator so parseDouble can read the text
                // back; for example, 0.4567 formats to "0.46" and gives 46. The value is only
                // logged.
                double pp = Double.parseDouble(String.format(Locale.US, "%.2f", percent));
                int progress = (int) (pp * 100);
                System.out.println("上传图片 11 " + key + " 进度为： " + percent + "  " + progress);
            }
        }, null));
    }

    @OnClick({R.id.ll_introduction, R.id.rl_add_layout, R.id.rl_edit})
    public void onClick(View view) {
        // Each target screen returns through intentResultLauncher, whose callback handles the
        // result.
        switch (view.getId()) {
            case R.id.ll_introduction: //公司简介
                Intent intentIntroduction = new Intent(mContext, CompanyIntroductionActivity.class);
                String introduction = mTvIntroduction.getText().toString();
                // The current text is passed only when non-empty, so the editor starts from the
                // existing introduction.
                if (!TextUtils.isEmpty(introduction)) {
                    intentIntroduction.putExtra("transmit_Intro", introduction);
                }
                intentResultLauncher.launch(intentIntroduction);
                break;
            case R.id.rl_add_layout: //添加项目案例
                Intent intentAdd = new Intent(mContext, CompanyProjectCaseActivity.class);
                // Opened without extras for a first case; a CODE_RESULT_11 result reloads the
                // data.
                intentResultLauncher.launch(intentAdd);
                break;
            case R.id.rl_edit: //编辑项目案例
                // getCompanyData leaves at most one case list visible, so normally one screen
                // opens: tab 0 with the current caseVideos, or tab 1 for images, which passes no
                // list.
                if (mRecyclerVideo.getVisibility() == View.VISIBLE) {
                    Intent intentAddVideo = new Intent(mContext, CompanyProjectCaseActivity.class);
                    intentAddVideo.putExtra("tab", 0);
                    intentAddVideo.putParcelableArrayListExtra("caseVideos", caseVideos);
                    intentResultLauncher.launch(intentAddVideo);
                }
                if (mRecyclerImg.getVisibility() == View.VISIBLE) {
                    Intent intentAddImg = new Intent(mContext, CompanyProjectCaseActivity.class);
                    intentAddImg.putExtra("tab", 1);
                    intentResultLauncher.launch(intentAddImg);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the launcher registered in initViews when the fragment is destroyed.
        if (intentResultLauncher != null) {
            intentResultLauncher.unregister();
        }
    }
}
