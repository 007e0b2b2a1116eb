/*
 * Prompt panel on the account main screen. It shows a title and tip specific to the book type, and
 * forwards taps on the tip, the detail link and the invite button to an optional listener.
 * setBookType stores the type and calls refreshPrompt, which looks up the texts in
 * BookTypeController's hint arrays. The click handlers read the same stored type, and without a
 * listener set, taps do nothing.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.controller.BookTypeController;

public class AccountMainSharePromptView extends RelativeLayout {
    @BindView(R.id.ll_normal)
    LinearLayout mLlNormal;
    @BindView(R.id.ll_class)
    LinearLayout mLlClass;

    @BindView(R.id.tv_invite_title)
    TextView tvInviteTitle;
    @BindView(R.id.tv_invite_tips)
    TextView tvInviteTips;
    @BindView(R.id.tv_nomral_title)
    TextView tvNormalTitle;
    @BindView(R.id.tv_normal_tips)
    TextView tvNormalTips;

    /**
     * A 1-based book type. refreshPrompt indexes the hint arrays with bookType - 1.
     */
    private int bookType;
    private OnClickSharePromptListener listener;

    public void setOnClickSharePromptListener(OnClickSharePromptListener l){
        this.listener = l;
    }

    public AccountMainSharePromptView(Context context) {
        super(context);
        initViews();
    }

    public AccountMainSharePromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * View.inflate attaches the layout to this view, and ButterKnife.bind runs after it so the
     * bound ids can be found in that layout.
     */
    private void initViews(){
        View.inflate(getContext(), R.layout.view_account_main_share_prompt_view,this);
        ButterKnife.bind(this);
    }

    public void setBookType(int type){
        bookType = type;
        refreshPrompt();
    }

    public void refreshPrompt(){
        // Runs only when the index fits within typeEmptyHints. typeShareHints is read at the same
        // index, so the two arrays are used as parallel lists. Book type 3, for example, reads
        // element 2 of each.
        if(bookType - 1 < BookTypeController.typeEmptyHints.length){
            String title = BookTypeController.typeEmptyHints[bookType - 1];
            String tips = BookTypeController.typeShareHints[bookType - 1];

            mLlNormal.setVisibility(VISIBLE);
            mLlClass.setVisibility(GONE);
            tvNormalTitle.setText(title);
            // An empty tip hides its view, although the text is still assigned to it.
            if(TextUtils.isEmpty(tips)){
                tvNormalTips.setVisibility(GONE);
            }else {
                tvNormalTips.setVisibility(VISIBLE);
            }
            tvNormalTips.setText(tips);
        }
    }

    @OnClick(R.id.tv_normal_tips)
    void clickTips(){
        if(listener != null){
            listener.clickTips(bookType);
        }
    }

    @OnClick({R.id.detail})
    void clickDetail(){
        if(listener != null){
            // Class books get one fixed detail address and every other type gets another. The
            // chosen address is handed to the listener rather than opened here.
            boolean isClass = bookType == BookTypeController.TypeEnum.CLASS.getType();
            if (isClass) {
                listener.clickDetail("https://book.example/post/1gvwoj1");
            } else {
                listener.clickDetail("https://book.example/j/184eziq");
            }
        }
    }

    @OnClick(R.id.invite_friends1)
    void clickInvite(){
        if(listener != null){
            listener.clickInvite();
        }
    }

    /**
     * Callbacks from the prompt. clickTips receives the current book type so the handler can
     * respond differently for each type.
     */
    public interface OnClickSharePromptListener{
        void clickTips(int bookType);
        void clickDetail(String url);
        void clickInvite();
    }
}
