/*
 * loginAsTourist logs in with a TouristLoginRequest through LoginImplController and, on success,
 * stores whether a book must still be made and tells the view to open home. saveBookType, called
 * afterwards with the chosen row, turns the row index into a book type through ROW_TYPES, then
 * either creates the tourist's first book of that type once or retypes the current book and syncs
 * it. saveBookType relies on the login having run first in the same presenter for bookNeeded to be
 * set.
 */
package com.account.book.quanzi.tourist;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.account.book.quanzi.api.LoginResponse;
import com.account.book.quanzi.api.QuanZiRequestBase;
import com.account.book.quanzi.base.BasePresenter;
import com.account.book.quanzi.base.IBaseView;
import com.account.book.quanzi.controller.LoginImplController;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.personal.controller.BookTypeController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * Logs in as a tourist for the first-launch book type screen and gives the current book the
 * chosen type.
 */
public class SelectBookTypePresenter extends BasePresenter<SelectBookTypePresenter.View> {

    /**
     * The screen's rows, top to bottom.
     */
    private static final BookTypeController.TypeEnum[] ROW_TYPES = {
            BookTypeController.TypeEnum.BUSINESS, BookTypeController.TypeEnum.SCHOOLYARD,
            BookTypeController.TypeEnum.NORMAL, BookTypeController.TypeEnum.TRAVEL,
            BookTypeController.TypeEnum.DECORATE, BookTypeController.TypeEnum.MARRY};

    /**
     * Kept for saveBookType, which takes no context of its own.
     */
    private Context context;
    /**
     * Set when the tourist login leaves the new tourist's book to saveBookType.
     */
    private boolean bookNeeded;

    public SelectBookTypePresenter(Context context) {
        this.context = context;
    }

    /**
     * Logs in without a phone or WeChat account. On success the view continues in
     * openHome; a user who must set a name is sent to the profile screen instead.
     */
    public void loginAsTourist(final Context context) {
        new LoginImplController(context, true, "游客").bookByCaller().login(context, new TouristLoginRequest(),
                new LoginImplController.LoginCallBack() {
                    @Override
                    public void onSuccess() {
                        // Read from the login info as stored after the success, and kept until
                        // saveBookType consumes it.
                        bookNeeded = new LoginInfoDAO(context).getLoginInfo().needCreateBook;
                        // The view may already be detached when the reply arrives; the login still
                        // counts.
                        if (view != null) {
                            view.openHome();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Errors only show a toast; the view is not told, so the screen stays as
                        // it is.
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed() {
                        Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Gives the current book (BOOK_ID) the type of the chosen row and queues it for sync. A new
     * tourist's book is added of that type, with its categories, before its first sync.
     */
    public void saveBookType(int index) {
        // Cleared before creating, so a second call retypes the book instead of making another
        // one.
        if (bookNeeded) {
            bookNeeded = false;
            LoginImplController.createPersonalBook(context, new LoginInfoDAO(context).getLoginInfo().name,
                    ROW_TYPES[index].getType());
            return;
        }
        // No stored BOOK_ID means there is no current book, and nothing is saved.
        SharedPreferences prefs = context.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        String bookId = prefs.getString("BOOK_ID", null);
        if (bookId == null) {
            return;
        }
        DataDAO dataDAO = new DataDAO(context);
        BookEntity book = dataDAO.getBookById(bookId);
        // A stored id with no matching book is ignored silently.
        if (book != null) {
            book.setType(ROW_TYPES[index].getType());
            new BookDAOImpl(context).updateBook(book);
            // The changed book is written first, so the sync sends the new type.
            dataDAO.startSync();
        }
    }

    /**
     * Nothing to do before the type is saved.
     */
    public void emptyHook() {
    }

    public interface View extends IBaseView {

        /**
         * Called once the tourist login has succeeded.
         */
        void openHome();
    }

    /**
     * The tourist login. The sources name no such request; it follows LoginRequest's form under the
     * tourist/ prefix of the tourist binding requests, the device id going in the url as for every
     * request. The reply is a LoginResponse whose login has the tourist scope.
     */
    @HttpMethod("POST")
    static class TouristLoginRequest extends QuanZiRequestBase<LoginResponse> {
        @URLRequireParam("api_method")
        private String api_method = "tourist/login";

        @Override
        public HttpEntity getHttpEntity() {
            try {
                return new StringEntity(toJsonString(), "utf-8");
            } catch (Exception e) {
                // An encoding failure is reported and a null body returned.
                ExceptionReportUtil.report(e);
            }
            return null;
        }

        @Override
        public String toJsonString() {
            // The body holds two fixed fields and no user data.
            JsonObject req = new JsonObject();
            req.addProperty("needCreateGroup", false);
            req.addProperty("loginVersion", 10);
            return new Gson().toJson(req);
        }
    }
}
