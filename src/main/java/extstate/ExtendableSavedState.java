/*
 * Saved view state that carries a map from string names to Bundles alongside the parent's state.
 * writeToParcel writes the parent state, then the entry count, then the names as a string array
 * and the Bundles as a typed array. The private Parcel constructor reads them back in exactly that
 * order before rebuilding the map.
 */
package extstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> states;

    /**
     * The class-loader variant passes its loader on to AbsSavedState; the plain variant passes
     * null.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {

                @Override
                public ExtendableSavedState createFromParcel(Parcel parcel) {
                    return new ExtendableSavedState(parcel, null);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader loader) {
                    return new ExtendableSavedState(parcel, loader);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
    };

    @Override
    public String toString() {
        return "ExtendableSavedState{" +
                Integer.toHexString(System.identityHashCode(this)) +
                " states=" + this.states +
                "}";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The count is written first so that the reading constructor can size its arrays before it
        // reads the names and Bundles.
        int size = this.states.size();
        out.writeInt(size);
        String[] stateNames = new String[size];
        Bundle[] stateValues = new Bundle[size];

        for (int i = 0; i < size; i++) {
            // Using keyAt and valueAt at the same index keeps each name paired with its Bundle
            // across the two arrays.
            stateNames[i] = this.states.keyAt(i);
            stateValues[i] = this.states.valueAt(i);
        }

        out.writeStringArray(stateNames);
        out.writeTypedArray(stateValues, 0);
    }

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new SimpleArrayMap<>();
    }

    private ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        int size = in.readInt();
        String[] stateNames = new String[size];
        in.readStringArray(stateNames);
        Bundle[] stateValues = new Bundle[size];
        in.readTypedArray(stateValues, Bundle.CREATOR);
        // The map is presized to the entry count, and each name is re-paired with its Bundle by
        // index, matching the order writeToParcel used.
        this.states = new SimpleArrayMap<>(size);

        for (int i = 0; i < size; i++) {
            this.states.put(stateNames[i], stateValues[i]);
        }
    }
}
