package android.databinding;

import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.databinding.ActivityAccountChooseBinding;
import com.account.book.quanzi.databinding.ActivityAccountNecessaryBinding;
import com.account.book.quanzi.databinding.ActivityAcctountManageBinding;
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
import com.account.book.quanzi.databinding.ActivityWalletBinding;
import com.account.book.quanzi.databinding.ActivityWalletRecordBinding;
import com.account.book.quanzi.databinding.ActivityWithdrawBinding;
import com.account.book.quanzi.databinding.ActivityWithdrawDetailBinding;
import com.account.book.quanzi.databinding.BookRecoverItemBinding;
import com.account.book.quanzi.databinding.DeleteMemberItemBinding;
import com.account.book.quanzi.databinding.DeviceItemBinding;
import com.account.book.quanzi.databinding.DialogAchievementDetailBinding;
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
 * Package-private, so only code in android.databinding can use it. The one public method resolves
 * layouts to their binding classes.
 */
class DataBinderMapper {
    final static int LAYOUT_ID_BASE = 16;

    /**
     * Holds no state, so one instance can serve every lookup.
     */
    public DataBinderMapper() {
    }

    /**
     * Maps a layout resource id to the binding class for that layout and binds it to the given
     * inflated root view. Any id without a case below leaves the result null, so callers must
     * null-check. Adding a layout means adding both the import and a case here, or that layout
     * binds to null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        ViewDataBinding viewDataBinding = null;
        // The case labels are R.layout constants, which must be compile-time constants for a
        // switch. Two layouts can never share an id, so each id reaches exactly one binding class.
        switch (layoutId) {
            // Each case hands the same view and component to the matching static bind method and
            // then breaks. Leaving out a break would fall through and overwrite the result with
            // the next layout's binding.
            case R.layout.activity_account_choose:
                viewDataBinding = ActivityAccountChooseBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_account_necessary:
                viewDataBinding = ActivityAccountNecessaryBinding.bind(view, bindingComponent);
                break;
            case R.layout.activity_acctount_manage:
                viewDataBinding = ActivityAcctountManageBinding.bind(view, bindingComponent);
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
            case R.layout.book_recover_item:
                viewDataBinding = BookRecoverItemBinding.bind(view, bindingComponent);
                break;
            case R.layout.delete_member_item:
                viewDataBinding = DeleteMemberItemBinding.bind(view, bindingComponent);
                break;
            case R.layout.device_item:
                viewDataBinding = DeviceItemBinding.bind(view, bindingComponent);
                break;
            case R.layout.dialog_achievement_detail:
                viewDataBinding = DialogAchievementDetailBinding.bind(view, bindingComponent);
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
            case R.layout.item_templet:
                viewDataBinding = ItemTempletBinding.bind(view, bindingComponent);
                break;
            case R.layout.mem_item:
                viewDataBinding = MemItemBinding.bind(view, bindingComponent);
                break;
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
            case R.layout.wallet_record_item:
                viewDataBinding = WalletRecordItemBinding.bind(view, bindingComponent);
                break;
        }
        return viewDataBinding;
    }

    /**
     * Always returns null for every layout id, so a caller binding a layout from several root
     * views gets no binding back and must handle null.
     */
    ViewDataBinding getDataBinderForViews(DataBindingComponent component, View[] views, int layoutId) {
        ViewDataBinding viewDataBinding = null;
        return viewDataBinding;
    }
}
