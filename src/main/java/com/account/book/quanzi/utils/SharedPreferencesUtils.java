/*
 * Wraps one private SharedPreferences file, app_preference, in a lazily created singleton whose
 * typed getters and setters each read or write a single key. Keys are fixed strings, constants
 * taken from DocumentSPController, or a prefix joined with a user, book or type id, so one setting
 * is kept apart per user or per book. Setters either reuse the one shared editor or open a fresh
 * one, and commit synchronously, except the token and template-revision writers, which apply in
 * the background. Tag lists are stored as Base64 strings of Java-serialized objects, written and
 * read back through StringUtils.
 */
package com.account.book.quanzi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.account.book.quanzi.document.DocumentSPController;
import com.account.book.quanzi.personal.entity.UserTagEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtils {

	/**
	 * Static so that the singleton and every caller share one preferences object and one editor;
	 * they stay null until getInstance runs the constructor.
	 */
	private static SharedPreferences preferences = null;
	private static SharedPreferences.Editor editor = null;
	private static SharedPreferencesUtils utils = null;

	private SharedPreferencesUtils(Context context) {
		preferences = context.getSharedPreferences("app_preference",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}

	/**
	 * Creates the singleton on the first call only; later calls ignore the context they pass and
	 * return the same object.
	 */
	public static SharedPreferencesUtils getInstance(Context context) {
		if (utils == null) {
			utils = new SharedPreferencesUtils(context);
		}
		return utils;
	}

	public SharedPreferences getSharedPreferences() {
		return preferences;

	}

	public SharedPreferences.Editor getEditor() {
		return editor;

	}

	public String getGradeEntity() {
		return preferences.getString("grade_entity", "");
	}

	/**
	 * Reuses the shared editor and commits at once, so no change is left pending on it between
	 * calls.
	 */
	public void setGradeEntity(String gradeEntity) {
		editor.putString("grade_entity", gradeEntity);
		editor.commit();
	}

	/**
	 * Opens a fresh editor instead of the shared one; both write to the same file, so the getters
	 * see either kind of write once it is committed.
	 */
	public void setHasChangedBg(boolean hasChangedBg) {
		preferences.edit().putBoolean("HAS_CHANGED_BG", hasChangedBg).commit();
	}

	public void setHasAlyTip(boolean hasTip) {
		preferences.edit().putBoolean("HAS_ALY_TIP", hasTip).commit();
	}

	public boolean getHasTagTip() {
		return preferences.getBoolean("HAS_TAG_TIP", false);
	}

	public void setHasTagTip(boolean hasTip) {
		preferences.edit().putBoolean("HAS_TAG_TIP", hasTip).commit();
	}

	public void setHasVipTip(boolean hasTip) {
		preferences.edit().putBoolean("HAS_VIP_TIP", hasTip).commit();
	}

	public boolean getHasAlyTip() {
		return preferences.getBoolean("HAS_ALY_TIP", false);
	}

	public void setHasAccbookTip(boolean hasTip) {
		preferences.edit().putBoolean("HAS_ACCBOOK_TIP", hasTip).commit();
	}

	public boolean getHasAccbookTip() {
		return preferences.getBoolean("HAS_ACCBOOK_TIP", false);
	}

	/**
	 * Stores the list under "userTags" plus the user id as a Base64 string; returns false only
	 * when an exception reaches this method, after reporting it.
	 */
	public boolean saveUserTags(String userId, List<UserTagEntity> tags) {
		try {
			String tagsString = StringUtils.serialize(tags);
			editor.putString("userTags" + userId, tagsString);
			editor.commit();
			return true;
		} catch (Exception e) {
			ExceptionReportUtil.report(e);
			return false;
		}
	}

	/**
	 * A missing key gives a new empty list; a stored string whose object stream fails to read
	 * gives what deserialize returns on failure, which is null.
	 */
	public List<UserTagEntity> getUserTags(String userId) {
		String tagsJsonString = preferences.getString("userTags" + userId, null);
		List<UserTagEntity> tags = new ArrayList<UserTagEntity>();
		if (tagsJsonString != null) {
			// The anonymous TypeToken subclass captures the generic List<UserTagEntity> type to
			// pass along; the cast below is unchecked.
			Type type = new TypeToken<List<UserTagEntity>>() {
			}.getType();

			tags = (List<UserTagEntity>) StringUtils.deserialize(tagsJsonString, type);

		}

		return tags;

	}

	/**
	 * The key joins userId and type with no separator, so each user and tag-type pair gets its own
	 * entry; failure handling matches saveUserTags.
	 */
	public boolean saveSystemTags(String userId, int type, List<String> tags) {
		try {
			String tagsString = StringUtils.serialize(tags);
			editor.putString("systemTags" + userId + type, tagsString);
			editor.commit();
			return true;
		} catch (Exception e) {
			ExceptionReportUtil.report(e);
			return false;
		}
	}

	public List<String> getSystemTags(String userId, int type) {
		String tagsJsonString = preferences.getString("systemTags" + userId + type, null);
		List<String> tags = new ArrayList<String>();
		if (tagsJsonString != null) {
			Type typev = new TypeToken<List<String>>() {
			}.getType();

			tags = (List<String>) StringUtils.deserialize(tagsJsonString, typev);
		}
		return tags;

	}

	public void setUserTagVersion(String userId, int version) {
		editor.putInt("userTagVersion" + userId, version);
		editor.commit();
	}

	public int getUserTagVersion(String userId) {
		// 0 until a version has been saved for this user.
		return preferences.getInt("userTagVersion" + userId, 0);

	}

	public void setBeginInitPersonal(boolean begin) {
		editor.putBoolean("beginInitPersonal", begin);
		editor.commit();

	}

	public boolean getBeginInitPersonal() {
		return preferences.getBoolean("beginInitPersonal", false);
	}

	public void setInitPersonalSuccess(boolean success) {
		editor.putBoolean("InitPersonalSuccess", success);
		editor.commit();

	}

	public boolean getInitPersonalSuccess() {
		return preferences.getBoolean("InitPersonalSuccess", false);
	}

	public void setAlwaysShowDecimal(boolean a) {
		// Uses the key constant from DocumentSPController, so both classes address the same stored
		// entry.
		editor.putBoolean(DocumentSPController.keyAlwaysShowDecimal, a);
		editor.commit();
	}

	public boolean getAlwaysShowDecimal() {
		return preferences.getBoolean(DocumentSPController.keyAlwaysShowDecimal, false);
	}

	public void setShowCreator(boolean a) {
		editor.putBoolean("showCreator", a);
		editor.commit();
	}

	public boolean getShowCreator() {
		// Defaults to true when nothing has been saved, unlike most flags here.
		return preferences.getBoolean("showCreator", true);
	}

	public void setIsGroup(boolean isGroup) {
		editor.putBoolean("isGroup", isGroup);
		editor.commit();
	}

	public boolean getIsGroup() {
		return preferences.getBoolean("isGroup", false);
	}

	/**
	 * 获取展开的账户类型
	 */
	public int getExpandedAccountType() {
		// -1 until an account type has been saved.
		return preferences.getInt("expandedAccountType", -1);
	}

	/**
	 * 保存展开的账户类型
	 */
	public void setExpandedAccountType(int id) {
		editor.putInt("expandedAccountType", id);
		editor.commit();
	}

	public String getBookId() {
		return preferences.getString("BOOK_ID", "");
	}

	public boolean getShowExpenseDate() {
		return preferences.getBoolean(DocumentSPController.keyShowExpenseDate, false);
	}

	public void setShowExpenseDate(boolean confirmVip) {
		editor.putBoolean(DocumentSPController.keyShowExpenseDate, confirmVip);
		editor.commit();
	}

	public boolean getShowExpenseAccount() {
		return preferences.getBoolean(DocumentSPController.keyShowExpenseAccount, false);
	}

	public void setShowExpenseAccount(boolean confirmVip) {
		editor.putBoolean(DocumentSPController.keyShowExpenseAccount, confirmVip);
		editor.commit();
	}

	public void setEnableCalendarRemind(boolean value) {
		editor.putBoolean(DocumentSPController.keyEnableCalendarRemind, value);
		editor.commit();
	}

	public boolean getEnableCalendarRemind() {
		return preferences.getBoolean(DocumentSPController.keyEnableCalendarRemind, true);
	}

	public boolean getShowRecordMethod() {
		return preferences.getBoolean("showRecordMethod", false);
	}

	public void setShowRecordMethod(boolean a) {
		editor.putBoolean("showRecordMethod", a);
		editor.commit();
	}

	/**
	 * One entry per book id; the getter returns an empty string for a book with nothing saved.
	 */
	public void setStatisticMemberId(String bookId, String memberId) {
		editor.putString("StatisticMemberId" + bookId, memberId).commit();
	}

	public String getStatisticMemberId(String bookId) {
		return preferences.getString("StatisticMemberId" + bookId, "");
	}

	public boolean getShowMemberStatistic() {
		return preferences.getBoolean("showMemberStatistic", true);
	}

	public void setShowMemberStatistic(boolean a) {
		editor.putBoolean("showMemberStatistic", a).commit();
	}

	public void setLanrovanToken(String token) {
		// apply updates memory at once and writes to disk in the background, unlike the commit
		// calls elsewhere, so this call does not block.
		editor.putString("lanrovan_token", token).apply();
	}

	public String getLanrovanToken() {
		return preferences.getString("lanrovan_token", "");
	}

	/**
	 * Revision of a book's templates from the last template sync; null before the first one.
	 */
	public String getTemplateRevision(String bookUuid) {
		return preferences.getString("template_revision_" + bookUuid, null);
	}

	public void saveTemplateRevision(String bookUuid, String revision) {
		// Uses apply like the token setter; the key is per book UUID.
		editor.putString("template_revision_" + bookUuid, revision).apply();
	}

	public boolean getIsFistIntoCommunityCity() {
		return preferences.getBoolean("isFistIntoCommunityCity", true);
	}

	public void setIsFistIntoCommunityCity(boolean a) {
		editor.putBoolean("isFistIntoCommunityCity", a).commit();
	}

	public long getCloseNotificationTime() {
		// 0 until a close time has been saved.
		return preferences.getLong("closeNotificationTime", 0);
	}

	public void setCloseNotificationTime(long time) {
		editor.putLong("closeNotificationTime", time).commit();
	}

	/**
	 * How the quick tags of the book show on the record screen (0 always, 1 while entering the
	 * cost, 2 after choosing the category, 3 never); always at first.
	 */
	public int getFastTagMode(String bookId) {
		return preferences.getInt("fastTagMode_" + bookId, 0);
	}

	public void setFastTagMode(String bookId, int mode) {
		editor.putInt("fastTagMode_" + bookId, mode).commit();
	}

	/**
	 * Whether the quick tags of the book are on; on at first.
	 */
	public boolean isFastTagEnabled(String bookId) {
		return preferences.getBoolean("fastTagEnabled_" + bookId, true);
	}

	public void setFastTagEnabled(String bookId, boolean enabled) {
		editor.putBoolean("fastTagEnabled_" + bookId, enabled).commit();
	}

	/**
	 * Whether the templates page still shows its first-time hint.
	 */
	public boolean isShowTemplateRemind() {
		return preferences.getBoolean("showTemplateRemind", true);
	}

	public void setShowTemplateRemind(boolean show) {
		editor.putBoolean("showTemplateRemind", show).commit();
	}

	/**
	 * Whether the record screen still shows its first-time templates tip.
	 */
	public boolean isShowTemplateTip() {
		return preferences.getBoolean("showTemplateTip", true);
	}

	public void setShowTemplateTip(boolean show) {
		editor.putBoolean("showTemplateTip", show).commit();
	}

	/**
	 * Whether the accounts page still shows its introduction.
	 */
	public boolean shouldShowAccountIntroduce() {
		return preferences.getBoolean("showAccountIntroduce", true);
	}

	public void setShowAccountIntroduce(boolean show) {
		editor.putBoolean("showAccountIntroduce", show).commit();
	}
}
