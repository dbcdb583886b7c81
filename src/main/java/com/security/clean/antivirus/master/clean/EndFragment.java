/*
 * Shows the result screen inside CleanActivity: a gif header pops in, then slides off the top
 * while a list of result cards slides up from the bottom, and an ad goes into the native container
 * once that slide has finished. onViewCreated binds the views, starts both animations and fills
 * the list from the host's EndCardViewModel, passing itself as listener for the card clicks. The
 * flags animationDone and adShown are shared by the animation end callback, onResume and
 * showAdIfReady, so the ad waits for the slide and onResume skips it once shown. The title setters
 * only record a result; onResume is where it is drawn.
 */
package com.security.clean.antivirus.master.clean;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.util.ActivityLauncher;
import com.security.clean.antivirus.master.util.DeviceUtils;
import com.security.clean.antivirus.master.util.EventLogger;
import com.security.clean.antivirus.master.util.FragmentUtils;
import com.security.clean.antivirus.master.util.PrefsHelper;
import com.security.clean.antivirus.master.ui.cloudscan.CloudScanActivity;
import com.security.clean.antivirus.master.ui.cloudscan.adapter.AdHolder;
import com.security.clean.antivirus.master.ui.cloudscan.adapter.CleanHolder;
import com.security.clean.antivirus.master.ui.cloudscan.adapter.EndAdapter;
import com.security.clean.antivirus.master.ui.cloudscan.adapter.RateHolder;
import com.security.clean.antivirus.master.ui.cloudscan.adapter.VirusHolder;
import com.security.clean.antivirus.master.ui.cloudscan.viewmodel.EndCardViewModel;
import com.totoro.admodule.ad.AdController;
import com.totoro.basemodule.util.DpUtils;
import com.totoro.comm.utils.CommUtils;

public class EndFragment extends Fragment implements CleanHolder.CleanListener,
    AdHolder.AdListener, RateHolder.RateListener, VirusHolder.VirusListener {

  private EndAdapter resultAdapter;

  @BindView(R.id.end_gif_img) ImageView mGifImg;
  @BindView(R.id.end_gif_tv) TextView mGifTv;
  @BindView(R.id.end_gif_layout) LinearLayout mGifLayout;

  @BindView(R.id.end_content_layout) FrameLayout mContentLayout;
  @BindView(R.id.end_content_recycler) RecyclerView mContentRecycler;

  @BindView(R.id.native_container) FrameLayout mContainer;

  @BindView(R.id.textBottom) TextView textBottom;
  @BindView(R.id.end_top_title) TextView textMain;

  private ObjectAnimator gifAnimator;
  private AnimatorSet contentAnimator;

  private AdController adHelper;
  private boolean adShown = false;             // Tránh show ad 2 lần
  private boolean animationDone = false;       // Tránh show ad lúc animation chưa xong

  private String statusCode = "";
  private String titleHtml;
  private boolean hasResult = false;

  /**
   * For a caller whose ad becomes ready later: shows it only once the entrance slide has ended and
   * the controller is set and ready, and sets adShown so onResume won't show it again.
   */
  public void showAdIfReady() {
    if (animationDone && adHelper != null && adHelper.isReady()) {
      adHelper.show(mContainer);
      adShown = true;
    }
  }

  public void setAdHelper(AdController adHelper) {
    this.adHelper = adHelper;
  }

  public EndFragment() {}

  public static EndFragment newInstance() {
    return new EndFragment();
  }

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.end_fragment, container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    if (getContext() != null) {
      CommUtils.record(getContext(), CommUtils.TYPE_END);
    }
    initGifAndTitle();
    playEntranceAnimation();

    // Without a result model there are no cards to list, so the host is closed instead.
    if (getScanResult() == null) {
      getActivity().finish();
      return;
    }

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    resultAdapter = new EndAdapter(getContext(), getScanResult().buildItems());
    mContentRecycler.setLayoutManager(layoutManager);
    mContentRecycler.setHasFixedSize(true);
    mContentRecycler.setAdapter(resultAdapter);
    resultAdapter.setCleanListener(this);
    resultAdapter.setVirusListener(this);
    resultAdapter.setAdListener(this);
    resultAdapter.setRateListener(this);
  }

  @Override public void onResume() {
    super.onResume();
    // Covers an ad that became ready while the fragment was paused after the slide ended; adShown
    // keeps it from being shown twice.
    if (animationDone && !adShown && adHelper != null && adHelper.isReady()) {
      adHelper.show(mContainer);
      adShown = true;
    }

    // hasResult is set by either setter below; with neither called, the title keeps its layout
    // text.
    if (hasResult) {
      // Status "0" gets one large "optimized" headline, and the second line is hidden with
      // INVISIBLE so it still holds its space in the layout.
      if (statusCode.equals("0")) {
        textMain.setTextSize(30);
        textMain.setText(R.string.optimized);
        textBottom.setVisibility(View.INVISIBLE);
        ImageView img = getView().findViewById(R.id.end_safe_img);
        img.setImageResource(R.mipmap.ic_clean_junk);
      } else {
        // Any other status shows the HTML title at a smaller size with "optimized" beneath it, so
        // it relies on setTitleHtml having been called; both lines get a 30 dp start margin.
        textMain.setTextSize(18);
        textMain.setText(Html.fromHtml(titleHtml));
        ConstraintLayout.LayoutParams mainParams =
            (ConstraintLayout.LayoutParams) textMain.getLayoutParams();
        mainParams.setMarginStart(DpUtils.dpToPx(getContext(), 30));

        textBottom.setText(R.string.optimized);

        ConstraintLayout.LayoutParams bottomParams =
            (ConstraintLayout.LayoutParams) textBottom.getLayoutParams();
        bottomParams.setMarginStart(DpUtils.dpToPx(getContext(), 30));

        ImageView img = getView().findViewById(R.id.end_safe_img);
        img.setImageResource(R.mipmap.ic_clean_junk);
      }
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // end() jumps to the final values. The ad listener on contentAnimator is removed first, so no
    // ad is shown into the destroyed fragment.
    if (gifAnimator != null && gifAnimator.isRunning()) {
      gifAnimator.end();
    }
    if (contentAnimator != null && contentAnimator.isRunning()) {
      contentAnimator.removeAllListeners();
      contentAnimator.end();
    }
  }


  /**
   * Each card action below ends by finishing the host, so the result screen is left once a card is
   * used; this one starts a new clean.
   */
  @Override public void onClean() {
    ActivityLauncher.launch(getActivity(), CleanActivity.class);
    getActivity().finish();
  }

  @Override public void onAd() {
    EventLogger.logEvent("Clean_Guide_Ad_Click");
    getActivity().finish();
  }

  @Override public void onRate() {
    EventLogger.logEvent("END_RATE_CLICK");
    // The rate click is saved before leaving for the app's store listing.
    PrefsHelper.setClickRate(getActivity(), true);
    FragmentUtils.openMarket(getActivity(), "com.security.clean.antivirus.master");
    getActivity().finish();
  }

  @Override public void onVirus() {
    EventLogger.logEvent("END_VIRUS_CLICK");
    ActivityLauncher.launch(getActivity(), CloudScanActivity.class);
    getActivity().finish();
  }

  private void playEntranceAnimation() {
    // Screen height is the travel distance, so each view moves one full screen; for a height of
    // 1920 px the gif layout goes from 0 to -1920 while fading out and the content from 1920 to 0
    // while fading in.
    int height = DeviceUtils.getScreenHeight(getContext());
    ObjectAnimator gifTranslate = ObjectAnimator.ofPropertyValuesHolder(mGifLayout,
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, -height),
        PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0));
    // Placed off-screen now, since the set's 1000 ms start delay would otherwise leave the content
    // visible at its laid-out spot until the slide begins.
    mContentLayout.setTranslationY(height);
    ObjectAnimator contentTranslate = ObjectAnimator.ofPropertyValuesHolder(mContentLayout,
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, height, 0),
        PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1));
    contentAnimator = new AnimatorSet();
    contentAnimator.play(gifTranslate).with(contentTranslate);
    // Delay and duration set on the set apply to both children, so they start together after 1 s
    // and finish together 1 s later.
    contentAnimator.setStartDelay(1000);
    contentAnimator.setDuration(1000);
    contentAnimator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
      }

      // animationDone is set before the ready check, so a later onResume or showAdIfReady can
      // still show an ad that wasn't ready yet.
      @Override public void onAnimationEnd(Animator animation) {
        animationDone = true;
        if (adHelper != null && adHelper.isReady()) {
          adHelper.show(mContainer);
          adShown = true;
        }
      }

      @Override public void onAnimationCancel(Animator animation) {
      }

      @Override public void onAnimationRepeat(Animator animation) {
      }
    });
    contentAnimator.start();
  }

  private void initGifAndTitle() {
    // Assumes the host is CleanActivity; the cast fails on any other activity.
    mGifTv.setText(((CleanActivity) getActivity()).getHeaderTitle());
    // Tied to the fragment's lifecycle, so the gif request is cleared when the fragment goes.
    Glide.with(this)
        .load(R.drawable.gif_clear_result)
        .into(mGifImg);
    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f);
    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f);
    // Scales the gif from nothing to full size in 400 ms, well inside the 1 s start delay of the
    // slide.
    gifAnimator = ObjectAnimator.ofPropertyValuesHolder(mGifImg, scaleX, scaleY);
    gifAnimator.setDuration(400);
    gifAnimator.start();
  }

  /**
   * Returns null when detached or hosted by another activity, which onViewCreated treats as
   * nothing to show.
   */
  public EndCardViewModel getScanResult() {
    if (getActivity() != null && getActivity() instanceof CleanActivity) {
      return ((CleanActivity) getActivity()).getEndCardViewModel();
    }
    return null;
  }

  /**
   * Only stores the text; it reaches the screen at the next onResume, so it must be set before the
   * fragment resumes to show at once.
   */
  public void setTitleHtml(String titleHtml) {
    this.titleHtml = titleHtml;
    hasResult = true;
  }

  public void setStatusCode(String statusCode) {
    this.statusCode = statusCode;
    hasResult = true;
  }
}
