/*
 * Starts the image exhibition and image selector activities through explicit intents whose extras
 * carry the image lists, the selection limit and the start index; results come back to the calling
 * activity under the given request code. Every launcher and the intent builder first call
 * initFresco, which sets up Fresco with a capped, RGB_565, downsampling pipeline only while the
 * shared PickerOptions has its compress flag set. After that setup the flag is cleared in a
 * rebuilt copy of the options, so later launches skip it unless setConfig puts the flag back.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.lanrovan.android.bbs.gaia.lib.imagepicker.exhibition.PicExhibition;
import com.lanrovan.android.bbs.gaia.lib.imagepicker.selector.PicSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * ImageSelector
 * 使用步骤：
 * 1.设置PickerOption
 * 2.启动选择器
 * 3.在Activity中回调onActivityResult
 */
public class ImagePicker {

    /**
     * Shared options for every launcher; stays null until setConfig or the first getConfig, which
     * fills in defaults.
     */
    private static PickerOptions config;

    /**
     * Computed once at class load, e.g. a 512 MiB heap limit gives 128 MiB; initFresco casts it to
     * int for both byte limits.
     */
    public final static long maxCacheBytes = Runtime.getRuntime().maxMemory() >> 2;// 堆内存的1/4用于fresco的内存缓存

    /**
     * 打开相册查看所有照片
     * 操作：查看大图、选中或取消选中照片
     * 回调：选中的照片返回给调用者
     */
    public static void startExhibition(Activity activity, List<String> allData, List<String> selectedData, int numMax, int selectIndex, int requestCode) {
        initFresco(activity);
        Intent intent = new Intent(activity, PicExhibition.class);
        // The casts require ArrayList instances or null; any other List type throws
        // ClassCastException before the activity starts.
        intent.putStringArrayListExtra("ExtraAllData", (ArrayList<String>) allData);
        intent.putStringArrayListExtra("ExtraSelectData", (ArrayList<String>) selectedData);
        intent.putExtra("ExtraSelectNumMax", numMax);
        intent.putExtra("ExtraSelectIndex", selectIndex);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册查看所有照片
     * 操作：查看大图、选中或取消选中照片
     * 回调：选中的照片返回给调用者
     * 选中最大数：4
     * 默认选中图片：第一张
     */
    public static void startExhibition(Activity activity, List<String> allData, List<String> selectedData, int requestCode) {
        startExhibition(activity, allData, selectedData, 4, 0, requestCode);
    }

    /**
     * 打开相册选择照片
     * 操作：选中、取消选中照片
     * 回调：选中的照片返回给调用者
     */
    public static void startSelector(Activity activity, List<String> selectedData, int maxNum, int requestCode) {
        initFresco(activity);
        Intent intent = new Intent(activity, PicSelector.class);
        // The null list from the three-argument overload is stored as is, since casting null
        // succeeds.
        intent.putStringArrayListExtra("ExtraSelectData", (ArrayList<String>) selectedData);
        intent.putExtra("ExtraSelectNumMax", maxNum);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册选择照片
     * 操作：选中、取消选中照片
     * 回调：选中的照片返回给调用者
     * 已选中的照片：空
     */
    public static void startSelector(Activity activity, int maxNum, int requestCode) {
        startSelector(activity, null, maxNum, requestCode);
    }

    /**
     * 构建启动选择器的Intent
     */
    public static Intent buildSelectorIntent(Activity activity, int maxNum) {
        // Same extras as startSelector minus the preselected list; the caller starts the intent
        // itself, so the request code is up to them.
        initFresco(activity);
        Intent intent = new Intent(activity, PicSelector.class);
        intent.putExtra("ExtraSelectNumMax", maxNum);
        return intent;
    }

    /**
     * 初始化Fresco模块
     */
    private static void initFresco(Context context) {
        if (getConfig().isCompress()) {
            // Both byte limits use maxCacheBytes, while the entry counts and the single-image size
            // are left effectively unbounded at Integer.MAX_VALUE.
            final MemoryCacheParams memoryCacheParams = new MemoryCacheParams(
                    (int) maxCacheBytes,//内存缓存中总图片的最大大小,以字节为单位。
                    Integer.MAX_VALUE,                     //内存缓存中图片的最大数量。
                    (int) maxCacheBytes,                    //内存缓存中准备清除的总图片的最大大小,以字节为单位。
                    Integer.MAX_VALUE,                     //内存缓存中准备清除的图片的最大数量。
                    Integer.MAX_VALUE);                    //内存缓存中单个图片的最大大小。

            // Fresco pulls cache params through this supplier, which hands back the same fixed
            // instance on every call.
            Supplier<MemoryCacheParams> supplier = new Supplier<MemoryCacheParams>() {
                @Override
                public MemoryCacheParams get() {
                    return memoryCacheParams;
                }
            };

            //新建Fresco配置
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                    .setBitmapMemoryCacheParamsSupplier(supplier)
                    .setBitmapsConfig(Bitmap.Config.RGB_565)//将解码方式改为RGB_565
                    .setDownsampleEnabled(true);//下采样

            // A network fetcher from the options replaces Fresco's default one only when set.
            if (getConfig().getNetworkFetcher() != null) {
                builder.setNetworkFetcher(getConfig().getNetworkFetcher());
            }
            ImagePipelineConfig config = builder.build();

            //初始化Fresco
            Fresco.initialize(context.getApplicationContext(), config);
            // Clearing compress marks setup as done, so the next launch skips Fresco.initialize.
            ImagePicker.setConfig(getConfig().toBuilder().setCompress(false).build());
        }
    }

    public static void setConfig(PickerOptions config) {
        ImagePicker.config = config;
    }

    public static PickerOptions getConfig() {
        if (config == null) {
            config = PickerOptions.newBuilder().build();
        }
        return config;
    }
}
