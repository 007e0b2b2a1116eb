/*
 * Takes a book name and creates the book in one of two ways, chosen once in onCreate from data_id.
 * A personal book is made locally and synced, then home opens. A group book is requested from the
 * server; on reply the group is stored, put at the front of the book order and an order event is
 * posted before the screen closes. The createRequest field is set while a group request is in
 * flight and cleared on either answer, so only one runs at a time.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.BookOrderEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Serivce.BookOrderService;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.group.api.GroupCreateRequest;
import com.account.book.quanzi.group.api.GroupCreateResponse;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.controller.BookTypeController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.entity.BookTypeEntity;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * New book, second step: the name. Extra data_id says which kind (TYPE_PERSONAL or TYPE_GROUP);
 * data_id_extra is the personal type's key or the group's type number.
 */
public class CreateBookNextActivity extends BaseActivity implements View.OnClickListener {

    public static final int TYPE_PERSONAL = 0;
    public static final int TYPE_GROUP = 1;

    private EditText nameEdit;
    /**
     * Read once from data_id; any value other than TYPE_GROUP creates a personal book.
     */
    private int kind;
    private GroupCreateRequest createRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_or_update_personal_book);
        findViewById(R.id.grid_layout).setVisibility(View.GONE);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.tv_create).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_name)).setText("新建账本");
        nameEdit = (EditText) findViewById(R.id.name);
        // Names are cut at 20 characters and kept to one line.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        nameEdit.setSingleLine();
        kind = getIntent().getIntExtra("data_id", TYPE_PERSONAL);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            finish();
        } else if (v.getId() == R.id.tv_create) {
            String name = nameEdit.getText().toString();
            // Only an empty name is refused; spaces alone are accepted as a name.
            if (name.isEmpty()) {
                showToast("请输入账本名称");
            } else if (kind == TYPE_GROUP) {
                createGroupBook(name);
            } else {
                createPersonalBook(name);
            }
        }
    }

    /**
     * As the book screen creates one: the book with its type's categories, first in the order,
     * then home shows it.
     */
    private void createPersonalBook(String name) {
        // NORMAL stays when data_id_extra is missing or matches no type's key; the loop does not
        // stop early, so the last matching type wins.
        int type = BookTypeController.TypeEnum.NORMAL.getType();
        String key = getIntent().getStringExtra("data_id_extra");
        for (BookTypeEntity entity : BookTypeController.getAllBookTypes()) {
            if (entity.getKey().equals(key)) {
                type = entity.getType();
            }
        }
        DataDAO dataDAO = new DataDAO(this);
        // The book is added locally and gets its uuid here, before any network work.
        BookEntity book = dataDAO.addBook(name, type);
        dataDAO.startSync();
        PersonalAndGroupDataDAO personalGroupDAO = (PersonalAndGroupDataDAO) getSystemService("PERSONAL_AND_GROUP_DATA_DAO");
        personalGroupDAO.updatePersonalFragment(book.getUuid());
        BookOrderService.getInstance(this).prependOrderId(book.getUuid());
        // The type's display name and the entered name are tracked as two parallel arrays.
        ZhugeApiManager.zhugeTrack1(this, "210_新建账本_创建", new String[]{"场景", "名称"},
                new String[]{BookTypeController.getBookTypeName(type), name});
        startActivityWithAnim(new Intent(this, HomeActivity.class), false);
        finish();
    }

    /**
     * A group book is made by the server; the reply's group is stored and put first in the order.
     */
    private void createGroupBook(String name) {
        // A second tap while a group request is in flight is ignored.
        if (createRequest != null) {
            return;
        }
        // The group type number defaults to 1 when data_id_extra is absent.
        createRequest = new GroupCreateRequest(name, getIntent().getIntExtra("data_id_extra", 1));
        sendRequest(createRequest, new InternetClient.NetworkCallback<GroupCreateResponse>() {
            @Override
            public void onSuccess(RequestBase<GroupCreateResponse> request, final GroupCreateResponse response) {
                // Both answers are moved to the UI thread before createRequest or any view is
                // touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on every answer so the user can try again after an error.
                        createRequest = null;
                        if (response.error != null) {
                            showToast(response.error.message);
                        } else {
                            onGroupCreated(response.groupDetailData);
                        }
                    }
                });
            }

            @Override
            public void onFailed(RequestBase<GroupCreateResponse> request) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createRequest = null;
                        showToast("网络连接失败请稍后再试");
                    }
                });
            }
        });
    }

    private void onGroupCreated(GroupDetailResponse.GroupData groupData) {
        GroupDataDAO groupDataDAO = (GroupDataDAO) getSystemService(GroupDataDAO.SERVICE_NAME);
        groupDataDAO.addGroupDataMainThread(groupData);
        BookOrderService bookOrderService = BookOrderService.getInstance(this);
        String[] idsArr = bookOrderService.getOrderIds();
        // With no saved order the list is left unchanged, but the event is still posted and the
        // screen still closes.
        if (idsArr != null) {
            List<String> ids = new ArrayList<>(Arrays.asList(idsArr));
            // Index 0 puts the new group ahead of the books already there: order [a, b] becomes
            // [new, a, b].
            ids.add(0, groupData.id);
            bookOrderService.saveOrderFromIds(ids);
        }
        // Posted after the order is saved, so listeners read the new order.
        EventBus.getDefault().post(new BookOrderEvent());
        finish();
    }
}
