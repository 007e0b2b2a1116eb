/*
 * Turns one AchievementItemEntity into observable fields for data binding. bind copies the plain
 * values and derives the visibility flags and texts. achieved is set first because the
 * share-status and points steps read it back, so bind must keep that order.
 */
package com.account.book.quanzi.personal.discovery.achievement.viewmodel

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.text.TextUtils

import com.account.book.quanzi.personal.discovery.achievement.entity.AchievementItemEntity
import com.account.book.quanzi.utils.MyLog
import com.account.book.quanzi.utils.kt.formatDotDate

class AchievementItemVM {

    val icon = ObservableField<String>()
    val title = ObservableField<String>()
    val achieved = ObservableBoolean()
    val date = ObservableField<String>()
    val hasDescription = ObservableBoolean()
    val description = ObservableField<String>()
    val shareStatus = ObservableField<String>()
    val hasPoints = ObservableBoolean()
    val pointsText = ObservableField<String>()
    val subtitle = ObservableField<String>()
    val hasSubtitle = ObservableBoolean()

    fun bind(data: AchievementItemEntity) {
        MyLog.verbose("AchievementItemVM", data.toString())
        icon.set(data.icon)
        title.set(data.title)
        // Every later branch reads achieved.get(), so this line must stay ahead of them.
        achieved.set(data.status == AchievementItemEntity.STATUS_FINISH)
        date.set(data.date.formatDotDate())
        if (data.description != null) {
            hasDescription.set(true)
            description.set(data.description)
        } else {
            hasDescription.set(false)
        }
        // TextUtils.isEmpty treats null and zero-length alike, so either one hides the subtitle.
        if (TextUtils.isEmpty(data.subtitle)) {
            hasSubtitle.set(false)
        } else {
            subtitle.set(data.subtitle)
            hasSubtitle.set(true)
        }
        // shareType 1 picks one congratulation text and any other value picks the other; an
        // unachieved item gets the same text in both cases.
        when (data.shareType) {
            1 -> shareStatus.set(if (achieved.get()) "－恭喜你，获得新徽章－" else "－未获得－")
            else -> shareStatus.set(if (achieved.get()) "－恭喜你，获得新成就－" else "－未获得－")
        }
        // Example: an achieved item with points 20 shows a prompt that contains 20; with points 0,
        // or when not achieved, the prompt is hidden.
        if (achieved.get() && data.points > 0) {
            hasPoints.set(true)
            pointsText.set("现在分享可领${data.points}积分")
        } else {
            hasPoints.set(false)
        }
    }
}
