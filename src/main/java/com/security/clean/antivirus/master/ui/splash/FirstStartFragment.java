/*
 * Runs the first-launch splash screen. It records that the first start has happened and plays the
 * SplashView animation. It then slides the start button and the privacy block up from below the
 * screen, and asks SplashActivity to continue when that slide-in ends or the start button is
 * tapped. The AnimatorSet field is shared by the setup, the start-button handler and onDestroy;
 * the last two strip its listener so its end callback cannot send a second request or reach a
 * destroyed fragment. The bottom text carries two tappable spans that open the privacy and terms
 * pages, and two separate text views open the same pages.
 */
package com.security.clean.antivirus.master.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.util.FragmentUtils;
import com.security.clean.antivirus.master.util.PrefsHelper;
import com.security.clean.antivirus.master.widget.SplashView;

public class FirstStartFragment extends Fragment {

    @BindView(R.id.splash_start_btn)
    Button             mStartBtn;
    @BindView(R.id.splash_privacy_layout)
    LinearLayout       mPrivacyLayout;
    @BindView(R.id.splash_icon)
    ImageView          mSplashIcon;
    @BindView(R.id.splash_app_name)
    ImageView          mSplashAppName;
    @BindView(R.id.splash_slogan)
    ImageView          mSplashSlogan;
    @BindView(R.id.splash_preparing_layout)
    SplashView         mSplashView;
    @BindView(R.id.splash_tv)
    TextView           mBottomView;
    /**
     * Built in initAnimations and kept so the start-button tap and onDestroy can remove its
     * listeners; it is null until the view has been created.
     */
    private AnimatorSet animatorSet;

    public static FirstStartFragment newInstance() {
        return new FirstStartFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SplashActivity reads the first-start flag before it adds this fragment, so clearing the
        // flag here only steers later launches to the regular splash; the stored time marks the
        // first use.
        PrefsHelper.setFirstStart(getActivity(), false);
        PrefsHelper.setFirstStartTime(getActivity(), System.currentTimeMillis());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is shared with SplashFragment; each fragment hides the views it does not use.
        return inflater.inflate(R.layout.activity_splash, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initAnimations, which touches every bound view.
        ButterKnife.bind(this, view);
        initAnimations();
    }

    private void initAnimations() {
        buildPrivacyText(); // 处理文字

        // The default display's height in pixels is the start offset, so the moving views begin a
        // full screen height down.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int offsetY = dm.heightPixels;

        mSplashIcon.setVisibility(View.GONE);
        mSplashAppName.setVisibility(View.GONE);
        mSplashSlogan.setVisibility(View.GONE);
        mPrivacyLayout.setVisibility(View.VISIBLE);

        // Placing both views at y equal to the screen height keeps them out of sight until their
        // animators run, including the privacy block's 500 ms delay.
        mStartBtn.setY(offsetY);
        mPrivacyLayout.setY(offsetY);

        animatorSet = new AnimatorSet();

        // The button slides for 900 ms from the start and the privacy block starts 500 ms later,
        // so the whole set ends 1400 ms after it starts.
        ObjectAnimator startBtnTranslation = createTranslateAnimator(mStartBtn, 900, offsetY, 0.0f, 0);
        ObjectAnimator privacyLayoutTranslation = createTranslateAnimator(mPrivacyLayout, 900, offsetY, 0.0f, 500);

        animatorSet.playTogether(startBtnTranslation, privacyLayoutTranslation);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // When the slide-in finishes, the activity is asked to continue; the cast means this
            // fragment only works inside SplashActivity.
            @Override
            public void onAnimationEnd(Animator animation) {
                ((SplashActivity) getActivity()).onStartRequested();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        mSplashView.setVisibility(View.VISIBLE);
        mSplashView.startAnim();
        // The AnimatorSet starts only from this end listener, so nothing slides in before
        // SplashView's own animation completes.
        mSplashView.setOnAnimatorEndListener(new SplashView.OnAnimatorEndListener() {
            @Override
            public void onAnimatorEnd() {
                animatorSet.start();
            }
        });
    }

    /**
     * Joins four strings into one line and marks the second and fourth as links. The offsets
     * follow the append order: with lengths 4, 7, 5 and 14, the links cover [4, 11) and [16, 30).
     */
    private void buildPrivacyText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        final String fullText1 = getString(R.string.agree_to_the);
        final String hotText1 = getString(R.string.splash_privacy);
        final String fullText2 = getString(R.string.and);
        final String hotText2 = getString(R.string.user_agreement);
        final int start1 = fullText1.length();
        final int end1 = start1 + hotText1.length();
        final int start2 = end1 + fullText2.length();
        final int end2 = start2 + hotText2.length();
        ssb.append(fullText1).append(hotText1).append(fullText2).append(hotText2);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edges outside that span.
        ssb.setSpan(new UnderlineSpan(), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new UnderlineSpan(), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                FragmentUtils.openUri(getActivity(), Uri.parse("https://app.example/privacy"));
            }
        }, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                FragmentUtils.openUri(getActivity(), Uri.parse("https://app.example/terms"));
            }
        }, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two color span objects are needed because setting the same span object again moves it
        // instead of adding a second range.
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#878787"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#878787"));
        ssb.setSpan(foregroundColorSpan1, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(foregroundColorSpan2, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView ignores taps on its ClickableSpans.
        mBottomView.setMovementMethod(LinkMovementMethod.getInstance());
        mBottomView.setText(ssb);
    }

    /**
     * A tap can come before or after the slide-in ends; if the ad result has not arrived yet,
     * onStartRequested only records readiness.
     */
    @OnClick(R.id.splash_start_btn)
    public void onClickStartBtn() {
        // The tap replaces the request of the slide-in's end, which would open MainActivity again.
        animatorSet.removeAllListeners();
        ((SplashActivity) getActivity()).onStartRequested();
    }

    /**
     * Opens the same page as the first link span, from a separate text view in the layout.
     */
    @OnClick(R.id.splash_privacy_tv)
    public void onClickPrivacyTv() {
        FragmentUtils.openUri(getActivity(), Uri.parse("https://app.example/privacy"));
    }

    /**
     * Opens the same page as the second link span, from a separate text view.
     */
    @OnClick(R.id.splash_user_agreement_tv)
    public void onClickUserAgrementTV() {
        FragmentUtils.openUri(getActivity(), Uri.parse("https://app.example/terms"));
    }

    /**
     * Slides a view along translationY from startTranslationY to endTranslationY after delay ms.
     * OvershootInterpolator(0.5f) lets it pass the end slightly before settling.
     */
    public static ObjectAnimator createTranslateAnimator(View view, int duration, float startTranslationY, float endTranslationY, long delay) {
        // translationY is measured from the laid-out position, so ending at 0 lands the view where
        // the layout put it.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", startTranslationY, endTranslationY);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);
        objectAnimator.setInterpolator(new OvershootInterpolator(0.5f));

        return objectAnimator;
    }

    /**
     * Listeners are removed before cancel() and end() because stopping the set dispatches
     * onAnimationEnd, which would otherwise call onStartRequested while the fragment is being
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet.end();
        }
    }
}
