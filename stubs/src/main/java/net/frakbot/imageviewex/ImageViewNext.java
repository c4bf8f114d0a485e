// Stand-in for the ImageViewEx library's ImageViewNext: shows the loading drawable, downloads the
// URL's image off the main thread and shows it, or shows the error drawable if that fails.
package net.frakbot.imageviewex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageViewNext extends ImageViewEx {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BitmapFactory.Options mOptions;
    private Drawable mLoadingDrawable;
    private Drawable mErrorDrawable;
    /** Counts setUrl calls, so a download that finishes after a newer call is ignored. */
    private int mRequest;

    public ImageViewNext(Context context) {
        super(context);
    }

    public ImageViewNext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(BitmapFactory.Options options) {
        mOptions = options;
    }

    public void setLoadingDrawable(Drawable drawable) {
        mLoadingDrawable = drawable;
    }

    public void setErrorDrawable(Drawable drawable) {
        mErrorDrawable = drawable;
    }

    public void setUrl(final String url) {
        final int request = ++mRequest;
        if (url == null || url.trim().length() == 0) {
            setImageDrawable(mErrorDrawable);
            return;
        }
        setImageDrawable(mLoadingDrawable);
        final BitmapFactory.Options options = mOptions;
        // Each call starts a new thread and downloads again, with no memory or disk cache, unlike
        // the library's ImageViewNext, which caches fetched images.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url, options);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request != mRequest) {
                            return;
                        }
                        if (bitmap != null) {
                            setImageBitmap(bitmap);
                        } else {
                            setImageDrawable(mErrorDrawable);
                        }
                    }
                });
            }
        }, "ImageViewNext").start();
    }

    /** Fetches and decodes the image; null on any failure. */
    private static Bitmap download(String url, BitmapFactory.Options options) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
