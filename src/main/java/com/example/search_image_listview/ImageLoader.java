/*
 * Puts a light-gray placeholder in an ImageView at once and fetches the URL's image on a pool of
 * three threads, decoding it there and posting the result back to the main thread. Decoded bitmaps
 * go into one synchronized map shared by all instances, so a repeat request for the same URL is
 * answered from memory with no placeholder. A null or empty URL keeps the placeholder and starts
 * no fetch.
 */
package com.example.search_image_listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the row photos: a plain placeholder at once, then the bitmap fetched off the main thread.
 * Fetched bitmaps are kept in memory by address for every loader.
 */
public class ImageLoader {

	/**
	 * Static, so entries last as long as the process; nothing here removes them.
	 */
	static Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	ExecutorService executorService = Executors.newFixedThreadPool(3);
	Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
		// Checked after the placeholder is set, so a row with no photo address still shows gray.
		if (url == null || url.equals("")) {
			return;
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream input = new java.net.URL(url).openStream();
					final Bitmap fetched = BitmapFactory.decodeStream(input);
					input.close();
					// BitmapFactory gives null for data it cannot decode; then nothing is cached
					// and the placeholder stays.
					if (fetched != null) {
						cache.put(url, fetched);
						handler.post(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(fetched);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
