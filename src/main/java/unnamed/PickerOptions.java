/*
 * Picker settings built through PickerOptionsBuilder. The builder holds the defaults and setters
 * for some flags, build copies its fields into a new options object, and the getters expose them
 * read-only. Each options object keeps a reference to the builder that made it, so toBuilder
 * returns that same builder rather than a copy.
 */
package unnamed;

import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.lanrovan.android.bbs.gaia.R;

/**
 * 图片选择配置.
 */

public class PickerOptions {

    /**
     * The same builder instance the constructor received; later setter calls on it do not change
     * this object, only options built afterwards.
     */
    private PickerOptionsBuilder builder;

    private int placeholderRes;
    private boolean showCamera;
    private boolean multiSelect;
    private boolean compress;
    private boolean showPreview;
    private boolean crop;
    private boolean showOriginal;
    private boolean optimize;
    private boolean showGif;

    private BaseNetworkFetcher networkFetcher;
    private int requestCode;

    public int getPlaceholderRes() {
        return this.placeholderRes;
    }

    public boolean isShowCamera() {
        return this.showCamera;
    }

    public boolean isMultiSelect() {
        return this.multiSelect;
    }

    public boolean isShowPreview() {
        return this.showPreview;
    }

    public boolean isCrop() {
        return this.crop;
    }

    public boolean isShowOriginal() {
        return this.showOriginal;
    }

    public boolean isOptimize() {
        return this.optimize;
    }

    public boolean isShowGif() {
        return this.showGif;
    }

    public BaseNetworkFetcher getNetworkFetcher() {
        return this.networkFetcher;
    }

    public boolean isCompress() {
        return this.compress;
    }

    /**
     * Private, so options come only from build, which copies each builder field once.
     */
    private PickerOptions(PickerOptionsBuilder builder) {
        this.builder = builder;

        this.placeholderRes = builder.placeholderRes;
        this.showCamera = builder.showCamera;
        this.multiSelect = builder.multiSelect;
        this.requestCode = builder.requestCode;

        this.compress = builder.compress;
        this.showPreview = builder.showPreview;
        this.crop = builder.crop;

        this.showOriginal = builder.showOriginal;
        this.optimize = builder.optimize;
        this.networkFetcher = builder.networkFetcher;
        this.showGif = builder.showGif;
    }

    public PickerOptionsBuilder toBuilder() {
        // Always non-null for objects made by build; the fallback would start from fresh defaults.
        if (builder == null) {
            builder = newBuilder();
        }
        return builder;
    }

    public static PickerOptionsBuilder newBuilder() {
        return new PickerOptionsBuilder();
    }

    /**
     * Defaults: compress, showPreview and showOriginal on; camera, multi-select, crop, optimize
     * and GIFs off; request code 10001; no network fetcher. Only five flags have setters.
     */
    public static class PickerOptionsBuilder {
        private int placeholderRes = R.mipmap.p_pic_default;
        private boolean showCamera = false;
        private boolean multiSelect = false;
        private int requestCode = 10001;
        private boolean compress = true;
        private boolean showPreview = true;
        private boolean crop = false;
        private boolean showOriginal = true;
        private boolean optimize = false;
        private boolean showGif = false;

        private BaseNetworkFetcher networkFetcher = null;

        public PickerOptionsBuilder setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public PickerOptionsBuilder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public PickerOptionsBuilder setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public PickerOptionsBuilder setShowOriginal(boolean showOriginal) {
            this.showOriginal = showOriginal;
            return this;
        }

        public PickerOptionsBuilder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        /**
         * Each call returns a new object, so building twice gives two independent options with the
         * same values.
         */
        public PickerOptions build() {
            return new PickerOptions(this);
        }
    }

}
