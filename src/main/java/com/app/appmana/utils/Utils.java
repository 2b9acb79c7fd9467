/*
 * Collects helpers shared across pages: JSON request bodies, HTML stripping, permission checks,
 * bottom dialogs and window dimming, the player's quality list, statistics requests, ad click
 * routing, link sharing, time and file-size formatting, and JSON lists cached in the user
 * preferences. The statistics calls all go through the shared Retrofit service with a listener
 * that drops the outcome. The cache helpers pair up by key: a set or setXxxClear call writes the
 * JSON text that the matching get call parses back.
 */
package com.app.appmana.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.app.appmana.R;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.bean.CategoryJumpListBean;
import com.app.appmana.bean.CategoryJumpListInfo;
import com.app.appmana.mvvm.module.member.bean.OtherTagBean;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.view.video.SwitchVideoModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 各页面共用的小工具：请求体、HTML、权限、弹框、缓存的标签列表、广告、分享、文件。
 */
public class Utils {

    /**
     * Parsed once and reused for every request body built here.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * JSON 文本作为请求体（application/json）。
     */
    public static RequestBody convertToRequestJsonBody(String json) {
        return RequestBody.create(JSON_TYPE, json);
    }

    /**
     * 去掉 script、style 块和所有 HTML 标签，首尾去空白；null 当作空串。
     */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        // (?is) makes matching case-insensitive and lets . cross line breaks, so a script block
        // spanning several lines goes in one step; the lazy .*? stops at the first closing tag, so
        // two blocks don't swallow the text between them. Example: "<p>Hi</p><script>a()</script>
        // " becomes "Hi".
        String text = html.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
        text = text.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
        // Runs after the block removals, so script and style contents are dropped instead of
        // surviving as text; entities such as &amp; are left unchanged.
        text = text.replaceAll("<[^>]+>", "");
        return text.trim();
    }

    /**
     * 注意名字与含义相反：已经有 permission 时返回 true。调用方据此在返回 false 时先申请权限。
     */
    public static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 同 lacksPermission：全部权限都已有时返回 true。
     */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted; an empty array gives true.
        for (String permission : permissions) {
            if (!lacksPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 弹出浮层时把页面调暗（窗口透明度 0.5）；浮层关闭时由调用方恢复为 1。
     */
    public static void backgroundAlpha(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha on the activity's own window fades the whole page behind the popup.
        lp.alpha = 0.5f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 各清晰度的播放源，依次为 480P、720P、1080P（缺的清晰度跳过）；名称都用视频标题，
     * 720P 为默认选中。
     */
    public static List<SwitchVideoModel> setVideoResource(Context context, String title, QiniuData.Resource resource) {
        List<SwitchVideoModel> list = new ArrayList<>();
        if (resource == null) {
            return list;
        }
        // Missing qualities are skipped, so when s720 is empty no entry is marked selected, and
        // all three empty gives an empty list.
        if (!TextUtils.isEmpty(resource.s480)) {
            list.add(new SwitchVideoModel(title, GlideUtils.getVideoUrl(resource.s480), false));
        }
        if (!TextUtils.isEmpty(resource.s720)) {
            list.add(new SwitchVideoModel(title, GlideUtils.getVideoUrl(resource.s720), true));
        }
        if (!TextUtils.isEmpty(resource.s1080)) {
            list.add(new SwitchVideoModel(title, GlideUtils.getVideoUrl(resource.s1080), false));
        }
        return list;
    }

    /**
     * 从底部弹出、铺满宽度、背景变暗的弹框，已经显示。
     */
    public static Dialog showBottomDialogAlpha(Context context, View view) {
        // bottomDialog returns the dialog unshown, so the dim settings are in place before show.
        Dialog dialog = bottomDialog(context, view);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        // dimAmount only takes effect because FLAG_DIM_BEHIND was added just above.
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * 从底部弹出、铺满宽度的弹框，背景不变暗，已经显示。
     */
    public static Dialog showBottomDiglog(Context context, View view) {
        Dialog dialog = bottomDialog(context, view);
        // Clearing the flag removes any dimming the dialog style may ask for.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        return dialog;
    }

    /**
     * Shared base for both bottom dialogs: it is not shown here, so each caller can adjust dimming
     * first, and a touch outside closes it.
     */
    private static Dialog bottomDialog(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Animation_Bottom_Dialog);
        // Full width with content height makes the panel span the bottom edge of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * 页面访问统计：code 为页面编号（如 "24" 招聘、"37" 视频详情、"40" 个人主页、"52" 榜单），
     * id 为对象 id（没有时为 0）。结果不影响页面。
     */
    public static void sendDataTol(String code, long id) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        // The id is sent as decimal text, so 0 becomes "0".
        map.put("id", String.valueOf(id));
        RetrofitHelper.getInstance().getApiService().sendDataTol(map)
                .compose(BasePresenter.<BaseResponseBean<ResponseBody>>getTransformer())
                .subscribe(new DkSubscriber<ResponseBody>(null, false, ignoreListener()));
    }

    /**
     * 广告点击统计。
     */
    public static void advertImg(Context context, String locationId, String sort, String configId) {
        RetrofitHelper.getInstance().getApiService().clickAdvertImg(advertParams(locationId, sort, configId))
                .compose(BasePresenter.<BaseResponseBean<ResponseBody>>getTransformer())
                .subscribe(new DkSubscriber<ResponseBody>(context, false, ignoreListener()));
    }

    /**
     * 广告展示统计。
     */
    public static void advertShow(Context context, String locationId, String sort, String configId) {
        RetrofitHelper.getInstance().getApiService().clickAdvertShow(advertParams(locationId, sort, configId))
                .compose(BasePresenter.<BaseResponseBean<ResponseBody>>getTransformer())
                .subscribe(new DkSubscriber<ResponseBody>(context, false, ignoreListener()));
    }

    /**
     * Clicks and shows send the same three keys; values are put into the map as given, null
     * included.
     */
    private static Map<String, String> advertParams(String locationId, String sort, String configId) {
        Map<String, String> map = new HashMap<>();
        map.put("locationId", locationId);
        map.put("sort", sort);
        map.put("configId", configId);
        return map;
    }

    /**
     * Each call builds a new listener whose callbacks are empty, so responses and errors are
     * discarded.
     */
    private static DkListener<ResponseBody> ignoreListener() {
        return new DkListener<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data, String code, String message) {
            }

            @Override
            public void onFailure(ResponseBody data, String code, String message) {
            }
        };
    }

    /**
     * 点广告后的跳转，按 maType：1 视频详情（maId 为视频 id），4 活动页，6 直播页，7 外链 link。
     * 其他类型不跳转。
     */
    public static void advertJumpTo(Context context, int maType, String maId, String title, String link) {
        switch (maType) {
            case 1:
                if (!TextUtils.isEmpty(maId)) {
                    // maId must parse as a long here; an empty id skips the jump.
                    BusinessUtils.startVideoActivity(context, Long.valueOf(maId));
                }
                break;
            case 4:
                // Types 4 and 6 append maId to a fixed page address and open it in the in-app web
                // page, passing title along.
                BusinessUtils.startWebViewActivity(context, "https://m.videoportal.example/ActivityDetail/" + maId, title);
                break;
            case 6:
                BusinessUtils.startWebViewActivity(context, "https://m.videoportal.example/live/liveDetail?id=" + maId, title);
                break;
            case 7:
                // An empty link opens nothing.
                if (!TextUtils.isEmpty(link)) {
                    BusinessUtils.startWebViewActivity(context, link, title);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 分享链接：Twitter 发文字（标题换行链接）加图片，其他平台发网页卡片（标题、说明、缩略图）。
     * 结果交给 listener。
     */
    public static void UMengWxUrlShare(Context context, String url, String title, String description,
                                       String imgUrl, SHARE_MEDIA platform, Activity activity,
                                       UMShareListener listener) {
        // The same image is the post's picture in one branch and the card's thumbnail in the
        // other; PNG sets how the share library compresses it.
        UMImage image = new UMImage(context, imgUrl);
        image.compressFormat = Bitmap.CompressFormat.PNG;
        if (platform == SHARE_MEDIA.TWITTER) {
            new ShareAction(activity).withText(title + "\n" + url).withMedia(image)
                    .setPlatform(platform).setCallback(listener).share();
        } else {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setThumb(image);
            web.setDescription(description);
            // The text is a single space; the card itself carries title, description and
            // thumbnail.
            new ShareAction(activity).withText(" ").withMedia(web)
                    .setPlatform(platform).setCallback(listener).share();
        }
    }

    /**
     * 毫秒时长转成 "mm:ss"，满 1 小时为 "h:mm:ss"；不在 (0, 24 小时) 内时为 "00:00"。sb 会被清空重用。
     */
    public static String getStringForTime(long timeMs, StringBuilder sb) {
        // The upper bound is 86,400,000 ms, so a full day or more falls back to "00:00", as does
        // zero or a negative value.
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000L) {
            return "00:00";
        }
        // Example: 3,725,000 ms is 3725 s, giving 1 h 2 min 5 s and "1:02:05"; 65,000 ms gives
        // "01:05". Minutes wrap at 60 because hours are printed separately.
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // Formatter appends to sb, so clearing it first stops old text from staying in front;
        // digits follow the default locale.
        sb.setLength(0);
        Formatter formatter = new Formatter(sb, Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 简介 HTML 包成整页：按屏幕宽度显示，图片不超过屏宽。
     */
    public static String getHtmlData(String body) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;height:auto !important;}body{margin:0;padding:0;word-wrap:break-word;}</style>"
                + "</head>";
        // body is inserted unchanged, so it must already be HTML; the head's CSS overrides image
        // sizes given inside it.
        return "<html>" + head + "<body>" + body + "</body></html>";
    }

    /**
     * 把下载好的视频登记到媒体库用的各列。
     */
    public static ContentValues getVideoContentValues(Context context, File file, long time) {
        ContentValues values = new ContentValues();
        // The file name serves as both title and display name, and the MIME type is video/mp4
        // whatever the file holds.
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // One time value fills all three date columns; the caller chooses its unit.
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, time);
        values.put(MediaStore.Video.Media.DATE_ADDED, time);
        // SIZE comes from file.length(), which is 0 for a file that doesn't exist.
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }

    /**
     * 文件或目录（含子目录）的大小，sizeType：1 B，2 KB，3 MB，4 GB；不存在时为 0。
     */
    public static double getFilesSize(String path, int sizeType) {
        // A null path counts as 0 bytes. Example: a folder of 1,572,864 bytes with sizeType 3
        // gives 1.5; an unknown sizeType gives 0 whatever the size.
        long size = path == null ? 0 : sizeOf(new File(path));
        switch (sizeType) {
            case 1:
                return size;
            case 2:
                return size / 1024.0;
            case 3:
                return size / 1048576.0;
            case 4:
                return size / 1073741824.0;
            default:
                return 0;
        }
    }

    /**
     * 文件或目录的大小（MB）。
     */
    public static double getAutoFileOrDoubleFilesSize(String path) {
        return getFilesSize(path, 3);
    }

    /**
     * Recurses through subfolders summing file lengths; listFiles returns null for an unreadable
     * folder, which then counts as 0.
     */
    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * 列表转成 JSON 数组。
     */
    public static JSONArray listToJson(List<?> list) {
        // A null list becomes an empty JSON array instead of null.
        return (JSONArray) JSON.toJSON(list == null ? new ArrayList<>() : list);
    }

    // ---- 本地缓存的分类和标签（用户新建的，按 key 存成 JSON） ----

    public static List<CategoryJumpListBean> getDataList(Context context, String key) {
        // Returns null, not an empty list, when nothing is stored under key, so callers must check
        // for null.
        String json = SPUtils.getString(key, "");
        return TextUtils.isEmpty(json) ? null : JSON.parseArray(json, CategoryJumpListBean.class);
    }

    public static void setDataList(Context context, String key, List<CategoryJumpListBean> list) {
        // Stored as JSON text in the SPUtils file; apply finishes the disk write in the
        // background.
        SPUtils.setString(key, JSON.toJSONString(list));
    }

    /**
     * 清掉 key 下的缓存；list 不为空时改存 list。
     */
    public static void setDataListClear(Context context, String key, List<CategoryJumpListBean> list) {
        // Removal and the optional rewrite hit the same preferences file and key, so a null list
        // leaves the key absent and a later get returns null.
        SPUtils.clearData(context, key);
        if (list != null) {
            setDataList(context, key, list);
        }
    }

    public static ArrayList<Map<String, ArrayList<CategoryJumpListInfo>>> getTwoDataList(Context context, String key) {
        String json = SPUtils.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The anonymous TypeReference subclass keeps the full nested generic type at runtime, so
        // inner lists come back as CategoryJumpListInfo objects instead of plain JSON objects.
        return JSON.parseObject(json, new TypeReference<ArrayList<Map<String, ArrayList<CategoryJumpListInfo>>>>() {
        });
    }

    public static void setTwoDataList(Context context, String key, List<Map<String, ArrayList<CategoryJumpListInfo>>> list) {
        SPUtils.setString(key, JSON.toJSONString(list));
    }

    /**
     * 清掉 key 下的缓存；list 不为空时改存 list。
     */
    public static void setTwoDataListClear(Context context, String key, List<Map<String, ArrayList<CategoryJumpListInfo>>> list) {
        SPUtils.clearData(context, key);
        if (list != null) {
            setTwoDataList(context, key, list);
        }
    }

    public static List<OtherTagBean> getOtherTagList(Context context, String key) {
        String json = SPUtils.getString(key, "");
        // Same empty-means-null rule as getDataList.
        return TextUtils.isEmpty(json) ? null : JSON.parseArray(json, OtherTagBean.class);
    }

    public static void setOtherTagList(Context context, String key, List<OtherTagBean> list) {
        SPUtils.setString(key, JSON.toJSONString(list));
    }
}
