/*
 * Lets a new user pick one of six book types before starting to keep accounts. Tapping a row marks
 * it and shows that type's categories in a horizontal strip: the top strip for the first three
 * rows, the bottom one for the last three. The same tap enables begin. When the incoming data_id
 * is 5, begin saves the type and opens home at once. Otherwise begin asks the presenter to log in
 * as a tourist, and openHome, called back through the View interface, then saves the type and
 * opens home. The login link instead sends the user to the splash screen marked for login.
 */
package com.account.book.quanzi.tourist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.SplashActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.controller.BookTypeController;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.entity.BookTypeEntity;
import com.account.book.quanzi.personal.entity.RawCategoryEntity;
import com.account.book.quanzi.utils.LoginedSharedPreferencesUtils;

import java.util.List;

public class SelectBookTypeActivity extends BaseActivity implements
    SelectBookTypePresenter.View{
    @BindView(R.id.tv_choose_book)
    TextView tvChooseBook;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_business)
    ImageView ivBusiness;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.iv_ck_business)
    ImageView ivCkBusiness;
    @BindView(R.id.iv_arrow_business)
    ImageView ivArrowBusiness;
    @BindView(R.id.rl_business)
    RelativeLayout rlBusiness;
    @BindView(R.id.iv_class)
    ImageView ivClass;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.iv_ck_class)
    ImageView ivCkClass;
    @BindView(R.id.iv_arrow_class)
    ImageView ivArrowClass;
    @BindView(R.id.rl_class)
    RelativeLayout rlClass;
    @BindView(R.id.iv_normal)
    ImageView ivNormal;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.iv_ck_normal)
    ImageView ivCkNormal;
    @BindView(R.id.iv_arrow_normal)
    ImageView ivArrowNormal;
    @BindView(R.id.rl_normal)
    RelativeLayout rlNormal;
    @BindView(R.id.iv_travel)
    ImageView ivTravel;
    @BindView(R.id.tv_travel)
    TextView tvTravel;
    @BindView(R.id.iv_ck_travel)
    ImageView ivCkTravel;
    @BindView(R.id.iv_arrow_travel)
    ImageView ivArrowTravel;
    @BindView(R.id.rl_travel)
    RelativeLayout rlTravel;
    @BindView(R.id.iv_decorate)
    ImageView ivDecorate;
    @BindView(R.id.tv_decorate)
    TextView tvDecorate;
    @BindView(R.id.iv_ck_decorate)
    ImageView ivCkDecorate;
    @BindView(R.id.iv_arrow_decorate)
    ImageView ivArrowDecorate;
    @BindView(R.id.rl_decorate)
    RelativeLayout rlDecorate;
    @BindView(R.id.iv_marry)
    ImageView ivMarry;
    @BindView(R.id.tv_marry)
    TextView tvMarry;
    @BindView(R.id.iv_ck_marry)
    ImageView ivCkMarry;
    @BindView(R.id.iv_arrow_marry)
    ImageView ivArrowMarry;
    @BindView(R.id.rl_marry)
    RelativeLayout rlMarry;
    @BindView(R.id.ll_bom)
    LinearLayout llBom;
    @BindView(R.id.rcv_book_type_top)
    RecyclerView rcvBookTypeTop;
    @BindView(R.id.rcv_book_type_bom)
    RecyclerView rcvBookTypeBom;
    @BindView(R.id.begin)
    TextView begin;
    @BindView(R.id.login)
    TextView login;
    /**
     * -1 means no row is chosen yet; begin does nothing until selectType sets a value from 0 to 5.
     */
    private int selectedIndex = -1;
    /**
     * Read from the data_id extra and 0 when absent; the value 5 makes begin skip tourist login.
     */
    private int dataId;
    private SelectBookTypePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_book_type);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        dataId = intent.getIntExtra("data_id",0);
        // The presenter gets the activity as a context and, through attachView, as its View, which
        // is how openHome gets called back.
        presenter = new SelectBookTypePresenter(this);
        presenter.attachView(this);
        // Each RecyclerView needs its own layout manager, because one instance cannot be attached
        // to two lists.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvBookTypeTop.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvBookTypeBom.setLayoutManager(linearLayoutManager2);
    }



    @OnClick(R.id.login)
    public void login() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("way", "login");
        startActivityWithAnim(intent, true);
        ZhugeApiManager.zhugeTrack(this, "3.1_初始启动_去登录");
        // The login preference is set to true before this screen finishes, whatever happens on the
        // splash screen afterwards.
        LoginedSharedPreferencesUtils.getInstance(this).setLogin(true);
        finish();
    }

    @OnClick(R.id.begin)
    public void begin(){
        // Nothing happens until a type is picked; selectType sets the index and enables the
        // button.
        if(selectedIndex != -1){
            // With dataId 5 the type is saved and home opens at once. Otherwise tourist login
            // runs, and its result continues in openHome.
            if (dataId == 5){
                presenter.saveBookType(selectedIndex);
                Intent intent = new Intent(this,HomeActivity.class);
                startActivityWithAnim(intent,true);
                finish();
            }else {
                presenter.loginAsTourist(this);
            }
            // The begin event is tracked on both paths, before the tourist login has returned.
            ZhugeApiManager.zhugeTrack(this, "3.1_初始启动_开始记账");
        }
    }
    @Override
    public void openHome() {

        presenter.emptyHook();
        // On this path the type is saved only after tourist login has reported back, whereas the
        // dataId 5 path in begin saves it before opening home.
        presenter.saveBookType(selectedIndex);
        Intent intent = new Intent(this,HomeActivity.class);
        startActivityWithAnim(intent,true);
        finish();
    }

    @OnClick({R.id.rl_business, R.id.rl_class, R.id.rl_normal, R.id.rl_travel, R.id.rl_decorate, R.id.rl_marry})
    public void onViewClicked(View view) {
        // Maps each row to an index from 0 to 5 and to its TypeEnum value. The index drives the
        // marks, the strip and the getAllBookTypes entry; the TypeEnum value is used to load the
        // categories.
        switch (view.getId()) {
            case R.id.rl_business:
                selectType(0,BookTypeController.TypeEnum.BUSINESS.getType());
                break;
            case R.id.rl_class:
                selectType(1,BookTypeController.TypeEnum.SCHOOLYARD.getType());
                break;
            case R.id.rl_normal:
                selectType(2,BookTypeController.TypeEnum.NORMAL.getType());
                break;
            case R.id.rl_travel:
                selectType(3,BookTypeController.TypeEnum.TRAVEL.getType());
                break;
            case R.id.rl_decorate:
                selectType(4,BookTypeController.TypeEnum.DECORATE.getType());
                break;
            case R.id.rl_marry:
                selectType(5,BookTypeController.TypeEnum.MARRY.getType());
                break;
        }
    }
    /**
     * Hides every mark and both strips, then shows only the chosen row's check, arrow and strip,
     * so one row at a time looks selected. For example, travel (index 3) shows its check and arrow
     * and the bottom strip.
     */
    private void selectType(int i,int type){
        ivCkBusiness.setVisibility(View.INVISIBLE);
        ivArrowBusiness.setVisibility(View.INVISIBLE);
        ivCkClass.setVisibility(View.INVISIBLE);
        ivArrowClass.setVisibility(View.INVISIBLE);
        ivCkNormal.setVisibility(View.INVISIBLE);
        ivArrowNormal.setVisibility(View.INVISIBLE);
        ivCkTravel.setVisibility(View.INVISIBLE);
        ivArrowTravel.setVisibility(View.INVISIBLE);
        ivCkDecorate.setVisibility(View.INVISIBLE);
        ivArrowDecorate.setVisibility(View.INVISIBLE);
        ivCkMarry.setVisibility(View.INVISIBLE);
        ivArrowMarry.setVisibility(View.INVISIBLE);
        rcvBookTypeTop.setVisibility(View.GONE);
        rcvBookTypeBom.setVisibility(View.GONE);
        switch (i){
            case 0:
                ivCkBusiness.setVisibility(View.VISIBLE);
                ivArrowBusiness.setVisibility(View.VISIBLE);
                rcvBookTypeTop.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivCkClass.setVisibility(View.VISIBLE);
                ivArrowClass.setVisibility(View.VISIBLE);
                rcvBookTypeTop.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivCkNormal.setVisibility(View.VISIBLE);
                ivArrowNormal.setVisibility(View.VISIBLE);
                rcvBookTypeTop.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivCkTravel.setVisibility(View.VISIBLE);
                ivArrowTravel.setVisibility(View.VISIBLE);
                rcvBookTypeBom.setVisibility(View.VISIBLE);
                break;
            case 4:
                ivCkDecorate.setVisibility(View.VISIBLE);
                ivArrowDecorate.setVisibility(View.VISIBLE);
                rcvBookTypeBom.setVisibility(View.VISIBLE);
                break;
            case 5:
                ivCkMarry.setVisibility(View.VISIBLE);
                ivArrowMarry.setVisibility(View.VISIBLE);
                rcvBookTypeBom.setVisibility(View.VISIBLE);
                break;
        }
        selectedIndex = i;
        begin.setEnabled(true);
        // Categories for the chosen type are loaded from the database on every tap, and a new
        // adapter is built each time.
        CategoryDAOImpl dao = new CategoryDAOImpl(this);

        List<RawCategoryEntity> l = dao.getRawCategoriesByType(type);
        BookCatTipAdapter adapter = new BookCatTipAdapter(this,l);

        // Indices 0 to 2 use the top strip and 3 to 5 the bottom one, matching the strip made
        // visible in the switch above.
        if(i == 0 || i==1 || i == 2){
            rcvBookTypeTop.setAdapter(adapter);
        }else {
            rcvBookTypeBom.setAdapter(adapter);
        }

        // The event's type name is read from getAllBookTypes at position i, so that list must
        // follow the same 0 to 5 order as the rows.
        ZhugeApiManager.zhugeTrack(this, "3.1_初始启动_点选账本", "账本类型", ((BookTypeEntity) BookTypeController.getAllBookTypes().get(i)).getTypeName());
    }
}
