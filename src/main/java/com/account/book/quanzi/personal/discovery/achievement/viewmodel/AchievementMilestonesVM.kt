/*
 * Maps one AchievementMilestonesEntity onto four observable strings for data binding, including a
 * combined progress text.
 */
package com.account.book.quanzi.personal.discovery.achievement.viewmodel

import android.databinding.ObservableField

import com.account.book.quanzi.personal.discovery.achievement.entity.AchievementMilestonesEntity

class AchievementMilestonesVM {

    val icon = ObservableField<String>()
    val title = ObservableField<String>()
    val progressText = ObservableField<String>()
    val current = ObservableField<String>()

    fun bind(data: AchievementMilestonesEntity) {
        icon.set(data.icon)
        title.set(data.title)
        // Example: complete 3 and total 10 produce the prefix followed by "3/10".
        progressText.set("已获得 " + data.complete + "/" + data.total)
        current.set(data.current)
    }

}
