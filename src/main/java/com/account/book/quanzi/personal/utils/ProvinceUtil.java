/*
 * Caches a ProvinceResponse on local storage and reads it back, keeping the stored "regionVersion"
 * preference in step with whether a cached copy exists. saveProvinceData Java-serializes the
 * response, inverts every byte and writes the result to the app-private file "province".
 * loadProvinceData reads that file, inverts the bytes again and deserializes them.
 */
package com.account.book.quanzi.personal.utils;

import android.content.Context;

import com.account.book.quanzi.personal.api.ProvinceResponse;
import com.account.book.quanzi.utils.FileOperationUtils;
import com.account.book.quanzi.utils.SharedPrefUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ProvinceUtil {

    /**
     * save the province data to use next time opening the app directly
     */
    public void saveProvinceData(ProvinceResponse provinceResponse, Context context) {
        if (null != provinceResponse) {
            FileOperationUtils<ProvinceResponse> op = new FileOperationUtils<ProvinceResponse>(
                    context, "province");
            try {
                // The response is also handed to FileOperationUtils under the same name before the
                // raw write below.
                op.saveObject(provinceResponse);

                // Convert to byte array
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(provinceResponse);
                byte[] data = bos.toByteArray();
                oos.close();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                FileOutputStream fos = context.openFileOutput("province",
                        Context.MODE_PRIVATE);
                for (int i = 0; i < data.length; i++) {
                    // Each byte is bitwise inverted, and write keeps only the low 8 bits. So byte
                    // 5 becomes ~5 = -6, stored as 0xFA, and inverting again on load restores 5.
                    baos.write(~data[i]);
                }
                fos.write(baos.toByteArray());
                baos.close();
                fos.flush();
                fos.close();

                // The version is recorded only after the file is written; any exception before
                // this point leaves the preference unchanged.
                SharedPrefUtil.putString(context, "regionVersion",
                        provinceResponse.data.regionVersion + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * load province data from local file in order to show it directly
     */
    public ProvinceResponse loadProvinceData(int regionVersion, Context context) {
        ProvinceResponse provinceResponse = null;
        try {
            File file = new File(context.getFilesDir(), "province");
            if (file.exists()) {
                FileInputStream fis = context.openFileInput("province");
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] temp = new byte[1024];
                int size = 0;
                // The loop stops when read returns -1 at end of file, and inverts only the bytes
                // actually filled in temp.
                while ((size = fis.read(temp)) > 0) {
                    for (int i = 0; i < size; i++) {
                        bos.write(~temp[i]);
                    }
                }
                ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(
                        bos.toByteArray()));
                provinceResponse = (ProvinceResponse) ois.readObject();
                ois.close();
            }
            // if the local file is missing or broken, reset regionVersion to 0
            if (provinceResponse == null) {
                SharedPrefUtil.putString(context, "regionVersion", "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            SharedPrefUtil.putString(context, "regionVersion", "0");
            provinceResponse = null;
        }
        return provinceResponse;
    }
}
