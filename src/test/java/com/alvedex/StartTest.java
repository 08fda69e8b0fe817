/*
 * Checks that the app runs under CustomApplication and that the main pager holds five pages. It
 * also checks that the bottom navigation and the pager follow each other both ways.
 */
package com.alvedex;

import static org.junit.Assert.assertEquals;

import androidx.databinding.DataBindingUtil;

import com.alvedex.activities.MainActivity;
import com.alvedex.binding.MainBinding;
import com.alvedex.custom.CustomApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appOpensOnFiveTabsAndNavigationMovesThePager() throws Exception {
        assertEquals(CustomApplication.class, RuntimeEnvironment.getApplication().getClass());
        MainActivity activity = Host.start(true);
        MainBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.view_pager));
        assertEquals(5, binding.viewPager.getAdapter().getCount());
        // Five children means every page is built and attached, not only the current one and its
        // neighbours.
        assertEquals(5, binding.viewPager.getChildCount());
        binding.bottomNav.setSelectedItemId(R.id.navigation_send_message);
        // Send message is the fourth page, so index 3; about is index 4.
        assertEquals(3, binding.viewPager.getCurrentItem());
        binding.viewPager.setCurrentItem(4);
        assertEquals(R.id.navigation_about, binding.bottomNav.getSelectedItemId());
    }
}
