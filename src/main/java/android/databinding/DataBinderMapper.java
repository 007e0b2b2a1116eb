/*
 * Maps layout resource ids to their binding classes and back, and turns BR ids into names.
 * getLayoutId takes a root tag string such as "layout/wallet_record_item_0" and returns the
 * matching R.layout id. getDataBinder takes that id plus a root view and returns what the matching
 * binding class's static bind call returns, or null when the id is not listed. convertBrIdToString
 * reads a static name table held in a nested class that the JVM fills on first use. The two
 * switches must list the same layouts, or a tag cannot reach a binding.
 */
package android.databinding;

import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.databinding.ActivityAccountChooseBinding;
import com.account.book.quanzi.databinding.ActivityAccountNecessaryBinding;
import com.account.book.quanzi.databinding.ActivityAcctountManageBinding;
import com.account.book.quanzi.databinding.ActivityAwardListBinding;
import com.account.book.quanzi.databinding.ActivityBillDeleteRecordBinding;
import com.account.book.quanzi.databinding.ActivityBillMoreBinding;
import com.account.book.quanzi.databinding.ActivityBookDeleteBinding;
import com.account.book.quanzi.databinding.ActivityBudgetCategoryBinding;
import com.account.book.quanzi.databinding.ActivityChooseAccountBinding;
import com.account.book.quanzi.databinding.ActivityClassifyStatisticsBinding;
import com.account.book.quanzi.databinding.ActivityCompleteAccountBinding;
import com.account.book.quanzi.databinding.ActivityCompletePersonalMesBinding;
import com.account.book.quanzi.databinding.ActivityCreditBalanceBinding;
import com.account.book.quanzi.databinding.ActivityDeleteMemberBinding;
import com.account.book.quanzi.databinding.ActivityDiscoveryPropertyAnalysisBinding;
import com.account.book.quanzi.databinding.ActivityExportBillBinding;
import com.account.book.quanzi.databinding.ActivityMergeAccountConfirmBinding;
import com.account.book.quanzi.databinding.ActivityQuickAddAccountBinding;
import com.account.book.quanzi.databinding.ActivityReportBinding;
import com.account.book.quanzi.databinding.ActivitySingleClassifyListBinding;
import com.account.book.quanzi.databinding.ActivitySingleClassifyMonthBinding;
import com.account.book.quanzi.databinding.ActivitySingleClassifySelectYearBinding;
import com.account.book.quanzi.databinding.ActivitySingleClassifyTrendBinding;
import com.account.book.quanzi.databinding.ActivityStatisticHomeBinding;
import com.account.book.quanzi.databinding.ActivityWalletBinding;
import com.account.book.quanzi.databinding.ActivityWalletRecordBinding;
import com.account.book.quanzi.databinding.ActivityWithdrawBinding;
import com.account.book.quanzi.databinding.ActivityWithdrawDetailBinding;
import com.account.book.quanzi.databinding.BookRecoverItemBinding;
import com.account.book.quanzi.databinding.DeleteMemberItemBinding;
import com.account.book.quanzi.databinding.DeviceItemBinding;
import com.account.book.quanzi.databinding.DialogAchievementDetailBinding;
import com.account.book.quanzi.databinding.DialogAwardDetailBinding;
import com.account.book.quanzi.databinding.DialogStatisticExpensesFilterBinding;
import com.account.book.quanzi.databinding.DiscoveryAccountItemBinding;
import com.account.book.quanzi.databinding.DiscoveryActivityBinding;
import com.account.book.quanzi.databinding.DiscoveryActivityNewBinding;
import com.account.book.quanzi.databinding.DiscoveryAwardBinding;
import com.account.book.quanzi.databinding.DiscoveryBorrowCardBinding;
import com.account.book.quanzi.databinding.DiscoveryCustomCardBinding;
import com.account.book.quanzi.databinding.DiscoveryCustomImageCardBinding;
import com.account.book.quanzi.databinding.DiscoveryMenusBinding;
import com.account.book.quanzi.databinding.DiscoveryMonthlyReportBinding;
import com.account.book.quanzi.databinding.DiscoveryRecordDayBinding;
import com.account.book.quanzi.databinding.DiscoveryRepayRemindBinding;
import com.account.book.quanzi.databinding.DiscoverySysButtonCardBinding;
import com.account.book.quanzi.databinding.DiscoverySysImageCardBinding;
import com.account.book.quanzi.databinding.DiscoveryVipCardBinding;
import com.account.book.quanzi.databinding.FragmentAccountBinding;
import com.account.book.quanzi.databinding.FragmentClassifyStatisticBinding;
import com.account.book.quanzi.databinding.FragmentDiscoveryBinding;
import com.account.book.quanzi.databinding.FragmentLabelStatisticBinding;
import com.account.book.quanzi.databinding.HeaderSingleClassifyMonthLabelBinding;
import com.account.book.quanzi.databinding.ItemAccountMapSelectBookBinding;
import com.account.book.quanzi.databinding.ItemAchievementListBinding;
import com.account.book.quanzi.databinding.ItemAchievementMilestonesBinding;
import com.account.book.quanzi.databinding.ItemAwardListBinding;
import com.account.book.quanzi.databinding.ItemBudgetCategoryAddedBinding;
import com.account.book.quanzi.databinding.ItemBudgetCategoryNotAddedBinding;
import com.account.book.quanzi.databinding.ItemBudgetCategoryTitleBinding;
import com.account.book.quanzi.databinding.ItemClassifyStatisticBinding;
import com.account.book.quanzi.databinding.ItemClassifyStatisticMemberBinding;
import com.account.book.quanzi.databinding.ItemDiscoveryCommunityBinding;
import com.account.book.quanzi.databinding.ItemDiscoveryPropertyAnalysisBinding;
import com.account.book.quanzi.databinding.ItemDiscoveryPropertyAnalysisResultBinding;
import com.account.book.quanzi.databinding.ItemDiscoveryTopicBinding;
import com.account.book.quanzi.databinding.ItemLabelStatisticBinding;
import com.account.book.quanzi.databinding.ItemSingleClassifyLabelBinding;
import com.account.book.quanzi.databinding.ItemSingleClassifySelectYearBinding;
import com.account.book.quanzi.databinding.ItemSingleClassifyTrendBinding;
import com.account.book.quanzi.databinding.ItemTempletBinding;
import com.account.book.quanzi.databinding.MemItemBinding;
import com.account.book.quanzi.databinding.PayDialogItemBinding;
import com.account.book.quanzi.databinding.PaydialogTitleBinding;
import com.account.book.quanzi.databinding.RecyclerItemDiscoveryActivityBinding;
import com.account.book.quanzi.databinding.RecyclerItemDiscoveryTopicBinding;
import com.account.book.quanzi.databinding.ScoreItemActBinding;
import com.account.book.quanzi.databinding.ScoreItemChoiceBinding;
import com.account.book.quanzi.databinding.ScoreItemGrowBinding;
import com.account.book.quanzi.databinding.ScoreItemTopBinding;
import com.account.book.quanzi.databinding.ScoreItemVipBinding;
import com.account.book.quanzi.databinding.ScoreTopViewBinding;
import com.account.book.quanzi.databinding.StatisticSelectMemberDialogItemBinding;
import com.account.book.quanzi.databinding.ViewPagerDiscoveryBinding;
import com.account.book.quanzi.databinding.ViewPagerItemDiscoveryBinding;
import com.account.book.quanzi.databinding.WalletRecordItemBinding;

/**
 * Package-private, so only types in android.databinding can create or call it, even though
 * getDataBinder is declared public. It has no instance fields, so every method reads only its
 * arguments, R constants and the static BR table, and one instance can serve every call.
 */
class DataBinderMapper {
    /**
     * A static final int set from a literal is a compile-time constant, so any class in this
     * package that reads it gets 16 inlined at compile time and keeps the old value until it is
     * recompiled. No method in this class reads it.
     */
    final static int TARGET_MIN_SDK = 16;

    /**
     * Empty no-arg constructor, so creating an instance does no work: the layout lookups live in
     * switch tables and the BR names in InnerBrLookup, which loads only on first use.
     */
    public DataBinderMapper() {
    }

    /**
     * Binds a single root view. layoutId picks one case, that case calls the static bind(View,
     * DataBindingComponent) of the binding class for that layout, and the result is returned. For
     * example, getLayoutId("layout/device_item_0") returns R.layout.device_item, and passing that
     * id here runs DeviceItemBinding.bind(view, bindingComponent). Any id with no case, such as
     * the 0 returned for an unknown tag, leaves the result null. The method does not check view or
     * bindingComponent before handing them to bind.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Starts as null so that an id matching no case returns null instead of failing; each case
        // overwrites it once and then breaks.
        ViewDataBinding viewDataBinding = null;
        // Java requires case labels to be compile-time constants, so every R.layout field used
        // here must be a constant int, and two layouts sharing an id value would be duplicate
        // labels that do not compile. To add a layout, add its case here, its tag case in
        // getLayoutId and its import; leaving out this case makes the layout bind to null.
        switch (layoutId) {
            // Cases run in name order, the same order as the tags in getLayoutId, so the two
            // switches can be checked against each other line by line. The order has no effect on
            // which case runs, and because every case ends in break, no case falls through into
            // the next bind call.
            case R.layout.activity_account_choose:
                viewDataBinding = ActivityAccountChooseBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_account_necessary:
                viewDataBinding = ActivityAccountNecessaryBinding.bind(view, bindingComponent);
                break;
            // The layout name, the binding class name and the tag in getLayoutId all spell
            // acctount the same way. Renaming one of them without the others breaks the path from
            // tag to binding.
            case R.layout.activity_acctount_manage:
                viewDataBinding = ActivityAcctountManageBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_award_list:
                viewDataBinding = ActivityAwardListBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_bill_delete_record:
                viewDataBinding = ActivityBillDeleteRecordBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_bill_more:
                viewDataBinding = ActivityBillMoreBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_book_delete:
                viewDataBinding = ActivityBookDeleteBinding.bind(view, bindingComponent);
                break;
            // Traced: the tag "layout/activity_budget_category_0" gives
            // R.layout.activity_budget_category in getLayoutId, and this case passes the same view
            // and component to ActivityBudgetCategoryBinding.bind.
            case R.layout.activity_budget_category:
                viewDataBinding = ActivityBudgetCategoryBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_choose_account:
                viewDataBinding = ActivityChooseAccountBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_classify_statistics:
                viewDataBinding = ActivityClassifyStatisticsBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_complete_account:
                viewDataBinding = ActivityCompleteAccountBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_complete_personal_mes:
                viewDataBinding = ActivityCompletePersonalMesBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_credit_balance:
                viewDataBinding = ActivityCreditBalanceBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_delete_member:
                viewDataBinding = ActivityDeleteMemberBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_discovery_property_analysis:
                viewDataBinding = ActivityDiscoveryPropertyAnalysisBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_export_bill:
                viewDataBinding = ActivityExportBillBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_merge_account_confirm:
                viewDataBinding = ActivityMergeAccountConfirmBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_quick_add_account:
                viewDataBinding = ActivityQuickAddAccountBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_report:
                viewDataBinding = ActivityReportBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_single_classify_list:
                viewDataBinding = ActivitySingleClassifyListBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_single_classify_month:
                viewDataBinding = ActivitySingleClassifyMonthBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_single_classify_select_year:
                viewDataBinding = ActivitySingleClassifySelectYearBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_single_classify_trend:
                viewDataBinding = ActivitySingleClassifyTrendBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_statistic_home:
                viewDataBinding = ActivityStatisticHomeBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_wallet:
                viewDataBinding = ActivityWalletBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_wallet_record:
                viewDataBinding = ActivityWalletRecordBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_withdraw:
                viewDataBinding = ActivityWithdrawBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_withdraw_detail:
                viewDataBinding = ActivityWithdrawDetailBinding.bind(view, bindingComponent);
                break;
            // The activity_ layouts end here. Item, dialog, discovery, fragment and score layouts
            // follow, and they go through the same one-view bind call with nothing done
            // differently by kind.
            case R.layout.book_recover_item:
                viewDataBinding = BookRecoverItemBinding.bind(view, bindingComponent);
                break;
            case R.layout.delete_member_item:
                viewDataBinding = DeleteMemberItemBinding.bind(view, bindingComponent);
                break;
            case R.layout.device_item:
                viewDataBinding = DeviceItemBinding.bind(view, bindingComponent);
                break;
            // Dialog layouts bind exactly like activity layouts. The switch looks only at the int
            // id, never at how the view was shown.
            case R.layout.dialog_achievement_detail:
                viewDataBinding = DialogAchievementDetailBinding.bind(view, bindingComponent);
                break;
            case R.layout.dialog_award_detail:
                viewDataBinding = DialogAwardDetailBinding.bind(view, bindingComponent);
                break;
            case R.layout.dialog_statistic_expenses_filter:
                viewDataBinding = DialogStatisticExpensesFilterBinding.bind(view, bindingComponent);
                break;
            case R.layout.discovery_account_item:
                viewDataBinding = DiscoveryAccountItemBinding.bind(view, bindingComponent);
                break;
            case R.layout.discovery_activity:
                viewDataBinding = DiscoveryActivityBinding.bind(view, bindingComponent);
                break;
            case R.layout.discovery_activity_new:
                viewDataBinding = DiscoveryActivityNewBinding.bind(view, bindingComponent);
                break;
            case R.layout.discovery_award:
                viewDataBinding = DiscoveryAwardBinding.bind(view, bindingComponent);
                break;
            case R.layout.discovery_borrow_card:
                viewDataBinding = DiscoveryBorrowCardBinding.bind(view, bindingComponent);
                break;
            // discovery_custom_card and discovery_custom_image_card are separate ids with separate
            // binding classes. Passing one id with the other layout's view calls the wrong class's
            // bind.
            case R.layout.discovery_custom_card:
                viewDataBinding = DiscoveryCustomCardBinding.bind(view, bindingComponent);
                break;
            case R.layout.discovery_custom_image_card:
                viewDataBinding = DiscoveryCustomImageCardBinding.bind(view, bindingComponent);
                break;
            case R.layout.discovery_menus:
                viewDataBinding = DiscoveryMenusBinding.bind(view, bindingComponent);
                break;
            case R.layout.discovery_monthly_report:
                viewDataBinding = DiscoveryMonthlyReportBinding.bind(view, bindingComponent);
                break;
            case R.layout.discovery_record_day:
                viewDataBinding = DiscoveryRecordDayBinding.bind(view, bindingComponent);
                break;
            case R.layout.discovery_repay_remind:
                viewDataBinding = DiscoveryRepayRemindBinding.bind(view, bindingComponent);
                break;
            case R.layout.discovery_sys_button_card:
                viewDataBinding = DiscoverySysButtonCardBinding.bind(view, bindingComponent);
                break;
            case R.layout.discovery_sys_image_card:
                viewDataBinding = DiscoverySysImageCardBinding.bind(view, bindingComponent);
                break;
            case R.layout.discovery_vip_card:
                viewDataBinding = DiscoveryVipCardBinding.bind(view, bindingComponent);
                break;
            // Fragment layouts take the same path. getLayoutId("layout/fragment_account_0")
            // returns R.layout.fragment_account, and this case hands the view to
            // FragmentAccountBinding.bind.
            case R.layout.fragment_account:
                viewDataBinding = FragmentAccountBinding.bind(view, bindingComponent);
                break;
            case R.layout.fragment_classify_statistic:
                viewDataBinding = FragmentClassifyStatisticBinding.bind(view, bindingComponent);
                break;
            case R.layout.fragment_discovery:
                viewDataBinding = FragmentDiscoveryBinding.bind(view, bindingComponent);
                break;
            case R.layout.fragment_label_statistic:
                viewDataBinding = FragmentLabelStatisticBinding.bind(view, bindingComponent);
                break;
            // header_single_classify_month_label is the only header_ layout listed. Its binding
            // class name is the layout name in camel case with Binding added, as in every case
            // here.
            case R.layout.header_single_classify_month_label:
                viewDataBinding = HeaderSingleClassifyMonthLabelBinding.bind(view, bindingComponent);
                break;
            case R.layout.item_account_map_select_book:
                viewDataBinding = ItemAccountMapSelectBookBinding.bind(view, bindingComponent);
                break;
            case R.layout.item_achievement_list:
                viewDataBinding = ItemAchievementListBinding.bind(view, bindingComponent);
                break;
            case R.layout.item_achievement_milestones:
                viewDataBinding = ItemAchievementMilestonesBinding.bind(view, bindingComponent);
                break;
            case R.layout.item_award_list:
                viewDataBinding = ItemAwardListBinding.bind(view, bindingComponent);
                break;
            case R.layout.item_budget_category_added:
                viewDataBinding = ItemBudgetCategoryAddedBinding.bind(view, bindingComponent);
                break;
            case R.layout.item_budget_category_not_added:
                viewDataBinding = ItemBudgetCategoryNotAddedBinding.bind(view, bindingComponent);
                break;
            case R.layout.item_budget_category_title:
                viewDataBinding = ItemBudgetCategoryTitleBinding.bind(view, bindingComponent);
                break;
            case R.layout.item_classify_statistic:
                viewDataBinding = ItemClassifyStatisticBinding.bind(view, bindingComponent);
                break;
            case R.layout.item_classify_statistic_member:
                viewDataBinding = ItemClassifyStatisticMemberBinding.bind(view, bindingComponent);
                break;
            // The three item_discovery_property_analysis layouts and item_discovery_community each
            // have their own case. An id for a layout not listed here, even a related one, still
            // returns null.
            case R.layout.item_discovery_community:
                viewDataBinding = ItemDiscoveryCommunityBinding.bind(view, bindingComponent);
                break;
            case R.layout.item_discovery_property_analysis:
                viewDataBinding = ItemDiscoveryPropertyAnalysisBinding.bind(view, bindingComponent);
                break;
            case R.layout.item_discovery_property_analysis_result:
                viewDataBinding = ItemDiscoveryPropertyAnalysisResultBinding.bind(view, bindingComponent);
                break;
            case R.layout.item_discovery_topic:
                viewDataBinding = ItemDiscoveryTopicBinding.bind(view, bindingComponent);
                break;
            case R.layout.item_label_statistic:
                viewDataBinding = ItemLabelStatisticBinding.bind(view, bindingComponent);
                break;
            case R.layout.item_single_classify_label:
                viewDataBinding = ItemSingleClassifyLabelBinding.bind(view, bindingComponent);
                break;
            case R.layout.item_single_classify_select_year:
                viewDataBinding = ItemSingleClassifySelectYearBinding.bind(view, bindingComponent);
                break;
            case R.layout.item_single_classify_trend:
                viewDataBinding = ItemSingleClassifyTrendBinding.bind(view, bindingComponent);
                break;
            // item_templet and mem_item are used under those exact names in both switches. The tag
            // compared in getLayoutId must match them letter for letter.
            case R.layout.item_templet:
                viewDataBinding = ItemTempletBinding.bind(view, bindingComponent);
                break;
            case R.layout.mem_item:
                viewDataBinding = MemItemBinding.bind(view, bindingComponent);
                break;
            // pay_dialog_item and paydialog_title differ in their underscores, and their binding
            // classes are PayDialogItemBinding and PaydialogTitleBinding, each following its own
            // layout name.
            case R.layout.pay_dialog_item:
                viewDataBinding = PayDialogItemBinding.bind(view, bindingComponent);
                break;
            case R.layout.paydialog_title:
                viewDataBinding = PaydialogTitleBinding.bind(view, bindingComponent);
                break;
            case R.layout.recycler_item_discovery_activity:
                viewDataBinding = RecyclerItemDiscoveryActivityBinding.bind(view, bindingComponent);
                break;
            case R.layout.recycler_item_discovery_topic:
                viewDataBinding = RecyclerItemDiscoveryTopicBinding.bind(view, bindingComponent);
                break;
            // The six score_ layouts each bind through their own class. score_top_view comes after
            // score_item_vip because the cases follow name order.
            case R.layout.score_item_act:
                viewDataBinding = ScoreItemActBinding.bind(view, bindingComponent);
                break;
            case R.layout.score_item_choice:
                viewDataBinding = ScoreItemChoiceBinding.bind(view, bindingComponent);
                break;
            case R.layout.score_item_grow:
                viewDataBinding = ScoreItemGrowBinding.bind(view, bindingComponent);
                break;
            case R.layout.score_item_top:
                viewDataBinding = ScoreItemTopBinding.bind(view, bindingComponent);
                break;
            case R.layout.score_item_vip:
                viewDataBinding = ScoreItemVipBinding.bind(view, bindingComponent);
                break;
            case R.layout.score_top_view:
                viewDataBinding = ScoreTopViewBinding.bind(view, bindingComponent);
                break;
            case R.layout.statistic_select_member_dialog_item:
                viewDataBinding = StatisticSelectMemberDialogItemBinding.bind(view, bindingComponent);
                break;
            case R.layout.view_pager_discovery:
                viewDataBinding = ViewPagerDiscoveryBinding.bind(view, bindingComponent);
                break;
            case R.layout.view_pager_item_discovery:
                viewDataBinding = ViewPagerItemDiscoveryBinding.bind(view, bindingComponent);
                break;
            // Last case. An id past this point, or any id not listed, leaves viewDataBinding null.
            case R.layout.wallet_record_item:
                viewDataBinding = WalletRecordItemBinding.bind(view, bindingComponent);
                break;
        }
        // Returns the binding or null. This method throws nothing of its own for an unknown id, so
        // callers must check for null.
        return viewDataBinding;
    }

    /**
     * Package-private overload that takes an array of root views. It declares a local null and
     * returns it without reading any argument, so every call yields null whatever the views and
     * layoutId, including the ids the single-view method handles.
     */
    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        ViewDataBinding viewDataBinding = null;
        return viewDataBinding;
    }
    /**
     * Maps the tag the binding layouts carry on their root ("layout/name_0") back to the layout
     * id; 0 for any other tag.
     */
    int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException because it calls hashCode on the
        // value. Null is therefore turned into 0 here, the same result an unknown tag gets.
        if (tag == null) {
            return 0;
        }
        // Matching is exact and case-sensitive, with no trimming. "layout/device_item_0" gives
        // R.layout.device_item, while "layout/device_item_1", "layout/Device_item_0" or
        // "device_item_0" match nothing and give 0. Each case returns at once, so no break is
        // needed, and duplicate string labels would not compile, so each tag maps to one id.
        switch (tag) {
            // Every tag here is "layout/" plus the layout name plus "_0". No tag with another
            // prefix or suffix appears in this switch.
            case "layout/activity_account_choose_0":
                return R.layout.activity_account_choose;
            case "layout/activity_account_necessary_0":
                return R.layout.activity_account_necessary;
            case "layout/activity_acctount_manage_0":
                return R.layout.activity_acctount_manage;
            case "layout/activity_award_list_0":
                return R.layout.activity_award_list;
            case "layout/activity_bill_delete_record_0":
                return R.layout.activity_bill_delete_record;
            case "layout/activity_bill_more_0":
                return R.layout.activity_bill_more;
            case "layout/activity_book_delete_0":
                return R.layout.activity_book_delete;
            case "layout/activity_budget_category_0":
                return R.layout.activity_budget_category;
            case "layout/activity_choose_account_0":
                return R.layout.activity_choose_account;
            case "layout/activity_classify_statistics_0":
                return R.layout.activity_classify_statistics;
            case "layout/activity_complete_account_0":
                return R.layout.activity_complete_account;
            case "layout/activity_complete_personal_mes_0":
                return R.layout.activity_complete_personal_mes;
            case "layout/activity_credit_balance_0":
                return R.layout.activity_credit_balance;
            case "layout/activity_delete_member_0":
                return R.layout.activity_delete_member;
            // The tag holds the full layout name, so this long name must be copied whole. Dropping
            // any part gives 0 instead of R.layout.activity_discovery_property_analysis.
            case "layout/activity_discovery_property_analysis_0":
                return R.layout.activity_discovery_property_analysis;
            case "layout/activity_export_bill_0":
                return R.layout.activity_export_bill;
            case "layout/activity_merge_account_confirm_0":
                return R.layout.activity_merge_account_confirm;
            case "layout/activity_quick_add_account_0":
                return R.layout.activity_quick_add_account;
            case "layout/activity_report_0":
                return R.layout.activity_report;
            case "layout/activity_single_classify_list_0":
                return R.layout.activity_single_classify_list;
            case "layout/activity_single_classify_month_0":
                return R.layout.activity_single_classify_month;
            case "layout/activity_single_classify_select_year_0":
                return R.layout.activity_single_classify_select_year;
            case "layout/activity_single_classify_trend_0":
                return R.layout.activity_single_classify_trend;
            case "layout/activity_statistic_home_0":
                return R.layout.activity_statistic_home;
            case "layout/activity_wallet_0":
                return R.layout.activity_wallet;
            case "layout/activity_wallet_record_0":
                return R.layout.activity_wallet_record;
            case "layout/activity_withdraw_0":
                return R.layout.activity_withdraw;
            case "layout/activity_withdraw_detail_0":
                return R.layout.activity_withdraw_detail;
            // From here the names no longer start with activity_, but the "layout/name_0" form
            // still holds for every case down to wallet_record_item.
            case "layout/book_recover_item_0":
                return R.layout.book_recover_item;
            case "layout/delete_member_item_0":
                return R.layout.delete_member_item;
            case "layout/device_item_0":
                return R.layout.device_item;
            case "layout/dialog_achievement_detail_0":
                return R.layout.dialog_achievement_detail;
            case "layout/dialog_award_detail_0":
                return R.layout.dialog_award_detail;
            case "layout/dialog_statistic_expenses_filter_0":
                return R.layout.dialog_statistic_expenses_filter;
            // "layout/discovery_account_item_0" and "layout/discovery_activity_0" share the prefix
            // "layout/discovery_ac" but are matched as whole strings, so each returns only its own
            // id.
            case "layout/discovery_account_item_0":
                return R.layout.discovery_account_item;
            case "layout/discovery_activity_0":
                return R.layout.discovery_activity;
            case "layout/discovery_activity_new_0":
                return R.layout.discovery_activity_new;
            case "layout/discovery_award_0":
                return R.layout.discovery_award;
            case "layout/discovery_borrow_card_0":
                return R.layout.discovery_borrow_card;
            case "layout/discovery_custom_card_0":
                return R.layout.discovery_custom_card;
            case "layout/discovery_custom_image_card_0":
                return R.layout.discovery_custom_image_card;
            case "layout/discovery_menus_0":
                return R.layout.discovery_menus;
            case "layout/discovery_monthly_report_0":
                return R.layout.discovery_monthly_report;
            case "layout/discovery_record_day_0":
                return R.layout.discovery_record_day;
            case "layout/discovery_repay_remind_0":
                return R.layout.discovery_repay_remind;
            case "layout/discovery_sys_button_card_0":
                return R.layout.discovery_sys_button_card;
            case "layout/discovery_sys_image_card_0":
                return R.layout.discovery_sys_image_card;
            case "layout/discovery_vip_card_0":
                return R.layout.discovery_vip_card;
            case "layout/fragment_account_0":
                return R.layout.fragment_account;
            case "layout/fragment_classify_statistic_0":
                return R.layout.fragment_classify_statistic;
            case "layout/fragment_discovery_0":
                return R.layout.fragment_discovery;
            case "layout/fragment_label_statistic_0":
                return R.layout.fragment_label_statistic;
            case "layout/header_single_classify_month_label_0":
                return R.layout.header_single_classify_month_label;
            case "layout/item_account_map_select_book_0":
                return R.layout.item_account_map_select_book;
            case "layout/item_achievement_list_0":
                return R.layout.item_achievement_list;
            case "layout/item_achievement_milestones_0":
                return R.layout.item_achievement_milestones;
            case "layout/item_award_list_0":
                return R.layout.item_award_list;
            case "layout/item_budget_category_added_0":
                return R.layout.item_budget_category_added;
            case "layout/item_budget_category_not_added_0":
                return R.layout.item_budget_category_not_added;
            case "layout/item_budget_category_title_0":
                return R.layout.item_budget_category_title;
            case "layout/item_classify_statistic_0":
                return R.layout.item_classify_statistic;
            case "layout/item_classify_statistic_member_0":
                return R.layout.item_classify_statistic_member;
            case "layout/item_discovery_community_0":
                return R.layout.item_discovery_community;
            case "layout/item_discovery_property_analysis_0":
                return R.layout.item_discovery_property_analysis;
            case "layout/item_discovery_property_analysis_result_0":
                return R.layout.item_discovery_property_analysis_result;
            case "layout/item_discovery_topic_0":
                return R.layout.item_discovery_topic;
            case "layout/item_label_statistic_0":
                return R.layout.item_label_statistic;
            case "layout/item_single_classify_label_0":
                return R.layout.item_single_classify_label;
            case "layout/item_single_classify_select_year_0":
                return R.layout.item_single_classify_select_year;
            case "layout/item_single_classify_trend_0":
                return R.layout.item_single_classify_trend;
            case "layout/item_templet_0":
                return R.layout.item_templet;
            case "layout/mem_item_0":
                return R.layout.mem_item;
            case "layout/pay_dialog_item_0":
                return R.layout.pay_dialog_item;
            // "layout/paydialog_title_0" and "layout/pay_dialog_item_0" differ in their
            // underscores, so each tag must be copied from its own layout name; swapping the forms
            // makes the tag fall through to 0.
            case "layout/paydialog_title_0":
                return R.layout.paydialog_title;
            case "layout/recycler_item_discovery_activity_0":
                return R.layout.recycler_item_discovery_activity;
            case "layout/recycler_item_discovery_topic_0":
                return R.layout.recycler_item_discovery_topic;
            // The score_ tags map one to one onto the score_ cases in getDataBinder. A tag like
            // "layout/score_item_act_0" returns R.layout.score_item_act, which then selects
            // ScoreItemActBinding.bind.
            case "layout/score_item_act_0":
                return R.layout.score_item_act;
            case "layout/score_item_choice_0":
                return R.layout.score_item_choice;
            case "layout/score_item_grow_0":
                return R.layout.score_item_grow;
            case "layout/score_item_top_0":
                return R.layout.score_item_top;
            case "layout/score_item_vip_0":
                return R.layout.score_item_vip;
            case "layout/score_top_view_0":
                return R.layout.score_top_view;
            case "layout/statistic_select_member_dialog_item_0":
                return R.layout.statistic_select_member_dialog_item;
            case "layout/view_pager_discovery_0":
                return R.layout.view_pager_discovery;
            case "layout/view_pager_item_discovery_0":
                return R.layout.view_pager_item_discovery;
            // Last listed tag. Every tag above has a matching case in getDataBinder, so any id
            // returned here binds to a non-null-checked bind call there.
            case "layout/wallet_record_item_0":
                return R.layout.wallet_record_item;
        }
        // Reached only when no case matched. Android resource ids are never 0, so 0 cannot be
        // mistaken for a real layout, and passing it to getDataBinder matches no case and gives
        // null.
        return 0;
    }

    /**
     * The name of a BR id, or null for an id this app does not know.
     */
    String convertBrIdToString(int id) {
        // sKeys has 58 slots, so valid ids are 0 to 57. An id of -1 or 58 returns null here
        // instead of throwing ArrayIndexOutOfBoundsException. This first read of
        // InnerBrLookup.sKeys also starts that class's static initializer, so the table is filled
        // before its length is read.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // In-range ids read their slot directly: 10 gives "clickListener0" and 45 gives "score0",
        // while 1 or 57 are in range but never assigned, so they return the null the array started
        // with.
        return InnerBrLookup.sKeys[id];
    }

    // BR names by id; the ids no binding of this app names stay null.
    private static class InnerBrLookup {
        /**
         * All 58 slots are null when the array is created. Only the indices set in the static
         * block below get names; every other id in range maps to null.
         */
        static String[] sKeys = new String[58];
        static {
            // Index 0 holds "_all". The other names come in families of three consecutive ids with
            // suffixes 0, 1 and 2.
            sKeys[0] = "_all";
            // clickListener0 to clickListener2 sit at 10 to 12. Ids 1 to 9 stay null, so
            // convertBrIdToString returns null for them.
            sKeys[10] = "clickListener0";
            sKeys[11] = "clickListener1";
            sKeys[12] = "clickListener2";
            // "data" stands alone at 18, with null slots on both sides, 13 to 17 and 19 to 30.
            sKeys[18] = "data";
            // imgurl0 to imgurl2 sit at 31 to 33; slots 34 and 35 stay null.
            sKeys[31] = "imgurl0";
            sKeys[32] = "imgurl1";
            sKeys[33] = "imgurl2";
            // main0 to main2 sit at 36 to 38; slots 39 to 44 stay null.
            sKeys[36] = "main0";
            sKeys[37] = "main1";
            sKeys[38] = "main2";
            // score0 to score2 sit at 45 to 47; slots 48 to 53 stay null.
            sKeys[45] = "score0";
            sKeys[46] = "score1";
            sKeys[47] = "score2";
            // visible0 to visible2 sit at 54 to 56. Slot 57, the last one, is left null, so 56 is
            // the highest id that returns a name.
            sKeys[54] = "visible0";
            sKeys[55] = "visible1";
            sKeys[56] = "visible2";
        }
    }
}
