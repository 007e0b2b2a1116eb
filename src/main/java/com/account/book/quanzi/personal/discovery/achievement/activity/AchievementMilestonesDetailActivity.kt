package com.account.book.quanzi.personal.discovery.achievement.activity

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.account.book.quanzi.R
import com.account.book.quanzi.activity.BaseActivity
import com.account.book.quanzi.personal.discovery.achievement.adapter.AchievementMilestonesDetailAdapter
import com.account.book.quanzi.personal.discovery.achievement.entity.AchievementItemEntity

/**
 * The achievements of one milestone group ("extra_milestones_title", "extra_milestones_detail");
 * tapping one opens its detail dialog.
 */
class AchievementMilestonesDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_achievement_milestones)
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("extra_milestones_title")
        @Suppress("UNCHECKED_CAST")
        val items = intent.getSerializableExtra("extra_milestones_detail") as? List<AchievementItemEntity> ?: emptyList()
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        // Three cells a row, each a third of the screen wide; 0 lets a tap open the detail dialog
        recyclerView.adapter = AchievementMilestonesDetailAdapter(0, this, items)
    }
}
