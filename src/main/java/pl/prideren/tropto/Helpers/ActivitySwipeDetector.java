package pl.prideren.tropto.Helpers;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a horizontal swipe to the SwipeInterface when the finger is lifted at least
 * MIN_DISTANCE dp to the left or right of where it went down.
 */
public class ActivitySwipeDetector implements View.OnTouchListener {
	static final int MIN_DISTANCE = 100;
	SwipeInterface swipe;
	float minDistancePx;
	float downX;

	public ActivitySwipeDetector(Activity context, SwipeInterface swipeInterface) {
		swipe = swipeInterface;
		minDistancePx = MIN_DISTANCE * context.getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			return true;
		case MotionEvent.ACTION_UP:
			float deltaX = downX - event.getX();
			if (Math.abs(deltaX) < minDistancePx)
				return false;
			if (deltaX < 0)
				swipe.onLeftToRight(v);
			else
				swipe.onRightToLeft(v);
			return true;
		}
		return false;
	}
}
