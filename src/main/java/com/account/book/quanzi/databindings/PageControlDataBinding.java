/*
 * Data-binding adapter that forwards the pageNumber layout attribute to the PageControl's
 * page-count setter whenever it is bound.
 */
package com.account.book.quanzi.databindings;

import android.databinding.BindingAdapter;

import com.account.book.quanzi.views.PageControl;

public class PageControlDataBinding {

    @BindingAdapter(value = {"pageNumber"})
    public static void bindPageNumber(PageControl pageControl,int pageNumber) {
        pageControl.setNumberOfPages(pageNumber);
    }



}
