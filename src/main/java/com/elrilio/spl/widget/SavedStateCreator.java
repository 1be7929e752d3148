/*
 * Parcelable creator that rebuilds SplitPaneLayout$SavedState objects from a Parcel and allocates
 * arrays of them.
 */
package com.elrilio.spl.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates the Parcelable for the {@link SplitPaneLayout$SavedState}.
 */
final class SavedStateCreator implements Parcelable.Creator<SplitPaneLayout$SavedState> {
    /**
     * {@inheritDoc}
     */
    @Override
    public SplitPaneLayout$SavedState createFromParcel(Parcel source) {
        // Reading the fields back is left to the SavedState constructor that takes the Parcel.
        return new SplitPaneLayout$SavedState(source);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SplitPaneLayout$SavedState[] newArray(int size) {
        return new SplitPaneLayout$SavedState[size];
    }
}
