/*
 * Fetches ad slot configuration from the server when init is called and sorts it into three static
 * lists by slot number 1, 2 or 3. Each list has a matching flag that is true only when the latest
 * response contained that slot. The lists stay null until the first successful response, because
 * only the success callback assigns them. A failed request leaves the earlier lists and flags
 * unchanged.
 */
package com.account.book.quanzi.common.ad;

import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    public static List<AdPlatformConfigs> classifyConfig;

    public static List<AdPlatformConfigs> flowConfig;

    public static List<AdPlatformConfigs> billConfig;

    public static boolean classify_count = false;

    public static boolean flow_count = false;

    public static boolean bill_detail = false;

    public static void init() {

        new HttpBuilder("/apps/1001/config/sdk")
                .observeGetNoDialog(AdResponse.class)
                .subscribe(new BaseObserver<AdResponse>() {
                    @Override
                    public void onSuccess(AdResponse adResponse) {
                        // Every flag and list is reset before the loop. This way, a slot missing
                        // from a newer response ends up false and empty instead of keeping entries
                        // from an earlier fetch.
                        classify_count = false;
                        flow_count = false;
                        bill_detail = false;
                        classifyConfig = new ArrayList<AdPlatformConfigs>();
                        flowConfig = new ArrayList<AdPlatformConfigs>();
                        billConfig = new ArrayList<AdPlatformConfigs>();
                        // Entries with any other slot number are skipped. Several entries for the
                        // same slot are appended into one list.
                        for(AdResponse.AdData adData : adResponse.getData()){
                            if(adData.getSlot() == 1){
                                classify_count = true;
                                classifyConfig.addAll(adData.getAdPlatformConfigs());
                            }else if(adData.getSlot() == 2){
                                flow_count = true;
                                flowConfig.addAll(adData.getAdPlatformConfigs());
                            }else if(adData.getSlot() == 3){
                                bill_detail = true;
                                billConfig.addAll(adData.getAdPlatformConfigs());
                            }
                        }
                    }
                });
    }
}
