/*
 * Screen shown after an upload finishes. init sets up the header, registers the screen with
 * ActivityCollector and keeps the "videoId" extra. Each of the three buttons runs the same
 * teardown: close the upload flow through AcManager, finish both activity collectors, and tell
 * ObserverManager to switch the home tab to index 0. The look button then also opens
 * EditVideoActivity for the stored video id.
 */
package com.app.appmana.mvvm.module.publish.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.ActivityCollector;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.douyin.ObserverManager;
import com.app.appmana.utils.AcManager;
import com.app.appmana.utils.ActivityRecruitCollector;
import com.app.appmana.utils.ResourcesUtils;

public class PublishCompleteActivity extends BaseRxActivity {

  @BindView(R.id.header_left_img_rl)
  RelativeLayout closeRL;
  @BindView(R.id.header_left_img)
  ImageView close;
  @BindView(R.id.header_title)
  TextView title;

  /**
   * Kept as a string from the intent and only parsed to int when the look button is pressed.
   */
  private String videoId;

  @Override
  protected int setLayout() {
    return R.layout.act_publish_complete;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    closeRL.setVisibility(View.VISIBLE);
    close.setImageResource(R.mipmap.back_black);
    title.setVisibility(View.VISIBLE);
    title.setText(ResourcesUtils.getString(R.string.act_publish_complete_title));

    // Registers with the same collector whose finishAll every button calls.
    ActivityCollector.addActivity(this);
    Intent intent = getIntent();
    videoId = intent.getStringExtra("videoId");
  }

  @OnClick({R.id.header_left_img_rl, R.id.act_publish_back, R.id.act_publish_look})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.act_publish_back:
        // The back, look and close cases share one teardown order: close the upload flow, finish
        // both collectors, then switch the home tab.
        AcManager.getInstance().closeUploadVideo();
        ActivityCollector.finishAll();
        ActivityRecruitCollector.finishAll();
        // Index 0 is the tab passed to the home observer. The string argument is passed through
        // unchanged.
        ObserverManager.getInstance().changeHomeTabObserver("返回首页", 0);
        break;
      case R.id.act_publish_look:
        AcManager.getInstance().closeUploadVideo();
        ActivityCollector.finishAll();
        ActivityRecruitCollector.finishAll();
        ObserverManager.getInstance().changeHomeTabObserver("返回首页", 0);
        // Started after the finishAll calls, so the new editor is not among the activities those
        // calls finish.
        Intent intent = new Intent(mContext, EditVideoActivity.class);
        // parseInt throws NumberFormatException when the extra is missing or not numeric, e.g.
        // null, while "123" gives 123. The editor receives the id as an int extra, not a string.
        intent.putExtra("videoId", Integer.parseInt(videoId));
        startActivity(intent);
        break;
      // Same teardown as the back button, with no new screen opened.
      case R.id.header_left_img_rl:
        AcManager.getInstance().closeUploadVideo();
        ActivityCollector.finishAll();
        ActivityRecruitCollector.finishAll();
        ObserverManager.getInstance().changeHomeTabObserver("返回首页", 0);
        break;
    }
  }

  @Override
  public BasePresenter setPresenter() {
    // This screen has no presenter.
    return null;
  }
}
