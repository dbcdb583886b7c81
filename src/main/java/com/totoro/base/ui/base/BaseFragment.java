/*
 * Base for the app's fragments, running setup hooks in a fixed order across the lifecycle.
 * onAttach stores the host under four field names, and onCreateView inflates and binds the views.
 * onViewCreated builds the presenter, runs initView and startEndAnimation, then joins the event
 * bus. The bus is left in onDestroyView, while animators, handler messages and the butterknife
 * binding are ended in onDestroy.
 */
package com.totoro.base.ui.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.totoro.basemodule.util.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment: inflates getLayoutId(), binds butterknife, then runs initPresenter(), initView()
 * and startEndAnimation(). A fragment with @Subscribe methods is on the event bus while its view
 * exists. Animators and handler callbacks the subclass leaves here end with the fragment.
 */
public abstract class BaseFragment extends Fragment {
    /** The host activity, set in onAttach under the names the subclasses use. */
    protected Context context;
    protected Context mContext;
    protected Activity activity;
    protected Activity mActivity;
    /**
     * Main-thread handler for subclasses; everything posted to it is dropped in onDestroy.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected Handler mHandler;
    /**
     * Subclasses add the animators they start here; onDestroy cancels each one and empties the
     * lists.
     */
    protected List<Animator> animators = new ArrayList<>();
    protected List<AnimatorSet> animatorSets = new ArrayList<>();
    private BasePresenter presenter;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    /**
     * Subclasses override either method. By default neither makes a presenter, so the field stays
     * null.
     */
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    protected BasePresenter createPresenter() {
        return null;
    }

    protected void initView() {
    }

    protected void startEndAnimation() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        mContext = context;
        // getActivity already returns the host here, since super.onAttach has run.
        activity = getActivity();
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding right after inflating means initView, which runs later, can already use the
        // bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = initPresenter();
        initView();
        startEndAnimation();
        // Joining the bus last keeps events from reaching the fragment before its views and
        // presenter are set up.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroyView() {
        // Leaving before super stops events from arriving while the view is torn down.
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners go first: a set that restarts itself in onAnimationEnd would start again.
        for (Animator animator : animators) {
            animator.removeAllListeners();
            animator.cancel();
        }
        for (AnimatorSet animatorSet : animatorSets) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        // Clearing the lists means the cancelled animators are no longer held after destroy.
        animators.clear();
        animatorSets.clear();
        handler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
