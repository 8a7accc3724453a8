/*
 * Supplies square ImageViews for an AdapterView grid, one per drawable resource id, and loads each
 * image through Glide. The cell size comes from the screen size class and a density bucket, both
 * read once in the constructor, and is applied only when a new view is created, because recycled
 * views keep their earlier layout. When touch exploration is on, each cell also gets a content
 * description looked up from the drawable's resource entry name.
 */
package exercises.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.dalvarex.DalvaRex;

public class ImageAdapter extends BaseAdapter {
    private final Context context;
    private final Integer[] ids;
    private final int screenLayout;
    private final float density;

    public ImageAdapter(Context context, Integer[] ids) {
        this.context = context;
        this.ids = ids;
        // Masking keeps only the size bits of screenLayout, which is the value screenSizeName
        // switches on.
        this.screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The display's scale factor, for example 2.0 on an xhdpi screen, read once here.
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * The thresholds are checked from highest down, so a density of 2.625 returns xhdpi and
     * anything below 1.5 returns mdpi.
     */
    private String densityBucket() {
        if (density >= 3.0) {
            return "xxhdpi";
        }
        if (density >= 2.0) {
            return "xhdpi";
        }
        if (density >= 1.5) {
            return "hdpi";
        }
        return "mdpi";
    }

    private String screenSizeName() {
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "Large screen";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "XLarge screen";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "Normal screen";
            // Small and undefined size classes land here and are sized like normal screens.
            default:
                return "Normal screen";
        }
    }

    @Override
    public int getCount() {
        return ids.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView imageView;
        // Fetched on every call because getView runs for each cell; it is only used for the
        // accessibility check below.
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        if (view == null) {
            imageView = new ImageView(context);

            // square cell size picked by screen size class and density bucket
            switch (screenSizeName()) {
                case "Large screen":
                    switch (densityBucket()) {
                        case "mdpi":
                            imageView.setLayoutParams(new AbsListView.LayoutParams(160, 160));
                            break;
                        case "hdpi":
                            imageView.setLayoutParams(new AbsListView.LayoutParams(220, 220));
                            break;
                        case "xhdpi":
                            imageView.setLayoutParams(new AbsListView.LayoutParams(280, 280));
                            break;
                        case "xxhdpi":
                            imageView.setLayoutParams(new AbsListView.LayoutParams(410, 410));
                            break;
                    }
                    break;
                case "XLarge screen":
                    switch (densityBucket()) {
                        case "mdpi":
                            imageView.setLayoutParams(new AbsListView.LayoutParams(210, 210));
                            break;
                        case "hdpi":
                            imageView.setLayoutParams(new AbsListView.LayoutParams(270, 270));
                            break;
                        case "xhdpi":
                            imageView.setLayoutParams(new AbsListView.LayoutParams(330, 330));
                            break;
                        case "xxhdpi":
                            imageView.setLayoutParams(new AbsListView.LayoutParams(410, 410));
                            break;
                    }
                    break;
                // Sizes are raw pixels passed to AbsListView.LayoutParams, not dp; for example a
                // normal screen at density 2.625 buckets to xhdpi and gets 300 by 300.
                case "Normal screen":
                    switch (densityBucket()) {
                        case "mdpi":
                            imageView.setLayoutParams(new AbsListView.LayoutParams(120, 120));
                            break;
                        case "hdpi":
                            imageView.setLayoutParams(new AbsListView.LayoutParams(170, 170));
                            break;
                        case "xhdpi":
                            imageView.setLayoutParams(new AbsListView.LayoutParams(300, 300));
                            break;
                        case "xxhdpi":
                            imageView.setLayoutParams(new AbsListView.LayoutParams(350, 350));
                            break;
                    }
                    break;
            }

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The padding is also in pixels, so the 32-pixel inset takes up a larger share of the
            // smaller cells.
            imageView.setPadding(32, 32, 32, 32);
        } else {
            // A recycled view is reused as it is, keeping the size and padding it got when it was
            // created.
            imageView = (ImageView) view;
        }

        if (accessibilityManager.isTouchExplorationEnabled() && accessibilityManager.isEnabled()) {
            // getResourceName returns package:type/entry, so the text after the last slash is the
            // bare drawable entry name passed to the lookup.
            String resName = context.getResources().getResourceName(ids[i]);
            int lastSlash = resName.lastIndexOf('/');
            String drawableName = resName.substring(lastSlash + 1);

            String description = DalvaRex.resolveImage(drawableName, context);
            imageView.setContentDescription(description);
        }

        // Glide loads the drawable by id into the view, replacing whatever a recycled view showed
        // before.
        Glide.with(context)
                .load(ids[i])
                .into(imageView);
        return imageView;
    }
}
