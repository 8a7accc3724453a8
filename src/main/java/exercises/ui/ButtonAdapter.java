/*
 * Shows one RecyclerView row per label, with a circle image whose drawable follows the matching
 * entry of a Boolean array, and passes row taps to a listener as 1-based positions. The adapter
 * keeps the caller's list and array without copying them, so changes to either show up on the next
 * rebind.
 */
package exercises.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abc.programming.app.exercisesforthebrain.R;

import java.util.List;

public class ButtonAdapter extends RecyclerView.Adapter<ButtonAdapter.ButtonViewHolder> {
    private final List<String> labels;
    /**
     * Indexed in step with labels, but the item count comes from labels only, so this array must
     * be at least as long; a null entry throws when it is unboxed in onBindViewHolder.
     */
    private final Boolean[] selected;
    private final OnButtonClickListener listener;

    public ButtonAdapter(OnButtonClickListener listener, List<String> labels, Boolean[] selected) {
        this.labels = labels;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, int position) {
        holder.textView.setText(labels.get(position));

        if (selected[position]) {
            holder.imageView.setBackgroundResource(R.drawable.selection);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.circle_selection);
        }

        // Every row gets the same layout background whatever its selection, so only the image
        // shows the state.
        holder.layout.setBackgroundResource(R.drawable.ic_day_r);
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_button, parent, false);
        return new ButtonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView textView;
        private final ImageView imageView;
        private final LinearLayout layout;

        private ButtonViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
            textView = itemView.findViewById(R.id.textViewNumberDayId);
            imageView = itemView.findViewById(R.id.imageButtonId);
            layout = itemView.findViewById(R.id.buttonMainRecyclerId);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // listener receives a 1-based position
            int position = getAdapterPosition() + 1;
            // When the holder is not bound to a position, getAdapterPosition gives NO_POSITION
            // (-1), so the listener then receives 0.
            listener.onButtonClick(position);
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(int position);
    }
}
