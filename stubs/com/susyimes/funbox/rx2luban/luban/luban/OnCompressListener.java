// Stand-in for rx2luban's OnCompressListener (com.susyimes.funbox.rx2luban, not served by Maven
// Central): hears how an image compression went.
package com.susyimes.funbox.rx2luban.luban.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
