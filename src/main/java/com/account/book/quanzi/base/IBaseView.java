package com.account.book.quanzi.base;

/**
 * The view side of an MVP pair; each contract's View adds its own methods.
 */
public interface IBaseView {
}
