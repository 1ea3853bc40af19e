/*
 * DisplayImage shows a cached bitmap at once; otherwise it blanks the view, records the view's URL
 * in pending and wakes one daemon loader thread, which is started on first use. The loader takes
 * requests in insertion order, fetches through LoginActivity.getBitmapFromURL, caches successes
 * and posts each result to the UI thread. There the result is set only if the view's tag still
 * equals that URL. pending's monitor guards both pending and the loader field and carries wait and
 * notify; cache has its own monitor.
 */
package com.jaltanex.country.list;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jaltanex.login.LoginActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads images from their URLs on one background thread, keeps them in a memory cache
 * and sets each into its ImageView on the UI thread.
 */
public class ImageLoader {
	private final Activity activity;
	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	// the views still waiting, each with the URL it wants now
	private final Map<ImageView, String> pending = new LinkedHashMap<ImageView, String>();
	private Thread loader;

	public ImageLoader(Activity activity) {
		this.activity = activity;
	}

	public void DisplayImage(String url, ImageView imageView) {
		imageView.setTag(url);
		Bitmap bitmap;
		synchronized (cache) {
			bitmap = cache.get(url);
		}
		imageView.setImageBitmap(bitmap);
		if (bitmap != null) {
			return;
		}
		synchronized (pending) {
			// Putting a view that is already waiting replaces its URL but keeps its place: a row
			// asked for a.png and then b.png before the loader reaches it loads only b.png.
			pending.put(imageView, url);
			if (loader == null) {
				loader = new Thread(new Runnable() {
					public void run() {
						loadPending();
					}
				});
				loader.setDaemon(true);
				loader.start();
			}
			pending.notify();
		}
	}

	private void loadPending() {
		try {
			while (true) {
				final ImageView view;
				final String url;
				synchronized (pending) {
					while (pending.isEmpty()) {
						pending.wait();
					}
					Iterator<Map.Entry<ImageView, String>> first = pending.entrySet().iterator();
					Map.Entry<ImageView, String> next = first.next();
					view = next.getKey();
					url = next.getValue();
					first.remove();
				}
				Bitmap bitmap;
				// Checked again, since another view may have loaded the same URL in the meantime.
				synchronized (cache) {
					bitmap = cache.get(url);
				}
				if (bitmap == null) {
					bitmap = LoginActivity.getBitmapFromURL(url);
					// A failed load is not cached, so the URL is tried again on the next request.
					if (bitmap != null) {
						synchronized (cache) {
							cache.put(url, bitmap);
						}
					}
				}
				final Bitmap loaded = bitmap;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// the row may show another country by now
						if (url.equals(view.getTag())) {
							view.setImageBitmap(loaded);
						}
					}
				});
			}
		} catch (InterruptedException e) {
			// stopped
		}
	}

	public void stopThread() {
		synchronized (pending) {
			if (loader != null) {
				loader.interrupt();
			}
		}
	}

	public void clearCache() {
		synchronized (cache) {
			cache.clear();
		}
	}
}
