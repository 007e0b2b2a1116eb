/*
 * Titled text input that inflates view_detail_edit_text into itself and binds the title and edit
 * views with ButterKnife. It applies a title, hint, input type, maximum length and title left
 * margin read from the DetailKeyBoardEditText attributes. The constructor reads attributes,
 * inflates, binds and only then calls setupViews, which needs the bound views.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;

/**
 * 带标题的详情输入框
 */
public class DetailEditText extends RelativeLayout {

    @BindView(R.id.text)
    TextView mText;

    @BindView(R.id.edit)
    public EditText mEdit;

    private String titleText=null;
    private String hintText=null;   //输入提示文字
    private String contentText=null;//内容
    private int maxLength = 0;
    private float titleMarginLeft = 0;

    int inputType;

    public DetailEditText(Context context) {
        this(context, null);
    }

    public DetailEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DetailKeyBoardEditText);
        // Read before the loop; when absent it is 0 and the title margin is left unchanged.
        titleMarginLeft = typedArray.getDimension(R.styleable.DetailKeyBoardEditText_editTitleMarginLeft, 0);
        int indexCount = typedArray.getIndexCount();
        //取自定义属性值
        for(int i = 0; i < indexCount; i++){
            // getIndex yields only attributes that are actually set, so unset ones keep the field
            // defaults: no title or hint, inputType 0, maxLength 0.
            int attrItem = typedArray.getIndex(i);
            switch (attrItem){
                case R.styleable.DetailKeyBoardEditText_editHint:
                    hintText = typedArray.getString(attrItem);
                    break;
                case R.styleable.DetailKeyBoardEditText_editInputType:
                    inputType = typedArray.getInt(attrItem, getResources().getInteger(R.integer.edit_type_string));
                    break;
                case R.styleable.DetailKeyBoardEditText_editMaxLength:
                    maxLength = typedArray.getInt(attrItem, 0);
                    break;
                case R.styleable.DetailKeyBoardEditText_editTitle:
                    titleText = typedArray.getString(attrItem);
                    break;
                default:
                    break;
            }
        }

        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_detail_edit_text, this, true);
        // Must follow inflation, since the bound ids exist only in the inflated layout.
        ButterKnife.bind(this);
        setupViews();
    }

    void setupViews() {
        mText.setText(titleText);
        mEdit.setHint(hintText);
        mEdit.setHintTextColor(getResources().getColor(R.color.color_959595));
        // inputType stays 0 when the attribute is absent.
        mEdit.setInputType(inputType);
        contentText = mEdit.getText().toString();
        if(contentText != null && contentText.length() > 0) {
        }
        if(maxLength > 0) {
            // setFilters replaces every filter on the field with this single length limit.
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            mEdit.setFilters(filters);
        }
        if (titleMarginLeft > 0){
            // The cast requires the title's parent in the layout to be a FrameLayout; only the
            // left margin is set, and the other margins become 0.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mText.getLayoutParams();
            layoutParams.setMargins((int) titleMarginLeft,0,0,0);
            mText.setLayoutParams(layoutParams);
        }
    }


    public void setTitleStr(String title) {
        mText.setText(title);
    }

    public void setContent(String content) {
        mEdit.setText(content);
    }

    public void setContentHint(String hint) {
        mEdit.setHint(hint);
    }

    public String getEditText() {
        return mEdit.getText().toString();
    }
}
