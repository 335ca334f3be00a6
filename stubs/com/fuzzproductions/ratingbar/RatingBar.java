// Stand-in for the star rating bar of com.fuzzproductions:ratingbar, which no registry here serves:
// a plain view holding a rating, with only the members the app calls. Setting the rating tells the
// listener; tapping and drawing stars are not modelled.
package com.fuzzproductions.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(RatingBar ratingBar, float rating);
    }

    private float rating;
    private boolean shouldSelectTheTappedRating;
    private OnRatingBarChangeListener listener;

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldSelectTheTappedRating(boolean shouldSelectTheTappedRating) {
        this.shouldSelectTheTappedRating = shouldSelectTheTappedRating;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
        if (listener != null) {
            listener.onRatingChanged(this, rating);
        }
    }
}
