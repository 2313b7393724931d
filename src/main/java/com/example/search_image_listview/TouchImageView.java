package com.example.search_image_listview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with a pinch, between its fitted size and four times that, and pans
 * with a drag.
 */
public class TouchImageView extends ImageView {

	Matrix matrix = new Matrix();
	float saveScale = 1f, maxScale = 4f;
	PointF last = new PointF();
	ScaleGestureDetector mScaleDetector;

	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = Math.max(1f, Math.min(maxScale, saveScale * detector.getScaleFactor()));
						matrix.postScale(scale / saveScale, scale / saveScale,
								detector.getFocusX(), detector.getFocusY());
						saveScale = scale;
						return true;
					}
				});
	}

	public boolean isZoomed() {
		return saveScale > 1f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The first touch takes over the fitted position, from which all zooming and panning start.
		if (getScaleType() != ScaleType.MATRIX) {
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
				matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
			}
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Go on from the finger that stays down.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			last.set(event.getX(stays), event.getY(stays));
			break;
		}
		setImageMatrix(matrix);
		return true;
	}
}
