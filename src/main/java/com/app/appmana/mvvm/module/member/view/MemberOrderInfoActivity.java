/*
 * Lets the user fill in the form for a member ticket order before payment. The field list comes as
 * JSON in the "fieldInfos" extra. The name, phone and e-mail fields are pre-filled from a
 * MemberInfoBean taken from the intent or preferences, and onResume refills them from the
 * "CENTERUSERINFO" preference. A RecyclerView shows each field: phone and e-mail are read-only,
 * other rows are editable and write typed text back into fieldArray. The next button checks
 * required fields and passes the form and the "ticketBean" extra to BusinessUtils.executePay, and
 * back navigation finishes every activity registered with ActivityCollector.
 */
package com.app.appmana.mvvm.module.member.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.ActivityCollector;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.base.MultiTypeSupport;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.mvvm.module.member.bean.FieldInfo;
import com.app.appmana.mvvm.module.member.bean.MemberActivityBean;
import com.app.appmana.mvvm.module.member.bean.MemberInfoBean;
import com.app.appmana.mvvm.module.member.bean.MemberTicketBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.RecruitDialogUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 此类用于：填写提单信息
 */
public class MemberOrderInfoActivity extends BaseActivity {

  @BindView(R.id.tv_title)
  TextView mTvTitle;

  /**
   * Source of pre-filled values. If it is still null when init calls initViews, no adapter is
   * created and the list stays empty.
   */
  MemberInfoBean userInfo;
  /**
   * Backing list for the adapter. Edit rows and refreshFileInfo change its items in place, and the
   * whole list is sent as JSON on payment.
   */
  List<FieldInfo> fieldArray;
  @BindView(R.id.rwFieldDetail)
  RecyclerView rwFieldDetail;

  CommonRecyclerAdapter<FieldInfo> adapter = null;
  /**
   * Set to 1 while an edit row has focus and back to 0 when it loses focus.
   */
  private Integer foucs=0;
  
  MemberActivityBean bean;
  private MemberTicketBean ticketBean;

  @Override
  protected void init(Bundle savedInstanceState) {
    // Falls back from the intent extra to the "USERINFO" preference; getUserInfo runs only when
    // both give nothing.
    userInfo = (MemberInfoBean) getIntent().getSerializableExtra("userInfo");
    if(userInfo==null){
      userInfo = JSONObject.parseObject(SPUtils.getString("USERINFO",""), MemberInfoBean.class);
      if(userInfo==null){
        getUserInfo();
      }
    }
    fieldArray = JSONArray.parseArray(getIntent().getStringExtra("fieldInfos"),FieldInfo.class);
    // Called before the views exist, so fieldArray already holds the user's values when the
    // adapter first binds.
    refreshFileInfo();
    bean = JSONObject.parseObject(getIntent().getStringExtra("activityBean"),MemberActivityBean.class);
    ticketBean = JSONObject.parseObject(getIntent().getStringExtra("ticketBean"),MemberTicketBean.class);
    initViews();
    // Registering here lets backFinish and onBackPressed close this screen together with the
    // others in the collector.
    ActivityCollector.addActivity(this);
  }

  /**
   * Matches fields by exact name and overwrites their value from userInfo, replacing anything
   * already typed there; other fields keep their values.
   */
  private void refreshFileInfo(){
    if(userInfo!=null){
      fieldArray.stream().forEach(info->{
        if(info.name.equals("姓名")){
          info.value=userInfo.name;
        }else if(info.name.equals("手机号")){
          info.value=userInfo.phone;
        }else if(info.name.equals("邮箱")){
          info.value=userInfo.email;
        }
      });
    }
  }

  /**
   * Returns without a request when no user id is stored. The response is only written to
   * preferences, so it changes neither userInfo nor the list on this screen.
   */
  private void getUserInfo() {
    Map<String, String> map = new HashMap<>();
    Long userId = SPUtils.getLong("USER_ID", 0L);
    if (userId == 0) {
      return;
    }
    map.put("userId", String.valueOf(userId));
    getApiService()
        .getUserInfo(map)
        .compose(BasePresenter.getTransformer())
        .subscribe(new DkSubscriber(mContext, false, new DkListener<UserInfoBean>() {
          @Override
          public void onSuccess(UserInfoBean body, String code, String msg) {
            SPUtils.setString("USER_NICKNAME", body.nickname);
            SPUtils.setString("USERINFO", JSONObject.toJSONString(body));
          }

          @Override
          public void onFailure(UserInfoBean body, String code, String message) {
          }
        }));
  }

  private void initViews() {

    mTvTitle.setText(getString(R.string.mc_memberorderinfo_title));
    if (null != userInfo && fieldArray != null) {
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
      linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      rwFieldDetail.setLayoutManager(linearLayoutManager);
      // getLayoutId also records on each item whether its row is read-only (type 1) or editable
      // (type 2), and convert uses that type to choose between TextView and EditText handling.
      adapter = new CommonRecyclerAdapter<FieldInfo>(mContext,fieldArray, new MultiTypeSupport<FieldInfo>() {
        @Override
        public int getLayoutId(FieldInfo item, int position) {
          // phone and e-mail are read-only, other fields are editable
          if(!item.name.equals("手机号")&&!item.name.equals("邮箱")){
            item.type=2;
            return R.layout.mc_item_orderinfo_edit;
          }else{
            item.type=1;
            return R.layout.mc_item_orderinfo;
          }


        }
      }) {
        @Override
        public void convert(CommonViewHolder holder, FieldInfo item, int position) {
          TextView tvTitle=holder.getView(R.id.tvTitle);
          tvTitle.setText(item.name);
          TextView tvRequired=holder.getView(R.id.tvRequired);
          // Only required == 1 shows the required marker; any other value hides it.
          if(item.required==1){
            tvRequired.setVisibility(View.VISIBLE);
          }else{
            tvRequired.setVisibility(View.GONE);
          }
          if(item.type==1){
            TextView tvValue=holder.getView(R.id.tvValue);
            tvValue.setHint(item.tips);
            tvValue.setText(item.value);
          }else{
            EditText tvValue=holder.getView(R.id.tvValue);
            tvValue.setHint(item.tips);
            // The tag records the row this possibly recycled view currently shows, so typed text
            // goes to the matching FieldInfo. It is set before setText, so a recycled view that
            // still has focus writes the filled-in value to this row, not to the row it showed
            // before.
            tvValue.setTag(position);
            tvValue.setText(item.value);
            tvValue.clearFocus();
            tvValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
              @Override
              public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                  foucs=1;
                }else{
                  foucs=0;
                }
              }
            });
            tvValue.addTextChangedListener(new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

              }

              @Override
              public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

              }

              @Override
              public void afterTextChanged(Editable editable) {
                try{
                  // Only edits in the focused field are stored, into the FieldInfo picked by the
                  // tag set at bind time; any failure is printed and otherwise ignored.
                  if(tvValue.isFocused()){
                    fieldArray.get((Integer) tvValue.getTag()).value=editable.toString();
                  }
                }catch (Exception e){
                  e.printStackTrace();
                }

              }
            });
          }
        }
      };
      rwFieldDetail.setAdapter(adapter);
      // Tapping a phone or e-mail row opens the dialog that leads to account settings, since those
      // values cannot be edited here; taps on other rows do nothing.
      adapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          FieldInfo info=fieldArray.get(position);
          if(info.name.equals("手机号")||info.name.equals("邮箱")){
            showSetDialog();

          }

        }

        @Override
        public boolean onItemLongClick(View view, int position) {
          return false;
        }
      });
    }

  }


  @OnClick({R.id.btn_next})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_next: {
        // Nothing happens unless both the field list and the ticket are present.
        if (null != fieldArray && null != ticketBean) {
          // TextUtils.isEmpty counts both null and "" as empty, so a required field that was never
          // filled blocks payment.
          List<FieldInfo> errList=fieldArray.stream().filter(info->{
            return info.required==1&&TextUtils.isEmpty(info.value);
          }).collect(Collectors.toList());
          if(errList.size()>0){
            ToastUtils.showToast(getResources().getString(R.string.mc_memberorderinfo_errempty));
            return;
          }
          // Passes the ticket id and quantity as strings, along with every field, filled or not,
          // serialized as JSON.
          BusinessUtils.executePay(mContext,"3",String.valueOf(ticketBean.id),JSONObject.toJSONString(fieldArray),String.valueOf(ticketBean.quantity));
        }
        break;
      }
    }
  }

  /**
   * The close icon and cancel button only dismiss the dialog; the modify button dismisses it and
   * then opens the account screen.
   */
  private void showSetDialog() {
    //设置
    View setView = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.user_setting_layout);
    AlertDialog show = DiglogUtils.showDialogs2(mContext, setView);
    ImageView iv_cancel = (ImageView) setView.findViewById(R.id.iv_cancel);
    TextView tv_detail = (TextView) setView.findViewById(R.id.tv_detail);
    Button btn_cancel = (Button) setView.findViewById(R.id.btn_cancel);
    Button btn_modify = (Button) setView.findViewById(R.id.btn_modify);
    iv_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        show.dismiss();
      }
    });
    SpannableString ss = new SpannableString(tv_detail.getText().toString());
    // Colours characters 7 through 17 of the dialog text, since the end index 18 is exclusive. The
    // layout text must be at least 18 characters long, or setSpan throws.
    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2026CC")), 7, 18, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    tv_detail.setText(ss);
    btn_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        show.dismiss();
      }
    });
    btn_modify.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        show.dismiss();
        BusinessUtils.startAccountActivity(mContext);
      }
    });
  }



  @Override
  protected void onResume() {
    super.onResume();
    // On every resume, userInfo is replaced by the "CENTERUSERINFO" value. When the field list
    // exists, the matching fields are then refilled (if that value parsed to an object) and the
    // list is redrawn.
    userInfo = JSONObject.parseObject(SPUtils.getString("CENTERUSERINFO",""), MemberInfoBean.class);
    if(fieldArray!=null){
      refreshFileInfo();
      if(adapter!=null){
        adapter.notifyDataSetChanged();
      }
    }

  }


  
  /**
   * Sends the given keys as a member-info update. On success it stores the returned user in
   * "USERINFO", returns the message under "success" with result code Constant.CODE_RESULT_18 and
   * closes. On failure it shows the server message.
   */
  private void sendData(JSONObject jsonObject) {
    Map<String, Object> map = new HashMap<>();
    map.putAll(jsonObject);
    getApiService()
            .modifyMemberInfo(map)
            .compose(BasePresenter.getTransformer())
            .subscribe(new DkSubscriber(mContext, true, new DkListener<UserInfoBean>() {
              @Override
              public void onSuccess(UserInfoBean body, String code, String msg) {
    
                Intent intent = new Intent();
                intent.putExtra("success",msg);
                setResult(Constant.CODE_RESULT_18, intent);
                SPUtils.setString("USERINFO", JSONObject.toJSONString(body));
                finish();
              }
    
              @Override
              public void onFailure(UserInfoBean body, String code, String message) {
                ToastUtils.showToast(message);
              }
            }));
  }

  /**
   * Only the iv_back view closes anything: it finishes every collected activity and then this one.
   */
  @Override
  public void backFinish(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        ActivityCollector.finishAll();
        finish();
        break;
    }
  }

  @Override
  protected int setLayout() {
    return R.layout.mc_edit_orderinfo;
  }

  @Override
  public BasePresenter setPresenter() {
    return null;
  }

  @Override
  public void onBackPressed() {
    // Finishes every activity in ActivityCollector before the default back handling runs.
    ActivityCollector.finishAll();
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
