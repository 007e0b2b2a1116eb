package com.account.book.quanzi.utils.map;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * Told when a cluster marker on the bill map is tapped.
 */
public interface ClusterClickListener {

    /**
     * @param marker the tapped marker
     * @param list   the bills the marker stands for
     */
    void onClick(Marker marker, List<RegionItem> list);
}
