/*
 * Orders a shared list of RegionItem objects for a map detail view, by time or by cost. Each sort
 * works in place on the list handed to the constructor, so the method that ran last decides the
 * order that every holder of that list sees. getData also passes the list to the view, which must
 * already be attached.
 */
package com.account.book.quanzi.personal.presenter;

import com.account.book.quanzi.base.BasePresenter;
import com.account.book.quanzi.personal.presenter.contract.AccountMapDetailContract;
import com.account.book.quanzi.utils.map.RegionItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccountMapDetailPresenter extends BasePresenter<AccountMapDetailContract.View> implements AccountMapDetailContract.Presenter{

    private List<RegionItem> regions;

    public AccountMapDetailPresenter(List<RegionItem> regions) {
        super();
        this.regions = regions;
    }

    @Override
    public void getData() {
        // Comparing rhs with lhs gives newest time first.
        Comparator comparator = new Comparator<RegionItem>() {
            @Override
            public int compare(RegionItem lhs, RegionItem rhs) {
                return Double.compare(rhs.getTime(), lhs.getTime());
            }
        };
        Collections.sort(regions, comparator);
        view.showRegions(regions);
    }

    @Override
    public List<RegionItem> getTimeRegions() {
        Comparator comparator = new Comparator<RegionItem>() {
            @Override
            public int compare(RegionItem lhs, RegionItem rhs) {
                return Double.compare(rhs.getTime(), lhs.getTime());
            }
        };
        Collections.sort(regions, comparator);
        return regions;
    }

    /**
     * Type 1 items come first, largest cost first, and all other pairs follow in rising cost.
     * Example: type 1 costs 30 and 80 with type 0 costs 50 and 10 sort as 80, 30, 10, 50.
     */
    @Override
    public List<RegionItem> getCostRegions() {
        Comparator comparator = new Comparator<RegionItem>() {
            @Override
            public int compare(RegionItem lhs, RegionItem rhs) {
                int comp;
                if (lhs.getType() == 1 && rhs.getType() == 1) {
                    comp = Double.compare(rhs.getCost(), lhs.getCost());
                } else if (lhs.getType() == 1 && rhs.getType() == 0) {
                    comp = -1;
                } else if (lhs.getType() == 0 && rhs.getType() == 1) {
                    comp = 1;
                } else {
                    comp = Double.compare(lhs.getCost(), rhs.getCost());
                }
                return comp;
            }
        };
        Collections.sort(regions, comparator);
        return regions;
    }
}
