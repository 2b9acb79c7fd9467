/*
 * Drives a form for publishing a new job posting or, when the launching intent carries a positive
 * edit_id, editing an existing one that getEditData loads from the server and copies into the
 * views and state fields. Nature, experience and education are chosen from bottom sheets that
 * store integer codes. The salary range comes from a two-wheel picker whose second wheel is
 * rebuilt whenever the first one moves. The job name, categories, address and email come from
 * child activities whose results all return through one launcher and are told apart by result
 * code. Tapping publish checks the shown texts in a fixed order, fetches the account's posting
 * menu and shows a confirmation dialog; only that dialog's submit button builds the JSON body from
 * the stored codes, ids and transmitData and sends it to recruitPost or recruitAlter.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.ActivityCollector;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.mvvm.module.home.model.ChannelTypeBean;
import com.app.appmana.mvvm.module.home.model.ChannelTypeInfo;
import com.app.appmana.mvvm.module.personal_center.domain.MineMenuBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitmentDetailBean;
import com.app.appmana.mvvm.module.personal_center.ui.EditExpectJobActivity;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.NetTestUtils;
import com.app.appmana.utils.RecruitDialogUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.LogUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishJobActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_choose_job)
    TextView mTvJob;
    @BindView(R.id.tv_look_job_nature)
    TextView mTLookJobNature;
    @BindView(R.id.ll_choose_job)
    LinearLayout mLLChooseJob;
    @BindView(R.id.tv_look_job_name)
    TextView mTvLookJobName;

    @BindView(R.id.cb_discuss)
    CheckBox mCbDiscuss;
    @BindView(R.id.tv_money_range)
    TextView mTvMoneyRange;
    @BindView(R.id.ll_choose_money_range)
    LinearLayout mLLChooseMoneyRange;
    @BindView(R.id.tv_work_address)
    TextView mTvAddress;
    @BindView(R.id.et_work_des)
    EditText mEtWorkDes;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_choose_education)
    TextView mTvEducation;
    @BindView(R.id.tv_choose_exe)
    TextView mTvExperience;
    @BindView(R.id.view_line)
    View mViewLine; //设置View  隐藏不用了
    @BindView(R.id.tv_job_name)
    TextView mTvJobName;
    @BindView(R.id.tv_choose_type)
    TextView mTvJobType;
    @BindView(R.id.ll_job_name)
    LinearLayout mLLJobName;
    @BindView(R.id.tv_title_range)
    TextView mTvTitleRange;

    /**
     * Each sheet is inflated and wired once in initDialog and reused on every tap, so the
     * highlight colours set inside it persist between openings until another option in the same
     * sheet is chosen.
     */
    private BottomSheetDialog bottomNatureDialog;
    private BottomSheetDialog bottomExDialog;
    private BottomSheetDialog bottomEdDialog;
    /**
     * These option views are fields rather than locals because getEditData must colour the stored
     * option blue after the server answer arrives. initDialog has to run before that answer, or
     * these references are still null when the callback uses them.
     */
    private TextView tv_social;
    private TextView tv_practice;
    private TextView tv_part_time;
    private TextView tv_limit;
    private TextView tv_one_year;
    private TextView tv_one_to_three;
    private TextView tv_three_to_five;
    private TextView tv_five_to_ten;
    private TextView tv_ten_year;
    private TextView tv_limit_ed;
    private TextView tv_junior;
    private TextView tv_regular;
    private TextView tv_master;
    private TextView tv_doctorate;

    /**
     * Backing lists for the three showPull dialogs; each of those methods creates its list on
     * first use and clears and refills it on every call, so contents never build up across calls.
     */
    ArrayList<String> lists_job;
    ArrayList<String> lists_exe;
    ArrayList<String> lists_edu;

    /**
     * Codes sent as strings on submit. jobNature uses 1 social, 2 practice, 3 school, 4 part-time.
     * IntExperience runs 1 to 6 and IntEducation 1 to 5, in the order of the sheet rows. The
     * default 0 means nothing chosen yet, but publish validates the visible text, not these
     * values.
     */
    private int jobNature;
    private int IntExperience;
    private int IntEducation;
    /**
     * Two-level salary picker: the first wheel is options1Items, the second is a row of
     * options2Items. Labels are a number followed by R.string.k_text, and the parsing code strips
     * exactly one trailing character, so that suffix must stay one character long.
     */
    OptionsPickerView pvOptionsMoney;
    ArrayList<String> options1Items;
    /**
     * Filled by addEndMoney, which appends the same child list object once per label it adds. With
     * the start value 2 that gives 59 rows, matching the 59 start labels, and every row is the
     * very same list. Changing one row through selectEndMoney therefore changes them all.
     */
    private ArrayList<ArrayList<String>> options2Items;
    /**
     * child is the shared list that every options2Items row points to; selectChild is a scratch
     * list that selectEndMoney fills and then copies into a row.
     */
    ArrayList<String> child;
    ArrayList<String> selectChild;
    /**
     * Wheel positions used only to preselect the salary picker in edit mode. pos_tab2 also serves
     * as the row index handed to selectEndMoney, and it keeps its last value between taps because
     * it is never reset.
     */
    private int pos_tab1;
    private int pos_tab2;

    /**
     * Chosen job categories, one ChannelTypeBean per row, carrying the parent id and name, the
     * isChoose flag and a child list of picked sub-types. The list object is created once in init
     * and only cleared and refilled afterwards, by the result handler and getEditData. It is
     * passed to RecruitJobTypeActivity so the chooser starts from the current picks, and it is
     * read again on submit to build positionTypeJson.
     */
    private ArrayList<ChannelTypeBean> transmitData;

    /**
     * A single launcher serves every child activity; the callback cannot tell which screen
     * answered except by the result code each one returns (3 and 12 address, 5 email, 7
     * categories, 20 job name).
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher;
    /**
     * A value above 0 switches the screen into edit mode. It then decides the title, the edit-only
     * locks and salary preselection, whether submit includes "id", and whether recruitAlter or
     * recruitPost is called.
     */
    private int edit_id;//编辑的id
    /**
     * address_id is sent as workAddressId. edit_address_city_id is filled only from the loaded
     * posting and is passed to the address chooser, so it stays 0 when publishing.
     */
    int address_id; //工作地点ID
    int edit_address_city_id; //传输过来的城市ID
    /**
     * Salary bounds as bare number strings such as "15", without the k suffix; submit turns them
     * into ints with Integer.parseInt. They stay null until a range is picked or loaded from a
     * non-negotiable posting.
     */
    String money_start;
    String money_end;
    int email_id;
    /**
     * Becomes true the first time the user confirms a salary in the picker. From then on onClick
     * stops re-positioning the wheels on the loaded salary and leaves them where the user put
     * them.
     */
    private boolean isChangeMoney =false;
    /**
     * Taken from the launching intent and used only after a successful edit, to choose which
     * EventBus messages to post.
     */
    private int current_id;
    /**
     * Null until the edit-mode load succeeds. The address result handler checks it to decide
     * whether an empty returned address should fall back to the loaded address.
     */
    RecruitmentDetailBean detailBean;


    @Override
    protected int setLayout() {
        return R.layout.activity_publish_job;
    }

    /**
     * No presenter is used; every request in this class goes straight through getApiService.
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    /**
     * Order matters here. transmitData must exist before any result can arrive. initViews
     * registers the result launcher. initDialog must run before getEditData, because the load
     * callback colours the sheet option views that initDialog creates. getEditData only starts the
     * request; the form is filled later, in its success callback.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        transmitData = new ArrayList<>();
        // A missing extra gives 0, which means publish mode.
        edit_id = getIntent().getIntExtra("edit_id",0);
        current_id = getIntent().getIntExtra("current_id",0);
        initViews();
        initDialog();
        initMoney();
        if(edit_id>0){
            getEditData();
            //编辑界面
            title.setText(getString(R.string.edit_publish_job));
        }else{
            //发布界面
            title.setText(getString(R.string.publish_job));
        }
    }
    /**
     * Sets up the description box's scroll handling, the negotiable checkbox that toggles the
     * salary row, and the one result launcher that every child screen answers through.
     */
    private void initViews() {
        mViewLine.setVisibility(View.GONE);
        // Lets the multi-line description scroll inside a scrolling parent. While its text can
        // scroll, the parent is told not to steal the gesture, and on ACTION_UP the block is
        // lifted again. Returning false leaves normal EditText handling, such as cursor placement
        // and text selection, intact.
        mEtWorkDes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(v.getId()==R.id.et_work_des){
                    if(canVerticalScroll(mEtWorkDes)){
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if(event.getAction() == MotionEvent.ACTION_UP){
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        // Checking "discuss" greys out the salary row and makes it unclickable; unchecking
        // restores both. Neither branch clears money_start, money_end or the shown range. Submit
        // simply omits the salary when the box is checked and requires a shown range when it is
        // not.
        mCbDiscuss.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("sdggsgdsgsgdsgdsgds  " +isChecked);
                if(isChecked){
                    mLLChooseMoneyRange.setClickable(false);
                    mLLChooseMoneyRange.setBackgroundColor(getResources().getColor(R.color.color_bg_gray_2));
                    mTvTitleRange.setTextColor(getResources().getColor(R.color.color_title_gray_2));
                    mTvMoneyRange.setTextColor(getResources().getColor(R.color.color_title_gray_2));
                }else{
                    mLLChooseMoneyRange.setClickable(true);
                    mLLChooseMoneyRange.setBackgroundColor(getResources().getColor(R.color.transparent));
                    mTvTitleRange.setTextColor(getResources().getColor(R.color.color_title_black_2));
                    mTvMoneyRange.setTextColor(getResources().getColor(R.color.color_title_black_2));
                }
            }
        });

        // The Activity Result API expects registration before the activity reaches STARTED, so the
        // launcher is created here and each onClick branch only calls launch on it. onDestroy
        // unregisters it.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Address chooser result. When it returns an empty address in edit mode,
                        // the address loaded from the server is restored. When publishing, the
                        // returned id and the empty text are taken as they are, which leaves the
                        // row empty and blocks publish until an address is chosen.
                        if (result.getResultCode() == Constant.CODE_RESULT_3) {
                            Intent data = result.getData();
                            String address = data.getStringExtra("address");
                            if(TextUtils.isEmpty(address)) {
                                if(detailBean!=null){
                                    //编辑界面
                                    address_id = detailBean.workAddressId;
                                    mTvAddress.setText(detailBean.allAddressName);
                                }else {
                                    //发布界面
                                    address_id = data.getIntExtra("address_id",0);
                                    mTvAddress.setText(address);
                                }

                            }else{
                                address_id = data.getIntExtra("address_id",0);
                                mTvAddress.setText(address);
                            }
                        } else if (result.getResultCode() == Constant.CODE_RESULT_5) {
                            //添加邮箱
                            Intent data = result.getData();
                            // Email chooser result: the id is what submit sends as recruitEmailId,
                            // and the text is only shown and validated.
                            String email = data.getStringExtra("email");
                            email_id = data.getIntExtra("email_id",0);
                            mTvEmail.setText(email);
                        } else if (result.getResultCode() == Constant.CODE_RESULT_7) {
                            Intent data = result.getData();
                            // Category chooser result. A non-null list replaces transmitData
                            // wholesale; a null list leaves both transmitData and the label as
                            // they were.
                            ArrayList<ChannelTypeBean> data_list = data.getParcelableArrayListExtra("data_list");
                            if(data_list!=null){
                                transmitData.clear();
                                transmitData.addAll(data_list);
                                StringBuffer jobNameBuffer = new StringBuffer();
                                // The label joins parent names with a full-width comma. Two rows
                                // with the same parent id (two children of one category) show that
                                // name once. For example ids 5 and 5 give "A", while ids 5 and 7
                                // give "A，B".
                                if(transmitData.size()==2){
                                    if(transmitData.get(0).id==transmitData.get(1).id){
                                        jobNameBuffer.append(transmitData.get(0).parent_name);
                                    }else {
                                        for(int i=0;i<transmitData.size();i++){
                                            if(i==transmitData.size()-1){
                                                jobNameBuffer.append(transmitData.get(i).parent_name);
                                            }else{
                                                jobNameBuffer.append(transmitData.get(i).parent_name+"，");
                                            }
                                        }
                                    }
                                }else {
                                    for(int i=0;i<transmitData.size();i++){
                                        if(i==transmitData.size()-1){
                                            jobNameBuffer.append(transmitData.get(i).parent_name);
                                        }else{
                                            jobNameBuffer.append(transmitData.get(i).parent_name+"，");
                                        }
                                    }
                                }

                                mTvJobType.setText(jobNameBuffer.toString());
                            }
                        } else if (result.getResultCode() == Constant.CODE_RESULT_12) {
                            //简历的编辑
                            Intent data = result.getData();
                            // Second address result code. Unlike CODE_RESULT_3 it has no
                            // empty-text fallback, so the returned id and text are always taken.
                            String address = data.getStringExtra("address");
                            address_id = data.getIntExtra("address_id",0);
                            mTvAddress.setText(address);
                        }else if (result.getResultCode() == Constant.CODE_RESULT_20) {
                            Intent data = result.getData();
                            // Job name editor result; only the text is stored, because
                            // positionName is read from this view at publish time.
                            String job_name = data.getStringExtra("job_name");
                            mTvJobName.setText(job_name);
                        }
                    }
                });
    }
    /**
     * Builds the three bottom sheets once. Each option handler stores its code, paints itself blue
     * and its siblings black, copies its own label into the form row and dismisses the sheet. The
     * nature sheet offers codes 1, 2 and 4 only; code 3 can still arrive through getEditData.
     */
    private void initDialog() {
        //选择工作性质
        bottomNatureDialog = new BottomSheetDialog(
                mContext, R.style.AlertDialogStyle);
        View natureViews = LayoutInflater.from(mContext).inflate(
                R.layout.view_job_type_layout, null,false);
        bottomNatureDialog.setContentView(natureViews);
        // All three sheet layouts use the id iv_cancel. Each lookup runs on its own inflated view,
        // so each sheet gets its own close button.
        ImageView iv_cancel = natureViews.findViewById(R.id.iv_cancel);
        tv_social = natureViews.findViewById(R.id.tv_social);
        tv_practice = natureViews.findViewById(R.id.tv_practice);
        tv_part_time = natureViews.findViewById(R.id.tv_part_time);
        tv_social.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //社会招聘
                jobNature = 1;
                tv_social.setTextColor(getResources().getColor(R.color.blue_5));
                tv_practice.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_part_time.setTextColor(getResources().getColor(R.color.color_title_black_2));
                // The row text is copied from the option label; publish validates this text, not
                // jobNature.
                mTvJob.setText(tv_social.getText());
                bottomNatureDialog.dismiss();
            }
        });
        tv_practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //实习生
                jobNature =2;
                tv_practice.setTextColor(getResources().getColor(R.color.blue_5));
                tv_social.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_part_time.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvJob.setText(tv_practice.getText());
                bottomNatureDialog.dismiss();
            }
        });
        tv_part_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //兼职
                jobNature =4;
                tv_part_time.setTextColor(getResources().getColor(R.color.blue_5));
                tv_practice.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_social.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvJob.setText(tv_part_time.getText());
                bottomNatureDialog.dismiss();
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomNatureDialog.dismiss();
            }
        });
        //选择工作经验
        bottomExDialog = new BottomSheetDialog(
                mContext, R.style.AlertDialogStyle);
        View ExViews = LayoutInflater.from(mContext).inflate(
                R.layout.view_job_ex_dialog, null,false);
        bottomExDialog.setContentView(ExViews);
        // Looked up in the experience layout, so this is a different view from the nature sheet's
        // close button even though the id is the same.
        ImageView iv_ex_cancel = ExViews.findViewById(R.id.iv_cancel);
        tv_limit = ExViews.findViewById(R.id.tv_limit);
        tv_one_year = ExViews.findViewById(R.id.tv_one_year);
        tv_one_to_three = ExViews.findViewById(R.id.tv_one_to_three);
        tv_three_to_five = ExViews.findViewById(R.id.tv_three_to_five);
        tv_five_to_ten = ExViews.findViewById(R.id.tv_five_to_ten);
        tv_ten_year = ExViews.findViewById(R.id.tv_ten_year);
        iv_ex_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomExDialog.dismiss();
            }
        });
        // Experience codes follow the sheet order 1 to 6. getEditData decodes them in the same
        // order, so the two mappings must change together.
        tv_limit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomExDialog.dismiss();
                IntExperience =1;
                tv_limit.setTextColor(getResources().getColor(R.color.blue_5));
                tv_one_year.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_one_to_three.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_three_to_five.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_five_to_ten.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_ten_year.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvExperience.setText(tv_limit.getText());
            }
        });
        tv_one_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomExDialog.dismiss();
                IntExperience =2;
                tv_one_year.setTextColor(getResources().getColor(R.color.blue_5));
                tv_limit.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_one_to_three.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_three_to_five.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_five_to_ten.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_ten_year.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvExperience.setText(tv_one_year.getText());
            }
        });
        tv_one_to_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomExDialog.dismiss();
                IntExperience =3;
                tv_one_to_three.setTextColor(getResources().getColor(R.color.blue_5));
                tv_limit.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_one_year.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_three_to_five.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_five_to_ten.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_ten_year.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvExperience.setText(tv_one_to_three.getText());
            }
        });
        tv_three_to_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomExDialog.dismiss();
                IntExperience =4;
                tv_three_to_five.setTextColor(getResources().getColor(R.color.blue_5));
                tv_limit.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_one_year.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_one_to_three.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_five_to_ten.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_ten_year.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvExperience.setText(tv_three_to_five.getText());
            }
        });
        tv_five_to_ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomExDialog.dismiss();
                IntExperience =5;
                tv_five_to_ten.setTextColor(getResources().getColor(R.color.blue_5));
                tv_limit.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_one_year.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_one_to_three.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_three_to_five.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_ten_year.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvExperience.setText(tv_five_to_ten.getText());
            }
        });
        tv_ten_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomExDialog.dismiss();
                IntExperience =6;
                tv_ten_year.setTextColor(getResources().getColor(R.color.blue_5));
                tv_limit.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_one_year.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_one_to_three.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_three_to_five.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_five_to_ten.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvExperience.setText(tv_ten_year.getText());
            }
        });
        //选择学历
        bottomEdDialog = new BottomSheetDialog(
                mContext, R.style.AlertDialogStyle);
        View EdViews = LayoutInflater.from(mContext).inflate(
                R.layout.view_job_ed_dialog, null,false);
        bottomEdDialog.setContentView(EdViews);
        ImageView iv_ed_cancel = EdViews.findViewById(R.id.iv_cancel);
        // The education layout also uses R.id.tv_limit. It is kept in its own field because
        // tv_limit already points at the experience sheet's view.
        tv_limit_ed = EdViews.findViewById(R.id.tv_limit);
        tv_junior = EdViews.findViewById(R.id.tv_junior);
        tv_regular = EdViews.findViewById(R.id.tv_regular);
        tv_master = EdViews.findViewById(R.id.tv_master);
        tv_doctorate = EdViews.findViewById(R.id.tv_doctorate);
        iv_ed_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomEdDialog.dismiss();
            }
        });
        // Education codes follow the sheet order 1 to 5, matching the mapping documented in
        // getEditData.
        tv_limit_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomEdDialog.dismiss();
                IntEducation =1;
                tv_limit_ed.setTextColor(getResources().getColor(R.color.blue_5));
                tv_junior.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_regular.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_master.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_doctorate.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvEducation.setText(tv_limit_ed.getText());
            }
        });
        tv_junior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomEdDialog.dismiss();
                IntEducation =2;
                tv_junior.setTextColor(getResources().getColor(R.color.blue_5));
                tv_limit_ed.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_regular.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_master.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_doctorate.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvEducation.setText(tv_junior.getText());
            }
        });
        tv_regular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomEdDialog.dismiss();
                IntEducation =3;
                tv_regular.setTextColor(getResources().getColor(R.color.blue_5));
                tv_master.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_junior.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_limit_ed.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_doctorate.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvEducation.setText(tv_regular.getText());
            }
        });
        tv_master.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomEdDialog.dismiss();
                IntEducation =4;
                tv_master.setTextColor(getResources().getColor(R.color.blue_5));
                tv_regular.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_junior.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_limit_ed.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_doctorate.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvEducation.setText(tv_master.getText());
            }
        });
        tv_doctorate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomEdDialog.dismiss();
                IntEducation =5;
                tv_doctorate.setTextColor(getResources().getColor(R.color.blue_5));
                tv_regular.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_junior.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_limit_ed.setTextColor(getResources().getColor(R.color.color_title_black_2));
                tv_master.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvEducation.setText(tv_doctorate.getText());
            }
        });
    }
    /**
     * Edit-mode load. On success it copies the posting into both the views and the state fields:
     * nature and name are locked, categories are rebuilt into transmitData, experience and
     * education are decoded, and then come salary or negotiable, description, address and email.
     * On failure it shows the message and leaves the form empty.
     */
    private void getEditData() {
        //获取编辑得到数据
        NetTestUtils.getJsonData(getApiService().recruitTestDetail(edit_id));
        getApiService().recruitDetail(edit_id)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<RecruitmentDetailBean>() {
                    @Override
                    public void onSuccess(RecruitmentDetailBean bean, String code, String message) {
                        // Kept for the address result handler's empty-address fallback.
                        detailBean = bean;
                        // Code 3 has no option in the nature sheet, so it only sets the row text
                        // and highlights nothing.
                        jobNature = bean.recruitNature;
                        //招聘性质 1(社招)、2(实习)、3(校园)、4(兼职)
                        if(jobNature==1){
                            mTvJob.setText(mContext.getResources().getString(R.string.social_text));
                            tv_social.setTextColor(getResources().getColor(R.color.blue_5));
                        }else if(jobNature ==2){
                            mTvJob.setText(mContext.getResources().getString(R.string.practice_text));
                            tv_practice.setTextColor(getResources().getColor(R.color.blue_5));
                        }else if(jobNature == 3){
                            mTvJob.setText(mContext.getResources().getString(R.string.school_text));
                        }else if(jobNature==4){
                            mTvJob.setText(mContext.getResources().getString(R.string.part_time_text));
                            tv_part_time.setTextColor(getResources().getColor(R.color.blue_5));
                        }
                        mTvJobName.setText(bean.positionName);
                        // Once loaded, nature and job name are greyed out and made unclickable, so
                        // taps on those rows no longer reach onClick and an edit cannot change
                        // them. An unrecognised nature code leaves the text empty, so that row
                        // stays open.
                        if(!TextUtils.isEmpty(mTvJob.getText().toString())){
                            mLLChooseJob.setBackgroundColor(getResources().getColor(R.color.color_bg_gray_2));
                            mTLookJobNature.setTextColor(getResources().getColor(R.color.color_title_gray_2));
                            mTvJob.setTextColor(getResources().getColor(R.color.color_title_gray_2));
                            mLLChooseJob.setClickable(false);
                        }
                        if(!TextUtils.isEmpty(mTvJobName.getText().toString())){
                            mLLJobName.setBackgroundColor(getResources().getColor(R.color.color_bg_gray_2));
                            mTvLookJobName.setTextColor(getResources().getColor(R.color.color_title_gray_2));
                            mTvJobName.setTextColor(getResources().getColor(R.color.color_title_gray_2));
                            mLLJobName.setClickable(false);
                        }
                        // Cleared even when the server sends no categories, so an edit of a
                        // posting without categories starts with an empty selection and publish
                        // then asks for one.
                        transmitData.clear();
                        List<RecruitmentDetailBean.RecruitTypeListInfo> recruitPositionTypeList = bean.recruitPositionTypeList;
                        if(recruitPositionTypeList!=null && recruitPositionTypeList.size()>0){
                            StringBuffer jobNameBuffer = new StringBuffer();
                            // Same label rule as the category result handler: two rows under one
                            // parent id show the parent name once, otherwise all names are joined
                            // with a full-width comma.
                            if(recruitPositionTypeList.size()==2){
                                if(recruitPositionTypeList.get(0).ptypeId==recruitPositionTypeList.get(1).ptypeId){
                                    jobNameBuffer.append(recruitPositionTypeList.get(0).ptypeName);
                                }else {
                                    for(int i=0;i<recruitPositionTypeList.size();i++){
                                        if(i==recruitPositionTypeList.size()-1){
                                            jobNameBuffer.append(recruitPositionTypeList.get(i).ptypeName);
                                        }else{
                                            jobNameBuffer.append(recruitPositionTypeList.get(i).ptypeName+"，");
                                        }
                                    }
                                }
                            }else {
                                for(int i=0;i<recruitPositionTypeList.size();i++){
                                    if(i==recruitPositionTypeList.size()-1){
                                        jobNameBuffer.append(recruitPositionTypeList.get(i).ptypeName);
                                    }else{
                                        jobNameBuffer.append(recruitPositionTypeList.get(i).ptypeName +"，");
                                    }
                                }
                            }

                            mTvJobType.setText(jobNameBuffer.toString());
                            // Each server row becomes one ChannelTypeBean in the shape the chooser
                            // returns. A typeId of 0 marks the whole parent as chosen (isChoose
                            // true), and any other value marks one sub-type. For example ptypeId 5
                            // with typeId 0 gives id 5, isChoose true and a single child whose id
                            // is 0.
                            for(int i=0;i<recruitPositionTypeList.size();i++){
                                int pos_id = recruitPositionTypeList.get(i).ptypeId; //获取一级ID
                                int child_id = recruitPositionTypeList.get(i).typeId;//获取二级
                                ChannelTypeBean data1 = new ChannelTypeBean();
                                data1.id = pos_id;
                                data1.child_id = child_id;
                                if(child_id ==0){
                                    data1.isChoose = true;
                                }else{
                                    data1.isChoose = false;
                                }
                                data1.name = recruitPositionTypeList.get(i).showName; //职位选中名称
                                data1.parent_name = recruitPositionTypeList.get(i).ptypeName; //一级名称
                                ChannelTypeInfo info = new ChannelTypeInfo();
                                info.id = child_id; //二级的选中 ID
                                info.name = recruitPositionTypeList.get(i).showName;
                                // Each row gets its own child list, as rows chosen in
                                // RecruitJobTypeActivity do.
                                data1.child = new ArrayList<>();
                                data1.child.add(info);
                                transmitData.add(data1);
                            }
                        }

                        // Codes outside 1 to 6 (or 1 to 5 for education) match no branch and leave
                        // the text empty on a fresh form, so publish will ask for that field. The
                        // two trailing spaces are part of the loaded text only; text set from the
                        // sheets has none.
                        IntExperience = bean.experience;
                        IntEducation = bean.education;
                        if(IntExperience==1){
                            mTvExperience.setText(mContext.getResources().getString(R.string.unlimited)+"  ");
                            tv_limit.setTextColor(getResources().getColor(R.color.blue_5));
                        }else if(IntExperience==2){
                            mTvExperience.setText(mContext.getResources().getString(R.string.one_year_under_text)+"  ");
                            tv_one_year.setTextColor(getResources().getColor(R.color.blue_5));
                        }else if(IntExperience==3){
                            mTvExperience.setText(mContext.getResources().getString(R.string.one_to_three_year_text)+"  ");
                            tv_one_to_three.setTextColor(getResources().getColor(R.color.blue_5));
                        }else if(IntExperience==4){
                            mTvExperience.setText(mContext.getResources().getString(R.string.three_to_five_year_text)+"  ");
                            tv_three_to_five.setTextColor(getResources().getColor(R.color.blue_5));
                        }else if(IntExperience==5){
                            mTvExperience.setText(mContext.getResources().getString(R.string.five_to_ten_year_text)+"  ");
                            tv_five_to_ten.setTextColor(getResources().getColor(R.color.blue_5));
                        }else if(IntExperience==6){
                            mTvExperience.setText(mContext.getResources().getString(R.string.ten_year_above_text)+"  ");
                            tv_ten_year.setTextColor(getResources().getColor(R.color.blue_5));
                        }
                        //学历  1(不限)、2(大专)、3(普通本科)、4(硕士)、5(博士)
                        if(IntEducation==1){
                            mTvEducation.setText(mContext.getResources().getString(R.string.unlimited)+"  ");
                            tv_limit_ed.setTextColor(getResources().getColor(R.color.blue_5));
                        }else if(IntEducation==2){
                            mTvEducation.setText(mContext.getResources().getString(R.string.junior_college)+"  ");
                            tv_junior.setTextColor(getResources().getColor(R.color.blue_5));
                        }else if(IntEducation==3){
                            mTvEducation.setText(mContext.getResources().getString(R.string.regular_college)+"  ");
                            tv_regular.setTextColor(getResources().getColor(R.color.blue_5));
                        }else if(IntEducation==4){
                            mTvEducation.setText(mContext.getResources().getString(R.string.master_college)+"  ");
                            tv_master.setTextColor(getResources().getColor(R.color.blue_5));
                        }else if(IntEducation==5){
                            mTvEducation.setText(mContext.getResources().getString(R.string.doctorate_college)+"  ");
                            tv_doctorate.setTextColor(getResources().getColor(R.color.blue_5));
                        }
                        //是否面谈
                        if(bean.negotiable ==1){
                            mTvMoneyRange.setText("");
                            mCbDiscuss.setChecked(true);
                            mLLChooseMoneyRange.setClickable(false);
                            mLLChooseMoneyRange.setBackgroundColor(getResources().getColor(R.color.color_bg_gray_2));
                            mTvTitleRange.setTextColor(getResources().getColor(R.color.color_title_gray_2));
                            mTvMoneyRange.setTextColor(getResources().getColor(R.color.color_title_gray_2));
                        }else{
                            money_start = bean.salaryBegin;
                            money_end = bean.salaryEnd;
                            // For example salaryBegin "15" and salaryEnd "30" display as 15K-30K,
                            // and the two strings are kept as the values to resend if the user
                            // does not pick a new range.
                            mTvMoneyRange.setText(bean.salaryBegin +"K-"+bean.salaryEnd+"K");
                            mCbDiscuss.setChecked(false);
                            mLLChooseMoneyRange.setClickable(true);
                            mLLChooseMoneyRange.setBackgroundColor(getResources().getColor(R.color.transparent));
                            mTvTitleRange.setTextColor(getResources().getColor(R.color.color_title_black_2));
                            mTvMoneyRange.setTextColor(getResources().getColor(R.color.color_title_black_2));
                        }
                        mEtWorkDes.setText(bean.positionDes);
                        mTvAddress.setText(bean.allAddressName);
                        // detailBean is the same object as bean here, so these match what the
                        // success callback just received.
                        address_id = detailBean.workAddressId;
                        edit_address_city_id = detailBean.cityId;
                        mTvEmail.setText(bean.recruitEmailAddress);
                        email_id = bean.recruitEmailId;
                    }

                    @Override
                    public void onFailure(RecruitmentDetailBean bean, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }
    /**
     * Builds the salary lists and the picker. Confirming a selection strips the one-character
     * suffix from both labels into money_start and money_end and marks the salary as changed.
     * Moving the first wheel recomputes the end values so that they start above the chosen start.
     */
    private void initMoney() {
        //数据初始化
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        child = new ArrayList<>();
        selectChild = new ArrayList<>();
        options1Items.clear();
        options2Items.clear();
        addStartMoney(mContext);
        // Seeds the second level with end values from 2 upward. That gives 59 labels and, because
        // addEndMoney adds a row for every label, 59 rows, the same count as the 59 start labels.
        addEndMoney(2);
        pvOptionsMoney = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // All rows are one shared list, so get(options1) returns the current end list
                // whatever the index.
                String money_start_text = options1Items.get(options1);
                String money_end_text = options2Items.get(options1).get(options2); //选中部分名称
                // For example "15K" becomes "15"; the result feeds Integer.parseInt on submit and
                // the label lookup in onClick.
                money_start = money_start_text.substring(0,money_start_text.length()-1);
                money_end = money_end_text.substring(0,money_end_text.length()-1);
                mTvMoneyRange.setText(money_start_text + "-"+ money_end_text);
                isChangeMoney = true;
                System.out.println("sdgsdsdggsdgsdgsd "+money_start_text +"  "+ money_end_text +"  "+money_start+"  "+money_end );
            }
        })
                .setSubmitText(getString(R.string.act_more_info_sure))
                .setCancelText(getString(R.string.dialog_cancel))
                .setTitleText(getString(R.string.money_scope_text))
                .setSubCalSize(16)
                .setTitleSize(16)
                .setTitleColor(getResources().getColor(R.color.color_title_black_2))
                .setSubmitColor(getResources().getColor(R.color.blue_5))
                .setCancelColor(getResources().getColor(R.color.color_title_gray_1))
                .setContentTextSize(15)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .setDividerColor(getResources().getColor(R.color.gray_38))
                .setTextColorCenter(getResources().getColor(R.color.blue_5))
                .setTextColorOut(getResources().getColor(R.color.gray_39))
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String str = options1Items.get(options1);
                        System.out.println("sdgsdsdggsdgsdgsd 切换的值  "+str +"  ");
                        // For example scrolling to "35K" parses 35. The wheel's current second
                        // index options2 is passed as the row to refill; since every row is the
                        // same list, that refills the end list for all rows.
                        int money_select = Integer.parseInt(str.substring(0, str.length() - 1));
                        selectEndMoney(mContext,money_select,options2);
                    }
                })
                .build();
        // Registers the two levels; later changes to the lists are made in place rather than by
        // calling setPicker again.
        pvOptionsMoney.setPicker(options1Items, options2Items);
    }
    /**
     * Start values: 1 to 29 in steps of 1, 30 to 95 in steps of 5 and 100 to 250 in steps of 10,
     * which is 29 + 14 + 16 = 59 labels.
     */
    public void addStartMoney(Context mContext) {
        for (int i = 1; i < 30; i++) {
            options1Items.add(i + mContext.getResources().getString(R.string.k_text));
        }
        for(int i = 30; i <100;i++){
            if(i%5==0){
                options1Items.add(i + mContext.getResources().getString(R.string.k_text));
            }
        }
        for(int i =100;i<260;i++){
            if(i%10==0){
                options1Items.add(i + mContext.getResources().getString(R.string.k_text));
            }
        }
    }
    /**
     * 添加最高薪酬
     * @param min_money  最小薪酬
     */
    public void addEndMoney(int min_money) {
        // Uses the same ladder as the start values but runs up to 260. A min of exactly 30 matches
        // neither of the first two conditions and falls into the last branch, giving 30, 40 and so
        // on up to 260. The only call shown passes 2, which gives 28 + 14 + 17 = 59 labels and as
        // many rows.
        if(min_money<30){
            for(int i= min_money;i<30;i++){
                child.add(i + mContext.getResources().getString(R.string.k_text));
                options2Items.add(child);
            }
            for(int i=30;i<100;i++){
                if(i%5==0){
                    child.add(i + mContext.getResources().getString(R.string.k_text));
                    options2Items.add(child);
                }
            }
            for(int i = 100;i<270;i++){
                if(i%10==0){
                    child.add(i + mContext.getResources().getString(R.string.k_text));
                    options2Items.add(child);
                }
            }
        }else if(min_money>30&&min_money<100){
            for(int i=min_money;i<100;i++){
                if(i%5==0){
                    child.add(i + mContext.getResources().getString(R.string.k_text));
                    options2Items.add(child);
                }
            }
            for(int i = 100;i<270;i++){
                if(i%10==0){
                    child.add(i + mContext.getResources().getString(R.string.k_text));
                    options2Items.add(child);
                }
            }
        }else{
            for(int i = min_money;i<270;i++){
                if(i%10==0){
                    child.add(i + mContext.getResources().getString(R.string.k_text));
                    options2Items.add(child);
                }
            }
        }
    }
    /**
     * 切换动态改变最高薪酬
     * @param mContext  上下文
     * @param min_money 最小薪酬
     * @param pos_2 二级列表位置
     */
    private void selectEndMoney(Context mContext, int min_money,int pos_2) {
        // Produces end values strictly above min_money on the same ladder, capped at 260. For
        // example 1 gives 2 to 260 (59 values), 35 gives 40 to 95 and then 100 to 260 (12 + 17 =
        // 29), 100 gives 110 to 260 (16), and 250 gives only 260.
        selectChild.clear();
        if(min_money<30){
            for(int i=min_money + 1;i<30;i++){
                selectChild.add(i+mContext.getResources().getString(R.string.k_text));
            }
            for(int i = 30;i<100;i++){
                if(i%5==0){
                    selectChild.add(i+mContext.getResources().getString(R.string.k_text));
                }
            }
            for(int i = 100;i<270;i++){
                if(i%10==0){
                    selectChild.add(i+mContext.getResources().getString(R.string.k_text));
                }
            }
        }else if(min_money>=30&&min_money<100){
            for(int i = min_money + 5;i<100;i++){
                if(i%5==0){
                    selectChild.add(i+mContext.getResources().getString(R.string.k_text));
                }
            }
            for(int i = 100;i<270;i++){
                if(i%10==0){
                    selectChild.add(i+mContext.getResources().getString(R.string.k_text));
                }
            }
        }else{
            for(int i = min_money + 10;i<270;i++){
                if(i%10==0){
                    selectChild.add(i+mContext.getResources().getString(R.string.k_text));
                }
            }
        }
        // Refills the existing list in place rather than swapping in a new one. Since addEndMoney
        // put that same list into every row, every row now holds the new range.
        options2Items.get(pos_2).clear();
        options2Items.get(pos_2).addAll(selectChild);
    }

    /**
     * Reports whether the description text is taller than its visible area. The content height
     * comes from the text layout, and the visible height is the view height minus the compound
     * paddings. For example content 500 and visible 300 give a difference of 200, and a scroll
     * position of 0 returns true because 0 is below 199.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //计算控件的高度
        int scrollRange = editText.getLayout().getHeight();

        //减去View内部的padding值
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop()
                - editText.getCompoundPaddingBottom();
        //滚动的最大距离
        int scrollDifference = scrollRange - scrollExtent;

        // A zero difference means the text exactly fills the box. When the text is shorter the
        // difference is negative, and with scrollY at 0 both tests below fail, so that case also
        // returns false.
        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * One handler for all nine bound rows and the publish button. The chooser rows launch child
     * screens through the shared launcher, the sheet rows show their bottom sheet, the salary row
     * shows the picker, and publish validates and then continues to getCurrentMenu.
     */
    @OnClick({
            R.id.btn_publish, R.id.ll_choose_job,
            R.id.ll_choose_money_range,R.id.ll_choose_address,R.id.ll_job_type,
            R.id.ll_email, R.id.ll_choose_exe, R.id.ll_choose_education,R.id.ll_job_name
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.ll_job_type:
                //选择职位
                Intent intent = new Intent(mContext, RecruitJobTypeActivity.class);
                // The current selection goes along so the chooser opens with it; the answer comes
                // back as CODE_RESULT_7.
                intent.putParcelableArrayListExtra("transmitData",transmitData);
                intentActivityResultLauncher.launch(intent);
                break;
            case R.id.ll_job_name:
                //编辑职位名称
                Intent editIntent = new Intent(mContext, EditExpectJobActivity.class);
                editIntent.putExtra("title",getString(R.string.job_name_text));
                editIntent.putExtra("text_hint",getString(R.string.input_job_name_text));
                // The current name pre-fills the editor; the answer comes back as CODE_RESULT_20.
                editIntent.putExtra("job_name",mTvJobName.getText().toString());
                intentActivityResultLauncher.launch(editIntent);
                break;
            case R.id.ll_email:
                //添加邮箱
                Intent intent_email = new Intent(mContext, ChooseJobEmailActivity.class);
                // The current email id goes along; the answer comes back as CODE_RESULT_5.
                intent_email.putExtra("email_id",email_id);
                intentActivityResultLauncher.launch(intent_email);
                break;
            case R.id.ll_choose_address:
                //选择工作地点
                Intent intent_address = new Intent(mContext, ChooseJobAddressActivity.class);
                // Both the address id and, in edit mode, the loaded city id are sent; the answer
                // comes back as CODE_RESULT_3 or CODE_RESULT_12.
                intent_address.putExtra("edit_address_id",address_id);
                intent_address.putExtra("edit_city_id",edit_address_city_id);
                intentActivityResultLauncher.launch(intent_address);
                break;
            case R.id.ll_choose_job:
                //选择工作性质
                if (!bottomNatureDialog.isShowing()) {
                    bottomNatureDialog.show();
                }
                break;
            case R.id.ll_choose_exe:
                //选择工作经验
                if (!bottomExDialog.isShowing()) {
                    bottomExDialog.show();
                }
                break;
            case R.id.ll_choose_education:
                //选择工作学历
                if (!bottomEdDialog.isShowing()) {
                    bottomEdDialog.show();
                }
                break;
            case R.id.ll_choose_money_range:
                //选择薪酬
                try {
                    // Only in edit mode, and only until the user picks a new range: position both
                    // wheels on the salary loaded from the server. A start of 260 or more, or an
                    // end above 260, is not in the lists, so the picker opens on its previous
                    // selection.
                    if (edit_id>0 && !isChangeMoney) {
                        // Both parses throw on null (a negotiable posting) and are caught below,
                        // so the picker still opens without preselection. For example a start of
                        // "15" finds "15K" at index 14. After selectEndMoney(15) the end list is
                        // 16K to 29K at indices 0 to 13 followed by 30K, so an end of "30" gives
                        // index 14.
                        int iStart = Integer.parseInt(money_start);
                        int iEnd = Integer.parseInt(money_end);
                        if (iStart<260&&iEnd<=260) {
                            String money_start_str = (money_start + getString(R.string.k_text));
                            String money_end_str = (money_end + getString(R.string.k_text));

                            // If no start label matches, pos_tab1 keeps its previous value, which
                            // is 0 on the first tap.
                            for (int i = 0; i < options1Items.size(); i++) {
                                if (options1Items.get(i).equals(money_start_str)) {
                                    pos_tab1 = i;
                                }
                            }
                            // The end list must be rebuilt for the loaded start before the end
                            // label is searched, otherwise the search would run over the list left
                            // from the last wheel move.
                            selectEndMoney(mContext,iStart,pos_tab2);
                            ArrayList<String> lists = options2Items.get(pos_tab1);
                            if (lists != null) {
                                for (int i = 0; i < lists.size(); i++) {
                                    if (lists.get(i).equals(money_end_str)) {
                                        pos_tab2 = i;
                                    }
                                }
                            }
                            // Only the two wheel positions are set here; money_start and money_end
                            // are already the loaded values, so cancelling the picker keeps them.
                            pvOptionsMoney.setSelectOptions(pos_tab1, pos_tab2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shown in every case, including when the preselection above was skipped or threw.
                if (!pvOptionsMoney.isShowing()) {
                    pvOptionsMoney.show();
                }
                break;
            case R.id.btn_publish:
                // Checks run in form order: nature, job name, categories, experience, education,
                // the salary only when not negotiable, description, address and email. The first
                // empty one shows its toast and stops. Only the visible texts are checked; the
                // codes and ids behind them are not.
                String work_nature = mTvJob.getText().toString();
                if (TextUtils.isEmpty(work_nature)) {
                    ToastUtils.showToast(getString(R.string.choose_job_nature_text));
                    return;
                }
                String work_job = mTvJobName.getText().toString();
                if (TextUtils.isEmpty(work_job)) {
                    ToastUtils.showToast(getString(R.string.input_job_name_text));
                    return;
                }
                String work_type = mTvJobType.getText().toString();
                if (TextUtils.isEmpty(work_type)) {
                    ToastUtils.showToast(getString(R.string.choose_job_type_text));
                    return;
                }
                String work_experience = mTvExperience.getText().toString();
                if (TextUtils.isEmpty(work_experience)) {
                    ToastUtils.showToast(getString(R.string.choose_exe_text));
                    return;
                }
                String work_edu = mTvEducation.getText().toString();
                if (TextUtils.isEmpty(work_edu)) {
                    ToastUtils.showToast(getString(R.string.choose_education_text));
                    return;
                }
                if(!mCbDiscuss.isChecked()){
                    String work_salary = mTvMoneyRange.getText().toString();
                    if (TextUtils.isEmpty(work_salary)) {
                        ToastUtils.showToast(getString(R.string.choose_salary_scope));
                        return;
                    }
                }
                String work_des = mEtWorkDes.getText().toString();
                if (TextUtils.isEmpty(work_des)) {
                    ToastUtils.showToast(getString(R.string.input_des_text));
                    return;
                }
                String work_address = mTvAddress.getText().toString();
                if (TextUtils.isEmpty(work_address)) {
                    ToastUtils.showToast(getString(R.string.choose_work_address_text));
                    return;
                }
                String work_email = mTvEmail.getText().toString();
                if (TextUtils.isEmpty(work_email)) {
                    ToastUtils.showToast(getString(R.string.choose_email_text));
                    return;
                }
               // Publishing is two more steps away: getCurrentMenu looks up the posting menu and
               // opens the confirmation dialog, and only that dialog's submit button sends
               // anything.
               getCurrentMenu(work_nature,work_des,work_job,work_email,work_address);
                break;
        }
    }

    /**
     * Publishes a new posting. On success it toasts, posts "post_success" on the default EventBus
     * and closes this screen; on failure or error it only toasts and stays, so the form is kept
     * for a retry.
     */
    private void sendPost(JSONObject jsonObject) {
        getApiService().recruitPost(Utils.convertToRequestJsonBody(jsonObject.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean bean, String code, String message) {
                        ToastUtils.showToast(message);
                        EventBus.getDefault().post(new EBModel("post_success"));
                        finish();
                    }

                    @Override
                    public void onFailure(BaseDataBean bean, String code, String message) {
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }
                }));
    }

    /**
     * Saves an edited posting. On success it posts "recruit_delete_success", then current_id as
     * text, plus "3" when current_id is 1, 2 or 4. It then closes every activity tracked by
     * ActivityCollector and this one. Failure and error only toast.
     */
    private void editPost(JSONObject jsonObject) {
        getApiService().recruitAlter(Utils.convertToRequestJsonBody(jsonObject.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean bean, String code, String message) {
                        ToastUtils.showToast(message);
                        EventBus.getDefault().post(new EBModel("recruit_delete_success"));
                        EventBus.getDefault().post(new EBModel(""+current_id));
                        if(current_id==1||current_id==2||current_id==4){
                            EventBus.getDefault().post(new EBModel("3"));
                        }
                        ActivityCollector.finishAll();
                        finish();
                    }

                    @Override
                    public void onFailure(BaseDataBean bean, String code, String message) {
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }
                }));
    }

    /**
     * Fetches the posting menu and chooses which confirmation to show. Only a code of "OK"
     * continues; any other code does nothing. A null or empty list shows type 1 with the count 4.
     * Otherwise entries are scanned in order: the first with isLimit 1 shows type 3 and stops the
     * scan, and each isExpired entry before it shows type 2 with remainCount - 1. Entries with
     * neither flag show nothing.
     */
    private void getCurrentMenu(String work_nature,String work_des,String work_job,String work_email,String work_address) {
        getApiService().recruitMenu()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<List<MineMenuBean>>() {
                    @Override
                    public void onSuccess(List<MineMenuBean> lists, String code, String message) {
                        if(code.equals("OK")){
                            if(lists!=null){
                                if(lists.size()==0){
                                    detailDialog(work_nature,work_des,work_job,work_email,work_address,4,1);
                                }else{
                                    for(MineMenuBean bean : lists){
                                        int isExpired = bean.isExpired;
                                        int isLimit = bean.isLimit;
                                        LogUtils.LogE("TSADS "," "+isLimit +"  "+bean.remainCount +"  "+isExpired);
                                        if(isLimit ==1){
                                            detailDialog(work_nature,work_des,work_job,work_email,work_address,lists.size(),3);
                                            return;
                                        }else if(isExpired==1){
                                            // There is no return here, so every expired entry
                                            // reached before a limited one opens its own dialog,
                                            // each with its own count.
                                            detailDialog(work_nature,work_des,work_job,work_email,work_address,bean.remainCount-1,2);
                                        }
                                    }
                                }

                            }else{
                                detailDialog(work_nature,work_des,work_job,work_email,work_address,4,1);
                            }
                        }
                    }
                    @Override
                    public void onFailure(List<MineMenuBean> bean, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }
    /**
     * Builds and shows the confirmation dialog. type is 1, 2 or 3 from getCurrentMenu. Type 1 uses
     * post_after_text, while types 2 and 3 use submit_buy_menu; type 3 shows the infinite string
     * in place of the count. The highlight ranges use fixed character offsets, so they depend on
     * the lengths of the localized strings.
     */
    private void detailDialog(String work_nature,String work_des,String work_job,String work_email,String work_address,int dialog_int,int type) {
        View view = RecruitDialogUtils.getInstance().setDialogView(mContext,R.layout.publish_detail_job_dialog);
        AlertDialog alertDialog = DiglogUtils.showDialogs2(mContext, view);
        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        TextView tv_consume = view.findViewById(R.id.tv_consume);
        TextView tv_nature_title = view.findViewById(R.id.recruit_nature_title);
        TextView tv_nature = view.findViewById(R.id.recruit_nature);
        TextView tv_job = view.findViewById(R.id.recruit_job);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_submit = view.findViewById(R.id.btn_submit);
        // The close icon and the cancel button both only dismiss the dialog; nothing has been sent
        // at that point.
        RxView.clicks(iv_cancel).subscribe(obj->{
            alertDialog.dismiss();
        });
        RxView.clicks(btn_cancel).subscribe(obj->{
            alertDialog.dismiss();
        });
        SpannableString spannableString = null;
        String count ="";
        if(type ==1){
             count ="" + dialog_int;
             spannableString =  new SpannableString(getString(R.string.post_job_consume_job) +" " + 1 +" " +getString(R.string.individual_job_count)+
                     getString(R.string.post_after_text) +" "+ count +" " + getString(R.string.individual_use_job));
        }else if(type ==2){
            count ="" + dialog_int;
            spannableString =  new SpannableString(getString(R.string.post_job_consume_job) +" " + 1 +" " +getString(R.string.individual_job_count)+
                    getString(R.string.submit_buy_menu) +" "+ count +" " + getString(R.string.individual_use_job));
        }else if(type ==3){
            count =  getString(R.string.infinite);
            spannableString =  new SpannableString(getString(R.string.post_job_consume_job) +" " + 1 +" " +getString(R.string.individual_job_count)+
                    getString(R.string.submit_buy_menu) +" "+ count +" " + getString(R.string.individual_use_job));
        }
        //设置 TextView 部分颜色改变
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#DD2900")), 8,
                10,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //设置 加粗
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 8, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The second highlight starts at a fixed offset and grows with the count text, for example
        // count "3" covers 28 to 30. setSpan throws if an end offset runs past the text, so the
        // resource strings must be long enough for every locale.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#DD2900")), 28,
                count.length()+29,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //设置 加粗
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 28, count.length()+29, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_consume.setText(spannableString);
        // Colours characters 12 to 16 of the title string; the same length rule applies to this
        // resource.
        SpannableString spannableString2 = new SpannableString(getString(R.string.recruit_nature_job_name));
        //设置 TextView 部分颜色改变
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#DD2900")), 12,
                16,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 12, 16, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_nature_title.setText(spannableString2);

        // The label is followed by two spaces, so the value starts at index 6 only when the label
        // is four characters long. For example a four-character label with "兼职" greys 0 to 4 and
        // bolds 6 to 8.
        SpannableString spannableString3 = new SpannableString(getString(R.string.recruit_nature)+"  "+work_nature);
        spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 6, work_nature.length()+6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString3.setSpan(new StyleSpan(Typeface.BOLD), 6, work_nature.length()+6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_nature.setText(spannableString3);

        // Same layout as the nature line: a four-character label, two spaces, then the job name in
        // bold.
        SpannableString spannableString4 = new SpannableString(getString(R.string.recruit_job)+"  "+work_job);
        spannableString4.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0,4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString4.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 6, work_job.length()+6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString4.setSpan(new StyleSpan(Typeface.BOLD), 6, work_job.length()+6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_job.setText(spannableString4);

        // Submit builds the request from the state fields, not from the views, apart from the
        // texts passed in. The codes are sent as strings, the category array is embedded as a
        // string, and the salary is included only when not negotiable. The request then goes to
        // the edit or publish endpoint according to edit_id.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拼接参数
                alertDialog.dismiss();
                JSONObject jsonObject = new JSONObject();
                JSONArray recruitPositionTypeList = null;
                try {
                    jsonObject.put("education", IntEducation +"");
                    jsonObject.put("experience", IntExperience +"");
                    if(edit_id>0){
                        // Present only in edit mode; its absence is what makes the request a new
                        // posting.
                        jsonObject.put("id", edit_id);
                    }
                    jsonObject.put("positionDes", work_des);
                    jsonObject.put("positionName", work_job);
                    recruitPositionTypeList = new JSONArray();
                    // Two rows with the same parent id and neither flagged isChoose means two
                    // children of one category were picked. Each row holds only its own child, so
                    // index 1 does not exist and the catch sends the second row's child 0.
                    if(transmitData.size()==2){
                        int id_1 = transmitData.get(0).id;
                        int id_2 = transmitData.get(1).id;
                        boolean isChoose_1 = transmitData.get(0).isChoose;
                        boolean isChoose_2 = transmitData.get(1).isChoose;

                        if(id_1==id_2 && !isChoose_1 && !isChoose_2){
                            JSONObject itemObject_1 = new JSONObject();
                            JSONObject itemObject_2 = new JSONObject();
                            try{
                                itemObject_1.put("pTypeId",transmitData.get(0).id);
                                itemObject_1.put("typeId",transmitData.get(0).child.get(0).id);
                                // pTypeId for the second row is already stored when the child
                                // lookup on the next line throws, so the catch only has to add
                                // typeId.
                                itemObject_2.put("pTypeId",transmitData.get(1).id);
                                itemObject_2.put("typeId",transmitData.get(1).child.get(1).id);
                            }catch(Exception e){
                                itemObject_2.put("typeId",transmitData.get(1).child.get(0).id);
                            }
                            recruitPositionTypeList.put(itemObject_1);
                            recruitPositionTypeList.put(itemObject_2);
                        }else{
                            // Each row becomes one object. When a row has several children the
                            // loop overwrites typeId, so only the last child's id is sent; for
                            // example children 7 and 9 send typeId 9. A row with no children sends
                            // 0.
                            for(ChannelTypeBean bean : transmitData){
                                JSONObject itemObject = new JSONObject();
                                itemObject.put("pTypeId",bean.id);
                                List<ChannelTypeInfo> child = bean.child;
                                if(child!=null && child.size() >0 ){
                                    for(ChannelTypeInfo info : child){
                                        System.out.println("职位发布数据 111  : "+ info.id);
                                        itemObject.put("typeId",info.id);
                                    }

                                }else{
                                    itemObject.put("typeId",0);
                                }
                                recruitPositionTypeList.put(itemObject);
                            }
                        }
                    }else{
                        // Same building rule for any size other than two. An empty transmitData
                        // would send "[]", but publish already blocks an empty category label.
                        for(ChannelTypeBean bean : transmitData){
                            JSONObject itemObject = new JSONObject();
                            itemObject.put("pTypeId",bean.id);
                            List<ChannelTypeInfo> child = bean.child;
                            if(child!=null && child.size() >0 ){
                                for(ChannelTypeInfo info : child){
                                    System.out.println("职位发布数据 111  : "+ info.id);
                                    itemObject.put("typeId",info.id);
                                }

                            }else{
                                itemObject.put("typeId",0);
                            }
                            recruitPositionTypeList.put(itemObject);
                        }
                    }
                    // The array is embedded as its string form, so positionTypeJson arrives as a
                    // JSON string, not a nested array.
                    jsonObject.put("positionTypeJson", recruitPositionTypeList.toString());
                    jsonObject.put("recruitEmailAddress", work_email);
                    jsonObject.put("recruitEmailId", email_id);
                    jsonObject.put("recruitNature", jobNature +"");
                    if(mCbDiscuss.isChecked()){
                        jsonObject.put("negotiable", "1");
                    }else {
                        jsonObject.put("negotiable", "0");
                        // For example "15" becomes 15. Publish has already required a shown range
                        // here, and both picker confirmation and the edit load set these strings
                        // whenever they show one.
                        jsonObject.put("salaryBegin", Integer.parseInt(money_start));
                        jsonObject.put("salaryEnd", Integer.parseInt(money_end));
                    }
                    jsonObject.put("workAddressId", address_id);
                    jsonObject.put("allAddressName", work_address);

                    System.out.println("职位发布数据 : "+jsonObject +"  "+edit_id);
                    //发送网络请求
                    if(edit_id>0){
                        editPost(jsonObject);
                    }else{
                        sendPost(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds a fresh single-wheel nature picker on each call and maps the chosen label back to a
     * code by comparing it with the string resources; any label that matches none of the first
     * three becomes 4. Unlike the nature sheet, it offers the school option (3). It opens on the
     * second entry because of setSelectOptions(1, 1, 1).
     */
    private void showPullJobDialog() {
        if (lists_job == null) {
            lists_job = new ArrayList<>();
        }
        lists_job.clear();
        lists_job.add(getString(R.string.social_text));
        lists_job.add(getString(R.string.practice_text));
        lists_job.add(getString(R.string.school_text));
        lists_job.add(getString(R.string.part_time_text));
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String sex_text = lists_job.get(options1);
                if(sex_text.equals(getString(R.string.social_text))) {
                    jobNature = 1;
                } else if(sex_text.equals(getString(R.string.practice_text))) {
                    jobNature = 2;
                }else if(sex_text.equals(getString(R.string.school_text))) {
                    jobNature = 3;
                }else{
                    jobNature = 4;
                }

                mTvJob.setText(sex_text);
            }
        })
                .setSubmitText(getString(R.string.dialog_date_ok))//确定按钮文字
                .setCancelText(getString(R.string.dialog_sex_cancel))//取消按钮文字)
                .setTitleText(getString(R.string.job_nature_text))
                .setSubCalSize(16)
                .setTitleSize(17)
                .setTitleColor(getResources().getColor(R.color.home_cate_black_color))
                .setSubmitColor(getResources().getColor(R.color.blue_5))
                .setCancelColor(getResources().getColor(R.color.home_cate_black_color))
                .setContentTextSize(20)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(1, 1, 1)
                .setOutSideCancelable(false)
                .isDialog(false)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
        pvOptions.setPicker(lists_job);
        pvOptions.show();
    }

    /**
     * Same pattern for education: the label chosen maps to codes 1 to 5 by string comparison, with
     * 5 as the fallback for any unmatched label.
     */
    private void showPullEduDialog() {
        if (lists_edu == null) {
            lists_edu = new ArrayList<>();
        }
        lists_edu.clear();
        lists_edu.add(getString(R.string.unlimited));
        lists_edu.add(getString(R.string.junior_college));
        lists_edu.add(getString(R.string.regular_college));
        lists_edu.add(getString(R.string.master_college));
        lists_edu.add(getString(R.string.doctorate_college));
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String sex_text = lists_edu.get(options1);
                if(sex_text.equals(getString(R.string.unlimited))) {
                    IntEducation =1;
                } else if(sex_text.equals(getString(R.string.junior_college))) {
                    IntEducation =2;
                }else if(sex_text.equals(getString(R.string.regular_college))) {
                    IntEducation =3;
                }else if(sex_text.equals(getString(R.string.master_college))) {
                    IntEducation =4;
                }else{
                    IntEducation =5;
                }

                mTvEducation.setText(sex_text);
            }
        })
                .setSubmitText(getString(R.string.dialog_date_ok))//确定按钮文字
                .setCancelText(getString(R.string.dialog_sex_cancel))//取消按钮文字)
                .setTitleText(getString(R.string.edu_text))
                .setSubCalSize(16)
                .setTitleSize(17)
                .setTitleColor(getResources().getColor(R.color.home_cate_black_color))
                .setSubmitColor(getResources().getColor(R.color.blue_5))
                .setCancelColor(getResources().getColor(R.color.home_cate_black_color))
                .setContentTextSize(20)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(1, 1, 1)
                .setOutSideCancelable(false)
                .isDialog(false)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
        pvOptions.setPicker(lists_edu);
        pvOptions.show();
    }

    /**
     * Same pattern for experience: the label chosen maps to codes 1 to 6 by string comparison,
     * with 6 as the fallback, and the text is set without the trailing spaces that getEditData
     * adds.
     */
    private void showPullExeDialog() {
        if (lists_exe == null) {
            lists_exe = new ArrayList<>();
        }
        lists_exe.clear();
        lists_exe.add(getString(R.string.unlimited));
        lists_exe.add(getString(R.string.one_year_under_text));
        lists_exe.add(getString(R.string.one_to_three_year_text));
        lists_exe.add(getString(R.string.three_to_five_year_text));
        lists_exe.add(getString(R.string.five_to_ten_year_text));
        lists_exe.add(getString(R.string.ten_year_above_text));
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String sex_text = lists_exe.get(options1);
                if(sex_text.equals(getString(R.string.unlimited))) {
                    IntExperience =1;
                } else if(sex_text.equals(getString(R.string.one_year_under_text))) {
                    IntExperience =2;
                }else if(sex_text.equals(getString(R.string.one_to_three_year_text))) {
                    IntExperience =3;
                }else if(sex_text.equals(getString(R.string.three_to_five_year_text))) {
                    IntExperience =4;
                }else if(sex_text.equals(getString(R.string.five_to_ten_year_text))) {
                    IntExperience =5;
                }else{
                    IntExperience =6;
                }
                mTvExperience.setText(sex_text);
            }
        })
                .setSubmitText(getString(R.string.dialog_date_ok))//确定按钮文字
                .setCancelText(getString(R.string.dialog_sex_cancel))//取消按钮文字)
                .setTitleText(getString(R.string.experience_text))
                .setSubCalSize(16)
                .setTitleSize(17)
                .setTitleColor(getResources().getColor(R.color.home_cate_black_color))
                .setSubmitColor(getResources().getColor(R.color.blue_5))
                .setCancelColor(getResources().getColor(R.color.home_cate_black_color))
                .setContentTextSize(20)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(1, 1, 1)
                .setOutSideCancelable(false)
                .isDialog(false)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
        pvOptions.setPicker(lists_exe);
        pvOptions.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has registered the
        // launcher.
        if(intentActivityResultLauncher!=null){
            intentActivityResultLauncher.unregister();
        }
    }
}
