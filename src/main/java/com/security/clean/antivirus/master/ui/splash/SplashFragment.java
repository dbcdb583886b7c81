/*
 * Runs the regular splash on later launches. It hides the first-launch controls, spins the icon
 * once, and slides the app name and slogan up from below the screen. Five seconds after the view
 * is created, it asks SplashActivity to continue. The request travels as message 256 through a
 * MessageHandlers handler built with this fragment as its callback, and onDestroy removes that
 * message and stops the animations. The host is cast to SplashActivity on attach.
 */
package com.security.clean.antivirus.master.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.util.MessageHandlers;

public class SplashFragment extends Fragment implements MessageHandlers.MessageCallback {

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
    /**
     * Created in onCreate, before onViewCreated posts to it.
     */
    private MessageHandlers.WeakMessageHandler handler;
    private AnimatorSet animatorSet;
    /**
     * Set in onAttach; the cast makes any host other than SplashActivity fail with
     * ClassCastException.
     */
    private SplashActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (SplashActivity) context;
    }

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new MessageHandlers.WeakMessageHandler(this);
        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_splash, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        startAnimations();
        // This 5 s request comes before the activity's own 6 s fallback countdown for later
        // launches.
        handler.sendEmptyMessageDelayed(256, 5000);
    }

    private void initPresenter() {
        onReady();
    }

    private void startAnimations() {
        // The layout is shared with the first-launch screen, so its start button and privacy block
        // are hidden here.
        mStartBtn.setVisibility(View.GONE);
        mPrivacyLayout.setVisibility(View.GONE);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int offsetY = dm.heightPixels;

        // The name and slogan sit at screen height, out of view, until their delayed slide-ins
        // begin.
        mSplashAppName.setY(offsetY);
        mSplashSlogan.setY(offsetY);

        animatorSet = new AnimatorSet();

        // Timeline: the icon turns from 0 to 1000 ms, the name slides from 1150 to 2050 ms and the
        // slogan from 1300 to 2200 ms, so the set ends at 2200 ms.
        ObjectAnimator iconRotation = createRotationAnimator(mSplashIcon, 0.0f, 359.0f, 0, 1000);
        ObjectAnimator appNameTranslation = createTranslateAnimator(mSplashAppName, 900, offsetY, 0.0f, 1000 + 150);
        ObjectAnimator sloganTranslation = createTranslateAnimator(mSplashSlogan, 900, offsetY, 0.0f, 1000 + 300);

        animatorSet.playTogether(iconRotation, appNameTranslation, sloganTranslation);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    private void onReady() {
    }

    /**
     * Removing listeners before cancel() keeps the stop callbacks from running. Dropping message
     * 256 keeps a pending request from reaching the activity after this fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet.end();
        }
        handler.removeMessages(256);
    }

    /**
     * Turns the view about its vertical axis (rotationY) from the start angle to the end angle in
     * degrees; a repeatCount of 0 plays it once, and the duration applies to each pass.
     */
    public static ObjectAnimator createRotationAnimator(View view, float startRotation, float endRotation, int repeatCount, long duration) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotationY", startRotation, endRotation);
        objectAnimator.setRepeatCount(repeatCount);
        objectAnimator.setDuration(duration);

        return objectAnimator;
    }

    /**
     * Moves translationY from the start value to the end value after the delay;
     * OvershootInterpolator(0.5f) lets the view pass the end point slightly before settling.
     */
    public static ObjectAnimator createTranslateAnimator(View view, int duration, float startTranslationY, float endTranslationY, long delay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", startTranslationY, endTranslationY);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);
        objectAnimator.setInterpolator(new OvershootInterpolator(0.5f));

        return objectAnimator;
    }

    /**
     * Only message 256 leads to a start request; other codes are ignored.
     */
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 256:
                if (activity != null) {
                    activity.onStartRequested();
                }
                break;
            default:
                break;
        }
    }
}
