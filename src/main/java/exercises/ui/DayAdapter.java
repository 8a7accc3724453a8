/*
 * Binds one RecyclerView row per day label, with an icon and background chosen by the matching
 * completed flag, and forwards taps to a listener as 1-based positions. Labels and flags are lists
 * owned by the caller, kept by reference and read at the same index.
 */
package exercises.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abc.programming.app.exercisesforthebrain.R;

import java.util.List;

public class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayViewHolder> {
    private final List<String> labels;
    /**
     * Needs an entry for each label, since the item count comes from labels; a null flag throws
     * when it is unboxed during binding.
     */
    private final List<Boolean> completed;
    private final OnDayClickListener listener;

    public DayAdapter(List<String> labels, List<Boolean> completed, OnDayClickListener listener) {
        this.labels = labels;
        this.completed = completed;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        holder.textView.setText(labels.get(position));

        // Both the icon and the background are set in each branch because RecyclerView reuses
        // holders that still show the previous row's drawables.
        if (completed.get(position)) {
            holder.imageView.setBackgroundResource(R.drawable.ic_icon_end_day_activity);
            holder.backgroundView.setBackgroundResource(R.drawable.ic_recycler_green);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.ic_icon_end_day_activity_start);
            holder.backgroundView.setBackgroundResource(R.drawable.ic_recycler_position_1);
        }
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves it to RecyclerView to attach the row.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_recycler, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView textView;
        private final ImageView imageView;
        private final View backgroundView;

        private DayViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
            textView = itemView.findViewById(R.id.textViewRecyclerId);
            imageView = itemView.findViewById(R.id.imageViewRecyclerId);
            backgroundView = itemView.findViewById(R.id.recycler_view_activity_day_Id);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // listener receives a 1-based position
            int position = getAdapterPosition() + 1;
            // Example: tapping the third row gives adapter position 2, which is delivered as 3; an
            // unbound holder yields -1 + 1 = 0.
            listener.onDayClick(position);
        }
    }

    public interface OnDayClickListener {
        void onDayClick(int position);
    }
}
