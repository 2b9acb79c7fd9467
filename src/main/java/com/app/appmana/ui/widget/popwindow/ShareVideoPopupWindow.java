/*
 * Builds a bottom share sheet as a PopupWindow with two horizontal rows of tiles, filled from the
 * ShareBean given at construction. The constructor calls build(), which inflates the layout, fills
 * the upper row with the share targets listed by PackMangerUtils, and fills the lower row with
 * report, copy-link and save tiles chosen from the bean's flags and URL. A tap on an upper tile
 * closes the sheet and hands the bean's URL, title, tag-stripped introduction and compressed image
 * URL to UMengWxUrlShare, which loads a thumbnail off the main thread and then starts the UMeng
 * share on the main thread. Lower tiles are told apart only by position, so the order in which
 * build() adds them must match the branches in their click handler. setReport_id must be called
 * before a report tap for that tap to do anything.
 */
package com.app.appmana.ui.widget.popwindow;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.BaseApplication;
import com.app.appmana.R;
import com.app.appmana.mvvm.module.video.bean.DownloadEvent;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.DataUtils;
import com.app.appmana.utils.FastClickUtils;
import com.app.appmana.utils.ImageUtil;
import com.app.appmana.utils.PackMangerUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.WxShareAndLoginUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.utils.umengshare.MyUMAuthListener;
import com.app.appmana.utils.umengshare.MyUMShareListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//分享popupwindow
public class ShareVideoPopupWindow extends PopupWindow {

    /**
     * Each window's own; click handlers read them at tap time, so a page's sheet saves and asks for
     * that page.
     */
    private Context mContext;
    private Activity activity;
    private RecyclerView recyclerViewUp;
    private RecyclerView recyclerViewDown;
    private SharePopWindowAdapter2 adapterUp;
    private SharePopWindowAdapter2 adapterDown;
    private List<SharePopBean> upList;
    private List<SharePopBean> downList;
    private TextView tv_cancel;
    private ShareBean shareBean;
    private View view;

    /**
     * Callback for the Twitter authorization started from an upper-row tap; that branch of the tap
     * does not call UMengWxUrlShare itself.
     */
    MyUMAuthListener authListener = new MyUMAuthListener();

    /**
     * The bean must be non-null: build() runs here at once and calls isJuBao() on it before
     * anything else.
     */
    public ShareVideoPopupWindow(Context context, Activity act, ShareBean bean) {
        mContext = context;
        activity = act;
        shareBean = bean;
        build();
    }


    /**
     * Returns a new window for the given page and bean, so the rows are laid out from that bean
     * and no window outlives its page.
     */
    public static ShareVideoPopupWindow instance(Context context, Activity act, ShareBean bean) {
        return new ShareVideoPopupWindow(context, act, bean);
    }

    /**
     * Id of the item to report, read only when the report tile is tapped; it must hold a decimal
     * long because the tap parses it with Long.parseLong, and a null or empty value makes that tap
     * do nothing beyond closing the sheet.
     */
    String report_id;

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    /**
     * Wires the whole sheet: both rows, their click handlers and the window's look. The
     * constructor calls it; calling it again would inflate a new view and replace the content view
     * and both lists.
     */
    public void build() {

        view = LayoutInflater.from(mContext).inflate(R.layout.pop_share, null);
        recyclerViewUp = (RecyclerView) view.findViewById(R.id.pop_share_up);
        recyclerViewDown = (RecyclerView) view.findViewById(R.id.pop_share_down);
        tv_cancel = (TextView) view.findViewById(R.id.pop_share_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //上面的 自定义 app
        upList = PackMangerUtils.getAppInstanll(mContext);
        Log.e("upList", "" + upList.size());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerViewUp.setLayoutManager(linearLayoutManager);
        // Both rows use the same item layout and adapter type; only the list differs.
        adapterUp = new SharePopWindowAdapter2(R.layout.pop_share_item, upList);
        recyclerViewUp.setAdapter(adapterUp);
        adapterUp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning before dismiss() means a tap that isFastClick rejects leaves the sheet
                // open and starts nothing.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                //分享
                dismiss();
                // The sheet is already closed at this point. Twitter needs an authorized session:
                // when isAuthorize is false the tap only starts doOauthVerify with authListener
                // and shares nothing, so the user has to tap Twitter again afterwards.
                if (upList.get(position).shareType.equals(SHARE_MEDIA.TWITTER)) {
                    boolean auth = UMShareAPI.get(mContext).isAuthorize(activity, SHARE_MEDIA.TWITTER);
                    Log.i("TAG", "auth=" + auth);
                    if (auth) {
                        UMengWxUrlShare(mContext, shareBean.getUrl(), shareBean.getTitle(), DataUtils.delHTMLTag(shareBean.getIntroduction()), ImageUtil.getHttpImageCompress(shareBean.getImgUrl()), upList.get(position).shareType, activity);
                    } else {
                        UMShareAPI.get(BaseApplication.getContext()).doOauthVerify(activity, SHARE_MEDIA.TWITTER, authListener);
                    }
                } else {
                    // Same arguments as the Twitter branch: HTML tags are stripped from the
                    // introduction and the image URL goes through getHttpImageCompress first.
                    UMengWxUrlShare(mContext, shareBean.getUrl(), shareBean.getTitle(), DataUtils.delHTMLTag(shareBean.getIntroduction()), ImageUtil.getHttpImageCompress(shareBean.getImgUrl()), upList.get(position).shareType, activity);
                }


            }
        });
        //下面的 链接 举报 下载
        downList = new ArrayList<>();
        // The order of adds here fixes the positions the click handler below relies on: with
        // isJuBao, report is 0, link is 1 and save is 2; without it, link is 0 and save is 1.
        if (shareBean.isJuBao()) {
            SharePopBean sharePopBean = new SharePopBean();
            sharePopBean.categoryID = R.mipmap.share_report;
            sharePopBean.categoryTitle = ResourcesUtils.getString(R.string.share_report);
            sharePopBean.type = 2;
            downList.add(sharePopBean);
        }
        SharePopBean sharePopBean1 = new SharePopBean();
        sharePopBean1.categoryID = R.mipmap.share_link;
        sharePopBean1.categoryTitle = ResourcesUtils.getString(R.string.share_link);
        sharePopBean1.type = 2;
        downList.add(sharePopBean1);
        // The save tile is added only when the URL contains "video/detail"; otherwise the save
        // position has no tile and that branch of the handler cannot be reached.
        if (shareBean != null && shareBean.getUrl().contains("video/detail")) {
            SharePopBean sharePopBean3 = new SharePopBean();
            // Downloads that are off get the greyed icon and clickable=false; the handler still
            // checks isAllDownload again on tap and shows a hint instead.
            Boolean permission = shareBean.isAllDownload();
            if (permission) {
                sharePopBean3.categoryID = R.mipmap.share_save;
            } else {
                sharePopBean3.categoryID = R.mipmap.share_save_off;
            }
            sharePopBean3.categoryTitle = ResourcesUtils.getString(R.string.share_download);
            sharePopBean3.type = 2;
            sharePopBean3.clickable = permission;
            downList.add(sharePopBean3);
        }
        Log.e("downList", "" + downList.size());
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        recyclerViewDown.setLayoutManager(linearLayoutManager1);
        adapterDown = new SharePopWindowAdapter2(R.layout.pop_share_item, downList);
        recyclerViewDown.setAdapter(adapterDown);
        adapterDown.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                dismiss();
                // isJuBao is read again at tap time, so the branch chosen matches the way the list
                // was built.
                if (shareBean.isJuBao()) {
                    if (position == 0) {
                        //举报
                        if (!TextUtils.isEmpty(report_id)) {
                            BusinessUtils.startVideoReportActivity(mContext, 5, Long.parseLong(report_id));
                        }
                    } else if (position == 1) {
                        //链接
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setPrimaryClip(ClipData.newPlainText("Label", shareBean.getUrl()));
                        ToastUtils.showToast(mContext.getString(R.string.copy_board));
                    } else if (position == 2) {
                        //下载
                        DownloadEvent downloadBean2 = new DownloadEvent();
                        // The event carries the bean's file path as downloadUrl, not the page URL.
                        downloadBean2.downloadUrl = shareBean.getFilePath();
                        String url = shareBean.getUrl();
                        if (shareBean.isAllDownload()) {
                            // Without the write permission, this tap only asks for it, with
                            // request code 1002, and posts nothing: the page downloads once the
                            // user allows (its onRequestPermissionsResult).
                            if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                if (!TextUtils.isEmpty(url)) {
                                    // The id is the text after the last slash of the page URL,
                                    // e.g. ".../video/detail/123" gives "123"; a URL with no slash
                                    // gives the whole string, since lastIndexOf returns -1 and
                                    // substring then starts at 0. An empty URL leaves id unset.
                                    downloadBean2.id = url.substring(url.lastIndexOf("/") + 1);
                                }
                                downloadBean2.action = "shareDownload";
                                downloadBean2.page = activity;
                                // The download itself is done by this sheet's page (its activity),
                                // subscribed to DownloadEvent with action "shareDownload".
                                EventBus.getDefault().post(downloadBean2);
                            } else {
                                // Both read and write storage are requested, although only write
                                // is checked above.
                                String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                ActivityCompat.requestPermissions(activity, perms, 1002);
                            }
                        } else {
                            // Shown when the bean does not allow downloads; no event is posted and
                            // no permission is asked for.
                            ToastUtils.showToast(ResourcesUtils.getString(R.string.act_video_allowdown_hint));

                        }

                    }
                } else {
                    // Without a report tile every action sits one position earlier. This branch
                    // repeats the copy and save code above, so a change to either must be made in
                    // both places.
                    if (position == 0) {
                        //链接
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setPrimaryClip(ClipData.newPlainText("Label", shareBean.getUrl()));
                        ToastUtils.showToast(mContext.getString(R.string.copy_board));
                    } else if (position == 1) {
                        //下载
                        DownloadEvent downloadBean2 = new DownloadEvent();
                        downloadBean2.downloadUrl = shareBean.getFilePath();
                        String url = shareBean.getUrl();
                        if (shareBean.isAllDownload()) {
                            if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                if (!TextUtils.isEmpty(url)) {
                                    // Same id rule as in the report-row branch: the text after the
                                    // last slash of the URL.
                                    downloadBean2.id = url.substring(url.lastIndexOf("/") + 1);
                                }
                                downloadBean2.action = "shareDownload";
                                downloadBean2.page = activity;
                                EventBus.getDefault().post(downloadBean2);
                            } else {
                                String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                // Same request code 1002 as the report-row branch, so one
                                // permission-result handler on the page covers both.
                                ActivityCompat.requestPermissions(activity, perms, 1002);
                            }
                        } else {
                            ToastUtils.showToast(ResourcesUtils.getString(R.string.act_video_allowdown_hint));

                        }
                    }
                }
            }
        });
        // Outside touches close the sheet, and focusable lets it take key events such as Back.
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        //设置背景颜色
        ColorDrawable drawable = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(drawable);
        this.setAnimationStyle(R.style.share_pop_anim);

    }

    /**
     * Result callback shared by both ShareAction calls below.
     */
    MyUMShareListener listener = new MyUMShareListener();
    //分享url链接消息

    public void UMengWxUrlShare(Context context, String url, String title, String descp, String imgUtl, SHARE_MEDIA shareType, Activity activity) {
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            // An empty image URL falls back to the bundled userdefault drawable.
            if (!TextUtils.isEmpty(imgUtl)) {

                emitter.onNext(WxShareAndLoginUtils.getBitMBitmap(imgUtl));

            } else {
                emitter.onNext(BitmapFactory.decodeResource(context.getResources(), R.mipmap.userdefault));
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bitmap -> {
                    UMWeb umWeb = new UMWeb(url);
                    umWeb.setTitle(title);
                    // The thumbnail is built from the URL string again, or from the loaded
                    // default bitmap when there is no URL.
                    UMImage image = TextUtils.isEmpty(imgUtl) ? new UMImage(context, bitmap) : new UMImage(context, imgUtl);
                    // The thumbnail is compressed as PNG.
                    image.compressFormat = Bitmap.CompressFormat.PNG;
                    umWeb.setThumb(image);
                    umWeb.setDescription(descp);
                    // Twitter gets plain text plus the image, e.g. title "A" and url "u" give the
                    // text "A", a newline, then "u". Other platforms get a UMWeb card carrying
                    // title, description and thumbnail, with a single space as the text.
                    if (shareType == SHARE_MEDIA.TWITTER) {
                        new ShareAction(activity).withText(title + "\n" + url).withMedia(image).setPlatform(shareType)
                                .setCallback(listener).share();
                    } else {
                        new ShareAction(activity).withText(" ").withMedia(umWeb)
                                .setPlatform(shareType)
                                .setCallback(listener).share();
                    }


                }, Throwable::printStackTrace);
    }
}
