/*
 * Stores and queries each book's accounting categories through the inherited dao, and fills new
 * books with default categories taken from two JSON raw resources. The constructor loads the
 * income and expense resource lists once. getRawCategories and its variants then pick entries from
 * those lists by number, using the id tables below. saveRawCategories turns each picked entry into
 * a stored CategoryEntity, ranked by its position. Rows get sync_state 0 when created or edited
 * locally and 1 once marked synced; the display queries keep only rows with data_status 0 and
 * return them in ascending rank order.
 */
package com.account.book.quanzi.personal.database.daoImpl;

import android.content.Context;
import android.util.Log;

import com.account.book.quanzi.R;
import com.account.book.quanzi.database.BaseDaoImpl;
import com.account.book.quanzi.personal.dao.CategoryColorDAO;
import com.account.book.quanzi.personal.database.IDao.ICategoryDAO;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.entity.RawCategoryEntity;
import com.account.book.quanzi.personal.entity.RawCategoryList;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.MyLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;

public class CategoryDAOImpl extends BaseDaoImpl implements ICategoryDAO {

	/**
	 * Log tag passed to MyLog in initCategoriesForBook.
	 */
	String tag = "CategoryDAOImpl";
	private BookDAOImpl bookDao = null;
	
	/**
	 * Parsed resource lists filled by the constructor. Every raw-category lookup below indexes
	 * into them by position, so the order of entries in each JSON file fixes what each id means.
	 * They stay null if loading throws.
	 */
	private List<RawCategoryEntity> incomeRawCategories = null;
	private List<RawCategoryEntity> expenseRawCategories = null;
	
	/**
	 * Each expense table lists 1-based positions into expenseRawCategories, in the order the
	 * categories will be ranked; for example id 5 selects the fifth entry, index 4. Which table
	 * serves which book type is fixed only by the switches in getRawCategories,
	 * getRawCategoriesWithExtras and getRawCategoriesByType.
	 */
	private int[] expenseBaseIds = new int[] { 2, 4, 5, 6, 31, 20, 10, 23, 66, 3, 12, 22, 78, 14};
	private int[] incomeBaseIds = new int[] {2, 4, 20, 10, 5, 22, 6, 31, 66, 3, 12, 14, 26};
	private int[] expenseSpecialIds = new int[] { 2, 3, 4, 5, 6, 8, 37};
	private int[] expenseSecondIds = new int[] { 32, 70, 34, 39, 67, 68, 69, 36, 81, 78 };
	private int[] secondarySpecialIds = new int[] { 32, 34, 70, 69, 39, 68, 36 };
	private int[] incomeSecondIds = new int[] { 2, 4, 20, 10, 5, 22, 6, 31, 66, 3, 12 };
	private int[] expenseThirdIds = new int[] { 44, 45, 46, 47, 75, 49, 50, 76, 51, 52, 53, 77, 43};
	private int[] thirdSpecialIds = new int[] { 44, 45, 46, 47, 50, 75, 77 };
	private int[] fourthIds = new int[] { 54, 55, 56, 57, 58, 59, 60, 61, 62 };
	private int[] fourthSpecialIds = new int[] { 59, 57, 55, 56, 62, 58, 60, 61 };
	private int[] fifthIds = new int[] { 4, 2, 9, 63, 64, 3, 65, 79 };
	private int[] fifthSpecialIds = new int[] { 4, 9, 63, 64, 79, 65, 2};
	private int[] sixthIds = new int[] { 2, 4, 5, 6, 31, 23, 66, 3, 12, 22, 71, 72, 73, 25, 74, 78, 80 };
	private int[] sixthSpecialIds = new int[] { 71, 74, 73, 80, 72, 23};
	private int[] seventhIds = new int[] { 2, 4, 3, 72, 73, 74, 5, 6, 80, 84, 85, 27, 78 };
	private int[] eighthIds = new int[] { 88, 89, 90 };

	/**
	 * Extras are appended after a book type's base ids only by getRawCategoriesWithExtras;
	 * getRawCategories never includes them.
	 */
	private int[] incomeBaseExtras = new int[] { 13, 36, 37, 30, 25, 82, 14, 19, 28, 29, 8, 26, 24 };
	private int[] expenseBaseExtras = new int[] { 86, 31, 38, 87, 6, 2, 3, 7, 8 };
	private int[] incomeSecondExtras = new int[] { 13, 36, 37, 30, 25, 82, 14, 26, 19, 28, 29, 8, 24 };
	private int[] expenseThirdExtras = new int[] { 38, 12, 6, 2, 37};
	private int[] fourthExtras = new int[] { 38, 5, 6, 3, 2, 22, 9 };
	private int[] fifthExtras = new int[] { 6, 5, 23, 22, 37};
	private int[] sixthExtras = new int[] { 80, 20, 19, 9, 37, 13, 27 };
	private int[] seventhExtras = new int[] { 12, 23};

	/**
	 * Built on the first getAllIds call and reused after that, so later calls skip the rebuild and
	 * return the same contents.
	 */
	private List<Integer> allCategoryIds;

	/**
	 * Income tables hold ids offset by 10001 into incomeRawCategories, so 10001 is the first entry
	 * and 10004 the fourth.
	 */
	private int[] incomeDefaultRawIdsA = new int[] { 10001, 10005, 10003, 10004, 10002 };

	private int[] incomeRawIdsA = new int[] { 10001, 10004, 10002, 10003, 10005 };
	private int[] incomeSpecialRawIds = new int[] { 10001, 10004, 10002 };
	private int[] incomeRawIdsB = new int[] { 10007, 10008, 10009, 10010, 10011, 10012 };
	private int[] incomeSpecialRawIdsB = new int[] { 10007, 10010, 10008 };
	private int[] incomeRawIdsC = new int[] { 10005, 10004, 10001, 10002, 10003 };
	private int[] incomeRawIdsD = new int[] { 10006, 10005 };
	private int[] incomeRawIdsE = new int[] { 10005, 10015 };
	private int[] incomeRawIdsF = new int[] { 10006, 10005 };
	private int[] incomeRawIdsG = new int[] { 10013, 10014, 10003, 10005, 10001, 10004 };
	private int[] incomeSpecialRawIdsG = new int[] { 10013, 10014, 10003 };
	private int[] incomeRawIdsH = new int[] { 10016, 10017, 10018 };
	private int[] incomeRawIdsI = new int[] { 10005, 10019, 10020 };

	/**
	 * Income extras, appended after the matching incomeRawIds table, and only by
	 * getRawCategoriesWithExtras.
	 */
	private int[] incomeExtrasA = new int[] { 10006 };
	private int[] incomeExtrasB = new int[] { 10004, 10005 };
	private int[] incomeExtrasC = new int[] { 10006 };
	private int[] incomeExtrasD = new int[] { 10005, 10001, 10002 };
	private int[] incomeExtrasE = new int[] { 10001, 10003, 10002 };
	private int[] incomeExtrasF = new int[] { 10005, 10001, 10002 };
	private int[] incomeExtrasG = new int[] { 10006 };
	private int[] incomeExtrasH = new int[] { 10005, 10006 };

	public CategoryDAOImpl(Context context) {
		super("CategoryDAOImpl", context, CategoryEntity.class);
		try {
			
			// The context must be set before loadRawCategoryList runs, because that method opens
			// the raw resources through it.
			this.context = context;
			this.bookDao = new BookDAOImpl(context);
			// If either load throws, the exception is reported and swallowed. The matching list
			// stays null, and construction still completes.
			incomeRawCategories = loadRawCategoryList(R.raw.personal_income_category).getList();
			expenseRawCategories = loadRawCategoryList(R.raw.personal_expense_category).getList();
			
		} catch (Exception e) {
			ExceptionReportUtil.report(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * These getters return the field arrays themselves, so a caller that writes into one changes
	 * what getRawCategories picks later.
	 */
	public int[] getBaseIds() {
		return expenseBaseIds;
	}

	public int[] getSecondIds() {
		return expenseSecondIds;
	}

	public int[] getThirdIds() {
		return expenseThirdIds;
	}

	public int[] getFourthIds() {
		return fourthIds;
	}

	public int[] getFifthIds() {
		return fifthIds;
	}

	public int[] getSixthIds() {
		return sixthIds;
	}

	/**
	 * Builds the 14 ids 10001 to 10014, then drops 10005, which leaves 13 ids.
	 */
	public int[] getIdsExcludingTen() {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < 14; i++) {
			list.add(i + 10001);
		}
		// Boxing to Integer makes remove match by value. An int argument would instead pick the
		// remove-by-index overload and try to remove position 10005.
		list.remove(new Integer(10005));
		return toIntArray(list);
	}

	/**
	 * Starts from 1–90, 10001–10020 and 20001–20008, which is 118 ids. It then removes every id
	 * found in the listed default tables, so the result holds only ids those tables do not use.
	 */
	public int[] getAllIds() {
		if (allCategoryIds == null) {
			allCategoryIds = new ArrayList<Integer>();
			for (int i = 1; i <= 90; i++) {
				allCategoryIds.add(i);
			}
			
			for (int i = 10001; i <= 10020; i++) {
				allCategoryIds.add(i);
			}
			
			for (int i = 20001; i <= 20008; i++) {
				allCategoryIds.add(i);
			}
			
			removeIds(expenseBaseIds);
			removeIds(expenseSecondIds);
			removeIds(expenseThirdIds);
			removeIds(fourthIds);
			removeIds(fifthIds);
			removeIds(sixthIds);

			// Only these six income tables are removed. Every income id from 10001 to 10015
			// appears in one of them, so only 10016 to 10020 remain from that range.
			removeIds(incomeDefaultRawIdsA);
			removeIds(incomeRawIdsB);
			removeIds(incomeRawIdsD);
			removeIds(incomeRawIdsE);
			removeIds(incomeRawIdsF);
			removeIds(incomeRawIdsG);
		}
		return toIntArray(allCategoryIds);
	}

	/**
	 * The contains check makes an id that repeats across tables harmless. A boxed remove deletes
	 * by value, and only the first occurrence.
	 */
	private void removeIds(int[] ids) {
		for (int i : ids) {
			if (allCategoryIds.contains(i)) {
				allCategoryIds.remove(new Integer(i));
			}
		}
	}

	/**
	 * Unboxes the list into an array in the same order.
	 */
	private int[] toIntArray(List<Integer> list) {
		int[] ids = new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			ids[i] = list.get(i);
		}
		return ids;
	}

	/**
	 * Gives the row a new random UUID, replacing any the caller set, plus creation and update
	 * times, data status 0 and sync state 0. It then creates the row. On a SQLException the error
	 * is reported and nothing is saved.
	 */
	public synchronized void saveCategory(CategoryEntity category) {
		try {
			category.setUuid(UUID.randomUUID().toString());
			category.setCreateTime(System.currentTimeMillis());
			category.setUpdateTime(System.currentTimeMillis());
			category.setDataStatus(0);
			category.setSyncState(0);
			dao.create(category);
		} catch (SQLException e) {
			ExceptionReportUtil.report(e);
			e.printStackTrace();
		}
	}

	/**
	 * index becomes the stored rank, which the queries below sort on.
	 */
	public void addCategory(String category, String bookUuid, int type,
			int index, String icon) {
		CategoryEntity entity = new CategoryEntity();
		entity.setBookUuid(bookUuid);
		entity.setName(category);
		entity.setType(type);
		entity.setRank(index);
		entity.setIcon(icon);
		// The icon's colour, as a new book's default categories get it.
		entity.setCategoryColor(CategoryColorDAO.getInstance().getColor(icon).replace("#", ""));
		saveCategory(entity);
	}

	/**
	 * Unlike addCategory, this stores color exactly as passed, so the caller decides whether it
	 * carries a leading '#'.
	 */
	public void addCategoryWithColor(String category, String bookUuid,
			int type, int index, String icon, String color) {
		CategoryEntity entity = new CategoryEntity();
		entity.setBookUuid(bookUuid);
		entity.setName(category);
		entity.setType(type);
		entity.setRank(index);
		entity.setIcon(icon);
		entity.setCategoryColor(color);
		Log.d("aaa", entity.getCategoryColor() + "!");
		saveCategory(entity);
	}

	/**
	 * Stamps the row the same way saveCategory does but keeps the caller's uuid. This lets
	 * saveRawCategories give seeded rows a uuid derived from the book and the raw id.
	 */
	public void insertCategory(CategoryEntity categoryEntity) {
		try {
			categoryEntity.setCreateTime(System.currentTimeMillis());
			categoryEntity.setUpdateTime(System.currentTimeMillis());
			categoryEntity.setDataStatus(0);
			categoryEntity.setSyncState(0);
			dao.create(categoryEntity);
		} catch (SQLException e) {
			ExceptionReportUtil.report(e);
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live rows (data_status 0) of one book and type, sorted by ascending rank. If
	 * anything throws, it returns the empty list rather than null.
	 */
	@Override
	public List<CategoryEntity> getCategories(String bookUUID, int type) {
		List<CategoryEntity> categories = new ArrayList<CategoryEntity>();
		try {
			Map<String, Object> filter = new HashMap<String, Object>();
			filter.put("data_status", 0);
			filter.put("book_uuid", bookUUID);
			filter.put("type", type);
			categories = dao.queryForFieldValues(filter);
			// The rank difference gives a negative, zero or positive result; for example rank 2
			// against rank 5 gives −3, so rank 2 sorts first.
			Collections.sort(categories, new Comparator() {
				@Override
				public int compare(Object arg0, Object arg1) {
					return compareByRank((CategoryEntity) arg0,
							(CategoryEntity) arg1);
				}

				public int compareByRank(CategoryEntity category1,
						CategoryEntity category2) {
					return category1.getRank() - category2.getRank();
				}
			});
		} catch (Exception e) {
			ExceptionReportUtil.report(e);
			e.printStackTrace();
		}
		return categories;
	}

	/**
	 * Same as getCategories but covers every type, so rows of different types interleave by rank.
	 */
	public List<CategoryEntity> getCategoriesByBook(String bookUUID) {
		List<CategoryEntity> categories = new ArrayList<CategoryEntity>();
		try {
			Map<String, Object> filter = new HashMap<String, Object>();
			filter.put("data_status", 0);
			filter.put("book_uuid", bookUUID);
			categories = dao.queryForFieldValues(filter);
			Collections.sort(categories, new Comparator() {
				@Override
				public int compare(Object arg0, Object arg1) {
					return compareByRank((CategoryEntity) arg0,
							(CategoryEntity) arg1);
				}

				public int compareByRank(CategoryEntity category1,
						CategoryEntity category2) {
					return category1.getRank() - category2.getRank();
				}
			});
		} catch (Exception e) {
			ExceptionReportUtil.report(e);
			e.printStackTrace();
		}
		return categories;
	}

	/**
	 * Type 0 is the type that initCategoriesForBook uses for expense defaults.
	 */
	public List<CategoryEntity> getExpenseCategoriesByBook(String bookUUID) {
		List<CategoryEntity> categories = new ArrayList<CategoryEntity>();
		try {
			Map<String, Object> filter = new HashMap<String, Object>();
			filter.put("data_status", 0);
			filter.put("book_uuid", bookUUID);
			filter.put("type", 0);
			categories = dao.queryForFieldValues(filter);
			Collections.sort(categories, new Comparator() {
				@Override
				public int compare(Object arg0, Object arg1) {
					return compareByRank((CategoryEntity) arg0,
							(CategoryEntity) arg1);
				}

				public int compareByRank(CategoryEntity category1,
						CategoryEntity category2) {
					return category1.getRank() - category2.getRank();
				}
			});
		} catch (Exception e) {
			ExceptionReportUtil.report(e);
			e.printStackTrace();
		}
		return categories;
	}

	/**
	 * Marks every row of the book synced in one statement, whatever its data_status. Unlike
	 * markSynced, it leaves the sync time unchanged.
	 */
	@Override
	public void syncCategorySuccessByBook(String bookUUID) {
		String sql = "update category set sync_state = 1 where book_uuid=?";
		dbHelper.getWritableDatabase().execSQL(sql, new Object[] { bookUUID });
	}

	/**
	 * Has no data_status or book filter, so every stored row comes back. Unlike the per-book
	 * queries, it returns null when the query throws.
	 */
	public List<CategoryEntity> getAllCategories() {
		List<CategoryEntity> categories = null;
		try {
			categories = dao.queryForAll();
			Collections.sort(categories, new Comparator() {
				@Override
				public int compare(Object arg0, Object arg1) {
					return compareByRank((CategoryEntity) arg0,
							(CategoryEntity) arg1);
				}

				public int compareByRank(CategoryEntity category1,
						CategoryEntity category2) {
					return category1.getRank() - category2.getRank();
				}
			});
		} catch (Exception e) {
			ExceptionReportUtil.report(e);
			e.printStackTrace();
		}
		return categories;
	}

	/**
	 * Returns null when no row has this id or when the query fails.
	 */
	public CategoryEntity getCategoryById(String id) {
		CategoryEntity category = null;
		try {
			category = (CategoryEntity) dao.queryForId(id);
		} catch (SQLException e) {
			ExceptionReportUtil.report(e);
			e.printStackTrace();
		}
		return category;
	}

	/**
	 * Filters only on sync_state 0 and the book, so rows with any data_status are included. On a
	 * SQLException the empty LinkedList is returned.
	 */
	public List<CategoryEntity> getUnsyncedCategories(String bookUUID) {
		List<CategoryEntity> categories = new LinkedList<CategoryEntity>();

		Map<String, Object> filter = new HashMap<String, Object>();
		filter.put("sync_state", 0);
		filter.put("book_uuid", bookUUID);
		try {
			categories = dao.queryForFieldValues(filter);
		} catch (SQLException e) {
			ExceptionReportUtil.report(e);
			e.printStackTrace();
		}

		for (CategoryEntity category : categories) {
			category.setBookUuid(bookUUID);
		}
		return categories;
	}

	/**
	 * Resetting sync_state to 0 makes the edit show up in getUnsyncedCategories. createOrUpdate
	 * inserts the row when none with its id exists.
	 */
	public void updateCategory(CategoryEntity category) {
		try {
			category.setUpdateTime(System.currentTimeMillis());
			category.setSyncState(0);
			dao.createOrUpdate(category);
		} catch (SQLException e) {
			ExceptionReportUtil.report(e);
			e.printStackTrace();
		}
	}

	/**
	 * Counterpart of updateCategory: it records the sync time and sets sync_state to 1 so the row
	 * drops out of getUnsyncedCategories.
	 */
	public void markSynced(CategoryEntity category) {
		try {
			category.setSyncTime(System.currentTimeMillis());
			category.setSyncState(1);
			dao.createOrUpdate(category);
		} catch (SQLException e) {
			ExceptionReportUtil.report(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks the book's live type-1 rows and skips any whose name is null or differs from the
	 * literal below. For each matching row it deletes that row and then inserts the whole loaded
	 * income list for the book. A book with no matching row is left unchanged.
	 */
	public void resetIncomeCategories(BookEntity book) {
		List<CategoryEntity> categories = getCategories(book.getUuid(), 1);
		for (CategoryEntity category : categories) {
			if (category.getName() == null
					|| !category.getName().equals("收入")) {
				continue;
			}
			try {
				dao.delete(category);
				saveRawCategories(incomeRawCategories, book.getUuid(), 1);
			} catch (SQLException e) {
				ExceptionReportUtil.report(e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Applies resetIncomeCategories to every book that bookDao lists.
	 */
	public void initCategoriesForAllBooks() {
		List<BookEntity> books = bookDao.listAllBooks();
		for (BookEntity entity : books) {
			resetIncomeCategories(entity);
		}
	}
	
	/**
	 * Stores the expense defaults first, then the income ones. Each list is ranked from 1 on its
	 * own, and a book type with no case in getRawCategories stores nothing.
	 */
	public void initCategoriesForBook(BookEntity bookEntity) {
		List<RawCategoryEntity> expenseCategories = getRawCategories(bookEntity.getType(), 0);
		saveRawCategories(expenseCategories, bookEntity.getUuid(), 0);
		List<RawCategoryEntity> incomeCategories = getRawCategories(bookEntity.getType(), 1);
		MyLog.verbose(tag, incomeCategories.toString());
		saveRawCategories(incomeCategories, bookEntity.getUuid(), 1);
	}

	/**
	 * Rank follows list position starting at 1, so the third entry gets rank 3. The uuid is
	 * bookUuid + "_cid" + raw id; for example book "abc" and raw id 7 give "abc_cid7".
	 */
	public void saveRawCategories(List<RawCategoryEntity> list, String bookUuid, int type) {
		for (int i = 0; i < list.size(); i++) {
			RawCategoryEntity rawEntity = list.get(i);
			CategoryEntity categoryEntity = new CategoryEntity();
			categoryEntity.setRank(i + 1);
			categoryEntity.setIcon(rawEntity.getIcon());
			// The icon's colour, stored without '#' as the category screens store a chosen one.
			categoryEntity.setCategoryColor(CategoryColorDAO.getInstance().getColor(rawEntity.getIcon()).replace("#", ""));
			categoryEntity.setName(rawEntity.getName());
			categoryEntity.setBookUuid(bookUuid);
			categoryEntity.setUuid(bookUuid + "_cid" + rawEntity.getId());
			categoryEntity.setType(type);

			insertCategory(categoryEntity);
		}
	}
	
	/**
	 * categoryType 0 selects the expense tables and any other value the income tables. A book type
	 * outside 1 to 9 yields an empty list. Base ids come first, then extras, so extras rank after
	 * the defaults once saved.
	 */
	public List<RawCategoryEntity> getRawCategoriesWithExtras(int bookType, int categoryType) {
		List<RawCategoryEntity> list = new LinkedList<RawCategoryEntity>();
		if (categoryType == 0) {
			switch (bookType) {
			case 1:
				addExpenseRawCategoriesWithExtras(list, incomeBaseIds, incomeBaseExtras);
				break;
			case 2:
				addExpenseRawCategoriesWithExtras(list, expenseSecondIds, expenseBaseExtras);
				break;
			case 3:
				addExpenseRawCategoriesWithExtras(list, incomeSecondIds, incomeSecondExtras);
				break;
			case 4:
				addExpenseRawCategoriesWithExtras(list, expenseThirdIds, expenseThirdExtras);
				break;
			case 5:
				addExpenseRawCategoriesWithExtras(list, fourthIds, fourthExtras);
				break;
			case 6:
				addExpenseRawCategoriesWithExtras(list, fifthIds, fifthExtras);
				break;
			case 7:
				addExpenseRawCategoriesWithExtras(list, sixthIds, sixthExtras);
				break;
			case 8:
				addExpenseRawCategoriesWithExtras(list, seventhIds, seventhExtras);
				break;
			case 9:
				// Null extras are allowed because both add methods return early on null.
				addExpenseRawCategoriesWithExtras(list, eighthIds, null);
				break;
			}
		} else {
			switch (bookType) {
			case 1:
				addIncomeRawCategoriesWithExtras(list, incomeRawIdsA, incomeExtrasA);
				break;
			case 2:
				addIncomeRawCategoriesWithExtras(list, incomeRawIdsB, incomeExtrasB);
				break;
			case 3:
				addIncomeRawCategoriesWithExtras(list, incomeRawIdsC, incomeExtrasC);
				break;
			case 4:
				addIncomeRawCategoriesWithExtras(list, incomeRawIdsD, incomeExtrasD);
				break;
			case 5:
				addIncomeRawCategoriesWithExtras(list, incomeRawIdsE, incomeExtrasE);
				break;
			case 6:
				addIncomeRawCategoriesWithExtras(list, incomeRawIdsF, incomeExtrasF);
				break;
			case 7:
				addIncomeRawCategoriesWithExtras(list, incomeRawIdsG, incomeExtrasG);
				break;
			case 8:
				addIncomeRawCategoriesWithExtras(list, incomeRawIdsH, incomeExtrasH);
				break;
			case 9:
				addIncomeRawCategoriesWithExtras(list, incomeRawIdsI, null);

				break;
			}
		}
		return list;
	}
	
	/**
	 * Looks up each id at index id − 1, so id 31 reads index 30. The ids must lie between 1 and
	 * the list size, or get throws IndexOutOfBoundsException.
	 */
	private void addExpenseRawCategories(List<RawCategoryEntity> list, int[] ids) {
		if (ids == null) {
			return;
		}
		for (int id : ids) {
			RawCategoryEntity rawEntity = expenseRawCategories
					.get(id - 1);
			list.add(rawEntity);
		}
	}

	/**
	 * Subtracting 10001 turns an income id into its list index; for example 10003 becomes index 2.
	 */
	private void addIncomeRawCategories(List<RawCategoryEntity> list, int[] ids) {
		if (ids == null) {
			return;
		}
		for (int id : ids) {
			RawCategoryEntity rawEntity = incomeRawCategories.get(id
					- 10001);
			list.add(rawEntity);
		}
	}
	
	private void addExpenseRawCategoriesWithExtras(List<RawCategoryEntity> list, int[] ids, int[] extras) {
		addExpenseRawCategories(list, ids);
		addExpenseRawCategories(list, extras);
	}

	private void addIncomeRawCategoriesWithExtras(List<RawCategoryEntity> list, int[] ids, int[] extras) {
		addIncomeRawCategories(list, ids);
		addIncomeRawCategories(list, extras);
	}
	
	/**
	 * Makes the same selection as getRawCategoriesWithExtras but leaves out the extras;
	 * initCategoriesForBook seeds books from this.
	 */
	public List<RawCategoryEntity> getRawCategories(int bookType, int categoryType) {
		List<RawCategoryEntity> list = new LinkedList<RawCategoryEntity>();
		if (categoryType == 0) {
			switch (bookType) {
			case 1:
				addExpenseRawCategories(list, incomeBaseIds);
				break;
			case 2:
				addExpenseRawCategories(list, expenseSecondIds);
				break;
			case 3:
				addExpenseRawCategories(list, incomeSecondIds);
				break;
			case 4:
				addExpenseRawCategories(list, expenseThirdIds);
				break;
			case 5:
				addExpenseRawCategories(list, fourthIds);
				break;
			case 6:
				addExpenseRawCategories(list, fifthIds);
				break;
			case 7:
				addExpenseRawCategories(list, sixthIds);
				break;
			case 8:
				addExpenseRawCategories(list, seventhIds);
				break;
			case 9:
				addExpenseRawCategories(list, eighthIds);
				break;
			}
		} else {
			switch (bookType) {
			case 1:
				addIncomeRawCategories(list, incomeRawIdsA);
				break;
			case 2:
				addIncomeRawCategories(list, incomeRawIdsB);
				break;
			case 3:
				addIncomeRawCategories(list, incomeRawIdsC);
				break;
			case 4:
				addIncomeRawCategories(list, incomeRawIdsD);
				break;
			case 5:
				addIncomeRawCategories(list, incomeRawIdsE);
				break;
			case 6:
				addIncomeRawCategories(list, incomeRawIdsF);
				break;
			case 7:
				addIncomeRawCategories(list, incomeRawIdsG);
				break;
			case 8:
				addIncomeRawCategories(list, incomeRawIdsH);
				break;
			case 9:
				addIncomeRawCategories(list, incomeRawIdsI);
				break;
			}
		}
		return list;
	}
	
	/**
	 * Book types 1, 2 and 7 get expense specials followed by income specials. Types 4 to 6 get
	 * expense specials only, and any other type gets an empty list.
	 */
	public List<RawCategoryEntity> getRawCategoriesByType(int type) {
		List<RawCategoryEntity> list = new LinkedList<RawCategoryEntity>();
		switch (type) {
		case 1:
			addExpenseRawCategories(list, expenseSpecialIds);
			addIncomeRawCategories(list, incomeSpecialRawIds);
			break;
		case 2:
			addExpenseRawCategories(list, secondarySpecialIds);
			addIncomeRawCategories(list, incomeSpecialRawIdsB);
			break;
		case 4:
			addExpenseRawCategories(list, thirdSpecialIds);
			break;
		case 5:
			addExpenseRawCategories(list, fourthSpecialIds);
			break;
		case 6:
			addExpenseRawCategories(list, fifthSpecialIds);
			break;
		case 7:
			addExpenseRawCategories(list, sixthSpecialIds);
			addIncomeRawCategories(list, incomeSpecialRawIdsG);
			break;
		}
		return list;
	}
	
	/**
	 * Reads the whole resource in one read sized by available(), decodes the bytes as UTF-8 and
	 * parses them with Gson. On an IOException it returns the empty RawCategoryList created first.
	 * Gson parse errors are not caught here; they reach the constructor's catch.
	 */
	public RawCategoryList loadRawCategoryList(int resId) {
		int length;
		RawCategoryList list = new RawCategoryList();

		// 定义结果
		String result = "";
		InputStream inputStream = context.getResources().openRawResource(resId);
		try {
			length = inputStream.available();
			byte[] buffer = new byte[length];
			inputStream.read(buffer);
			result = EncodingUtils.getString(buffer, "utf-8");
			Gson gson = new Gson();
			list = gson.fromJson(result, new TypeToken<RawCategoryList>() {
			}.getType());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return list;
	}
}
