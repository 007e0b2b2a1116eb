/*
 * Builds the score screen as an ordered list of Epoxy models from four inputs: header data, growth
 * tasks, activities and a gift response. When the response is non-null, it first replaces the
 * stored activity, common-prize and VIP-prize lists, which otherwise keep the values from the last
 * build. buildModels then adds models top to bottom: a header with the sign-in button, activities
 * two per row, common prizes and VIP prizes three per row, and finally the growth tasks. Clicks
 * start activities or web pages and send analytics events, and score changes and task navigation
 * go through AdapterCallbacks.
 */
package com.account.book.quanzi.personal.score;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.account.book.quanzi.ScoreItemActBindingModel_;
import com.account.book.quanzi.ScoreItemChoiceBindingModel_;
import com.account.book.quanzi.ScoreItemTopBindingModel_;
import com.account.book.quanzi.ScoreItemVipBindingModel_;
import com.account.book.quanzi.ScoreTopViewBindingModel_;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.activity.PersonalInfoActivity;
import com.account.book.quanzi.personal.score.api.ScoreGiftResponse;
import com.account.book.quanzi.personal.score.data.ScoreAct;
import com.account.book.quanzi.personal.score.data.ScoreChoice;
import com.account.book.quanzi.personal.score.data.ScoreTaskEntity;
import com.account.book.quanzi.personal.score.data.ScoreTopData;
import com.account.book.quanzi.personal.score.data.ScoreVipGift;
import com.account.book.quanzi.personal.score.model.ScoreItemGrowBindingModel_;
import com.account.book.quanzi.personal.views.ScoreDaySignDialog;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.Typed4EpoxyController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The four type parameters match, in order, the four arguments of buildModels, which Epoxy calls
 * with whatever is passed to setData.
 */
public class ScoreController extends Typed4EpoxyController<ScoreTopData, List<ScoreTaskEntity>, List<ScoreAct>, ScoreGiftResponse> {

    /**
     * These model fields hold only the model being configured; each row creates a new instance and
     * overwrites the field before adding it.
     */
    ScoreItemActBindingModel_ scoreItemAct;

    ScoreItemChoiceBindingModel_ scoreItemChoice;
    ScoreItemGrowBindingModel_ scoreItemGrow;
    ScoreItemTopBindingModel_ scoreItemTop;
    ScoreItemVipBindingModel_ scoreItemVip;
    ScoreTopViewBindingModel_ scoreTopView;
    /**
     * These lists start empty, so their sizes can be read on a build with no response. After that
     * they keep the last non-null response's lists until another one arrives.
     */
    List<ScoreChoice> choices = new ArrayList<>();
    List<ScoreVipGift> vipGifts = new ArrayList<>();
    List<ScoreAct> acts = new ArrayList<>();

    private final AdapterCallbacks callbacks;

    private boolean clickedRec = false;
    private View.OnClickListener onClickListener;

    /**
     * Both section headers' "more" buttons open this page in WebViewActivity.
     */
    private String url = "https://app.example/duiba/pointsshop";
    private Context context;

    /**
     * The context is kept for starting activities, creating the sign-in dialog, writing
     * preferences and analytics calls.
     */
    ScoreController(
            AdapterCallbacks callbacks,
            Context context) {
        this.callbacks = callbacks;
        this.context = context;
    }

    /**
     * Models appear on screen in the order they are added here. scoreData and tasks are
     * dereferenced without checks, so both must be non-null.
     */
    @Override
    protected void buildModels(final ScoreTopData scoreData, final List<ScoreTaskEntity> tasks, final List<ScoreAct> actList, final ScoreGiftResponse response) {


        // A non-null response must carry non-null data, and all three lists in it must be
        // non-null, because later code calls size() on the fields.
        if (response != null) {
            this.choices = response.data.commonPrizes;
            this.vipGifts = response.data.vipPrizes;
            this.acts = response.data.activities;
        }

        //顶部视图
        scoreTopView = new ScoreTopViewBindingModel_();

        // The bindings take their values from the data fields exactly as chained here: name gets
        // title, score gets imageUrl, and imgurl gets url.
        scoreTopView.name(scoreData.title)
                .score(scoreData.imageUrl)
                .imgurl(scoreData.url)
                .clickListenerHead(v -> {
                    context.startActivity(new Intent(context, PersonalInfoActivity.class));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .clickListenerScore(v -> {
                    context.startActivity(new Intent(context, ScoreHistoryActivity.class));
                    ZhugeApiManager.zhugeTrack(context, "211_积分_积分记录");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
        // A rank equal to STATE_DONE means today's sign-in is still open. The button shows the
        // sign-in label and opens the dialog; otherwise it shows the streak text built from count.
        if (scoreData.rank == ScoreTaskEntity.STATE_DONE) {//签到
            scoreTopView.checkintext("签到");
            scoreTopView.clickListenerCheckin(v -> {
                ScoreDaySignDialog dialog = new ScoreDaySignDialog(context);
                dialog.show();
                // The dialog receives the current streak count and the points for this sign-in.
                dialog.showSignResult(Integer.parseInt("" + scoreData.count), scoreData.points);
                // After the dialog reports a sign-in, the header data is updated in place: rank
                // becomes pending and count grows by one. The points are then passed with index
                // -1, which marks a sign-in rather than a task position. The models are not
                // rebuilt here, so the new text appears only on the next build.
                dialog.setDaySignListener(() -> {
                    scoreData.rank = ScoreTaskEntity.STATE_PENDING;
                    scoreData.count++;
                    callbacks.onAddScore(scoreData.points, -1);
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        } else {
            scoreTopView.checkintext("连续" + scoreData.count + "天 已签");
            scoreTopView.clickListenerCheckin();
        }
        // Ids must be unique and stable across builds so Epoxy can diff the rows. Each section
        // header and row uses a fixed label, plus the index for rows.
        scoreTopView.id("顶部").addTo(this);


        //--------------------------------------积分活动
        if (acts.size() > 0) {
            scoreItemTop = new ScoreItemTopBindingModel_();
            scoreItemTop.main3("积分活动").growVisible2(false).choiceVisible2(false).id("积分活动").addTo(this);
        }

        // Activities are paired two per row. With 5 activities, index takes 0, 2 and 4: rows 0–1
        // and 2–3 fill both halves, and at index 4 only the left half is set.
        for (int index = 0; index < acts.size(); index += 2) {
            scoreItemAct = new ScoreItemActBindingModel_();
            if (index < acts.size() - 1) {
                // The index is copied into a final local for the listeners. Each listener reads
                // the acts field at click time, so it sees whatever list that field holds then.
                final int finalIndex = index;
                scoreItemAct.main0(acts.get(index).title)
                        .imagedrawable0(acts.get(index).imageUrl)
                        .clickListener0(new View.OnClickListener() {//activity0
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                initScoreAct(context, acts.get(finalIndex));
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        })
                        .main1(acts.get(index + 1).title)
                        .imagedrawable1(acts.get(index + 1).imageUrl)
                        .visible0(true)
                        .visible1(true)
                        .clickListener1(new OnModelClickListener<ScoreItemActBindingModel_, DataBindingEpoxyModel.DataBindingHolder>() {
                            @Override
                            public void onClick(ScoreItemActBindingModel_ model, DataBindingEpoxyModel.DataBindingHolder dataBindingHolder, View view, int i) {
                                initScoreAct(context, acts.get(finalIndex + 1));
                            }
                        });
            } else if (index < acts.size()) {
                final int finalIndex = index;
                scoreItemAct.main0(acts.get(index).title)
                        .imagedrawable0(acts.get(index).imageUrl)
                        .visible0(true)
                        .clickListener0(new OnModelClickListener<ScoreItemActBindingModel_, DataBindingEpoxyModel.DataBindingHolder>() {
                            @Override
                            public void onClick(ScoreItemActBindingModel_ model, DataBindingEpoxyModel.DataBindingHolder dataBindingHolder, View view, int i) {
                                initScoreAct(context, acts.get(finalIndex));
                            }
                        });
            }

            // The id includes the starting index, for example "积分活动2" for the second row, so rows
            // stay distinct.
            scoreItemAct.id("积分活动" + index).addTo(this);
        }

        //--------------------------------------精选礼品
        if (choices.size() > 0) {
            scoreItemTop = new ScoreItemTopBindingModel_();
            // choiceVisible2(true) shows the header's "more" control. Its listener opens the
            // shared points-shop url and records an exchange event.
            scoreItemTop.main3("精选礼品").growVisible2(false).choiceVisible2(true).id("精选礼品").clickListener4(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("WEB_URL", url);
                    context.startActivity(intent);

                    ZhugeApiManager.zhugeTrack(context, "211_积分_积分兑换", "兑换类型", "兑换/续费");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }).addTo(this);
        }


        // Common prizes go three per row. With 8 prizes, index takes 0, 3 and 6: 0 and 3 pass the
        // size-2 test (0<6, 3<6) and fill three slots, while 6 fails it (6<6 is false) but passes
        // 6<7 and fills two slots. With 7 prizes, index 6 fails both tests and fills one slot.
        for (int index = 0; index < choices.size(); index += 3) {
            scoreItemChoice = new ScoreItemChoiceBindingModel_();
            final int finalIndex = index;
            if (index < choices.size() - 2) {
                scoreItemChoice
                        .main0(choices.get(index).getName())
                        .imgurl0(choices.get(index).getImageUrl())
                        .score0("" + choices.get(index).getScore())
                        .clickListener0(v -> {
                            // Type 0 tells intentGift to read the choice argument, so the VIP
                            // argument can be null.
                            intentGift(context, choices.get(finalIndex), null, 0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }).visible0(true);

                scoreItemChoice.main1(choices.get(index + 1).getName())
                        .imgurl1(choices.get(index + 1).getImageUrl())
                        .score1("" + choices.get(index + 1).getScore())
                        .clickListener1(v -> {
                            intentGift(context, choices.get(finalIndex + 1), null, 0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }).visible1(true);

                scoreItemChoice.main2(choices.get(index + 2).getName()).imgurl2(choices.get(index + 2).getImageUrl())
                        .score2("" + choices.get(index + 2).getScore())
                        .clickListener2(v -> {
                            intentGift(context, choices.get(finalIndex + 2), null, 0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }).visible2(true);


            } else if (index < choices.size() - 1) {
                scoreItemChoice.main0(choices.get(index).getName())
                        .imgurl0(choices.get(index).getImageUrl())
                        .score0("" + choices.get(index).getScore())
                        .clickListener0(v -> {
                            intentGift(context, choices.get(finalIndex), null, 0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }).visible0(true);

                scoreItemChoice.main1(choices.get(index + 1).getName())
                        .imgurl1(choices.get(index + 1).getImageUrl())
                        .score1("" + choices.get(index + 1).getScore())
                        .clickListener1(v -> {
                            intentGift(context, choices.get(finalIndex + 1), null, 0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }).visible1(true);


            } else {
                scoreItemChoice.main0(choices.get(index).getName())
                        .imgurl0(choices.get(index).getImageUrl())
                        .score0("" + choices.get(index).getScore())
                        .clickListener0(v -> {
                            intentGift(context, choices.get(finalIndex), null, 0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }).visible0(true);

            }

            scoreItemChoice.id("精选礼品" + index).addTo(this);


        }
        ///----------------------------------------会员商品
        if (vipGifts.size() > 0) {
            // This header works like the common-prize header, but its click also sends a Sensors
            // event specific to the VIP section.
            scoreItemTop = new ScoreItemTopBindingModel_();
            scoreItemTop.main3("会员商品").growVisible2(false).choiceVisible2(true)
                    .id("会员商品").clickListener4(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("WEB_URL", url);
                    context.startActivity(intent);

                    SensorsApiManager.sensorsTrack("qz_4_5_integral_member_more", null, null);
                    ZhugeApiManager.zhugeTrack(context, "211_积分_积分兑换", "兑换类型", "兑换/续费");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }).addTo(this);
        }

        // VIP prizes use the same three-per-row split as common prizes, through the model's
        // set-prefixed setters.
        for (int index = 0; index < vipGifts.size(); index += 3) {
            scoreItemVip = new ScoreItemVipBindingModel_();
            final int i = index;
            if (index < vipGifts.size() - 2) {
                scoreItemVip
                        .setMain0(vipGifts.get(index).getName())
                        .setImgurl0(vipGifts.get(index).getImageUrl())
                        .setScore0("" + vipGifts.get(index).getScore())
                        .setClickListener0(v -> {
                            // Type 1 makes intentGift read the VIP gift, so the choice argument is
                            // null.
                            intentGift(context, null, vipGifts.get(i), 1);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        })
                        .setVisible0(true)
                        .setMain1(vipGifts.get(index + 1).getName())
                        .setImgurl1(vipGifts.get(index + 1).getImageUrl())
                        .setScore1("" + vipGifts.get(index + 1).getScore())
                        .setClickListener1(v -> {
                            intentGift(context, null, vipGifts.get(i + 1), 1);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        })
                        .setVisible1(true)
                        .setMain2(vipGifts.get(index + 2).getName())
                        .setImgurl2(vipGifts.get(index + 2).getImageUrl())
                        .setScore2("" + vipGifts.get(index + 2).getScore())
                        .setClickListener2(v -> {
                            intentGift(context, null, vipGifts.get(i + 2), 1);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        })
                        .setVisible2(true);


            } else if (index < vipGifts.size() - 1) {
                scoreItemVip
                        .setMain0(vipGifts.get(index).getName())
                        .setImgurl0(vipGifts.get(index).getImageUrl())
                        .setScore0("" + vipGifts.get(index).getScore())
                        .setClickListener0(v -> {
                            intentGift(context, null, vipGifts.get(i), 1);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        })
                        .setVisible0(true)
                        .setMain1(vipGifts.get(index + 1).getName())
                        .setImgurl1(vipGifts.get(index + 1).getImageUrl())
                        .setScore1("" + vipGifts.get(index + 1).getScore())
                        .setClickListener1(v -> {
                            intentGift(context, null, vipGifts.get(i + 1), 1);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        })
                        .setVisible1(true);


            } else {
                scoreItemVip
                        .setMain0(vipGifts.get(index).getName())
                        .setImgurl0(vipGifts.get(index).getImageUrl())
                        .setScore0("" + vipGifts.get(index).getScore())
                        .setClickListener0(v -> {
                            intentGift(context, null, vipGifts.get(i), 1);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        })
                        .setVisible0(true);

            }
            scoreItemVip.id("会员商品" + index).addTo(this);

        }
        //--------------------------------------成长任务
        scoreItemTop = new ScoreItemTopBindingModel_();
        scoreItemTop.main3("成长任务").growVisible2(true).choiceVisible2(false).id("成长任务").addTo(this);


        for (int i = 0; i < tasks.size(); i++) {
            scoreItemGrow = new ScoreItemGrowBindingModel_();
            ScoreTaskEntity task = tasks.get(i);
            // Whenever a task with this id is in the list, the "pushtask" preference is set to
            // true. No code in this controller sets it back to false.
            if ("10jcgk8".equals(task.getTaskId())) {
                SharedPrefUtil.putBoolean(context, "pushtask", true);
            }
            // Checked tasks still get a row with an id, but none of its text, action or listener
            // is set, so they show the model's defaults.
            if (!task.isChecked()) {
                // Multiplication happens before string concatenation, so 5 points with a goal
                // value of 3 gives "共15分", not "共53分".
                scoreItemGrow.setDesc("共" + task.getPoints() * task.getGoalValue() + "分").setMain(task.getName());

                // A task with STATE_DONE status has points ready to claim. The button shows "+N分",
                // and a click sends the receivable points and the task's list position to
                // onAddScore.
                if (task.getStatus() == ScoreTaskEntity.STATE_DONE) {
                    scoreItemGrow.setAction("+" + task.getReceivablePoints() + "分").setActionB(true).setActionC(true);
                    final int index = i;
                    scoreItemGrow.setClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The task is looked up again from the captured tasks list at click
                            // time, using the row position.
                            callbacks.onAddScore((tasks.get(index).getReceivablePoints()), index);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                } else {
                    // Tasks that are not in STATE_DONE status get their label and listener from
                    // setNotReceiveStatus, based on their progress.
                    setNotReceiveStatus(context, task, i, scoreItemGrow);
                }
            }


            scoreItemGrow.id("成长任务" + i).addTo(this);

        }
    }

    /**
     * Records the activity title with Sensors, then opens the activity's own url in
     * WebViewActivity.
     */
    private void initScoreAct(Context context, ScoreAct act) {
        Intent intent = new Intent(context, WebViewActivity.class);
        SensorsApiManager.sensorsTrack("qz_4_1_integral_activity", new String[]{"title"}, new String[]{act.title});
        intent.putExtra("WEB_URL", act.url);
        context.startActivity(intent);
    }

    /**
     * type selects the argument to read: 0 uses choice and 1 uses vippir, and the other may be
     * null. Any other value starts WebViewActivity without a WEB_URL extra and sends no event.
     */
    private void intentGift(Context context, ScoreChoice choice, ScoreVipGift vippir, int type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        if (type == 0) {//精选
            intent.putExtra("WEB_URL", choice.getUrl());
            SensorsApiManager.sensorsTrack("qz_4_5_integral_choiceness_goods", null, null);

        } else if (type == 1) {//会员
            intent.putExtra("WEB_URL", vippir.getUrl());
            SensorsApiManager.sensorsTrack("qz_4_5_integral_member_goods", null, null);

        }
        context.startActivity(intent);
    }

    private void setNotReceiveStatus(Context context, ScoreTaskEntity task, int index, ScoreItemGrowBindingModel_ model) {
        // Once current progress reaches or passes the goal, for example 3 of 3, the row shows
        // "已领取" with both action flags off, and this call sets no listener. Below the goal, it
        // shows "去完成" and hands the task to onGoFin.
        if (task.getGoalValue() <= task.getCurrentValue()) {
            model.setAction("已领取").setActionB(false).setActionC(false).getClickListener();

        } else {
            model.setAction("去完成").setActionB(true).setActionC(true).setClickListener((model1, holder, v, pos) -> {
                callbacks.onGoFin(task);

            });


        }
    }

    /**
     * The host supplies these callbacks to apply score changes and to navigate to tasks.
     */
    public interface AdapterCallbacks {
        /**
         * amount is the number of points to add. index is the task's position in tasks, or -1 when
         * the points come from the daily sign-in.
         */
        void onAddScore(int amount, int index);

        void onGoFin(ScoreTaskEntity entity);

        void onClickRec();
    }
}
