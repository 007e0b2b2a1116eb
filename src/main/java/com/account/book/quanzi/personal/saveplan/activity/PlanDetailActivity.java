/*
 * Shows one savings plan: a list header with amounts, a progress bar and a background image, and
 * below it the plan's deposit records. The plan passed in the intent fills the header at once. A
 * pull refresh then loads the records from the server, stores them in records and redraws the
 * header and list from that response. Editing, deleting the plan, the record button and sharing
 * read records, so those paths wait for the first load. Results from the edit and record screens
 * either refresh in place or close this screen with RESULT_OK.
 */
package com.account.book.quanzi.personal.saveplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.saveplan.adapter.DynamicAdapter;
import com.account.book.quanzi.personal.saveplan.bean.Advertisement;
import com.account.book.quanzi.personal.saveplan.bean.DeletePlan;
import com.account.book.quanzi.personal.saveplan.bean.PlanListData;
import com.account.book.quanzi.personal.saveplan.bean.RecordList;
import com.account.book.quanzi.personal.views.RefreshListView;
import com.account.book.quanzi.utils.AppUtil;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.PushUtil;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.PlanDetailProgressBar;
import com.account.book.quanzi.views.PlanDialog;
import com.account.book.quanzi.views.PlanShareDialog;

import java.util.List;

public class PlanDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,
    RefreshListView.OnLoadMoreListener,
    RefreshListView.OnPullRefreshListener {

  @BindView(R.id.rfl_listview)
  RefreshListView listview;
  @BindView(R.id.iv_right)
  ImageView right;
  @BindView(com.account.book.quanzigrowth.R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_record)
  TextView tvRecord;
  private ImageView ivBg;
  private TextView tvAmoutDes;
  private TextView tvAmout;
  private TextView tvAmoutEvery;
  private TextView tvAmoutTarget;
  private TextView tvAmoutFinish;
  private PlanDetailProgressBar progressBar;
  private ImageView ivFind;
  /**
   * Plan passed in by the caller under "data_id"; it supplies the id for every request and the
   * first header contents.
   */
  private PlanListData plan;
  private DynamicAdapter adapter;
  /**
   * Last server response, null until the first load succeeds; the edit, delete and share paths
   * take the finished state from here.
   */
  private RecordList records;
  /**
   * A finished plan opens the share dialog only when this is false. It is set false before the
   * refreshes that follow an edit or a new record, so the first load never opens the dialog.
   */
  private boolean autoShare = true;
  /**
   * Follows the finished flag from the intent plan and then from each response; it is handed to
   * the menu dialog.
   */
  private boolean finished = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_plan_detail);
    ButterKnife.bind(this);
    autoShare = true;
    super.onCreate(savedInstanceState);
    setupListView();
  }

  private void setupListView() {
    plan = (PlanListData) getIntent().getSerializableExtra("data_id");
    adapter = new DynamicAdapter(this);
    // The header is built and its views captured before bindPlan runs, since bindPlan writes into
    // those views.
    listview.addHeaderView(createHeaderView());
    listview.getListView().setDividerHeight(0);
    listview.getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
    listview.setAdapter(adapter);
    bindPlan();
    listview.setOnPullRefreshListener(this);
    listview.setOnLoadMoreListener(this);
    // Starts the first server load; the refresh listener is registered just before this call.
    listview.startRefresh();
    listview.getListView().setOnItemClickListener(this);
    loadAdvertisement();
  }

  private void bindPlan() {
    if (plan != null) {
      finished = plan.isFinished();
      initTitleBarWithRight(plan.getName(), plan.isFinished() ? "删除" : "编辑");
      //设置目标金额，提取百分比，设置到页面
      tvAmoutTarget.setText("目标金额：" + DecimalFormatUtil.format(plan.getGoalAmount()));
      //计算完成百分比
      int percent = (int) (plan.getCompletedAmount() / plan.getGoalAmount() * 100);
      percent = percent > 0 ? percent : 0;
      tvAmoutFinish.setText(
          "已完成：" + (percent >= 1 ? percent + "%" : (percent == 0 ? "0%" : "<1%")));
      tvAmout.setText(DecimalFormatUtil.format(plan.getCompletedAmount()));
      // Finished plans hide the percentage and target lines and show completion text where
      // in-progress plans show progress text.
      if (plan.isFinished()) {
        tvAmoutDes.setText("目标已达成");
        tvAmoutEvery.setText(AppUtil.getPlanFinishText(plan));
        tvAmoutFinish.setVisibility(View.GONE);
        tvAmoutTarget.setVisibility(View.GONE);
      } else {
        tvAmoutDes.setText("已存金额");
        tvAmoutEvery.setText(AppUtil.getPlanProgressText(plan));
        tvAmoutFinish.setVisibility(View.VISIBLE);
        tvAmoutTarget.setVisibility(View.VISIBLE);
      }
      progressBar.setMax(100d);
      Log.e("prograssss", percent + "///");
      progressBar.setProgress(percent);
      // Without a background URL, a stock image chosen by plan type is loaded instead.
      if (TextUtils.isEmpty(plan.getBackground())) {
        AppUtil.loadTargetImage(plan.getType(), ivBg, 0);
      } else {
        CommonImageLoader.getInstance().display(plan.getBackground(), ivBg);
      }
    }
  }

  private View createHeaderView() {
    View header = View.inflate(this, R.layout.plan_detail_header, null);
    ivBg = header.findViewById(R.id.iv_bg);
    ivFind = header.findViewById(R.id.iv_find);
    tvAmout = header.findViewById(R.id.tv_amout);
    tvAmoutDes = header.findViewById(R.id.tv_amout_des);
    tvAmoutEvery = header.findViewById(R.id.tv_amout_every);
    tvAmoutTarget = header.findViewById(R.id.tv_amout_target);
    tvAmoutFinish = header.findViewById(R.id.tv_amout_finish);
    progressBar = header.findViewById(R.id.pb_plan);
    return header;
  }

  @Override
  protected void onRightAction() {
    // Decides by the loaded records, not by the intent plan. A finished plan gets a delete
    // confirmation, an unfinished one opens the edit screen with request code 4, and before the
    // first load neither happens.
    if (records != null && records.getData() != null && records.getData().isFinished()) {
      MessageDialog dialog = new MessageDialog(this);
      dialog.setTitle(getString(R.string.confirm_delete));
      dialog.setCancelText("取消");
      dialog.setCommitText("确定");
      dialog.setCommitListener(() -> deletePlan());
      dialog.show();
    } else if (records != null && records.getData() != null) {
      Intent intent = new Intent(this, CreatePlanActivity.class);
      intent.putExtra("data_id_extra", records.getData());
      startActivityForResult(intent, 4);
    }
    super.onRightAction();
  }

  private void deletePlan() {
    // On success it reports RESULT_OK to the caller and closes this screen; failures go only to
    // the base observer.
    new HttpBuilder("deposits/" + plan.getPlanId() + "/delete").observePostJsonNoDialog(
        DeletePlan.class).subscribe(new BaseObserver() {
      @Override
      public void onSuccess(Object o) {
        handleDeleted((DeletePlan) o);
      }

      public void handleDeleted(DeletePlan plan) {
        setResult(Activity.RESULT_OK);
        finish();
      }

      @Override
      public void onFailure(ApiException e) {
        super.onFailure(e);
      }
    });
  }

  @OnClick({ R.id.iv_back, R.id.iv_right, R.id.tv_record })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.iv_right:
        // The dialog's choice 0 runs the same edit-or-delete path as onRightAction; any other
        // choice opens sharing.
        PlanDialog dialog = new PlanDialog(this, finished);
        dialog.setDialogListener(which -> {
          if (which == 0) {
            onRightAction();
          } else {
            showShareDialog();
          }
        });
        dialog.show();
        break;
      case R.id.tv_record:
        // For a finished plan this button shares. Otherwise it opens the record screen with
        // request code 5, whose OK result triggers a refresh.
        if (records != null && records.getData().isFinished()) {
          showShareDialog();
        } else {
          Intent intent = new Intent(this, PlanRecordActivity.class);
          intent.putExtra("data_id", plan.getPlanId());
          startActivityForResult(intent, 5);
        }
        break;
      default:
        break;
    }
  }

  private void showShareDialog() {
    // Does nothing until records are loaded; a finished plan and an in-progress one each get their
    // own share type, texts and background.
    if (records != null && records.getData() != null) {
      new PlanShareDialog.Builder().setHeadUrl(getLoginInfo().avatar230)
          .setShareType(records.getData().isFinished() ? 1 : 2)
          .setPlanName(records.getData().getName())
          .setState(records.getData().isFinished() ? "恭喜您完成了" : "我正在进行")
          .setTime(records.getData().isFinished() ? AppUtil.getDetailFinishText(records.getData()) : "土豪们请伸出援手")
          .setBackgroundRes(records.getData().isFinished() ? R.drawable.plan_finish : R.drawable.plan_progress)
          .setShareContent(records.getData().isFinished() ?
              "我的存钱计划已完成，快来点赞！顺便为@示例应用疯狂打call，真的超级好用，安利给大家哦~https://app.example/brochure"
              :
              "快给认真存钱的我打个call~顺便安利一款记账APP@示例应用，真的超级好用，也用它开启你的存钱计划吧~https://app.example/brochure")
          .create(this)
          .show();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 5, and request 4 with type 2, refresh in place with autoShare off, so a plan that is
    // now finished offers sharing. Request 4 with any other type (a missing extra counts as 1),
    // and an OK result for any other request, close this screen with RESULT_OK.
    if (resultCode == Activity.RESULT_OK && requestCode == 5) {
      autoShare = false;
      listview.startRefresh();
    } else if (resultCode == Activity.RESULT_OK && requestCode == 4) {
      if (data.getIntExtra("type", 1) == 2) {
        autoShare = false;
        listview.startRefresh();
      } else {
        setResult(RESULT_OK);
        finish();
      }
    } else if (resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      finish();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onLoadMore(View view) {

  }

  @Override
  public void onRefresh() {
    listview.setRefreshing(true);
    loadRecords();
  }

  private void loadRecords() {
    new HttpBuilder("deposits/" + plan.getPlanId()).observeGetNoDialog(RecordList.class)
        .subscribe(new BaseObserver() {
          @Override
          public void onSuccess(Object o) {
            handleRecords((RecordList) o);
          }

          public void handleRecords(RecordList list) {
            // Stored before updateHeader, because updateHeader may open the share dialog, which
            // reads records.
            records = list;
            updateHeader(list.getData());
            // Cleared before adding, so a refresh replaces the list instead of appending to it.
            adapter.clear();
            listview.setRefreshing(false);
            showRecords(list);
            // The whole list comes in one response, so loading more is switched off.
            listview.setHasMoreData(false);
            listview.getListView().setSelection(0);
          }

          @Override
          public void onFailure(ApiException e) {
            listview.setRefreshing(false);
            super.onFailure(e);
          }
        });
  }

  private void deleteRecord(int position) {
    // The record id is read from the adapter when the request is built. On success the same
    // position is removed locally, and the header is redrawn from the totals in the response.
    new HttpBuilder("deposits/"
        + plan.getPlanId()
        + "/delete/"
        + ((RecordList.DataBean.RecordsBean) adapter.getData().get(position)).getRecordId()).observePostJsonNoDialog(
        RecordList.class).subscribe(new BaseObserver() {
      @Override
      public void onSuccess(Object o) {
        handleDeleteResult((RecordList) o);
      }

      public void handleDeleteResult(RecordList list) {
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
        updateHeader(list.getData());
      }

      @Override
      public void onFailure(ApiException e) {
        super.onFailure(e);
      }
    });
  }

  private void loadAdvertisement() {
    new HttpBuilder("/advertisement/deposit/image").observeGetNoDialog(Advertisement.class)
        .subscribe(new BaseObserver() {
          @Override
          public void onSuccess(Object o) {
            handleAdvertisement((Advertisement) o);
          }

          public void handleAdvertisement(Advertisement advertisement) {
            // The find icon is shown only when the response carries an image; tapping it passes
            // the advertisement URL to PushUtil.
            if (!TextUtils.isEmpty(advertisement.getDataBean().getImage())) {
              ivFind.setVisibility(View.VISIBLE);
              ivFind.setOnClickListener(view -> new PushUtil(PlanDetailActivity.this).handleUrl(
                  advertisement.getDataBean().getUrl()));
              CommonImageLoader.getInstance().display(advertisement.getDataBean().getImage(), ivFind);
            }
          }
        });
  }

  private void showRecords(RecordList list) {
    // Marks each record that has any later record on a different formatted date. With dates A, A,
    // B the first two are marked, and the last is not, since nothing follows it.
    List<RecordList.DataBean.RecordsBean> records = list.getData().getRecords();
    if (records != null && records.size() > 0) {
      for (int i = 0; i < records.size(); i++) {
        String str = DateUtils.formatChineseDate(records.get(i).getCts());
        for (int j = i + 1; j < records.size(); j++) {
          String s =
              DateUtils.formatChineseDate(records.get(j).getCts());
          if (!str.equals(s)) {
            records.get(i).setShowLine(true);
            break;
          }
        }
      }
      adapter.addData(records);
    }
  }

  private void updateHeader(RecordList.DataBean bean) {
    // Skips every view update once the activity is finishing, for example when a response arrives
    // after finish().
    if (!isFinishing()) {
      finished = bean.isFinished();
      tvTitle.setText(bean.getName());
      tvAmoutTarget.setText("目标金额：" + DecimalFormatUtil.format(bean.getGoalAmount()));
      //计算完成百分比
      int percent = (int) (bean.getCompletedAmount() / bean.getGoalAmount() * 100);
      percent = percent > 0 ? percent : 0;
      tvAmoutFinish.setText(
          "已完成：" + (percent >= 1 ? percent + "%" : (percent == 0 ? "0%" : "<1%")));
      tvAmout.setText(DecimalFormatUtil.format(bean.getCompletedAmount()));
      if (bean.isFinished()) {
        tvAmoutDes.setText("目标已达成");
        tvAmoutEvery.setText(AppUtil.getDetailFinishText(bean));
        tvAmoutFinish.setVisibility(View.GONE);
        tvAmoutTarget.setVisibility(View.GONE);
      } else {
        tvAmoutDes.setText("已存金额");
        tvAmoutEvery.setText(AppUtil.getDetailProgressText(bean));
        tvAmoutFinish.setVisibility(View.VISIBLE);
        tvAmoutTarget.setVisibility(View.VISIBLE);
      }
      progressBar.setMax(100d);
      progressBar.setProgress(percent);
      // A finished plan overrides the computed values: the 100% text, the goal amount as the saved
      // amount, and a full bar.
      if (bean.isFinished()) {
        tvRecord.setText("分享");
        tvAmoutFinish.setText("已完成：100%");
        tvAmout.setText(DecimalFormatUtil.format(bean.getGoalAmount()));
        progressBar.setProgress(100d);
        // Runs only on refreshes after an edit or a new record, never on the first load.
        if (!autoShare) showShareDialog();
      } else {
        tvRecord.setText("记一笔");
      }
      if (TextUtils.isEmpty(bean.getBackground())) {
        AppUtil.loadTargetImage(bean.getType(), ivBg, 0);
      } else {
        CommonImageLoader.getInstance().display(bean.getBackground(), ivBg);
      }
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
    MessageDialog dialog = new MessageDialog(this);
    dialog.setTitle(getString(R.string.confirm_delete_dynamic));
    dialog.setCancelText("取消");
    dialog.setCommitText("确定");
    // One is subtracted because the header takes list position 0: tapping the first record, at
    // position 1, deletes adapter item 0.
    dialog.setCommitListener(() -> deleteRecord(position - 1));
    dialog.show();
  }
}
