/*
 * Shows a member picker for a book in the statistics screen: a row with an avatar and a head count
 * that opens StatisticSelectMemberDialog when tapped. setMember must be called first. It loads the
 * book's members, passes them to the dialog with an added all-members entry, and registers this
 * view as the dialog's listener. Choices from the dialog arrive in selectMember, which refreshes
 * the avatar and forwards the id to selectMemberListener.
 */
package com.account.book.quanzi.personal.statistics.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.account.book.quanzi.R
import com.account.book.quanzi.dao.HeadImageDAO
import com.account.book.quanzi.databindings.ImageViewDataBinding
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl
import com.account.book.quanzi.personal.database.entity.MemberEntity
import com.account.book.quanzi.personal.statistics.event.HideSelectTimeDialogEvent
import com.account.book.quanzi.personal.statistics.interfaces.OnSelectMemberListener
import com.account.book.quanzi.utils.kt.gone
import com.account.book.quanzi.utils.kt.hide
import com.account.book.quanzi.utils.kt.show
import com.account.book.quanzi.utils.lazy
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk25.coroutines.onClick

class StatisticMemberLayout : RelativeLayout, OnSelectMemberListener {

    /**
     * True only after setMember found more than one member and showed the row.
     */
    var showMember: Boolean = false
    var selectMemberListener: OnSelectMemberListener? = null
    private val mMemberDao by lazy { MemberDAOImpl(context) }
    private var members = arrayListOf<MemberEntity>()
    private val mSelectMemberDialog by lazy {
        StatisticSelectMemberDialog(context)
    }

    /**
     * Inflates with attachToRoot true, so the findViewById lookups below resolve inside this view;
     * the other constructors delegate here.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.statistic_member_layout, this, true)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    fun setMember(bookId: String?, userId: String?) {
        // 获取账本所有成员
        members = mMemberDao.getMembersByBook(bookId) as ArrayList<MemberEntity>
        if (members.size > 1) {
            showMember = true
            findViewById<RelativeLayout>(R.id.rl_member).show()
            // 设置头像
            setMemberHead(userId)
            // 设置成员数量
            findViewById<TextView>(R.id.tv_member_count).text = "${members.size}人"
            // 设置对话框数据
            mSelectMemberDialog.setMembers(members.apply {
                // The inner apply runs before add, so the count is the real total. With 3 members
                // the text reads 3人, the entry reads 全员(3人), and the list then holds 4 items with
                // the empty-id entry first. This changes members, which setMemberHead searches
                // later.
                add(0, MemberEntity().apply {
                    this.userId = ""
                    this.name = "全员(${members.size}人)"
                })
            }, if (userId.isNullOrEmpty()) {
                ""
            } else {
                userId!!
            })
            mSelectMemberDialog.setSelectMemberListener(this)
        } else {
            showMember = false
            findViewById<RelativeLayout>(R.id.rl_member).gone()
        }
        // Set in both branches; a tap posts HideSelectTimeDialogEvent before showing the dialog,
        // which is created lazily on first use.
        findViewById<RelativeLayout>(R.id.rl_member).onClick {
            EventBus.getDefault().post(HideSelectTimeDialogEvent())
            mSelectMemberDialog.show()
        }
    }

    private fun setMemberHead(userId: String?) {
        // A null or empty id, as on the all-members entry, shows the count and the avatar of the
        // first member with role 1; any other id hides the count and shows that user's avatar.
        if (userId.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_member_count).show()
            ImageViewDataBinding.loadCircleImage(findViewById<ImageView>(R.id.iv_member),
                    HeadImageDAO.getHeadImageUrl(members.firstOrNull {
                        it.role == 1
                    }?.userId))
        } else {
            findViewById<TextView>(R.id.tv_member_count).hide()
            ImageViewDataBinding.loadCircleImage(findViewById<ImageView>(R.id.iv_member),
                    HeadImageDAO.getHeadImageUrl(userId))
        }
    }

    override fun selectMember(userId: String) {
        setMemberHead(userId)
        selectMemberListener?.selectMember(userId)
    }
}
