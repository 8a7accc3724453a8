/*
 * Feeds a ViewPager a fixed list of pages: the pager calls instantiateItem to inflate a page into
 * its container and destroyItem to take it out, and because the inflated view itself is returned
 * as the page key, isViewFromObject is a plain identity check.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.abc.programming.app.exercisesforthebrain.R;

/**
 * The two pages of FrontMathGame: Math B, then Math A. The pages are inflated with the activity as
 * context, so their buttons' android:onClick reach its handlers.
 */
public class TabsPagerAdapter extends PagerAdapter {

    /**
     * Indexed by position together with titles, so titles must not have more entries than this
     * array has layouts.
     */
    private static final int[] PAGES = {R.layout.page_math_circle, R.layout.page_math_basic};

    private final Context context;
    private final String[] titles;

    public TabsPagerAdapter(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false, so the view is added exactly once, explicitly, by the next line.
        View page = LayoutInflater.from(context).inflate(PAGES[position], container, false);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
        container.removeView((View) page);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
        return view == page;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
