/*
 * Fetches the user's saved keywords and the popular keywords once, when the fragment initialises,
 * and shows each list as tappable tags. init finds the four views, then getKeyWords sends the
 * stored user id and a device id. On success both tag layouts are filled, and the empty hint and
 * the hot group are shown or hidden depending on whether each list has items. Tapping a tag posts
 * its text as a MessageEvent on the default EventBus.
 */
package com.app.appmana.mvvm.module.searh.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.searh.MessageEvent;
import com.app.appmana.mvvm.module.searh.bean.SearchKeyWordsBean;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.ui.widget.flowlayout.FlowLayout;
import com.app.appmana.ui.widget.flowlayout.TagAdapter;
import com.app.appmana.ui.widget.flowlayout.TagFlowLayout;
import com.app.appmana.utils.DeviceUtils;
import com.app.appmana.utils.tool.SPUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索框为空时显示：本人搜过的关键字（后台保存的）和热门关键字。点一个关键字就用它搜索
 * （发 MessageEvent，SearchActivity 填进搜索框并显示结果）。
 */
public class SearchLabelFragment extends BaseFragment {

    /**
     * These four views are found in init and read only in the response callback and in showWords.
     */
    private TagFlowLayout historyLayout;
    private TagFlowLayout hotLayout;
    private TextView historyEmpty;
    private View hotGroup;

    @Override
    protected int setLayout() {
        return R.layout.frag_search_label;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        historyLayout = inflate.findViewById(R.id.frag_search_label_history);
        hotLayout = inflate.findViewById(R.id.frag_search_label_hot);
        historyEmpty = inflate.findViewById(R.id.frag_search_label_history_empty);
        hotGroup = inflate.findViewById(R.id.frag_search_label_hot_group);
        // Called only here, so the lists are loaded once per init and not refreshed while the
        // fragment stays alive.
        getKeyWords();
    }

    private void getKeyWords() {
        HashMap<String, String> map = new HashMap<>();
        // If no user id is stored, the value sent is "0", so the request still goes out when
        // nobody is signed in.
        map.put("userId", String.valueOf(SPUtils.getLong("USER_ID", 0L)));
        map.put("deviceId", DeviceUtils.getOnlyDeviceID(mContext));
        RetrofitHelper.getInstance().getApiService().getKeyWords(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<SearchKeyWordsBean>(getActivity(), false, new DkListener<SearchKeyWordsBean>() {
                    @Override
                    public void onSuccess(SearchKeyWordsBean bean, String code, String message) {
                        // Skips the update when the root view field is null, for example when the
                        // response arrives after the view is gone, or when the body is empty.
                        if (inflate == null || bean == null) {
                            return;
                        }
                        showWords(historyLayout, bean.history);
                        showWords(hotLayout, bean.hot);
                        // A null history and an empty one are treated alike. History [] shows the
                        // hint, and ["a"] hides it.
                        boolean noHistory = bean.history == null || bean.history.isEmpty();
                        historyEmpty.setVisibility(noHistory ? View.VISIBLE : View.GONE);
                        // With no hot words the hot group view is hidden, not left as an empty
                        // area.
                        hotGroup.setVisibility(bean.hot == null || bean.hot.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    // Failures are ignored. Both layouts stay empty, and the hint keeps the
                    // visibility it has in the layout file.
                    @Override
                    public void onFailure(SearchKeyWordsBean bean, String code, String message) {
                    }
                }));
    }

    private void showWords(TagFlowLayout layout, List<String> words) {
        // A null list becomes an empty one, so the adapter and the click lookup below share one
        // list that is never null.
        final List<String> list = words == null ? new ArrayList<String>() : words;
        layout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                // Each tag is a new view inflated from item_search_label, so that layout's root
                // must be a TextView or this cast fails.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_search_label, parent, false);
                tv.setText(word);
                return tv;
            }
        });
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes the same list the adapter displays, so the posted text is
                // exactly the tapped tag.
                EventBus.getDefault().post(new MessageEvent(list.get(position)));
                return true;
            }
        });
    }
}
