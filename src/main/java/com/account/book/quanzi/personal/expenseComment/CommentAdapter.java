/*
 * A list adapter for the comments on one expense; each row shows the author's avatar, name, time
 * and text. The current user gets a delete button on their own comments, but never on system
 * entries. setComments copies the given list into the adapter's own list, so later changes to the
 * caller's list do not show until setComments is called again. Deleting takes two steps: the row's
 * delete button opens a confirmation dialog, and only confirming it calls presenter.deleteComment
 * with the comment id. setUserId must run before any row is drawn, because getView calls
 * userId.equals.
 */
package com.account.book.quanzi.personal.expenseComment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.HeadImageDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.views.MessageDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:添加评论的适配器
 */

public class CommentAdapter extends BaseAdapter {

    /**
     * The adapter's own copy of the comments; it is never replaced, only cleared and refilled.
     */
    private List<CommentData> comments = new ArrayList<>();
    private CommentPresenter presenter;
    private MessageDialog dialog;
    private String userId;

    public void setComments(List<CommentData> comments) {
        // Clear and addAll keep the same list object; passing a null list makes addAll throw.
        this.comments.clear();
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    public void setPresenter(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    public void setUserId(String id) {
        this.userId = id;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of the comment, so callers cannot get a row's data through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final CommentData data = comments.get(position);

        MyHolder holder;
        // Rows are recycled. A new row is inflated, and its holder stored as the tag, only when no
        // old view is passed in; otherwise the stored holder is reused. That is why every branch
        // below sets both the visible and the gone states.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.comment_view_item, null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        holder.commentTextView.setText(data.getContent());

        // System entries get a fixed prefix before the user name and show a marker icon; plain
        // entries hide that icon again.
        if (data.getSystem()){
            holder.userNameView.setText("修改记录－" +  data.getUserName());
            holder.ivSystemModify.setVisibility(View.VISIBLE);
        }
        else {
            holder.userNameView.setText(data.getUserName());
            holder.ivSystemModify.setVisibility(View.GONE);
        }

        holder.timeView.setText(DateUtils.formatDotDateTime(data.getCreateTime()));
        // The avatar is found from the comment's user id, not from the current user.
        String headImageUrl = HeadImageDAO.getHeadImageUrl(data.getUserId());
        ImageTools.displayLocalImage(headImageUrl, holder.headImg);
        // Hides the divider under the last row only; with three comments, rows 0 and 1 show it and
        // row 2 hides it.
        if (position == comments.size() - 1) {
            holder.splite.setVisibility(View.GONE);
        } else {
            holder.splite.setVisibility(View.VISIBLE);
        }
        // A null userId throws here. The button appears only when the current user wrote the
        // comment and it is not a system entry.
        if (userId.equals(data.getUserId()) && !data.getSystem()) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and replaces the one left from the row's earlier
        // position, so data always matches the comment shown now.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showDeleteDialog(parent, data);
                // Records the delete tap with two analytics trackers before the method returns.
                ZhugeApiManager.zhugeTrack(parent.getContext(), "3.1_账单详情_删除评论");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    /**
     * Builds a new confirmation dialog on every call and stores it in the dialog field, replacing
     * any earlier one. Deletion happens only on confirmation, and does nothing if no presenter has
     * been set.
     */
    private void showDeleteDialog(View view, final CommentData data) {
        dialog = new MessageDialog(view.getContext());
        dialog.setDialogTitle("确定要删除此评论吗");
        dialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onMessageDialogCommit() {
                //调用删除
                if (presenter != null) {
                    presenter.deleteComment(data.getCommentId());
                }
            }
        });
        dialog.show();
    }

    /**
     * Row holder whose fields ButterKnife fills in the constructor; getView then reads them.
     */
    static class MyHolder {
        @BindView(R.id.head_img)
        ImageView headImg;
        @BindView(R.id.user_name)
        TextView userNameView;
        @BindView(R.id.time)
        TextView timeView;
        @BindView(R.id.comment_text)
        TextView commentTextView;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(com.account.book.quanzigrowth.R.id.split_line)
        View splite;
        @BindView(R.id.iv_system_modify)
        ImageView ivSystemModify;

        public MyHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
