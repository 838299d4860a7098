package jalmetia.indiaflag.wavelivewallpaper;

public final class R {

    public static final class Styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int HelloGallery_android_galleryItemBackground = 0;
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] AdsAttrs = {2130903040, 2130903041, 2130903042};
        public static final int[] HelloGallery = {android.R.attr.galleryItemBackground};
        public static final int[] LoadingImageView = {2130903044, 2130903046, 2130903047};
        public static final int[] SignInButton = {2130903043, 2130903045, 2130903048};
    }
}
