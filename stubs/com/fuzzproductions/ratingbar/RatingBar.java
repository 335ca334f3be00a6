// Stand-in for the star rating bar of com.fuzzproductions:ratingbar, which no registry here serves:
// a plain view holding a rating, with only the members the app calls. Five squares stand for the
// stars (filled up to the rating); a tap selects the tapped one when the app asks for it, and setting
// the rating tells the listener.
package com.fuzzproductions.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(RatingBar ratingBar, float rating);
    }

    private float rating;
    private boolean shouldSelectTheTappedRating;
    private OnRatingBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final int STARS = 5;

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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STARS;
        for (int i = 0; i < STARS; i++) {
            paint.setStyle(i < rating ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i < rating ? Color.rgb(255, 193, 7) : Color.GRAY);
            canvas.drawRect(i * cell + cell * 0.15f, getHeight() * 0.15f, (i + 1) * cell - cell * 0.15f, getHeight() * 0.85f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!shouldSelectTheTappedRating || getWidth() == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setRating(Math.min(STARS, (int) (event.getX() / getWidth() * STARS) + 1));
            invalidate();
            performClick();
        }
        return true;
    }
}
