/*
 * Shows a book's name and its invite QR code. onCreate reads the book id, shows the name from the
 * local database and requests the invite url. The network callbacks pass their outcome to a
 * main-looper handler, as message 1 with the url or message 2 with a text. The handler then draws
 * the code or shows the text.
 */
package com.account.book.quanzi.personal.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.api.BookInviteurlRequest;
import com.account.book.quanzi.personal.api.BookInviteurlResponse;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.utils.ZxingQrcodeUtils;
import com.account.book.quanzi.utils.DisplayUtil;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/**
 * Shows the QR code of one book (extra "BOOK_ID"): the book's invite link is fetched and drawn as
 * a QR code with the app logo in the middle.
 */
public class BookQrcodeActivity extends BaseActivity
    implements InternetClient.NetworkCallback<BookInviteurlResponse> {

  private String bookId = null;
  private ImageView qrcodeImage;
  private TextView bookNameView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_book_qrcode);
    // A missing extra leaves bookId null; the lookup and the request still run with it.
    bookId = getIntent().getStringExtra("BOOK_ID");
    qrcodeImage = (ImageView) findViewById(R.id.qrcode_image);
    bookNameView = (TextView) findViewById(R.id.book_name);
    findViewById(com.account.book.quanzigrowth.R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // Only the name comes from the local book; the request is sent whether or not the book was
    // found.
    BookEntity book = new BookDAOImpl(this).getBookById(bookId);
    if (book != null) {
      bookNameView.setText(book.getName());
    }
    sendRequest(new BookInviteurlRequest(bookId), this);
  }

  @Override
  public void onSuccess(RequestBase<BookInviteurlResponse> request, BookInviteurlResponse response) {
    // A reply with neither an error nor data sends no message, so the screen shows no code and no
    // feedback.
    if (response.error == null && response.data != null) {
      Message.obtain(handler, 1, response.data.inviteUrl).sendToTarget();
    } else if (response.error != null) {
      Message.obtain(handler, 2, response.error.message).sendToTarget();
    }
  }

  @Override
  public void onFailed(RequestBase<BookInviteurlResponse> request) {
    // A failed request shows the app's generic network error text.
    Message.obtain(handler, 2, getString(R.string.net_error_message_text)).sendToTarget();
  }

  /**
   * 1 carries the link to draw, 2 a message to show.
   */
  private Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void dispatchMessage(Message msg) {
      switch (msg.what) {
        case 1:
          Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo_qrcode);
          qrcodeImage.setImageBitmap(ZxingQrcodeUtils.createQrCode(BookQrcodeActivity.this,
              (String) msg.obj, DisplayUtil.dip2px(BookQrcodeActivity.this, 200), logo));
          break;
        case 2:
          showToast((String) msg.obj);
          break;
      }
    }
  };
}
