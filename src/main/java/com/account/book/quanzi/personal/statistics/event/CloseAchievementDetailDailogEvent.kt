/*
 * Event class whose only data is one AchievementItemEntity.
 */
package com.account.book.quanzi.personal.statistics.event

import com.account.book.quanzi.personal.discovery.achievement.entity.AchievementItemEntity

class CloseAchievementDetailDailogEvent(val achievementItemEntity: AchievementItemEntity)
