/*
 * Presents a full-screen dialog that shows one native ad from the ads SDK, with optional pop-in
 * and shrink-out animations. The constructor may start loading the ad into the static nativeAd
 * field. The load callbacks record the result in the shared flag AllAdsKeyPlace.NativeAddLoaded
 * and notify the OnAdsListener. When the dialog is created, ShowDialogNativeAdd fills the ad
 * container if the flag reads 1, and otherwise destroys the ad. Closing happens in two parts: the
 * close image only notifies OnCloseListener, while dismiss plays the out animation first when it
 * is enabled and closes the window once that animation ends.
 */
package com.ralriDor.avatarify.fb;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.ralriDor.avatarify.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsInterstitialAds extends Dialog {
    public Context mContext;
    FrameLayout NativeAdsInterstitalLayout;
    /**
     * Static, so every instance and both static methods share one ad; a new load started by any
     * constructor replaces the reference the other instances see.
     */
    public static NativeAd nativeAd;
    NativeAdLayout native_ad_container;
    ImageView ImgClose;
    private OnCloseListener mOnCloseListener;
    private OnAdsListener mOnAdsListener;

    /**
     * The window's content frame, looked up in initView; both animations run on it, so it is null
     * until onCreate has run.
     */
    private View mDialogView;
    private AnimationSet mAnimIn;
    private AnimationSet mAnimOut;
    /**
     * Read in onStart and dismiss; false by default, so without setAnimationEnable(true) the
     * dialog appears and closes with no animation.
     */
    private boolean mIsShowAnim;

    public NativeAdsInterstitialAds(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

        // A fresh request is made only when the flag is 0 or 3 (3 is set after a failed load);
        // otherwise the existing static ad is kept. The load is asynchronous and has until
        // onCreate to succeed, because a load still pending then is not shown.
        if (AllAdsKeyPlace.NativeAddLoaded == 0 || AllAdsKeyPlace.NativeAddLoaded == 3) {
            NativeAddForDialog(mContext);
        }

        init();
    }

    private void init() {
        // mAnimOut must exist before onCreate, since initAnimListener sets its listener there.
        mAnimIn = getInAnimation(getContext());
        mAnimOut = getOutAnimation(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    private void initView() {
        // Inflated with no parent, so the root's layout params are dropped; resizeDialog then
        // sizes the window to the whole display.
        View v = View.inflate(getContext(), R.layout.interstitial_d01, null);
        setContentView(v);

        resizeDialog();
        initAnimListener();

        // Animations are applied to the content frame under the decor view rather than to v
        // itself.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);

        ImgClose = v.findViewById(R.id.ImgClose);
        native_ad_container = v.findViewById(R.id.native_ad_container);
        NativeAdsInterstitalLayout = v.findViewById(R.id.NativeAdsInterstitalLayout);

        // The ad state is decided once, here at creation; if success has not been reported by now,
        // the ad is destroyed and this dialog shows none.
        ShowDialogNativeAdd(mContext, native_ad_container, NativeAdsInterstitalLayout);
    }

    /**
     * Creates a NativeAd with Common.FB_Native_KEY, stores it in the static field and starts an
     * asynchronous load whose result comes back through the listener below. An exception while
     * building or starting the request is printed and leaves the flag unchanged.
     */
    public void NativeAddForDialog(final Context mContext) {
        try {
            nativeAd = new NativeAd(mContext, Common.FB_Native_KEY);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    // 3 marks a failed load; the next constructor sees it and requests again.
                    AllAdsKeyPlace.NativeAddLoaded = 3;

                    mOnAdsListener.onAddErrorListener();

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    android.util.Log.e("FB", "Add Native Loaded");
                    // 1 is the only value ShowDialogNativeAdd treats as ready to display.
                    AllAdsKeyPlace.NativeAddLoaded = 1;

                    mOnAdsListener.onAddLoadedListener();

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            };

            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * frameLayout is hidden in both branches. With the flag at 1 the ad is drawn into
     * fbframeLayout; otherwise the static ad is destroyed, so a later dialog has to load a new
     * one. Exceptions are printed, and the views stay as they were when the exception was thrown.
     */
    public static void ShowDialogNativeAdd(final Context mContext, final NativeAdLayout fbframeLayout, final ViewGroup frameLayout) {
        try {
            if (AllAdsKeyPlace.NativeAddLoaded == 1) {

                frameLayout.setVisibility(View.GONE);

                try {
                    FillNativeAd(mContext, nativeAd, fbframeLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                frameLayout.setVisibility(View.GONE);
                nativeAd.destroy();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills fbframeLayout with nativeAd in in_fb_netive_add_cusom and shows it.
     */
    public static void FillNativeAd(final Context mContext, final NativeAd nativeAd, final NativeAdLayout fbframeLayout) {
        fbframeLayout.setVisibility(View.VISIBLE);

        if (nativeAd != null) {
            // Clears any earlier view binding so the ad can be registered to the new views at the
            // end.
            nativeAd.unregisterView();
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false so the container's layout params are used without attaching;
        // addView then attaches the view once.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.in_fb_netive_add_cusom, fbframeLayout, false);
        fbframeLayout.addView(adView);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeAd, fbframeLayout);
        // Emptied first so the AdOptionsView is the only child, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button respond to clicks; the media view is passed
        // separately for the SDK to render the creative into.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, clickableViews);
    }

    /**
     * The display is measured once per axis; on a 1080×2340 display the window becomes 1080 wide
     * and 2340 high.
     */
    private void resizeDialog() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getScreenSize(getContext()).x;
        params.height = getScreenSize(getContext()).y;
        getWindow().setAttributes(params);
    }

    public Point getScreenSize(Context mContext) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(point);
        return point;
    }

    /**
     * Each child is pivoted on the view centre: fade 0→1 over 0–90 ms, scale 0.8→1.05 over 0–135
     * ms, 1.05→0.95 over 135–240 ms, and 0.95→1 over 240–300 ms.
     */
    public AnimationSet getInAnimation(Context mContext) {
        AnimationSet mAnimationSetIn = new AnimationSet(mContext, null);
        AlphaAnimation mAlphaAnim = new AlphaAnimation(0, 1);
        mAlphaAnim.setDuration(90);
        ScaleAnimation mScaleInAnim = new ScaleAnimation(0.8f, 1.05f, 0.8f, 1.05f, Animation.RELATIVE_TO_SELF, 0.50f, Animation.RELATIVE_TO_SELF, 0.50f);
        mScaleInAnim.setDuration(135);
        ScaleAnimation mScaleBackAnim = new ScaleAnimation(1.05f, 0.95f, 1.05f, 0.95f, Animation.RELATIVE_TO_SELF, 0.50f, Animation.RELATIVE_TO_SELF, 0.50f);
        mScaleBackAnim.setDuration(105);
        mScaleBackAnim.setStartOffset(135);
        ScaleAnimation mScaleOutAnim = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, Animation.RELATIVE_TO_SELF, 0.50f, Animation.RELATIVE_TO_SELF, 0.50f);
        mScaleOutAnim.setDuration(60);
        mScaleOutAnim.setStartOffset(240);
        mAnimationSetIn.addAnimation(mAlphaAnim);
        mAnimationSetIn.addAnimation(mScaleInAnim);
        mAnimationSetIn.addAnimation(mScaleBackAnim);
        mAnimationSetIn.addAnimation(mScaleOutAnim);
        return mAnimationSetIn;
    }

    /**
     * Fades 1→0 and scales to 0.6 about the centre, both over 150 ms; its end triggers the real
     * close through the listener from initAnimListener.
     */
    public AnimationSet getOutAnimation(Context mContext) {
        AnimationSet mAnimationSetOut = new AnimationSet(mContext, null);
        AlphaAnimation mAlphaAnim = new AlphaAnimation(1, 0);
        mAlphaAnim.setDuration(150);
        ScaleAnimation mScaleOutAnim = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.50f, Animation.RELATIVE_TO_SELF, 0.50f);
        mScaleOutAnim.setDuration(150);
        mAnimationSetOut.addAnimation(mAlphaAnim);
        mAnimationSetOut.addAnimation(mScaleOutAnim);
        return mAnimationSetOut;
    }

    @Override
    public void dismiss() {
        dismissWithAnimation(mIsShowAnim);
    }

    private void startWithAnimation(boolean isAnim) {
        if (isAnim)
            mDialogView.startAnimation(mAnimIn);
    }

    /**
     * With animation on, the window stays open until mAnimOut ends and its listener calls
     * callDismiss; if starting the animation throws, for instance because onCreate has not yet set
     * mDialogView, the dialog closes at once.
     */
    private void dismissWithAnimation(boolean isAnim) {
        if (isAnim) {
            try {
                mDialogView.startAnimation(mAnimOut);
            } catch (Exception e) {
                super.dismiss();
            }
        } else
            super.dismiss();
    }

    /**
     * Returns this for chaining; set it before show, since onStart reads the flag to decide on the
     * entry animation.
     */
    public NativeAdsInterstitialAds setAnimationEnable(boolean enable) {
        mIsShowAnim = enable;
        return NativeAdsInterstitialAds.this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on each show, so the in animation replays every time the dialog appears.
        startWithAnimation(mIsShowAnim);
    }

    private void initAnimListener() {
        mAnimOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers the close until the animation callback has returned.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        callDismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Calls Dialog.dismiss directly; the overridden dismiss would start the out animation again
     * instead of closing.
     */
    private void callDismiss() {
        super.dismiss();
    }

    /**
     * The tap does not dismiss the dialog itself; the OnCloseListener decides, and with no
     * listener set the tap does nothing.
     */
    private void initListener() {
        ImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCloseListener != null)
                    mOnCloseListener.onAdsCloseClick();
            }
        });
        initAnimListener();
    }

    public NativeAdsInterstitialAds setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
        return NativeAdsInterstitialAds.this;
    }

    public interface OnCloseListener {
        void onAdsCloseClick();
    }

    /**
     * Set this before a load callback can arrive, since both callbacks call mOnAdsListener without
     * a null check.
     */
    public NativeAdsInterstitialAds setOnAdsListener(OnAdsListener listener) {
        mOnAdsListener = listener;
        return NativeAdsInterstitialAds.this;
    }

    /**
     * onAddLoadedListener follows the flag being set to 1, and onAddErrorListener follows it being
     * set to 3.
     */
    public interface OnAdsListener {
        void onAddLoadedListener();

        void onAddErrorListener();
    }

}
