/*
 * Adds nothing of its own; all behavior is inherited from BasePresenter.
 */
package com.account.book.quanzi.home;

import com.account.book.quanzi.base.BasePresenter;

public class HomePresenter extends BasePresenter {
}
