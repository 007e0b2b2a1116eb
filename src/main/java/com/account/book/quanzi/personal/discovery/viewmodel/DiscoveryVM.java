/*
 * Builds the discovery screen's card list from four independent cached GET requests. Each request
 * stores its cards in cardGroups under a fixed key: 0 for the activity banner, 1 for the user and
 * notification cards, 2 for the community card, 3 for the server cards plus menu pages, and 4 for
 * the system item cards. mergeCards flattens these groups in ascending key order into a new
 * DiscoveryData and publishes it through the observable field. The main discovery response sets
 * dataLoaded and does the first merge; the other responses merge only once dataLoaded is true, so
 * any group that arrives earlier waits in cardGroups until that merge. loadAll clears the map and
 * the flag, then starts every request; release cancels what RxActionManager tracks for this view
 * model.
 */
package com.account.book.quanzi.personal.discovery.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.account.book.quanzi.base.BaseVM;
import com.account.book.quanzi.common.GlobalVar;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.base.Result;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.network.rxjava.RxActionManager;
import com.account.book.quanzi.personal.discovery.model.DiscoveryActivity;
import com.account.book.quanzi.personal.discovery.model.DiscoveryActivityCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryAwardCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryBorrowCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryCardResponse;
import com.account.book.quanzi.personal.discovery.model.DiscoveryCommonCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryData;
import com.account.book.quanzi.personal.discovery.model.DiscoveryMenu;
import com.account.book.quanzi.personal.discovery.model.DiscoveryMenuCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryNotificationCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryQZCommunityCard;
import com.account.book.quanzi.personal.discovery.model.DiscoveryRepayRemind;
import com.account.book.quanzi.personal.discovery.model.DiscoveryResponse;
import com.account.book.quanzi.personal.discovery.model.DiscoveryScoreCard;
import com.account.book.quanzi.personal.discovery.model.DiscoverySysCard;
import com.account.book.quanzi.personal.discovery.model.DiscoverySysCardItem;
import com.account.book.quanzi.personal.discovery.model.DiscoveryUserCard;
import com.account.book.quanzi.personal.utils.reddot.RedDotManager;
import com.account.book.quanzi.tourist.TouristModel;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.GsonUtils;
import com.account.book.quanzi.utils.NotificationsUtils;
import com.account.book.quanzi.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryVM extends BaseVM {

    /**
     * Passed to every BaseObserver and used for the tourist check, the notification permission
     * check and the shared preferences.
     */
    private Context context;
    /**
     * Set on each loadAll to whether the user is logged in as a tourist; nothing else in this
     * class changes it.
     */
    public final ObservableBoolean activityLoading = new ObservableBoolean();
    /**
     * Raised by onRefresh and lowered only when the main discovery request succeeds or fails; the
     * other requests never touch it.
     */
    public final ObservableBoolean loading = new ObservableBoolean();
    /**
     * Cleared on a successful discovery response and set on a failed one, so it reflects only the
     * main request.
     */
    public final ObservableBoolean loadFailed = new ObservableBoolean();

    // Card groups keyed by their display position
    private TreeMap<Integer, List<DiscoveryCard>> cardGroups;

    /**
     * Replaced with a fresh DiscoveryData on every merge rather than mutated, so each set holds a
     * new reference and notifies bound views.
     */
    public final ObservableField<DiscoveryData> discoveryData = new ObservableField<>();

    /**
     * Gate for the secondary requests: they merge only after the main response has produced the
     * first full list. It is reset in loadAll and stays false if the main request fails.
     */
    private boolean dataLoaded = false;

    /**
     * Loading starts here, so the context must be usable as soon as the view model is created.
     */
    public DiscoveryVM(Context context) {
        this.context = context;
        loadAll();
    }

    /**
     * Each call sets both GlobalVar bind flags, discards all previous card groups by creating a
     * new map, and starts every request again. The requests complete in any order, and the
     * key-based grouping keeps the final order stable.
     */
    public void loadAll() {
        GlobalVar.bindActivityCard = true;
        GlobalVar.bindMenuCard = true;
        dataLoaded = false;
        cardGroups = new TreeMap<>();
        activityLoading.set(TouristModel.isTouristLogin(context));
        loadDiscovery();
        loadUserCard();
        loadCommunityCard();
        loadItems();
        RedDotManager.refresh();
    }

    private void loadDiscovery() {
        new HttpBuilder("discovery/v2")
                .setCacheEnabled(true)
                .observeGet(DiscoveryResponse.class)
                .subscribe(new BaseObserver(context, this) {
                    @Override
                    public void onSuccess(Object object) {
                        handleDiscovery((DiscoveryResponse) object);
                    }

                    public void handleDiscovery(DiscoveryResponse discoveryResponse) {
                        List<DiscoveryCard> cards = new ArrayList<>();
                        // Group 0 always ends up with exactly one style-501 card. When the
                        // response has no activities, the card holds a single DiscoveryActivity
                        // marked isDefault instead.
                        if (discoveryResponse.activities != null && discoveryResponse.activities.size() > 0) {
                            DiscoveryActivityCard card = new DiscoveryActivityCard();
                            card.style = 501;
                            card.activities = discoveryResponse.activities;
                            cards.add(card);
                        } else {
                            DiscoveryActivityCard card = new DiscoveryActivityCard();
                            card.style = 501;
                            card.activities = new ArrayList<>();
                            DiscoveryActivity discoveryActivity = new DiscoveryActivity();
                            discoveryActivity.isDefault = true;
                            card.activities.add(discoveryActivity);
                            cards.add(card);
                        }
                        cardGroups.put(0, cards);
                        List<DiscoveryCard> discoveryCards = new ArrayList<>();
                        // Each card's data is turned back into a JSON string and parsed into the
                        // concrete class for its style. Styles 1–5 share DiscoveryCommonCard, and
                        // any style not listed here, such as 1003, is silently dropped.
                        for (DiscoveryCardResponse card : discoveryResponse.cards) {
                            switch (card.style) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    discoveryCards.add(GsonUtils.fromJson(card.data.toString(), DiscoveryCommonCard.class));
                                    break;
                                case 1001:
                                    discoveryCards.add(GsonUtils.fromJson(card.data.toString(), DiscoveryBorrowCard.class));
                                    break;
                                case 1002:
                                    discoveryCards.add(GsonUtils.fromJson(card.data.toString(), DiscoveryRepayRemind.class));
                                    break;
                                case 1004:
                                    discoveryCards.add(GsonUtils.fromJson(card.data.toString(), DiscoveryAwardCard.class));
                                    break;
                                case 1005:
                                    discoveryCards.add(GsonUtils.fromJson(card.data.toString(), DiscoveryScoreCard.class));
                                    break;
                            }
                        }

                        // Split menus into pages of four
                        List<List<DiscoveryMenu>> menuGroups = new ArrayList<>();
                        // Ceiling division of the menu count by four. For example, 10 menus gives
                        // 10 / 4 = 2 with remainder 2, so 3 pages; 8 menus gives exactly 2.
                        int pageCount = discoveryResponse.menus.size() % 4 == 0 ? discoveryResponse.menus.size() / 4 : discoveryResponse.menus.size() / 4 + 1;
                        for (int i = 0; i < pageCount; i++) {
                            menuGroups.add(new ArrayList<DiscoveryMenu>());
                        }
                        for (int i = 0; i < discoveryResponse.menus.size(); i++) {
                            DiscoveryMenu menu = discoveryResponse.menus.get(i);
                            // Integer division picks the page. Menu index 9 goes to page 9 / 4 =
                            // 2, so pages fill in order with four menus each and any remainder on
                            // the last page.
                            List<DiscoveryMenu> group = menuGroups.get(i / 4);
                            group.add(menu);
                        }
                        // With no menus, pageCount is 0 and no style-502 menu card is added.
                        if (menuGroups.size()>0) {
                            DiscoveryMenuCard card = new DiscoveryMenuCard();
                            card.style = 502;
                            card.menus = menuGroups;
                            discoveryCards.add(card);
                        }
                        // Key 3 places the server cards and the menu card after the user (1) and
                        // community (2) groups in the merged list.
                        cardGroups.put(3, discoveryCards);
                        // The first merge runs here whether or not the other groups have arrived
                        // yet; groups that arrive later trigger their own merges because
                        // dataLoaded is now true.
                        mergeCards();
                        dataLoaded = true;
                        loading.set(false);
                        loadFailed.set(false);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // On failure the previously published discoveryData stays as it was, and
                        // because dataLoaded remains false, later secondary responses only fill
                        // cardGroups without merging.
                        super.onFailure(e);
                        loading.set(false);
                        loadFailed.set(true);
                    }
                });
    }

    public void loadUserCard() {
        new HttpBuilder("/discovery/user/card")
                .setCacheEnabled(true)
                .observeGet(DiscoveryUserCard.class)
                .subscribe(new BaseObserver(context, this) {
                    @Override
                    public void onSuccess(Object object) {
                        handleUserCard((DiscoveryUserCard) object);
                    }

                    // The user card is always first in group 1 with style 504. A style-503
                    // notification card follows it only under the conditions checked below.
                    public void handleUserCard(DiscoveryUserCard card) {
                        List<DiscoveryCard> cards = new ArrayList<>();
                        card.style = 504;
                        cards.add(card);
                        if (!NotificationsUtils.isNotificationEnabled(context)) {
                            SharedPreferencesUtils preferencesUtils = SharedPreferencesUtils.getInstance(context);
                            long time = preferencesUtils.getCloseNotificationTime();
                            // The notification card appears only when notifications are disabled
                            // and DateUtils.isSameDay reports that the stored close time and the
                            // current time fall on different days.
                            if (!DateUtils.isSameDay(System.currentTimeMillis(), time)) {
                                DiscoveryNotificationCard discoveryNotificationCard = new DiscoveryNotificationCard();
                                discoveryNotificationCard.style = 503;
                                cards.add(discoveryNotificationCard);
                            }
                        }
                        cardGroups.put(1, cards);
                        // Before the main response has merged, the group is only stored and will
                        // be included by that first merge.
                        if (dataLoaded)
                            mergeCards();
                    }
                });
    }

    public void loadCommunityCard() {
        new HttpBuilder("/community/discovery/v2")
                .setCacheEnabled(true)
                .observeGet(DiscoveryQZCommunityCard.class)
                .subscribe(new BaseObserver(context, this) {
                    @Override
                    public void onSuccess(Object object) {
                        handleCommunityCard((DiscoveryQZCommunityCard) object);
                    }

                    public void handleCommunityCard(DiscoveryQZCommunityCard card) {

                        // When the community card is not open, key 2 is never filled, so after a
                        // loadAll the merged list has no community card.
                        if (card.open) {
                            List<DiscoveryCard> cards = new ArrayList<>();
                            card.style = 1008;
                            cards.add(card);
                            cardGroups.put(2, cards);
                            if (dataLoaded)
                                mergeCards();
                        }
                    }
                });
    }

    private void loadItems() {
        new HttpBuilder("discovery/items")
                .setCacheEnabled(true)
                .observeGetString()
                .subscribe(new BaseObserver(context, this) {
                    @Override
                    public void onSuccess(Object object) {
                        handleItems((String) object);
                    }

                    public void handleItems(String data) {
                        try {
                            List<DiscoveryCard> cards = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(data);
                            // "data" is read as an array of arrays: each inner array becomes one
                            // style-2002 card, and each inner element is parsed through its string
                            // form into a DiscoverySysCardItem. For example, [[a,b],[c]] yields
                            // two cards holding 2 and 1 items.
                            JSONArray array = jsonObject.optJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                DiscoverySysCard card = new DiscoverySysCard();
                                card.style = 2002;
                                card.cardItems = new ArrayList<>();
                                JSONArray itemArray = array.getJSONArray(i);
                                for (int j = 0; j < itemArray.length(); j++) {
                                    String itemData = itemArray.optString(j);
                                    DiscoverySysCardItem item = GsonUtils.fromJson(itemData, DiscoverySysCardItem.class);
                                    card.cardItems.add(item);
                                }
                                cards.add(card);
                            }
                            // An empty result leaves key 4 unset, so no system cards are shown.
                            if (cards.size() > 0) {
                                cardGroups.put(4, cards);
                                if (dataLoaded)
                                    mergeCards();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * TreeMap iterates keys in ascending order, so the merged list always runs groups 0 to 4
     * regardless of which response arrived first; missing keys are simply skipped.
     */
    private void mergeCards() {
        DiscoveryData discoveryData = new DiscoveryData();
        discoveryData.cards = new ArrayList<>();
        for (Map.Entry<Integer, List<DiscoveryCard>> entry : cardGroups.entrySet()) {
            List<DiscoveryCard> cards = entry.getValue();
            discoveryData.cards.addAll(cards);
        }
        this.discoveryData.set(discoveryData);
    }

    /**
     * Shows the loading state first. It is cleared when the main discovery request finishes.
     */
    public void onRefresh() {
        loading.set(true);
        loadAll();
    }

    /**
     * Posts the close request and, on success, removes the card with this id from its group in
     * cardGroups. The Result object is not inspected. Because mergeCards copies the groups into a
     * new list, the removal shows in discoveryData only at the next merge.
     */
    public void closeCard(final int id) {
        new HttpBuilder("discovery/card/" + id + "/close")
                .observePostJsonResult()
                .subscribe(new BaseObserver(context, this) {
                    @Override
                    public void onSuccess(Object object) {
                        handleCloseResult((Result) object);
                    }

                    public void handleCloseResult(Result result) {
                        int keyIndex = -1;
                        DiscoveryCard card = null;
                        for (Map.Entry<Integer, List<DiscoveryCard>> entry : cardGroups.entrySet()) {
                            for (DiscoveryCard entryCard : entry.getValue()) {
                                // The break ends only the scan of the current group, so if several
                                // groups hold the same id, the match in the highest key is the one
                                // removed.
                                if (entryCard.id == id) {
                                    card = entryCard;
                                    keyIndex = entry.getKey();
                                    break;
                                }
                            }
                        }
                        // If no card has the id, nothing is removed.
                        if (keyIndex >= 0 && card != null) {
                            List<DiscoveryCard> cards = cardGroups.get(keyIndex);
                            cards.remove(card);
                        }
                    }
                });
    }

    @Override
    public void release() {
        RxActionManager.getInstance().cancel(this);
    }
}
