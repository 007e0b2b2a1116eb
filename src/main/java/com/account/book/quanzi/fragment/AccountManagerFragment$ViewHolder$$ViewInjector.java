/*
 * Binds the five view fields of AccountManagerFragment.ViewHolder to the child views of one list
 * row, and clears them again. inject looks up each id through the finder; in ButterKnife,
 * findRequiredView fails with the given "field '...'" text when a view is absent. castView then
 * casts it to the field's type. reset sets every field back to null.
 */
package com.account.book.quanzi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class AccountManagerFragment$ViewHolder$$ViewInjector<T extends AccountManagerFragment.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, T target, Object source) {
    // mDragItemLabel stays a plain View. The other four go through castView, so a wrong widget
    // type is reported against the named field.
    target.bookName = ( (TextView) finder.castView( ( (View) finder.findRequiredView( source, R.id.book_name, "field 'bookName'" ) ), R.id.book_name, "field 'bookName'" ) );
    target.mDragItemLabel = ( (View) finder.findRequiredView( source, R.id.drag_item_label, "field 'mDragItemLabel'" ) );
    target.userCountTextView = ( (TextView) finder.castView( ( (View) finder.findRequiredView( source, R.id.book_number, "field 'userCountTextView'" ) ), R.id.book_number, "field 'userCountTextView'" ) );
    target.mAccountTypeImg = ( (ImageView) finder.castView( ( (View) finder.findRequiredView( source, R.id.account_type_img, "field 'mAccountTypeImg'" ) ), R.id.account_type_img, "field 'mAccountTypeImg'" ) );
    target.is_new = ( (ImageView) finder.castView( ( (View) finder.findRequiredView( source, R.id.is_new, "field 'is_new'" ) ), R.id.is_new, "field 'is_new'" ) );
  }

  public void reset(T target) {
    target.bookName = null;
    target.mDragItemLabel = null;
    target.userCountTextView = null;
    target.mAccountTypeImg = null;
    target.is_new = null;
  }
}
