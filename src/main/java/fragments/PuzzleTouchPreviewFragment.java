/*
 * Parses the day from the string argument and picks one picture. Two twelve-day runs share the
 * table, a few days have their own picture, and every other day gets the same fallback.
 */
package fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.abc.programming.app.exercisesforthebrain.R;

/**
 * The preview of the touch puzzle: the whole picture of the set that the day in the "currentDay"
 * argument plays, chosen as TestPuzzleTouchActivityLevel2 chooses its tiles.
 */
public class PuzzleTouchPreviewFragment extends Fragment {

    // Days 3 to 14, and days 19 to 30, in order.
    private static final int[] PICTURES = {
            R.drawable.ic_landlake, R.drawable.ic_flower, R.drawable.ic_dragon, R.drawable.ic_spider,
            R.drawable.ic_sunset, R.drawable.ic_parrot, R.drawable.ic_parrots, R.drawable.ic_wolf,
            R.drawable.ic_fish, R.drawable.ic_elephant, R.drawable.ic_woman, R.drawable.ic_owl
    };

    public PuzzleTouchPreviewFragment() {
        super(R.layout.fragment_puzzle_touch_preview);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // requireArguments throws when the fragment has no arguments, and parseInt throws on a
        // missing or non-numeric value.
        int day = Integer.parseInt(requireArguments().getString("currentDay"));
        int picture;
        // Both runs index from 0, so days 3 and 19 show ic_landlake, and days 14 and 30 show
        // ic_owl.
        if (day >= 3 && day <= 14) {
            picture = PICTURES[day - 3];
        } else if (day >= 19 && day <= 30) {
            picture = PICTURES[day - 19];
        } else if (day == 15) {
            picture = R.drawable.ic_peacock;
        } else if (day == 16) {
            picture = R.drawable.ic_turtle;
        } else if (day == 2 || day == 18) {
            picture = R.drawable.ic_petroglifo_mujer;
        } else {
            // Reached by day 1, day 17 and any day outside 1 to 30.
            picture = R.drawable.ic_petroglifo_circulo;
        }
        ((ImageView) view.findViewById(R.id.imageViewPictureId)).setImageResource(picture);
    }
}
