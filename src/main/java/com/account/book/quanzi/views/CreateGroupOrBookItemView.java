/*
 * Compound item view that inflates a fixed layout and fills in the icon, title, title color and
 * tip text for either a group or a book, chosen by an XML attribute. The attribute constructor
 * reads the type before calling initView, which picks the contents. The single-argument
 * constructor leaves itemType at 0, which gives the book version.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;

public class CreateGroupOrBookItemView extends RelativeLayout {

    private int itemType, typeBook = 0, typeGroup = 1;

    private ImageView imageView;

    private TextView nameView,tipsView;

    public CreateGroupOrBookItemView(Context context) {
        super(context);
        initView();
    }

    public CreateGroupOrBookItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.CreateGroupOrBookItemView);
        int index = typeArray.getIndexCount();
        for (int i = 0; i < index; ++i) {
            switch (i) {
                case R.styleable.CreateGroupOrBookItemView_createItemType:
                    // A missing value falls back to typeBook (0).
                    itemType = typeArray.getInt(i,typeBook);
                    break;
                default:
                    break;
            }
        }
        typeArray.recycle();
        initView();
    }

    public void initView(){
        View.inflate(getContext(), R.layout.view_create_group_or_book_item,this);
        this.imageView = (ImageView)findViewById(R.id.image);
        this.nameView = (TextView)findViewById(R.id.name);
        this.tipsView = (TextView)findViewById(R.id.tips);
        // Only the value typeGroup (1) selects the group contents; any other value shows the book
        // contents.
        if(itemType == typeGroup){
            this.imageView.setImageResource(R.drawable.main_empty_group);
            this.nameView.setText(R.string.group);
            this.nameView.setTextColor(getResources().getColor(R.color.color_F49B13));
            this.tipsView.setText(R.string.group_tips);
        }else{
            this.imageView.setImageResource(R.drawable.main_empty_book);
            this.nameView.setText(R.string.book);
            this.nameView.setTextColor(getResources().getColor(R.color.color_42C5AD));
            this.tipsView.setText(R.string.book_tips);
        }
    }
}
