/*
 * Reads the day that MainActivity stores in REWARDED_FILE when a day is clicked, defaulting to 1,
 * and shows one of eleven pictures for it.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.abc.programming.app.exercisesforthebrain.R;

/**
 * The zoom of the sliding puzzle: the whole picture of the day's set. Day d uses set
 * ((d - 1) % 11) + 1, as TestPuzzleActivity does.
 */
public class PuzzleFragment extends Fragment {

    private static final int[] PICTURES = {
            R.drawable.ic_petroglifo_sol, R.drawable.ic_person_load, R.drawable.ic_hidro,
            R.drawable.ic_image_numeros, R.drawable.ic_image_love, R.drawable.ic_image_apache,
            R.drawable.ic_image_fox, R.drawable.ic_image_calabaza, R.drawable.ic_image_tiger,
            R.drawable.ic_image_murcielago, R.drawable.ic_landscape
    };

    public PuzzleFragment() {
        super(R.layout.fragment_puzzle);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Example: day 12 gives 11 % 11 = 0, ic_petroglifo_sol; day 30 gives 29 % 11 = 7,
        // ic_image_calabaza. Days must be 1 or more for the index to be in range.
        int day = requireContext().getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE)
                .getInt("actual_day_position", 1);
        ((ImageView) view.findViewById(R.id.imageViewPictureId)).setImageResource(PICTURES[(day - 1) % 11]);
    }
}
