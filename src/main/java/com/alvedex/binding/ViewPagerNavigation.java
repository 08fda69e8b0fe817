/*
 * Keeps a BottomNavigationView and a ViewPager of five pages in step in both directions. Choosing
 * a menu item moves the pager to the matching page, 0 to 4, and selecting a page checks the menu
 * item at the same index. The menu listener is installed only when the pager reports an adapter
 * change. linkWithPager therefore has to run before the adapter is set for menu taps to work from
 * the start.
 */
package com.alvedex.binding;

import android.view.MenuItem;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.alvedex.R;

public class ViewPagerNavigation {

    public static void linkWithPager(BottomNavigationView navigationView, ViewPager viewPager) {

        // A limit of 4 on each side keeps all five pages alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(4);

        viewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {

            @Override
            public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {

                // Skips the callback when there is no adapter before or after the change.
                // Otherwise the menu listener is replaced on each adapter change.
                if (oldAdapter == null && newAdapter == null) {
                    return;
                }

                navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {

                        switch (item.getItemId()) {

                            case R.id.navigation_status: {

                                viewPager.setCurrentItem(0);
                                return true;
                            }

                            case R.id.navigation_saved_status: {

                                viewPager.setCurrentItem(1);
                                return true;
                            }

                            case R.id.navigation_video_splitter: {

                                viewPager.setCurrentItem(2);
                                return true;
                            }

                            case R.id.navigation_send_message: {

                                viewPager.setCurrentItem(3);
                                return true;
                            }

                            case R.id.navigation_about: {

                                viewPager.setCurrentItem(4);
                                return true;
                            }

                            default: {

                                return false;
                            }
                        }
                    }
                });

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int pixelOffset) {

            }

            @Override
            public void onPageSelected(int position) {

                // Unchecks the first checked item among indexes 0 to 3 before checking the item at
                // position, so position must be a valid menu index.
                for (int i = 0; i < 4; i++) {

                    if (navigationView.getMenu().getItem(i).isChecked()) {

                        navigationView.getMenu().getItem(i).setChecked(false);
                        break;
                    }
                }

                navigationView.getMenu().getItem(position).setChecked(true);
            }
        });
    }
}
