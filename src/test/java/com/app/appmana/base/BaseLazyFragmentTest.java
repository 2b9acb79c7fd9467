/*
 * PageFragment counts the calls BaseLazyTwoFragment makes to init and lazyInit. The tests add it
 * to a bare FragmentActivity with commitNow, so each lifecycle step has run by the next line. One
 * test drives visibility the way a ViewPager does, through setUserVisibleHint; the other uses
 * hide/show and detach/attach transactions.
 */
package com.app.appmana.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.app.appmana.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Lazy pages: init runs when the view is made, lazyInit only the first time the page is shown,
 * and again after the view is rebuilt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseLazyFragmentTest {

    public static class PageFragment extends BaseLazyTwoFragment {
        int inits;
        int lazyInits;

        @Override
        protected int setLayout() {
            // The page only needs some view to exist, so any existing layout serves.
            return R.layout.mc_acphint;
        }

        @Override
        public BasePresenter setPresenter() {
            return null;
        }

        @Override
        protected void init(Bundle savedInstanceState) {
            inits++;
        }

        @Override
        protected void lazyInit() {
            lazyInits++;
        }
    }

    private FragmentManager fm;

    @Before
    public void setUp() {
        fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
    }

    @Test
    public void pagerPageLoadsWhenFirstSelected() {
        PageFragment page = new PageFragment();
        page.setUserVisibleHint(false); // an off-screen page of a ViewPager
        // commitNow creates the view at once, so init has already run even though the page is
        // marked off-screen.
        fm.beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(1, page.inits);
        assertEquals(0, page.lazyInits);

        page.setUserVisibleHint(true);
        page.setUserVisibleHint(false);
        // Going visible, then hidden, then visible again still yields one lazyInit, because only
        // the first showing counts.
        page.setUserVisibleHint(true);
        assertEquals(1, page.lazyInits);
    }

    @Test
    public void hiddenPageLoadsWhenShownAndAgainAfterItsViewIsRebuilt() {
        PageFragment page = new PageFragment();
        // Hiding in the same transaction gives the page a view that has never been shown, so
        // lazyInit must not run yet.
        fm.beginTransaction().add(android.R.id.content, page).hide(page).commitNow();
        assertEquals(0, page.lazyInits);

        fm.beginTransaction().show(page).commitNow();
        assertEquals(1, page.lazyInits);

        // Detach destroys the view and attach rebuilds it, so init and lazyInit each run a second
        // time and the counts go from 1 to 2.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        assertEquals(2, page.inits);
        assertEquals(2, page.lazyInits);
    }
}
