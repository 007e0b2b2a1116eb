/*
 * Adapter for a horizontal RecyclerView that shows saved templates first and system tags after
 * them in one list. Positions below the template count are template rows bound through data
 * binding and a TempletItemVM. The remaining positions are tag rows bound through the ButterKnife
 * ViewHolder. Clicking a template toggles selectedIndex, notifies the template listener and
 * rebinds every row so only that row is highlighted. Clicking a tag passes the tag, wrapped in
 * '#', to the system-tag listener. Both listeners are optional and are set after construction.
 */
package com.account.book.quanzi.personal.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.databinding.ItemTempletBinding;
import com.account.book.quanzi.personal.controller.AccountAttributeController;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.templet.OnSelectTempletListener;
import com.account.book.quanzi.personal.templet.TempletEntity;
import com.account.book.quanzi.personal.templet.TempletItemVM;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ImageUtils;
import com.account.book.quanzi.utils.MyLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Template - adapter
 */

public class HorizontalRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TempletEntity> templetList;    // 模板列表
    private List<String> tagList;               // 系统标签列表
    private RecyclerView recyclerView;
    private LayoutInflater inflater;
    private OnSelectTempletListener templetSelectListener;  // 点击模板监听器
    private OnSetSystemTagListener systemTagListener = null; // 点击系统标签监听
    private Context context = null;
    /**
     * Position of the highlighted template row; -1 means none. It indexes only the template part
     * of the list.
     */
    private int selectedIndex = -1; // 选中
    /**
     * Used while binding to look up the account whose icon a template shows.
     */
    private AccountDAOImpl accountDao;

    /**
     * @param context 上下文
     * @param tags 系统标签
     * @param list 模板列表
     * @param recyclerView
     */
    public HorizontalRecycleViewAdapter(Context context, List<String> tags,
                                        List<TempletEntity> list, RecyclerView recyclerView) {
        this.inflater = LayoutInflater.from(context);
        this.tagList = tags;
        this.templetList = list;
        // 将RecyclerView引入
        this.recyclerView = recyclerView;
        // Logging the list here means a null template list fails at construction.
        MyLog.verbose("HorizontalRecycleViewAd", templetList.toString());
        accountDao = new AccountDAOImpl(context);
        this.context = context;
    }

    /**
     * 设置模板选择监听器
     * @param l
     */
    public void setTempletSelectListener(OnSelectTempletListener l) {
        this.templetSelectListener = l;
    }

    /**
     * Type 0 for template rows and 1 for tag rows: with 3 templates, positions 0 to 2 are
     * templates and 3 onward are tags.
     */
    @Override
    public int getItemViewType(int position) {
        return position < templetList.size() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Both lists must be non-null; templates and tags are counted together, e.g. 3 templates
        // and 2 tags give 5 rows.
        return tagList.size() + templetList.size();
    }

    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param viewType 0 -> 模板；1 -> 标签。 由 {@link #getItemViewType(int)} 获得
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // 模板
        if (viewType == 0) {

            // Template rows keep their binding inside TempletViewHolder so onBindViewHolder can
            // reach the generated views without lookups.
            ItemTempletBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_templet, parent, false);
            viewHolder = new TempletViewHolder(binding.getRoot(), binding);

            // 标签
        } else {
            View view = inflater.inflate(R.layout.item_horizontal_recycle, parent, false);
            viewHolder = new ViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * 将数据绑定到控件上
     *
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Binds by row type: template rows get a fresh view model, colors, click handler,
        // selection state and account icon; tag rows get the tag text, a rounded background and a
        // click handler.
        MyLog.verbose("HorizontalRecycleViewAd", "onBindViewHolder: " + position);

        // 模板
        if (getItemViewType(position) == 0) {

            // 视图绑定数据
            final TempletEntity entity = templetList.get(position);
            final ItemTempletBinding binding = ((TempletViewHolder)holder).getBinding();

            // 将数据绑入ViewModel
            final TempletItemVM vm = new TempletItemVM();
            // The view model is set on the binding before vm.bind copies the entity into it, and
            // executePendingBindings then pushes those values into the views at once rather than
            // on the next frame.
            binding.setViewModel(vm);
            vm.bind(entity);            // 将Model与ViewModel绑定


            /**
             * 数据绑定到View上
             * 更新View
             */
            binding.executePendingBindings();

            final TextView titleView = binding.tvTitle;
            // 标题区：（标题）
            {
                // 设置标题最大宽度
                final TextPaint titleTextPaint = titleView.getPaint();
                // Caps the title at the width of the four-character sample string in the title's
                // current paint, so the title never grows wider than that measured width.
                final int maxWidth = (int) titleTextPaint.measureText("啊啊啊啊");
                titleView.setMaxWidth(maxWidth);
            }

            final TextView subtitleView = binding.tvSubtitle;

            // 第三行：（算式）
            {
                // Subtitle color depends on whether the template's cost is zero, and title color
                // on whether it has a remark; the selection block below sets these again.
                if (DecimalFormatUtil.isZero(entity.getCost())) {
                    subtitleView.setTextColor(Color.parseColor("#FF999999"));
                } else {
                    subtitleView.setTextColor(Color.parseColor("#FF777777"));
                }

                if (TextUtils.isEmpty(entity.getRemark())) {
                    titleView.setTextColor(Color.parseColor("#FF999999"));
                } else {
                    titleView.setTextColor(Color.parseColor("#FF777777"));
                }

            }

            // 给模板区域设置点击事件
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // position and entity are captured from this bind; the click toggles selection
                    // through onTempletClick before the analytics hook records the click.
                    onTempletClick(vm, position, entity, v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 处理选中效果
            if (selectedIndex == position) {
                // The selected row gets the same highlight color on title and subtitle, and vm is
                // marked selected, which is what onTempletClick reads on the next click.
                vm.setSelected(true);
                subtitleView.setTextColor(Color.parseColor("#FFF8A808"));
                titleView.setTextColor(Color.parseColor("#FFF8A808"));
            } else {
                // Rows that are not selected fall back to the zero-cost and empty-remark colors,
                // so a recycled view never keeps an earlier highlight.
                vm.setSelected(false);
                if (DecimalFormatUtil.isZero(entity.getCost())) {
                    subtitleView.setTextColor(Color.parseColor("#FF999999"));
                } else {
                    subtitleView.setTextColor(Color.parseColor("#FF777777"));
                }

                if (TextUtils.isEmpty(entity.getRemark())) {
                    titleView.setTextColor(Color.parseColor("#FF999999"));
                } else {
                    titleView.setTextColor(Color.parseColor("#FF777777"));
                }

            }

            // 设置账户图标
            if (!TextUtils.isEmpty(entity.getAccountId())) {
                // An account id that is set but no longer found in the database shows the same
                // placeholder as a template with no account.
                AccountEntity accountEntity = (AccountEntity) accountDao.queryById(entity.getAccountId());
                if (accountEntity != null) {
                    // 显示图标
                    AccountAttributeController.loadIcon(accountEntity, binding.ivIcon);
                } else {
                    binding.ivIcon.setImageResource(R.drawable.no_select_account);
                }
            } else {
                // 未选择，显示加号
                binding.ivIcon.setImageResource(R.drawable.no_select_account);
            }

            // 将binding设置为根视图的tag
            binding.getRoot().setTag(binding);
            // 立即更新视图与数据
            binding.executePendingBindings();

            // 标签
        } else {
            // Tag rows start after the templates, so the tag index is position minus the template
            // count: with 3 templates, position 4 reads tag 1. The row shows the tag bare but the
            // listener gets it wrapped, e.g. food is shown and #food# is passed.
            final String systemTag = '#' + tagList.get(position - templetList.size()) + '#';
            ViewHolder h = (ViewHolder) holder;
            h.text_view.setText(tagList.get(position - templetList.size()));
            GradientDrawable drawable = ImageUtils.createRoundDrawable(6.0F, Color.parseColor("#FFFFF9EF"));
            h.text_view.setBackgroundDrawable(drawable);
            // 设置标签点击事件
            h.text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    onSystemTagClick(systemTag, v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * 模板
     */
    public class TempletViewHolder extends RecyclerView.ViewHolder {
        private ItemTempletBinding binding;

        public TempletViewHolder(View view, ItemTempletBinding binding) {
            super(view);
            this.binding = binding;
        }

        public ItemTempletBinding getBinding() {
            return binding;
        }
    }

    /**
     * 标签
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view)
        TextView text_view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * 模板点击后的事件
     */
    final void onTempletClick(TempletItemVM vm, int position, TempletEntity entity, View v) {

        // 如果当前是被选中的
        if (vm.selected.get()) {
            // A selected row is unselected, with selectedIndex reset to -1, and the listener is
            // told. Otherwise this row becomes the selected one, the listener receives its
            // position and entity, and the selection is sent to analytics. Either way, the full
            // rebind that follows redraws every row so at most one shows as selected.
            selectedIndex = -1;
            if (templetSelectListener != null) {
                templetSelectListener.onUnselectTemplet();
            }

            // 如果当前不是被选中的
        } else {

            selectedIndex = position;
            if (templetSelectListener != null) {
                templetSelectListener.onSelectTemplet(position, entity);
            }

            ZhugeApiManager.zhugeTrack(context, "4.1_记账页标签_模板点击选择");
        }

        notifyDataSetChanged();
    }


    /**
     * 系统标签点击后的事件
     */
    final void onSystemTagClick(String tag, View v) {
        if (systemTagListener != null) {
            systemTagListener.setSystemTagListener(v, tag);
        }
    }


    /**
     * Replacing the tag list changes the item count, so all rows are rebound; the template list
     * and selectedIndex are left as they are.
     */
    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
        notifyDataSetChanged();
    }

    /**
     * 声明系统标签点击事件
     */
    public interface OnSetSystemTagListener {
        /**
         * Receives the clicked tag view and the tag text wrapped in '#'.
         */
        void setSystemTagListener(View v, String text);
    }

    /**
     * 设置系统标签点击监听器
     */
    public void setOnSetSystemTagListener(OnSetSystemTagListener l) {
        this.systemTagListener = l;
    }

}
