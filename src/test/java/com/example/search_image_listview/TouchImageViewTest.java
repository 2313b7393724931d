/*
 * Checks that TouchImageView pans with one finger and zooms with two, reading the result from its
 * image matrix. event builds a MotionEvent with one finger pointer for each x,y pair, and values
 * copies the nine matrix entries. The test compares each gesture's matrix with the one the view
 * sets after layout.
 */
package com.example.search_image_listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {

	/**
	 * xy holds x,y pairs, so an odd last value is dropped. Pointer ids follow the pair index,
	 * which keeps each finger's id the same across DOWN, POINTER_DOWN and MOVE.
	 */
	static MotionEvent event(int action, float... xy) {
		int count = xy.length / 2;
		PointerProperties[] properties = new PointerProperties[count];
		PointerCoords[] coords = new PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now. The trailing arguments give no meta or button
		// state, precision 1, and zero for device, edge flags, source and flags.
		return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static float[] values(TouchImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values;
	}

	@Test
	public void dragPansAndPinchZooms() {
		// A 100 by 100 bitmap goes in a view laid out at exactly 400 by 400, and the matrix the
		// view sets for that is the fitted baseline.
		TouchImageView image = new TouchImageView(RuntimeEnvironment.getApplication());
		image.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		image.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		image.layout(0, 0, 400, 400);
		float[] fitted = values(image);

		image.onTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 200));
		image.onTouchEvent(event(MotionEvent.ACTION_MOVE, 230, 240));
		image.onTouchEvent(event(MotionEvent.ACTION_UP, 230, 240));
		float[] dragged = values(image);
		// Moving the finger from (200,200) to (230,240) shifts the translation by exactly (30,40)
		// and leaves the scale as fitted.
		assertEquals(fitted[Matrix.MTRANS_X] + 30, dragged[Matrix.MTRANS_X], 0.01);
		assertEquals(fitted[Matrix.MTRANS_Y] + 40, dragged[Matrix.MTRANS_Y], 0.01);
		assertFalse(image.isZoomed());

		image.onTouchEvent(event(MotionEvent.ACTION_DOWN, 150, 200));
		// The second finger lands at pointer index 1, 100 px from the first along y = 200, which
		// sets the pinch's starting spread.
		image.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 200, 250, 200));
		// Each step moves both fingers 10 px outwards. After the last step they are 300 px apart,
		// three times the start, and the check below needs only more than 1.5 times.
		for (int spread = 10; spread <= 100; spread += 10) {
			image.onTouchEvent(event(MotionEvent.ACTION_MOVE, 150 - spread, 200, 250 + spread, 200));
		}
		assertTrue(image.isZoomed());
		assertTrue(values(image)[Matrix.MSCALE_X] > fitted[Matrix.MSCALE_X] * 1.5);
		// Never past four times the fitted size
		for (int spread = 100; spread <= 1000; spread += 50) {
			image.onTouchEvent(event(MotionEvent.ACTION_MOVE, 150 - spread, 200, 250 + spread, 200));
		}
		// At a spread of 2,100 px, 21 times the start, the scale still rests at exactly four times
		// the fitted one.
		assertEquals(fitted[Matrix.MSCALE_X] * 4, values(image)[Matrix.MSCALE_X], 0.01);
	}
}
