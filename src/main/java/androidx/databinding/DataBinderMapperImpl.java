/*
 * Resolves which binding class to build for an inflated layout. getLayoutId turns a root view's
 * tag, written as "layout/" plus the layout name plus "_0", into a layout resource id, and
 * getDataBinder turns that id and the root view into a new binding. The two lookups must list the
 * same ten layouts: a tag missing from the map yields 0, and an id missing from the switch yields
 * null. The lookups for several root views and for BR names return null for every input.
 */
package androidx.databinding;

import android.view.View;

import com.alvedex.R;
import com.alvedex.binding.AboutBindingImpl;
import com.alvedex.binding.AdListBindingImpl;
import com.alvedex.binding.DetailBindingImpl;
import com.alvedex.binding.ImageTextBindingImpl;
import com.alvedex.binding.LoginFormBindingImpl;
import com.alvedex.binding.MainBindingImpl;
import com.alvedex.binding.MainListBindingImpl;
import com.alvedex.binding.SecondaryListBindingImpl;
import com.alvedex.binding.StatusDetailBinding;
import com.alvedex.binding.VideoItemBindingImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Written by hand where the data-binding annotation processor would generate it: DataBindingUtil
 * creates this class to give each of the app's layouts its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Filled once in the static block and only read afterwards; keyed by the tag string and valued
     * by the layout resource id.
     */
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        LAYOUT_IDS.put("layout/activity_main_0", R.layout.activity_main);
        LAYOUT_IDS.put("layout/fragment_status_0", R.layout.fragment_status);
        LAYOUT_IDS.put("layout/fragment_saved_status_0", R.layout.fragment_saved_status);
        LAYOUT_IDS.put("layout/content_status_error_0", R.layout.content_status_error);
        LAYOUT_IDS.put("layout/content_status_item_0", R.layout.content_status_item);
        LAYOUT_IDS.put("layout/fragment_video_split_0", R.layout.fragment_video_split);
        LAYOUT_IDS.put("layout/fragment_send_message_0", R.layout.fragment_send_message);
        LAYOUT_IDS.put("layout/fragment_about_0", R.layout.fragment_about);
        LAYOUT_IDS.put("layout/content_video_split_0", R.layout.content_video_split);
        LAYOUT_IDS.put("layout/activity_split_videos_0", R.layout.activity_split_videos);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each case builds a fresh binding on the given root view. Adding a layout takes both a
        // case here and an entry in LAYOUT_IDS, or its tag resolves but no binding is built.
        switch (layoutId) {
            case R.layout.activity_main:
                return new MainBindingImpl(component, view);
            case R.layout.fragment_status:
                return new SecondaryListBindingImpl(component, view);
            case R.layout.fragment_saved_status:
                return new MainListBindingImpl(component, view);
            case R.layout.content_status_error:
                return new ImageTextBindingImpl(component, view);
            case R.layout.content_status_item:
                return new DetailBindingImpl(component, view);
            case R.layout.fragment_video_split:
                return new StatusDetailBinding(component, view);
            case R.layout.fragment_send_message:
                return new LoginFormBindingImpl(component, view);
            case R.layout.fragment_about:
                return new AboutBindingImpl(component, view);
            case R.layout.content_video_split:
                return new VideoItemBindingImpl(component, view);
            case R.layout.activity_split_videos:
                return new AdListBindingImpl(component, view);
            default:
                // An id not listed here builds no binding, and that includes the 0 that
                // getLayoutId gives for an unknown tag.
                return null;
        }
    }

    /**
     * No layout of the app has a merge root, so none binds several root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = LAYOUT_IDS.get(tag);
        // Unboxing a missing value would throw NullPointerException, so an unknown tag maps to 0
        // instead; for example "layout/other_0" gives 0.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Gives no name for any BR id.
        return null;
    }
}
