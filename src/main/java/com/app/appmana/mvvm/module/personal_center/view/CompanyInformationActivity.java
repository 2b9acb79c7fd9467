/*
 * Company information screen: loads the company's introduction and photo list, lets the user edit
 * the introduction on another screen, add photos from the gallery, delete or preview them, and
 * save the photo list. Two lists hold the photos. photoLists holds LocalMedia items for the grid,
 * and images holds server image addresses. Server photos appear in both with the same path, while
 * newly picked photos sit only in photoLists until their upload adds the returned address to
 * images. Saving joins images, so it sends only loaded or already uploaded photos.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.content.Intent;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.mvp.activity.ShowPhotosActivity;
import com.app.appmana.mvvm.module.personal_center.adapter.CompanyInfoPhotoAdapter;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitCompanyBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.FileUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.NetTestUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.qiniu.QiNiuInitialize;
import com.app.appmana.utils.tool.ToastUtils;
import com.google.common.base.Joiner;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司信息
 */
public class CompanyInformationActivity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.tv_right_text)
    TextView tv_save;
    @BindView(R.id.tv_introduction)
    TextView mTvIntroduction;      //简介内容
    @BindView(R.id.recycler_photo)
    RecyclerView mRecyclerPhoto;
    @BindView(R.id.rl_add_layout)
    RelativeLayout mRlAddLayout;
    @BindView(R.id.recycler_video)
    RecyclerView mRecyclerVideo;
    @BindView(R.id.recycler_img)
    RecyclerView mRecyclerImg;

    /**
     * Grid adapter built over photoLists itself, so changes to that list appear after
     * notifyDataSetChanged.
     */
    CompanyInfoPhotoAdapter photoAdapter;
    /**
     * Also handed to the picker as the current selection, so reopening the gallery preselects
     * these items.
     */
    ArrayList<LocalMedia> photoLists;    //图片选择集合
    /**
     * Server image addresses in grid order: read by savePhoto and the preview screen, and extended
     * by uploadImageQiNiu without duplicates.
     */
    private ArrayList<String> images;
    private ArrayList<String> testVideos;

    @Override
    protected int setLayout() {
        return R.layout.activity_company_information;
    }

    /**
     * The company data is requested after initViews because its callback fills images, photoLists
     * and photoAdapter, which initViews creates.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        NetTestUtils.getJsonData(getApiService().recruitTestCompanyInfo());
        initViews();
        getCompanyData(true);
    }

    private void initViews() {
        title.setText(getString(R.string.company_info_text));
        tv_save.setText(getString(R.string.zuopin_save));
        tv_save.setTextColor(getResources().getColor(R.color.blue_5));
        tv_save.setTextSize(17);
        photoLists = new ArrayList<>();
        images = new ArrayList<>();
        testVideos = new ArrayList<>();
        photoAdapter = new CompanyInfoPhotoAdapter(mContext, photoLists, 10);
        // Three photos per row in the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerPhoto.setLayoutManager(gridLayoutManager);
        mRecyclerPhoto.setAdapter(photoAdapter);


        //设置添加图片接口
        photoAdapter.setOnItemAddClickListener(new CompanyInfoPhotoAdapter.OnItemAddClickListener() {
            @Override
            public void onItemAddClick(View view, int mAddCount) {
                //申请权限后打开相册
                AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                // Storage and camera permission are requested first. Only on grant does the
                // gallery open, with request code 188, which onActivityResult matches.
                AcpPermission.getInstance(mContext)
                        .request(builder.setPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.CAMERA").build(), new AcpPermissionListener() {
                            @Override
                            public void onGranted() {
                                // Up to 10 compressed images, with no camera tile and no cropping;
                                // selectionMedia passes the photos already in the grid.
                                PictureSelector.create(CompanyInformationActivity.this).openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(10)
                                        .minSelectNum(1)
                                        .imageSpanCount(4)
                                        .selectionMode(2)
                                        .previewImage(true)
                                        .isCamera(false)
                                        .isZoomAnim(true)
                                        .enableCrop(false)
                                        .compress(true)
                                        .synOrAsy(true)
                                        .openClickSound(false)
                                        .selectionMedia(photoLists)
                                        .minimumCompressSize(100)
                                        .forResult(188);

                            }

                            // Denial does nothing, so the gallery stays closed.
                            @Override
                            public void onDenied(List<String> permissions) {

                            }

                            @Override
                            public void onDismissAsk(int MaxPermissions) {
                                // Shown when the permission prompt is dismissed, to explain the
                                // request.
                                DiglogUtils.showRationaleDialog(CompanyInformationActivity.this, getString(R.string.rationnal_write_camera_text));

                            }
                        });

            }
        });

        //添加照片删除监听
        photoAdapter.setOnClickDeletePic(new CompanyInfoPhotoAdapter.IDeletePicCallBack() {
            @Override
            public void getPicPathCount(View view, int position, ArrayList listPath) {
                // The grid position indexes photoLists directly, and images loses the same index
                // only when it is long enough. With 3 server photos and 1 new one at position 3,
                // deleting position 3 removes it from photoLists alone. An exception from the
                // removal is caught and shown in a toast.
                try {
                    photoLists.remove(position);
                    if (position < images.size()) {
                        images.remove(position);
                    }
                    photoAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    ToastUtils.showToast("删除图片下表越界" + e.getMessage());
                }
            }
        });
        //点击监听
        photoAdapter.setOnItemClickListener(new CompanyInfoPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The preview receives images, so it lists server and uploaded photos, opened at
                // the tapped grid position.
                Intent intent = new Intent(mContext, ShowPhotosActivity.class);
                intent.putStringArrayListExtra("extra_photos", images);
                intent.putExtra("extra_current_item", position);
                startActivity(intent);
            }
        });


        intentResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only a Constant.CODE_RESULT_6 result replaces the shown introduction,
                        // taking the text from the introduction extra.
                        if (result.getResultCode() == Constant.CODE_RESULT_6) {
                            String company_info = result.getData().getStringExtra("introduction");
                            mTvIntroduction.setText(company_info);
                        }
                    }
                });

        //视频测试数据
        for (int i = 0; i < 10; i++) {
            testVideos.add("山豆根山豆根山豆根 " + i);
        }


        //保存图片
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePhoto();
            }
        });
    }

    private void savePhoto() {
        // Joins addresses with commas, for example [a, b] becomes "a,b". A successful save toasts
        // and closes the screen.
        String imgUrl = Joiner.on(",").join(images);
        System.out.println("sdgsgggsdgdsgdsgdgdsgd  " + imgUrl);

        getApiService().recruitCompanyPhoto(imgUrl)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean bean, String errCode, String msg) {
                        if (errCode.equals("OK")) {
                            ToastUtils.showToast("成功");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean bean, String errCode, String msg) {
                        ToastUtils.showToast(msg);

                    }
                }));
    }

    /**
     * Launcher for the introduction screen, registered in initViews and unregistered in onDestroy.
     */
    ActivityResultLauncher<Intent> intentResultLauncher;

    @OnClick({R.id.ll_introduction, R.id.rl_add_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_introduction:
                //跳转到简介界面
                Intent intent = new Intent(mContext, CompanyIntroductionActivity.class);
                String company_introduction = mTvIntroduction.getText().toString();
                // An empty introduction sends no extra to the edit screen.
                if (!TextUtils.isEmpty(company_introduction)) {
                    intent.putExtra("transmit_Intro", company_introduction);
                }
                intentResultLauncher.launch(intent);
                break;
            case R.id.rl_add_layout:
                BusinessUtils.startProjectCase(mContext);
                break;
        }
    }

    /**
     * loading is forwarded to DkSubscriber; init passes true.
     */
    private void getCompanyData(boolean loading) {
        getApiService().recruitCompanyInfo()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, loading, new DkListener<RecruitCompanyBean>() {
                    @Override
                    public void onSuccess(RecruitCompanyBean bean, String errCode, String msg) {
                        if (errCode.equals("OK")) {
                            mTvIntroduction.setText(bean.companyInfo);

                            // An empty companyPhoto gives an empty list. Otherwise the field is
                            // split on commas, so "a,b," becomes [a, b] because split drops
                            // trailing empty strings.
                            List<String> listOfPhoto = TextUtils.isEmpty(bean.companyPhoto)
                                    ? new ArrayList<String>() : Arrays.asList(bean.companyPhoto.split("[,]"));
                            if (listOfPhoto != null) {
                                // Both lists are cleared before refilling, so a reload replaces
                                // the local state, including picked photos not yet uploaded.
                                images.clear();
                                photoLists.clear();
                                images.addAll(listOfPhoto);
                                // 公司图片
                                for (String s : listOfPhoto) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(s);
                                    photoLists.add(localMedia);
                                }
                                photoAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(RecruitCompanyBean bean, String errCode, String msg) {
                        ToastUtils.showToast(msg);

                    }
                }));
    }

    //获取照片回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with request code 188 is handled, and the picked items not
        // already listed are appended to photoLists and then uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    System.out.println("sgsgggdssgdsgd " + selectList.size());

                    if (selectList != null) {
                        for (LocalMedia media : selectList) {
                            // Paths are compared, so an item already in the grid, such as one of
                            // the preselected photos, is not added twice.
                            if (!containsPath(media.getPath())) {
                                photoLists.add(media);
                            }
                        }
                        photoAdapter.notifyDataSetChanged();
                        // A token is requested after every pick, and the upload loop then sends
                        // only the photos whose path is not in images.
                        getQiNiuToken();
                    }
                    System.out.println("sgsgggdssgdsgd11  " + photoLists.size());

                    break;
            }
        }
    }


    /**
     * Linear scan by path; TextUtils.equals treats two null paths as equal.
     */
    private boolean containsPath(String path) {
        for (LocalMedia media : photoLists) {
            if (TextUtils.equals(media.getPath(), path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 上传至七牛
     */
    public void getQiNiuToken() {
        // Uses the application context with no loading indicator. A failure code and a network
        // error both show the same upload-failed toast.
        getApiService().getQiNiuImgToken()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(getApplication(), false, new DkListener<String>() {
                    @Override
                    public void onSuccess(String bean, String errCode, String msg) {
                        // The upload token is read from msg, not bean. Every photo in photoLists
                        // that is not a server photo (whose path is its address in images) is
                        // uploaded with that one token.
                        if ("OK".equals(errCode)) {
                            for (LocalMedia media : photoLists)
                                if (!images.contains(media.getPath()))
                                    uploadImageQiNiu(media.getPath(), msg);
                        }
                    }

                    @Override
                    public void onFailure(String bean, String errCode, String msg) {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.upload_img_failed));

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.upload_img_failed));
                    }
                }));
    }


    public void uploadImageQiNiu(String photo, String token) {
        // The picked path is turned into a file through FileUtils.getFilePath and uploaded with a
        // null key, so the key is read from the response. The progress handler only logs.
        QiNiuInitialize.getSingleton().put(new File(FileUtils.getFilePath(mContext, photo))
                , null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // The image URL is the storage address of the "key" field of the upload
                        // response.
                        if (response == null) {
                            // With no response, the photo stays in photoLists but never enters
                            // images, so savePhoto leaves it out.
                            ToastUtils.showToast(ResourcesUtils.getString(R.string.upload_img_failed));
                            return;
                        }
                        try {
                            String imageUrl = GlideUtils.getImageUrl(response.get("key").toString());
                            // The contains check stops an address from being added twice when the
                            // same file is uploaded again after another token request.
                            if (!images.contains(imageUrl)){
                                images.add(imageUrl);
                            }
                            System.out.println("上传图片   " + imageUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        System.out.println("上传图片 11 " + key + " 进度为： " + (int) (percent * 100));
                    }
                }, null));

    }

    @Override
    protected void onDestroy() {
        // The launcher is unregistered so its callback is released with the activity.
        super.onDestroy();
        if (intentResultLauncher != null) {
            intentResultLauncher.unregister();
        }
    }

    /**
     * No presenter; requests go straight through getApiService.
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
