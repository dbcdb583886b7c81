/*
 * Drives small screens built on BaseBarActivity and BaseFragment through Robolectric to check how
 * they register on the event bus. A screen with @Subscribe methods counts what it receives. Each
 * test posts once while the screen is alive and once after it is destroyed or removed, and expects
 * the count to stay at 1. PlainActivity has no handlers; it must still get its toolbar title and
 * must stay off EventBus.getDefault().
 */
package com.totoro.comm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.widget.Toolbar;

import com.security.clean.antivirus.master.R;
import com.totoro.base.bus.BusProvider;
import com.totoro.base.ui.base.BaseFragment;
import com.totoro.basemodule.util.EventBusUtils;
import com.totoro.comm.event.CommonEvent;
import com.totoro.comm.event.LanguageChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The base screens put a screen with @Subscribe methods on the one event bus, whichever wrapper
 * posts, and take it off when it ends; a screen without them starts as well.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    /**
     * Counts LanguageChangeEvent deliveries; getTitleText gives the title that the test screens'
     * toolbar shows.
     */
    public static class SubscriberActivity extends BaseBarActivity {
        int events;

        @Override
        protected String getTitleText() {
            return "Settings";
        }

        @Subscribe
        public void languageChange(LanguageChangeEvent event) {
            events++;
        }
    }

    public static class PlainActivity extends BaseBarActivity {
        @Override
        protected String getTitleText() {
            return "Plain";
        }
    }

    public static class SubscriberFragment extends BaseFragment {
        int events;

        @Override
        protected int getLayoutId() {
            return R.layout.result_end_fragment;
        }

        @Subscribe
        public void onEvent(CommonEvent event) {
            events++;
        }
    }

    @Test
    public void activityWithSubscribeMethodsGetsEventsUntilDestroyed() {
        // setup() runs create, start, postCreate, resume and visible, so registration done in any
        // of those steps is in place before the first post.
        ActivityController<SubscriberActivity> controller = Robolectric.buildActivity(SubscriberActivity.class).setup();
        SubscriberActivity activity = controller.get();

        BusProvider.getInstance().post(new LanguageChangeEvent());
        // A @Subscribe method with the default POSTING thread mode runs inside post itself, so the
        // count is already 1 here.
        assertEquals(1, activity.events);

        controller.destroy();
        BusProvider.getInstance().post(new LanguageChangeEvent());
        // Still 1: destroy took the activity off the bus, so the second post reached no handler.
        assertEquals(1, activity.events);
    }

    @Test
    public void activityWithoutSubscribeMethodsStartsWithItsBar() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();

        assertEquals("Plain", ((Toolbar) activity.mTopView).getTitle());
        // Not being registered shows the base skipped the bus for a class with no handlers,
        // instead of failing on it.
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void fragmentWithSubscribeMethodsGetsEvents() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
        SubscriberFragment fragment = new SubscriberFragment();
        // commitNow attaches the fragment synchronously, so it is on the bus before EventBusUtils
        // posts.
        activity.mFragmentManager.beginTransaction().add(activity.getContainerId(), fragment).commitNow();

        EventBusUtils.post(new CommonEvent());
        assertEquals(1, fragment.events);

        activity.mFragmentManager.beginTransaction().remove(fragment).commitNow();
        EventBusUtils.post(new CommonEvent());
        // Removing the fragment with commitNow took it off the bus, so the count stays at 1.
        assertEquals(1, fragment.events);
    }
}
