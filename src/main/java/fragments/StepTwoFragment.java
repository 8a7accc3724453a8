/*
 * Only passes its layout to the Fragment constructor, which inflates it as the fragment's view.
 */
package fragments;

import androidx.fragment.app.Fragment;

import com.abc.programming.app.exercisesforthebrain.R;

/**
 * The zoom step of the sliding-puzzle guide: the whole picture that the tiles make.
 */
public class StepTwoFragment extends Fragment {

    public StepTwoFragment() {
        super(R.layout.fragment_step_two);
    }
}
