/*
 * Presenter for an expense's comment list: it calls the comment endpoints through HttpBuilder,
 * keeps a local copy of the comments, and pushes that list to a CommentContract.View after each
 * successful load, add or delete. The comments list is the shared state. loadComments replaces it,
 * addComment appends the comment the server returns, and deleteComment removes the matching entry
 * locally once the server confirms. Server errors and network failures both appear as long toasts
 * built on the stored Context. Every success path casts and uses the inherited view field, so a
 * view should be attached before any request completes.
 */
package com.account.book.quanzi.personal.expenseComment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.base.BasePresenter;
import com.account.book.quanzi.base.IBaseView;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.interfaces.onError;
import com.account.book.quanzi.network.interfaces.onFailed;
import com.account.book.quanzi.network.interfaces.onSuccess;

import java.util.ArrayList;
import java.util.List;

public class CommentPresenter extends BasePresenter {

    /**
     * Held only so showToast has a Context to build toasts with.
     */
    private Context context;
    /**
     * Holds the last list the server returned, plus later local adds and removals; addComment and
     * deleteComment render this list rather than reloading it.
     */
    private List<CommentData> comments = new ArrayList<>();

    /**
     * Casts to CommentContract.View, so passing any other IBaseView throws ClassCastException.
     */
    @Override
    public void attachView(IBaseView view) {
        attachContractView((CommentContract.View) view);
    }

    public CommentPresenter(Context context) {
        this.context = context;
    }

    /**
     * 连接V层
     */
    public void attachContractView(CommentContract.View view) {
        // Calls super directly, because this.attachView would route back here through the casting
        // override and recurse forever.
        super.attachView(view);
    }

    public void loadComments(String bookUuid, String expenseUuid) {
        // An empty or null book uuid returns silently: no request is sent, no toast is shown, and
        // the cached list stays as it was.
        if (TextUtils.isEmpty(bookUuid)) return;

        // The path is comments/get/{bookUuid}/{expenseUuid}, sent as a GET with no parameters.
        new HttpBuilder("comments/get/" + bookUuid + "/" + expenseUuid)
                .setResponseType(GetCommentByExpenseUuidResponse.class)
                .setErrorCallback(new onError() {
                    @Override
                    public void Error(QuanZiResponseBase quanZiResponseBase) {
                        // The cast holds because setResponseType asks for
                        // GetCommentByExpenseUuidResponse.
                        handleLoadError((GetCommentByExpenseUuidResponse) quanZiResponseBase);
                    }

                    public void handleLoadError(GetCommentByExpenseUuidResponse response) {
                        showToast(response.error.message);
                    }
                }).setSuccessCallback(new onSuccess() {
            @Override
            public void Success(QuanZiResponseBase quanZiResponseBase) {
                handleLoadSuccess((GetCommentByExpenseUuidResponse) quanZiResponseBase);
            }

            public void handleLoadSuccess(GetCommentByExpenseUuidResponse response) {
                // Clearing first makes each load replace the cache instead of adding to it; a
                // response with no data leaves the cache empty.
                comments.clear();
                if(response.getCommentDatas()!=null){
                    comments.addAll(response.getCommentDatas());
                }
                ((CommentContract.View) view).showComments(response.getCommentDatas());
            }
        }).setFailedCallback(new onFailed() {
            @Override
            public void Failed(Object... objects) {
                showToast("网络异常，请稍后再试");
            }
        }).executeGet();
    }

    public void deleteComment(final String commentId) {
        // The comment id is carried in the path, and the JSON POST carries no parameters.
        new HttpBuilder("comments/delete/" + commentId)
                .setResponseType(QuanZiResponseBase.class)
                .setErrorCallback(new onError<QuanZiResponseBase>() {
                    @Override
                    public void Error(QuanZiResponseBase quanZiResponseBase) {
                        showToast(quanZiResponseBase.error.message);
                    }
                }).setSuccessCallback(new onSuccess<QuanZiResponseBase>() {
            @Override
            public void Success(QuanZiResponseBase quanZiResponseBase) {
                // Removal happens only after the server confirms, so a failed delete leaves both
                // the cache and the screen unchanged.
                removeComment(commentId);
            }
        }).setFailedCallback(new onFailed() {
            @Override
            public void Failed(Object... objects) {
                showToast("网络异常，请稍后再试");
            }
        }).executePostJson();

    }

    /**
     * If no comment matches, the list is left as it was, but the view is still redrawn with it.
     */
    private void removeComment(String commentId) {
        CommentData comment = findComment(commentId);
        if(comment!=null){
            comments.remove(comment);
        }
        ((CommentContract.View) view).showComments(comments);
    }

    /**
     * Linear scan that returns the first comment whose id equals the argument, or null when none
     * matches.
     */
    private CommentData findComment(String commentId) {
        if(comments!=null) {
            for (CommentData commentData : comments) {
                if (commentData.getCommentId().equals(commentId)) {
                    return commentData;
                }
            }
        }
        return null;
    }

    public void addComment(String expenseBookUuid, String content, String expenseUuid, String userId) {
        // Counts Java chars, so 51 chars shows the too-long toast and sends nothing, while 50 is
        // sent; null content skips this check.
        if (content != null && content.length() > 50) {
            showToast("评论内容长度过长");
            return;
        }

        // The four values go to the server as the JSON body of the POST.
        new HttpBuilder("comments/add")
                .setResponseType(AddCommentByExpenseUuidResponse.class)
                .addParam("content", content)
                .addParam("expenseUuid", expenseUuid)
                .addParam("expenseBookUuid", expenseBookUuid)
                .addParam("userId", userId)
                .setErrorCallback(new onError() {
                    @Override
                    public void Error(QuanZiResponseBase quanZiResponseBase) {
                        handleAddError((AddCommentByExpenseUuidResponse) quanZiResponseBase);
                    }

                    public void handleAddError(AddCommentByExpenseUuidResponse response) {
                        showToast(response.error.message);
                    }
                }).setSuccessCallback(new onSuccess() {
            @Override
            public void Success(QuanZiResponseBase quanZiResponseBase) {
                handleAddSuccess((AddCommentByExpenseUuidResponse) quanZiResponseBase);
            }

            public void handleAddSuccess(AddCommentByExpenseUuidResponse response) {
                // The new comment is appended at the end; if the server sends back no comment
                // object, neither the cache nor the view changes.
                if(response!=null && response.getCommentData()!=null) {
                    comments.add(response.getCommentData());
                    ((CommentContract.View) view).showComments(comments);
                }
            }
        }).setFailedCallback(new onFailed() {
            @Override
            public void Failed(Object... objects) {
                showToast("网络异常，请稍后再试");
            }
        }).executePostJson();
    }

    /**
     * Uses the Context given to the constructor and always shows the toast with LENGTH_LONG.
     */
    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

}
