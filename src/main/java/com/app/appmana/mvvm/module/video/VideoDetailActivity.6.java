package com.app.appmana.mvvm.module.video;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.app.appmana.R;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.mvvm.module.video.bean.VideoCollectOrderCountBean;
import com.app.appmana.mvvm.module.video.bean.VideoDetailLookOrderListBean;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.ToastUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;

@SuppressWarnings("all")
public class VideoDetailActivity extends BaseRxActivity {

    private int collectCount=0;
    private int videoID;
    private boolean isCollect=false;
    private List<VideoDetailLookOrderListBean> lookOrderlistBeans;
    @BindView(R.id.act_video_detail_collect_tv)
    TextView act_video_detail_collect_tv;
    @BindView(R.id.act_video_detail_collect_ivd)
    ImageView mIvCollectImg;
    @BindView(R.id.tv_collect_text_count)
    TextView tv_collect_text_count;
    @BindView(R.id.act_video_detail_collect_iv)
    ImageView act_video_detail_collect_iv;

    /**
     * Asks the server whether the current videoID is collected and how many collects it has, then
     * redraws both collect indicators.
     */
    private void getVideoCollectCount(){
        Map<String,String> params=new HashMap<>();
        // The id is sent as a decimal string under "videoId".
        params.put("videoId",""+videoID);
        getApiService().getVideoCollectCount(params).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber<VideoCollectOrderCountBean>(mContext, false,new
                DkListener<VideoCollectOrderCountBean>(){
            @Override
            public void onSuccess(VideoCollectOrderCountBean videoCollectOrderCountBean, String code, String message) {
                // Only the code "OK" updates the views; any other code just shows the server
                // message.
                if (code.equals("OK")){
                    // These locals shadow the isCollect and collectCount fields, so this callback
                    // leaves the fields at their earlier values.
                    boolean isCollect = videoCollectOrderCountBean.isCollect;
                    // Kept as Integer, so a null count reaches String.format without being
                    // unboxed.
                    Integer collectCount = videoCollectOrderCountBean.collectCount;
                    // Both view pairs are set in each branch so the two collect indicators always
                    // show the same state and count.
                    if (isCollect){
                        act_video_detail_collect_iv .setImageResource(R.mipmap.video_detail_collect_select);
                        act_video_detail_collect_tv.setTextColor(Color.parseColor("#3664ED"));
                        // A collected video uses the "counted" string and blue; an uncollected one
                        // uses the "count" string and grey.
                        act_video_detail_collect_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_collect_counted), collectCount));
                        mIvCollectImg.setImageResource(R.mipmap.video_detail_collect_select);
                        tv_collect_text_count.setTextColor(Color.parseColor("#3664ED"));
                        tv_collect_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_collect_counted), collectCount));
                    }else {
                        act_video_detail_collect_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_collect_count), collectCount));
                        act_video_detail_collect_tv.setTextColor(Color.parseColor("#999999"));
                        act_video_detail_collect_iv.setImageResource(R.mipmap.video_detail_collect);
                        tv_collect_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_collect_count), collectCount));
                        tv_collect_text_count.setTextColor(Color.parseColor("#999999"));
                        mIvCollectImg.setImageResource(R.mipmap.video_detail_collect);

                    }
                }else {
                    ToastUtils.showToast(message);
                }
            }

            @Override
            public void onFailure(VideoCollectOrderCountBean videoCollectOrderCountBean, String code, String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void onError(Throwable e) {

            }
        }));
    }
    //获取已看记录列表
    private void getCollectLookOrder(){
        // Here the id goes to the call as a plain string, not in a parameter map.
        RetrofitHelper.getInstance().getApiService().getVideoLookOrderList(String.valueOf(videoID))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<List<VideoDetailLookOrderListBean>>(this, false,new
                        DkListener<List<VideoDetailLookOrderListBean>>() {
                    @Override
                    public void onSuccess(List<VideoDetailLookOrderListBean> videoDetailLookOrderListBean, String code, String message) {
                        if (code.equals("OK")){
                            // Cleared before refilling so the list holds only the latest response;
                            // a null body leaves it empty.
                            lookOrderlistBeans.clear();
                            if (videoDetailLookOrderListBean != null){
                                lookOrderlistBeans.addAll(videoDetailLookOrderListBean);
                            }
                        }
                    }
                    @Override
                    public void onFailure(List<VideoDetailLookOrderListBean> videoDetailLookOrderListBean, String code, String message) {

                    }
                }));
    }


    //点击次数上传
    public void advertImg(String locationId,String sort,String configId){
        // The click report carries the same three keys as the show report; the response is not
        // used.
        Map<String,String> map=new HashMap<>();
        map.put("locationId",locationId);
        map.put("sort",sort);
        map.put("configId",configId);
        RetrofitHelper.getInstance().getApiService().clickAdvertImg(map).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber<ResponseBody>(this,false,new DkListener<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody o, String code, String message) {
                if (code.equals("OK")){

                }
            }
            @Override
            public void onFailure(ResponseBody o, String code, String message) {

            }
        }));
    }

    //展示数量上传
    private void advertShow(String locationId,String sort,String configId){
        // Reports that an advert was shown, keyed by location, sort and config id.
        Map<String,String> map=new HashMap<>();
        map.put("locationId",locationId);
        map.put("sort",sort);
        map.put("configId",configId);
        RetrofitHelper.getInstance().getApiService().clickAdvertShow(map).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber<ResponseBody>(this,false,new DkListener<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody o, String code, String message) {
                if (code.equals("OK")){

                }
            }
            @Override
            public void onFailure(ResponseBody o, String code, String message) {

            }
        }));
    }


}
