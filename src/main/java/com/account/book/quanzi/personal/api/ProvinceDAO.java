/*
 * An empty interface: it declares no methods or constants.
 */
package com.account.book.quanzi.personal.api;

public interface ProvinceDAO {

}
