package com.alvedex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.databinding.DataBindingUtil;

import com.alvedex.activities.MainActivity;
import com.alvedex.binding.MainBinding;
import com.alvedex.custom.CustomApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appOpensOnFiveTabsAndNavigationMovesThePager() {
        assertEquals(CustomApplication.class, RuntimeEnvironment.getApplication().getClass());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        MainBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.view_pager));
        assertEquals(5, binding.viewPager.getAdapter().getCount());
        assertEquals(5, binding.viewPager.getChildCount());
        binding.bottomNav.setSelectedItemId(R.id.navigation_send_message);
        assertEquals(3, binding.viewPager.getCurrentItem());
    }
}
