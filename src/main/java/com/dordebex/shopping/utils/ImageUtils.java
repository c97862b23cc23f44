/*
 * Every public loader goes through load. load sets the placeholder, records in PENDING the URL the
 * view now expects, and answers from CACHE on a hit. On a miss, the picture is downloaded on
 * OkHttp's threads and shrunk by decode toward the screen width. The unshaped bitmap is then
 * cached, the optional Shape (circle or rounded corners) is applied, and the result is posted to
 * the main thread, where it is set only if the view still expects that URL. The remaining methods
 * are standalone helpers for thumbnails, circle cropping and Uri-to-path lookup.
 */
package com.dordebex.shopping.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Image loading without an image library: the URL is downloaded with OkHttp on a background
 * thread, decoded with BitmapFactory and set on the main thread. The placeholder (if any) shows
 * until then and stays when loading fails. Decoded images are kept in a small memory cache.
 */
public class ImageUtils {

    /**
     * One client is shared by all loads, so connections and dispatcher threads are reused across
     * images.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The budget is one sixteenth of the heap limit, in bytes, with each bitmap counted by
     * getByteCount. With a 256 MB limit the cache holds 16 MB, about two 1080x1920 ARGB_8888
     * bitmaps of 8,294,400 bytes each.
     */
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /** The URL each view waits for (main thread only), so a recycled row keeps its latest image. */
    private static final Map<ImageView, String> PENDING = new WeakHashMap<>();

    /** Turns the decoded bitmap into the one shown. */
    private interface Shape {
        Bitmap apply(Bitmap bitmap);
    }

    public static void getPic(String url, ImageView imageView, Context context) {
        load(context, url, imageView, 0, null);
    }

    public static void getPic(String url, ImageView imageView, Context context, int placeholderRes) {
        load(context, url, imageView, placeholderRes, null);
    }

    /** Loads the image cropped to a circle. */
    public static void getCirclePic(String url, ImageView imageView, Context context) {
        load(context, url, imageView, 0, new Shape() {
            @Override
            public Bitmap apply(Bitmap bitmap) {
                return toRoundBitmap(bitmap);
            }
        });
    }

    /** Loads the image with rounded corners of radius dp. */
    public static void loadRoundImage(Context context, int radius, String url, int placeholderRes, ImageView imageView) {
        final float radiusPx = ScreenUtils.dip2px(context, radius);
        load(context, url, imageView, placeholderRes, new Shape() {
            @Override
            public Bitmap apply(Bitmap bitmap) {
                return toRoundCornerBitmap(bitmap, radiusPx);
            }
        });
    }

    private static void load(Context context, final String url, final ImageView imageView,
                             int placeholderRes, final Shape shape) {
        if (imageView == null) {
            return;
        }
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        // The expected URL is recorded before the empty-URL return. As a result, an empty or null
        // URL also makes any earlier download still running for this view fail the check below,
        // and that download's result is dropped.
        PENDING.put(imageView, url);
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        // The cache holds the unshaped bitmap keyed by URL alone, so one download serves plain,
        // circle and rounded requests. The shape is applied again on each hit.
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            imageView.setImageBitmap(shape == null ? cached : shape.apply(cached));
            return;
        }
        // Clamped to at least 1 because decode's halving loop would never end with a limit of 0.
        final int maxSize = Math.max(ScreenUtils.getScreenWidth(context), 1);
        Request request;
        // OkHttp rejects a malformed URL with IllegalArgumentException. Such a load ends quietly,
        // leaving the placeholder in place.
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes;
                // The response is closed in finally, even on the early return, so an error status
                // or a missing body still releases the connection. Decoding starts only after the
                // whole body has been read into memory.
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    bytes = response.body().bytes();
                } finally {
                    response.close();
                }
                final Bitmap bitmap = decode(bytes, maxSize);
                if (bitmap == null) {
                    return;
                }
                CACHE.put(url, bitmap);
                // The shape is applied here on the network thread, which keeps that drawing off
                // the UI thread.
                final Bitmap shown = shape == null ? bitmap : shape.apply(bitmap);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compared on the main thread with the view's latest URL. If the view was
                        // given another URL meanwhile, as with a reused list row, this older
                        // result is dropped.
                        if (url.equals(PENDING.get(imageView))) {
                            imageView.setImageBitmap(shown);
                        }
                    }
                });
            }
        });
    }

    /** Decodes the bytes, scaled down by powers of two to about maxSize pixels wide. */
    private static Bitmap decode(byte[] bytes, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sample = 1;
        // Halves while the halved width still reaches maxSize, so a source at least maxSize wide
        // stays at least that wide. Example: width 4000 with maxSize 1080 gives sample 2 and a
        // width of 2000, because 4000/4 = 1000 is below 1080.
        while (options.outWidth / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /** A thumbnail of the image file, width x height pixels; null when it cannot be read. */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // The smaller ratio keeps both sides at least the requested size before cropping. For
        // 4000x3000 into 200x200, min(20, 15) is 15, which BitmapFactory rounds down to the power
        // of two 8, decoding 500x375.
        int sample = Math.min(options.outWidth / Math.max(width, 1), options.outHeight / Math.max(height, 1));
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(sample, 1);
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        // extractThumbnail centre-crops and scales to exactly width x height, and recycles the
        // intermediate bitmap.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /** The centre square of the bitmap cropped to a circle. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // The shader is shifted by half the surplus of each side so the circle covers the centre
        // square. For 300x200, size is 200 and the shift is -50 in x and 0 in y.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /**
     * The radius is in pixels. Unlike toRoundBitmap, this method does not check for a null bitmap.
     */
    private static Bitmap toRoundCornerBitmap(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }

    /** The file path behind a file:// or content:// Uri (or a plain path); null if unknown. */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = {MediaStore.Images.ImageColumns.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            return cursor.getString(index);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
