/*
 * Binds one card per LabelItem in a RecyclerView, with a done or not-started icon and background
 * chosen by the matching checked flag, and reports card taps to a listener as 1-based positions.
 * The label and flag lists are kept by reference and read at the same index, and the item count
 * comes from the labels.
 */
package exercises.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abc.programming.app.exercisesforthebrain.R;

import java.util.List;

public class HobbyAdapter extends RecyclerView.Adapter<HobbyAdapter.HobbyViewHolder> {
    /**
     * Used instead of the parent's context to inflate each card, so the card takes its theme from
     * this context.
     */
    private final Context context;
    private final List<LabelItem> labels;
    /**
     * Must hold a non-null flag for every label; a shorter list or a null entry throws during
     * binding.
     */
    private final List<Boolean> checked;
    private final OnHobbyClickListener listener;

    public HobbyAdapter(OnHobbyClickListener listener, Context context, List<Boolean> checked, List<LabelItem> labels) {
        this.context = context;
        this.labels = labels;
        this.checked = checked;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(HobbyViewHolder holder, int position) {
        holder.textView.setText(labels.get(position).getText());

        // Both drawables are set in each branch because RecyclerView reuses holders that still
        // show another card's state.
        if (checked.get(position)) {
            holder.imageView.setBackgroundResource(R.drawable.ic_icon_end_day_activity);
            holder.backgroundView.setBackgroundResource(R.drawable.ic_recycler_green);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.ic_icon_end_day_activity_start);
            holder.backgroundView.setBackgroundResource(R.drawable.ic_recycler_position_1);
        }
    }

    @Override
    public HobbyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cards_hobby_grid, parent, false);
        return new HobbyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    class HobbyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView textView;
        final ImageView imageView;
        private final View backgroundView;

        HobbyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textViewFrontHobbyId);
            imageView = itemView.findViewById(R.id.imageView);
            backgroundView = itemView.findViewById(R.id.recycler_view_activity_hobby_Id);
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // listener receives a 1-based position
            int position = getAdapterPosition() + 1;
            // An unbound holder reports NO_POSITION (-1), which reaches the listener as 0.
            listener.onHobbyClick(position);
        }
    }

    public interface OnHobbyClickListener {
        void onHobbyClick(int position);
    }
}
