/*
 * Shows a bottom sheet that lists top-up rules, each row showing its amount and integral, and
 * reports which row was tapped. A row tap goes from the adapter's item listener, through a tag
 * map, into ClickListener. ClickListener checks the id key, hands the row position to the
 * DialogClick callback and then closes the dialog. The list and callback come in through the
 * constructor and are read when the view is built. After the content is inflated, the window is
 * made full-width and placed at the bottom.
 */
package com.app.appmana.mvvm.module.member.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.member.bean.MemberIntegralBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 套餐选择
 */
public class MemberIntegralTypeDialog extends DialogFragment {
    View cView;
    private Context mcontext;
    /**
     * Handed to the adapter as is, so the position given to DialogClick indexes into this same
     * list.
     */
    private List<MemberIntegralBean.RuleBean> selectBeanList;
    /**
     * May be null; in that case a row tap neither reports nor dismisses the dialog.
     */
    private DialogClick dialogClick;

    RecyclerView rwSelect;
    private CommonRecyclerAdapter adapter;

    public MemberIntegralTypeDialog(Context mContext, List<MemberIntegralBean.RuleBean> selectBeanList, DialogClick dialogClick) {
        this.mcontext = mContext;

        this.dialogClick = dialogClick;
        this.selectBeanList = selectBeanList;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called here
        // in onCreate rather than later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.loading_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 去掉Dialog默认的Title(这样可以去掉黑色的边框)
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // When the container is null, the two-argument inflate returns the inflated layout root
        // without attaching it anywhere.
        cView = inflater.inflate(R.layout.d_mc_integraltype_select, container);
        initView(cView);
        return cView;
    }

    void initView(View view) {
        rwSelect=view.findViewById(R.id.rwSelect);
        //线性布局管理器LinearLayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        rwSelect.setLayoutManager(linearLayoutManager);
        // Each bind takes the RuleBean at the row's position and writes its amount and integral as
        // text.
        adapter = new CommonRecyclerAdapter<MemberIntegralBean.RuleBean>(mcontext, selectBeanList, R.layout.item_mc_integraltype_select) {
            @Override
            public void convert(CommonViewHolder holder, MemberIntegralBean.RuleBean item, int position) {
                //convert中对holder进行数据的填充
                TextView tv_money = (TextView) holder.getView(R.id.tv_money);
                TextView tv_giftmoney = (TextView) holder.getView(R.id.tv_giftmoney);
                tv_money.setText(String.valueOf(item.amount));
                tv_giftmoney.setText(String.valueOf(item.integral));
            }
        };
        rwSelect.setAdapter(adapter);
        ClickListener listener = new ClickListener();
        // An item click tags the row view with a map of "id" and "position", makes the shared
        // ClickListener that view's click listener and passes the click on to it. ClickListener
        // reads both keys back.
        adapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Map m=new HashMap();
                // This value is what the one non-default case in ClickListener.onClick matches;
                // any other value falls to default and is ignored.
                m.put("id",90931);
                m.put("position",position);
                view.setTag(m);
                view.setOnClickListener(listener);
                listener.onClick(view);
            }
            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        // getDialog() is already available in onCreateView, so the window can be reshaped here
        // before it is shown.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置灰度值
        params.dimAmount = 0.5f;
        params.gravity = Gravity.BOTTOM;
        // 在使设置生效之前，一定要先调用setAttributes
        window.setAttributes(params);
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Map m=(Map) v.getTag();
            // The map holds Integers, so toString followed by parseInt returns the same number,
            // e.g. position 2 becomes "2" and then 2.
            int id = Integer.parseInt(m.get("id").toString());
            switch (id){
                default:
                    break;
                case 90931:
                    if (dialogClick!=null){
                        // The callback runs before dismiss, so the dialog is still attached while
                        // the caller handles the position.
                        dialogClick.itemClick(Integer.parseInt(m.get("position").toString()));
                        dismiss();
                    }
                    break;
            }

        }
    }

    /**
     * Implemented by the caller; itemClick receives the adapter position of the tapped rule.
     */
    public interface DialogClick{
        void itemClick(int position);
    }

}
