/*
 * Passes its layout id to the Fragment constructor, which inflates it as the view; the class has
 * no other code.
 */
package fragments;

import androidx.fragment.app.Fragment;

import com.abc.programming.app.exercisesforthebrain.R;

/**
 * The guide's first step of the touch puzzle: the numbered images in place, shown for a moment
 * before the player moves them.
 */
public class GuideFragment extends Fragment {

    public GuideFragment() {
        super(R.layout.fragment_guide);
    }
}
