/*
 * The comment section for one expense: it shows the comments in a list and opens an
 * AddCommentDialog for writing new ones. init connects one CommentPresenter to this view and to
 * the adapter, so loading, adding and deleting all go through that presenter, which reports back
 * through showComments. setBookId must be called before setExpenseUuid, because setting the
 * expense id loads comments at once using the current bookId. setHeight gives the list a fixed
 * height equal to the sum of its rows.
 */
package com.account.book.quanzi.personal.expenseComment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.utils.MyLog;

import java.util.List;

/**
 * Description:添加评论的布局
 */

public class CommentLayout extends RelativeLayout implements AddCommentDialog.AddCommentDialogListener, CommentContract.View {

    @BindView(R.id.add_comment)
    View mAddComment;
    @BindView(R.id.comments)
    CommentListView mComments;
    @BindView(R.id.empty)
    View mEmpty;

    private CommentAdapter adapter;
    private AddCommentDialog dialog;
    private String bookId;
    private String expenseUuid;
    private CommentPresenter presenter;

    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentLayout(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Inflating with this as the root attaches the layout as children, so
        // ButterKnife.bind(this) can then find the views on this layout.
        inflate(getContext(), R.layout.comment_view, this);
        ButterKnife.bind(this);

        presenter = new CommentPresenter(getContext());
        presenter.attachContractView(this);

        adapter = new CommentAdapter();
        adapter.setPresenter(presenter);
        mComments.setAdapter(adapter);

        // The id of the logged-in user decides which rows show a delete button.
        String userId = new LoginInfoDAO(getContext()).getLoginInfo().id;//获取当前登录用户
        adapter.setUserId(userId);
    }

    @OnClick(R.id.add_comment)
    public void addComment() {
        // The dialog is created once, the first time it is needed, and reused after that; its show
        // method clears the old text each time.
        if (dialog == null) {
            dialog = new AddCommentDialog(getContext());
            dialog.setListener(this);
        }
        dialog.show();
        ZhugeApiManager.zhugeTrack(getContext(), "3.1_账单详情_评论");
    }

    public void setExpenseUuid(String expenseUuid) {
        this.expenseUuid = expenseUuid;
        // Loads straight away with whatever bookId is set, which is still null if setBookId has
        // not run yet.
        presenter.loadComments(bookId, this.expenseUuid);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public void showComments(List<CommentData> comments) {
        // The empty view is hidden first and shown again for an empty list, so zero comments give
        // a list height of 0 plus a visible empty view. A null list also shows the empty view but
        // leaves the old rows in place.
        if (comments != null) {
            adapter.setComments(comments);
            mEmpty.setVisibility(GONE);
            setHeight();
            if (comments.size() == 0) {
                mEmpty.setVisibility(VISIBLE);
            }
        } else {
            //显示空白
            mEmpty.setVisibility(VISIBLE);
        }
    }

    public void setVisibleGone() {
        setVisibility(GONE);
    }

    @Override
    public void onDialogCommit(String comment) {
        // The login id is read again when the comment is submitted rather than reused from init.
        String userId = new LoginInfoDAO(getContext()).getLoginInfo().id;//获取当前登录用户
        presenter.addComment(bookId, comment, expenseUuid, userId);
    }

    /**
     * Measures each row with an unspecified spec and adds up the heights; rows of 120, 80 and 100
     * px give a list 300 px high. getView gets a null convertView here, so each row is inflated
     * again just to be measured.
     */
    public void setHeight() {
        int count = adapter.getCount();
        int allheight = 0;
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i, null, mComments);
            int w = MeasureSpec.UNSPECIFIED;
            int h = MeasureSpec.UNSPECIFIED;
            view.measure(w, h);
            allheight += view.getMeasuredHeight();
            MyLog.verbose("CommentLayout", "i: " + i + ", height: " + view.getMeasuredHeight());

        }
        // The list's parent must be a LinearLayout; any other parent makes this cast throw.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mComments.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = allheight;
        mComments.setLayoutParams(layoutParams);
    }
}
