/*
 * Binds follower or followee items to item_user_fans rows and lets the signed-in user follow or
 * unfollow each person from the row. convert fills the avatar, the name, the signature (a
 * placeholder string when it is empty) and the verify badge. It then hides the follow button on
 * the user's own row or on a row with no user id. A tap on the button checks login, then
 * toggleFollow calls the follow or unfollow endpoint according to the item's current flag. On
 * success it updates the item and the button and posts an ISFOLLOW EBModel.
 */
package com.app.appmana.mvvm.module.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.mvvm.module.personal_center.domain.MyFollowListBean;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 粉丝/关注列表：头像、昵称、签名和关注按钮（当前用户看得到的关注状态，点一下关注或取消）；
 * 自己那一行没有按钮。点条目进入 TA 的主页。
 */
public class FansAdapter extends CommonRecyclerAdapter<MyFollowListBean.ListBean> {

    public FansAdapter(List<MyFollowListBean.ListBean> list, Context context) {
        super(context, list, R.layout.item_user_fans);
        setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A row whose userId is null does nothing when tapped.
                Long userId = list.get(position).userId;
                if (userId != null) {
                    BusinessUtils.startUserInfo(mContext, userId);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, final MyFollowListBean.ListBean item, int position) {
        GlideUtils.setImageHeader(mContext, item.avatar, (ImageView) holder.getView(R.id.item_fans_avatar));
        ((TextView) holder.getView(R.id.item_fans_name)).setText(item.nickname);
        ((TextView) holder.getView(R.id.item_fans_signature)).setText(
                TextUtils.isEmpty(item.signature) ? mContext.getString(R.string.setting_sign) : item.signature);
        // The badge shows only for userType 2. A null or any other value hides it.
        holder.getView(R.id.item_fans_verify).setVisibility(
                item.userType != null && item.userType == 2 ? View.VISIBLE : View.GONE);
        final Button follow = holder.getView(R.id.item_fans_follow);
        // If no user is stored this is 0, so when signed out every row that has an id shows the
        // button.
        long currentUserId = SPUtils.getLong("USER_ID", 0L);
        // userId is a Long compared with a long, so it is unboxed. The null test must come first,
        // or the unboxing would throw NullPointerException.
        if (item.userId == null || item.userId == currentUserId) {
            follow.setVisibility(View.GONE);
            return;
        }
        // Visibility is set again because rows are recycled. A row once hidden for the user's own
        // item would otherwise stay hidden for the next item.
        follow.setVisibility(View.VISIBLE);
        showFollow(follow, item.isFollow);
        // The listener captures this position's item and button, and replaces whatever listener
        // the recycled row had before.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BusinessUtils.checkLogin(mContext)) {
                    return;
                }
                toggleFollow(item, follow);
            }
        });
    }

    private void showFollow(Button follow, boolean isFollow) {
        follow.setText(ResourcesUtils.getString(isFollow ? R.string.frag_user_info_dynamic_focused : R.string.frag_user_info_dynamic_unfocus));
        follow.setBackgroundResource(isFollow ? R.drawable.btn_bg_type_2_follow : R.drawable.btn_bg_type_2_no_follow);
    }

    private void toggleFollow(final MyFollowListBean.ListBean item, final Button follow) {
        // following is the state being requested. If isFollow is false, a follow request is sent,
        // and on success isFollow becomes true.
        final boolean following = !item.isFollow;
        String userId = String.valueOf(item.userId);
        (following ? RetrofitHelper.getInstance().getApiService().followUser(userId)
                : RetrofitHelper.getInstance().getApiService().unfollowUser(userId))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<BaseDataBean>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean result, String code, String message) {
                        // The item and button change only after the server succeeds, so a failed
                        // request leaves them as they were.
                        item.isFollow = following;
                        showFollow(follow, following);
                        ToastUtils.showToast(ResourcesUtils.getString(following ? R.string.follow_success : R.string.unfollow_title));
                        // Posted after every successful change, whether follow or unfollow.
                        EventBus.getDefault().post(new EBModel("ISFOLLOW"));
                    }

                    @Override
                    public void onFailure(BaseDataBean result, String code, String message) {
                        // On failure the server's message is shown, and both the item and the
                        // button keep their previous state.
                        ToastUtils.showToast(message);
                    }
                }));
    }
}
