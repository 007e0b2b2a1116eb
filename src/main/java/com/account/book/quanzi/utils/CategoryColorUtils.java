/*
 * Sets a CircleBackgroundView's icon, background colour and tint from several kinds of category
 * and expense data. The icon resource always comes from PersonalCategoryIconDAO by icon name. The
 * background is the item's own category colour when it is non-null and otherwise
 * CategoryColorDAO's colour for that icon name, followed by applyWhiteFilter. Expense types 1, 2
 * and 3 get fixed drawables and leave the background and filter untouched. The grey variants use
 * fixed colours and clear the filter instead. Null or blank input returns without touching the
 * view.
 */
package com.account.book.quanzi.utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.common.Constants;
import com.account.book.quanzi.entity.Statistics;
import com.account.book.quanzi.group.api.ExpenseDetailResponse;
import com.account.book.quanzi.group.api.ExpenseMineResponse;
import com.account.book.quanzi.group.entity.GroupCategory;
import com.account.book.quanzi.personal.dao.CategoryColorDAO;
import com.account.book.quanzi.personal.dao.PersonalCategoryIconDAO;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.views.CircleBackgroundView;

public class CategoryColorUtils {
    /**
     * A blank uuid or a null DAO returns early. When the lookup finds no entity, the view is left
     * unchanged.
     */
    public static void bindCategoryView(CategoryDAOImpl categoryDAOImpl,
                                        CircleBackgroundView circleBackgroundView,
                                        String categoryUuid) {
        if (StringUtils.isBlank(categoryUuid) || categoryDAOImpl == null) {
            return;
        }
        CategoryEntity categoryEntity = categoryDAOImpl.getCategoryById(categoryUuid);
        if (categoryEntity != null) {
            if (categoryEntity.getCategoryColor() == null) {
                circleBackgroundView.setBgResId(PersonalCategoryIconDAO.getInstance().getIconResource(categoryEntity.getIcon()));
                circleBackgroundView.setCbvBackground(CategoryColorDAO.getInstance().getColor(categoryEntity.getIcon()));
                circleBackgroundView.applyWhiteFilter();
            } else {
                circleBackgroundView.setBgResId(PersonalCategoryIconDAO.getInstance().getIconResource(categoryEntity.getIcon()));
                circleBackgroundView.setCbvBackground(categoryEntity.getCategoryColor());
                circleBackgroundView.applyWhiteFilter();
            }
        }
    }
    /**
     * Follows the same colour rule as bindCategoryView on an entity the caller already holds. A
     * null entity changes nothing.
     */
    public static void bindCategoryEntity(CircleBackgroundView circleBackgroundView,
                                        CategoryEntity categoryEntity) {
        if (categoryEntity!= null) {
            if (categoryEntity.getCategoryColor() == null) {
                circleBackgroundView.setBgResId(PersonalCategoryIconDAO.getInstance().getIconResource(categoryEntity.getIcon()));
                circleBackgroundView.setCbvBackground(CategoryColorDAO.getInstance().getColor(categoryEntity.getIcon()));
                circleBackgroundView.applyWhiteFilter();
            } else {
                circleBackgroundView.setBgResId(PersonalCategoryIconDAO.getInstance().getIconResource(categoryEntity.getIcon()));
                circleBackgroundView.setCbvBackground(categoryEntity.getCategoryColor());
                circleBackgroundView.applyWhiteFilter();
            }
        }
    }

    public static void bindGroupCategory(CircleBackgroundView circleBackgroundView,
                                         GroupCategory.DataBean categoryEntity) {
        if (categoryEntity!= null) {
            // For the Constants.noneId category, the icon value goes straight to setBgResId as a
            // resource, and no background or filter is set.
            if(Constants.noneId.equals(categoryEntity.getCategoryUuid())){
                circleBackgroundView.setBgResId(categoryEntity.getCategoryIcon());
            } else {
                if (categoryEntity.getCategoryColor() == null) {
                    circleBackgroundView.setBgResId(PersonalCategoryIconDAO.getInstance()
                            .getIconResource("" + categoryEntity.getCategoryIcon()));
                    circleBackgroundView.setCbvBackground(CategoryColorDAO.getInstance()
                            .getColor("" + categoryEntity.getCategoryIcon()));
                    circleBackgroundView.applyWhiteFilter();
                } else {
                    circleBackgroundView.setBgResId(PersonalCategoryIconDAO.getInstance()
                            .getIconResource("" + categoryEntity.getCategoryIcon()));
                    circleBackgroundView.setCbvBackground(categoryEntity.getCategoryColor());
                    circleBackgroundView.applyWhiteFilter();
                }
            }
        }
    }


    public static void bindStatistics(CircleBackgroundView circleBackgroundView,
                                      Statistics statistics) {
        if (statistics!= null) {
            // Types 1, 2 and 3 only swap the icon resource, so any background and filter set
            // earlier stay on the view.
            if(statistics.expenseType == 1){
                circleBackgroundView.setBgResId(R.drawable.icon_expense_mark_balance_personal);
            } else if(statistics.expenseType == 2){
                circleBackgroundView.setBgResId(R.drawable.icon_expense_mark_balance_group);
            } else if(statistics.expenseType == 3){
                circleBackgroundView.setBgResId(R.drawable.icon_expense_mark_advance);
            } else {
                if (statistics.getCategoryColor() == null) {
                    circleBackgroundView.setBgResId(PersonalCategoryIconDAO.getInstance()
                            .getIconResource("" + statistics.getCategoryIcon()));
                    circleBackgroundView.setCbvBackground(CategoryColorDAO.getInstance()
                            .getColor("" + statistics.getCategoryIcon()));
                    circleBackgroundView.applyWhiteFilter();
                } else {
                    circleBackgroundView.setBgResId(PersonalCategoryIconDAO.getInstance()
                            .getIconResource("" + statistics.getCategoryIcon()));
                    circleBackgroundView.setCbvBackground(statistics.getCategoryColor());
                    circleBackgroundView.applyWhiteFilter();
                }
            }
        }
    }
    public static void bindExpenseMine(CircleBackgroundView circleBackgroundView,
                                      ExpenseMineResponse.ExpenseMineData expenseMine) {
        if (expenseMine!= null) {
            // Uses the same type switch and colour rule as bindStatistics, here reading through
            // getters.
            if(expenseMine.expenseType == 1){
                circleBackgroundView.setBgResId(R.drawable.icon_expense_mark_balance_personal);
            } else if(expenseMine.expenseType == 2){
                circleBackgroundView.setBgResId(R.drawable.icon_expense_mark_balance_group);
            } else if(expenseMine.expenseType == 3){
                circleBackgroundView.setBgResId(R.drawable.icon_expense_mark_advance);
            } else {
                if (expenseMine.getCategoryColor() == null) {
                    circleBackgroundView.setBgResId(PersonalCategoryIconDAO.getInstance()
                            .getIconResource("" + expenseMine.getCategoryIcon()));
                    circleBackgroundView.setCbvBackground(CategoryColorDAO.getInstance()
                            .getColor("" + expenseMine.getCategoryIcon()));
                    circleBackgroundView.applyWhiteFilter();
                } else {
                    circleBackgroundView.setBgResId(PersonalCategoryIconDAO.getInstance()
                            .getIconResource("" + expenseMine.getCategoryIcon()));
                    circleBackgroundView.setCbvBackground(expenseMine.getCategoryColor());
                    circleBackgroundView.applyWhiteFilter();
                }
            }
        }
    }
    public static void bindExpenseDetail(CircleBackgroundView circleBackgroundView,
                                       ExpenseDetailResponse.ExpenseDetail expenseDetail) {
        if (expenseDetail!= null) {
            // Uses the same type switch as bindStatistics, but reads public fields instead of
            // getters.
            if(expenseDetail.expenseType == 1){
                circleBackgroundView.setBgResId(R.drawable.icon_expense_mark_balance_personal);
            } else if(expenseDetail.expenseType == 2){
                circleBackgroundView.setBgResId(R.drawable.icon_expense_mark_balance_group);
            } else if(expenseDetail.expenseType == 3){
                circleBackgroundView.setBgResId(R.drawable.icon_expense_mark_advance);
            } else {
                if (expenseDetail.categoryColor == null) {
                    circleBackgroundView.setBgResId(PersonalCategoryIconDAO.getInstance()
                            .getIconResource("" + expenseDetail.categoryIcon));
                    circleBackgroundView.setCbvBackground(CategoryColorDAO.getInstance()
                            .getColor("" + expenseDetail.categoryIcon));
                    circleBackgroundView.applyWhiteFilter();
                } else {
                    circleBackgroundView.setBgResId(PersonalCategoryIconDAO.getInstance()
                            .getIconResource("" + expenseDetail.categoryIcon));
                    circleBackgroundView.setCbvBackground(expenseDetail.categoryColor);
                    circleBackgroundView.applyWhiteFilter();
                }
            }
        }
    }

    /**
     * No per-item colour exists here, so the background always comes from CategoryColorDAO. A
     * blank name returns early.
     */
    public static void bindIconName(CircleBackgroundView circleBackgroundView,
                                    String iconName) {
        if (StringUtils.isBlank(iconName)) {
            return;
        } else {
            circleBackgroundView.setBgResId(PersonalCategoryIconDAO.getInstance().getIconResource(iconName));
            circleBackgroundView.setCbvBackground(CategoryColorDAO.getInstance().getColor(iconName));
            circleBackgroundView.applyWhiteFilter();
        }
    }

    /**
     * Only the icon changes. The background and filter are left as they were.
     */
    public static void bindBgResId(CircleBackgroundView circleBackgroundView, int bgResId) {
        circleBackgroundView.setBgResId(bgResId);
    }

    /**
     * The fixed light grey background and the cleared filter let the icon show its own colours
     * instead of the white tint.
     */
    public static void bindIconWithGreyBackground(CircleBackgroundView circleBackgroundView,
                                                  String iconName) {
        if (StringUtils.isBlank(iconName)) {
            return;
        } else {
            circleBackgroundView.setBgResId(PersonalCategoryIconDAO.getInstance().getIconResource(iconName));
            circleBackgroundView.setCbvBackground("#cecece");
            circleBackgroundView.clearColorFilter();
        }
    }
    /**
     * Same as bindIconWithGreyBackground but keyed by the entity's icon and a lighter fixed grey.
     * A null entity returns early.
     */
    public static void bindEntityWithGreyBackground(CircleBackgroundView circleBackgroundView,
                                                    CategoryEntity categoryEntity) {
        if (categoryEntity == null) {
            return;
        } else {
            circleBackgroundView.setBgResId(PersonalCategoryIconDAO.getInstance().getIconResource(categoryEntity.getIcon()));
            circleBackgroundView.setCbvBackground("#F6F6F6");
            circleBackgroundView.clearColorFilter();
        }
    }

}
