/*
 * Shows the screen that follows a scan. It writes the score from MainViewModel's state into
 * textScore and shows the ad on resume if one is loaded. On startEndAnimation it runs a one-second
 * ripple, then asks the host CloudScanActivity to show an ad. Only when that call returns false
 * does it shrink rightView onto imgAnimTop while the ad container slides in. onAttach registers
 * the fragment with a CloudScanActivity host, setAdLoader supplies the ad controller, and
 * onDestroy stops the rotation and ripple started here.
 */
package com.security.clean.antivirus.master.ui.cloudscan;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.ui.cloudscan.mvp.CloudScanPresenter;
import com.security.clean.antivirus.master.ui.cloudscan.mvp.CloudScanView;
import com.security.clean.antivirus.master.ui.main.MainViewModel;
import com.security.clean.antivirus.master.ui.main.model.ScanState;
import com.security.clean.antivirus.master.util.ActivityLauncher;
import com.totoro.admodule.loader.AdController;
import com.totoro.base.ui.base.BaseFragment;
import com.totoro.base.ui.base.BasePresenter;
import com.totoro.base.widget.CircleFrameLayout;
import com.totoro.basemodule.base.LogUtil;
import com.totoro.comm.ui.BaseResultActivity;
import com.totoro.comm.utils.EventTracker;
import com.totoro.comm.widget.RightView;
import com.totoro.comm.widget.RippleAnimationView;

public class VirusEndFragment extends BaseFragment implements CloudScanView {

    @BindView(R.id.btn_again)
    TextView btnAgain;

    @BindView(R.id.ad_container)
    FrameLayout mAdContainer;

    @BindView(R.id.ripple_view)
    RippleAnimationView mAnimationView;

    @BindView(R.id.center_view)
    CircleFrameLayout mCenter;

    @BindView(R.id.group_left)
    Group groupLeft;

    @BindView(R.id.img_anim_top)
    ImageView imgAnimTop;

    @BindView(R.id.rightView)
    RightView rightView;

    @BindView(R.id.text_score)
    TextView textScore;

    @BindView(R.id.img_right)
    ImageView mRight;
    /**
     * Created once with the fragment; runTransitionAnimation gives it its animators, a duration
     * and a listener, then starts it.
     */
    private AnimatorSet animatorSet = new AnimatorSet();

    private MainViewModel viewModel;

    /**
     * Set only when the transition animation ends, so onDestroy cancels it only if that point was
     * reached.
     */
    private Animation rotateAnimation;

    /**
     * Supplies the controller that onResume shows; until this is called adLoader stays null and
     * onResume shows no ad.
     */
    public void setAdLoader(AdController adLoader) {
        this.adLoader = adLoader;
    }

    private AdController adLoader;


    @Override
    protected BasePresenter createPresenter() {
        // Builds the presenter through newPresenter, so a subclass can override that one method to
        // supply its own presenter.
        return newPresenter();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a CloudScanActivity host receives a reference to this fragment; any other host is
        // not told about it.
        if (activity instanceof CloudScanActivity) {
            ((CloudScanActivity) activity).setupEndFragment(this);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel is scoped to this fragment rather than the activity, so the state observed
        // here belongs to this fragment's own instance.
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        // Observed with the fragment as lifecycle owner; each state change is cast to ScanState
        // and its score is written into textScore as plain text.
        viewModel.getStateLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showScore((ScanState) o);
            }

            public void showScore(ScanState scanState) {
                LogUtil.log(scanState.getScore() + "=====分数VirusEndFragment");
                textScore.setText(scanState.getScore() + "");
            }
        });
        viewModel.setStatus(0, activity.getString(R.string.status_scan_details));
    }

    @Override
    public void onResume() {
        super.onResume();
        // An ad is shown only when a controller was supplied and reports itself loaded; otherwise
        // resuming shows nothing here.
        if (adLoader != null && adLoader.isLoaded()) {
            adLoader.show(mAdContainer);
        }
    }

    protected CloudScanPresenter newPresenter() {
        return new CloudScanPresenter();
    }


    @Override
    protected void startEndAnimation() {

        // The result-page event is tracked each time the end animation starts.
        EventTracker.track(EventTracker.RESULT_PAGE_SHOWN);

        mAnimationView.startRipple();
        // After 1000 ms on the inherited handler the ripple is stopped and the transition is
        // attempted.
        handler.postDelayed(this::onRippleDone, 1000);

        btnAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the current host if it is still attached, then launches a fresh
                // CloudScanActivity so the scan starts over; the launch uses the stored activity
                // even when getActivity returned null.
                Activity host = VirusEndFragment.this.getActivity();
                if (host != null) {
                    host.finish();
                }
                ActivityLauncher.launch(activity, CloudScanActivity.class);

            }
        });
    }

    private void onRippleDone() {
        mAnimationView.stopRipple();
        tryStartAnimation();
    }


    public void tryStartAnimation() {
        // The transition runs only when the host is a CloudScanActivity and tryShowAd returns
        // false; when an ad is shown instead, or the host is another type, nothing animates here.
        if (activity instanceof CloudScanActivity && !((CloudScanActivity) activity).tryShowAd()) {
            runTransitionAnimation();
        }
    }

    public void runTransitionAnimation() {

        // Offsets are center-to-center distances from rightView to imgAnimTop. Example: imgAnimTop
        // left 100 and width 40 give center 120; rightView left 50 and width 200 give center 150;
        // offx is -30, so rightView moves 30 px left.
        int offx = (imgAnimTop.getLeft() + imgAnimTop.getWidth() / 2) - (rightView.getLeft() + rightView.getWidth() / 2);
        int offy = (imgAnimTop.getTop() + imgAnimTop.getHeight() / 2) - (rightView.getTop() + rightView.getHeight() / 2);
        // Scale is imgAnimTop's size over rightView's, e.g. 40/200 gives 0.2, so at the end
        // rightView covers the same area as imgAnimTop.
        float scalex = (imgAnimTop.getWidth() * 1.F) / (rightView.getWidth());
        float scaley = (imgAnimTop.getHeight() * 1.F) / (rightView.getHeight());
        // Float.compare treats NaN as equal to NaN, so this catches the 0/0 result when both
        // widths (or heights) are zero and falls back to a fixed 0.74.
        if(Float.compare(scalex,Float.NaN) == 0){
            scalex =0.74f;
        }
        if(Float.compare(scaley,Float.NaN) == 0){
            scaley =0.74f;
        }


        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rightView, "ScaleX", 1.0F, scalex);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(rightView, "ScaleY", 1.0F, scaley);
        ObjectAnimator transX = ObjectAnimator.ofFloat(rightView, "translationX", 0.0F, offx);
        ObjectAnimator transY = ObjectAnimator.ofFloat(rightView, "translationY", 0.0F, offy);
        // The ad container starts shifted down by its own bottom coordinate and slides up to its
        // laid-out position over the same 600 ms as the other animators.
        ObjectAnimator transYAd = ObjectAnimator.ofFloat(mAdContainer, "translationY", mAdContainer.getBottom(), 0.0F);

        animatorSet.setDuration(600);
        animatorSet.playTogether(scaleX, scaleY, transX, transY, transYAd);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The container is made visible and handed to a BaseResultActivity host as the
                // animation starts, so it is on screen while it slides.
                if (null != mAdContainer) {
                    mAdContainer.setVisibility(View.VISIBLE);
                }
                if (activity instanceof BaseResultActivity) {
                    ((BaseResultActivity) activity).attachAdContainer(mAdContainer);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // After the move, imgAnimTop starts rotating and the final views take over:
                // rightView loses its background and is hidden, and mRight is shown in its place.
                rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.common_rotate_anim_1);
                imgAnimTop.setAnimation(rotateAnimation);
                rotateAnimation.start();

                groupLeft.setVisibility(View.VISIBLE);
                // Besides the group itself, each view the group references is set visible one by
                // one.
                for (int id : groupLeft.getReferencedIds()) {
                    getView().findViewById(id).setVisibility(View.VISIBLE);
                }

                if (null != imgAnimTop) {
                    imgAnimTop.setVisibility(View.VISIBLE);
                }
                rightView.setBackground(null);
                rightView.setVisibility(View.GONE);
                mRight.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
        // The started set is also added to the inherited animatorSets collection.
        animatorSets.add(animatorSet);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the rotation, if the transition got that far, and the ripple, so neither keeps
        // running after the fragment is destroyed.
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if (null != mAnimationView) {
            mAnimationView.stopRipple();
        }
    }



    @Override
    protected int getLayoutId() {
        // The base class inflates this layout; it must contain every id bound in
        // VirusEndFragment_ViewBinding.
        return R.layout.fragment_virus_end;
    }
}
