/*
 * A screen with two actions. One opens a gallery picker for a single video and forwards the chosen
 * file's path to UploadActivity. The other downloads a file from the API base URL while a progress
 * dialog and three text views show bytes, percent and speed. The download wraps the response body
 * in ProgressResponseBody, whose listener shows the dialog at start, updates it as bytes arrive
 * and dismisses it at the end. The picker's request code 188 must match the case handled in
 * onActivityResult.
 */
package com.app.appmana.mvvm.module.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.okhttp.ServiceGenerator;
import com.app.appmana.net.okhttp.body.ProgressResponseBody;
import com.app.appmana.net.okhttp.listener.ProgressUIListener;
import com.app.appmana.ui.widget.progressdialog.DownloadProgressDialog;
import com.app.appmana.utils.tool.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class TestActivity extends BaseActivity {

    @BindView(R.id.text_download_1)
    TextView tv1;
    @BindView(R.id.text_download_2)
    TextView tv2;
    @BindView(R.id.text_download_3)
    TextView tv3;
    /**
     * Created in init and shown, updated and dismissed by the progress callbacks.
     */
    DownloadProgressDialog dialog;

    @Override
    protected int setLayout() {
        return R.layout.frag_test;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        dialog = new DownloadProgressDialog(this, R.style.CustomDialog);
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @OnClick({R.id.text_download, R.id.text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text:
                // Configured for one video with no camera option. Request code 188 ties the result
                // to the matching case in onActivityResult.
                PictureSelector.create(TestActivity.this)
                        .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(false)
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                        .synOrAsy(false)//同步true或异步false 压缩 默认同步
                        .videoMinSecond(10)// 视频最短秒数
                        .isDragFrame(false)// 是否可拖动裁剪框(固定)
                        .forResult(188);
                break;
            case R.id.text_download:
                downFile2(RetrofitHelper.getBaseUrl() + "qiniu/file/apk/MANA-3.1.24.apk");
                break;
        }
    }

    /**
     * Builds a new client for each call and enqueues a GET request. OkHttp runs the response
     * callback on a background thread.
     */
    private void downFile2(String url) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request.Builder mRequestBuilder = new Request.Builder();
        mRequestBuilder.url(url);
        mRequestBuilder.get();

        mOkHttpClient.newCall(mRequestBuilder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read through this wrapper's source below, which lets the wrapper
                // follow the transfer and call the listener.
                ProgressResponseBody progressResponseBody =
                        new ProgressResponseBody(response.body(), new ProgressUIListener() {
                            //下载进度回调
                            @Override
                            public void onUIProgressStart(long totalBytes) {
                                super.onUIProgressStart(totalBytes);
                                dialog.show();
                            }

                            @Override
                            public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                                tv1.setText(String.valueOf(numBytes) + "||||" + String.valueOf(totalBytes));
                                // Multiplying by 100 treats percent as a fraction. 0.427 shows as
                                // 42, truncated rather than rounded.
                                tv2.setText(String.valueOf((int) (100 * percent)) + "%");
                                tv3.setText(String.valueOf(speed) + "kb/s");
                                dialog.setProgressNum((int) (100 * percent));
                            }

                            //下载完成回调
                            @Override
                            public void onUIProgressFinish() {
                                super.onUIProgressFinish();
                                dialog.dismiss();
                            }
                        });

                BufferedSource source = progressResponseBody.source();
                // Any earlier file at this path is deleted and the parent directories are created
                // before an empty file is made, so the copy starts fresh.
                File file = new File("sdcard/temp.apk");
                file.delete();
                file.getParentFile().mkdirs();
                file.createNewFile();
                BufferedSink bs = Okio.buffer(Okio.sink(file));
                // Copies the whole body into the sink. The flush pushes buffered bytes to the file
                // before the source is closed.
                source.readAll(bs);
                bs.flush();
                source.close();

            }
        });
    }

    /**
     * The progress listener is given when the download service is built, not wrapped around a body
     * here, so progress is reported by that service.
     */
    private void downFile(String url) {
        ServiceGenerator.getApiServiceForDownload(new ProgressUIListener() {
            //下载进度回调
            @Override
            public void onUIProgressStart(long totalBytes) {
                super.onUIProgressStart(totalBytes);
                dialog.show();
            }

            @Override
            public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                tv1.setText(String.valueOf(numBytes) + "||||" + String.valueOf(totalBytes));
                tv2.setText(String.valueOf((int) (100 * percent)) + "%");
                tv3.setText(String.valueOf(speed) + "kb/s");
                dialog.setProgressNum((int) (100 * percent));
            }

            //下载完成回调
            @Override
            public void onUIProgressFinish() {
                super.onUIProgressFinish();
                dialog.dismiss();
            }
        }).downloadVideo(url).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Copies the body's byte stream into filum under the app's external files directory. It
     * returns true after a full copy and flush, and false on any IOException. That includes one
     * thrown by a close in the finally block, which reaches the outer catch and replaces the true
     * result.
     */
    private boolean saveResponseBodyTodisk(ResponseBody responseBody, String filum) {
        try {
            File file = new File(this.getExternalFilesDir(null) + File.separator + filum);
            InputStream is = null;
            byte[] buf = new byte[4096];
            FileOutputStream fos = null;
            try {
                responseBody.contentLength();
                is = responseBody.byteStream();
                fos = new FileOutputStream(file);
                int readBytes;
                // Each read fills at most 4096 bytes, and only readBytes are written, so a short
                // last chunk is not padded. 10000 bytes could arrive as 4096, 4096 and 1808.
                while ((readBytes = is.read(buf)) != -1) {
                    fos.write(buf, 0, readBytes);

                }
                fos.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    private final int OPEN_VIDEO = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 188://图片、视频、音频选择结果回调  压缩的图片地址再compressPath
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);//本地地址返回的
                if (images != null && images.size() > 0 && !StringUtils.isEmpty(images.get(0).getPath())) {
                    Intent intent = new Intent(this, UploadActivity.class);
                    intent.putExtra("path", images.get(0).getPath());
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("please retry again later...");
                }
                break;
        }
    }

}
