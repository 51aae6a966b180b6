/*
 * Loads images into ImageViews through Glide 3 in four styles: circular avatars with a fallback
 * drawable, 4dp rounded corners, plain center-crop, and unanimated originals. Round shapes come
 * from RoundTransform. It runs after CenterCrop and paints the bitmap through a shader into a
 * circle or a rounded rectangle. Its getId includes the radius, so Glide caches each shape
 * separately.
 */
package com.dalbetra.baselib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 图片加载(Glide 3.7)
 */

public class GlideUtils {

    /**
     * intoRound converts this to pixels using the screen density. For example, 4dp becomes 12px at
     * density 3.
     */
    private static final int ROUND_DP = 4;//圆角大小(dp)

    /**
     * 圆形头像，加载中与失败时显示默认头像 ic_head_null
     */
    public static void intoHead(Context context, String url, ImageView imageView) {
        DrawableRequestBuilder<String> builder = Glide.with(context)
                .load(url)
                .dontAnimate()
                .transform(new CenterCrop(context), new RoundTransform(context, -1));
        // The avatar drawable is looked up at run time. Placeholder and error images are set only
        // when it exists, meaning the id is non-zero.
        int headId = getHeadNull(context);
        if (headId != 0) {
            builder.placeholder(headId).error(headId);
        }
        builder.into(imageView);
    }

    /**
     * 圆角图片
     */
    public static void intoRound(Context context, String url, ImageView imageView) {
        float radius = ROUND_DP * context.getResources().getDisplayMetrics().density;
        Glide.with(context)
                .load(url)
                .transform(new CenterCrop(context), new RoundTransform(context, radius))
                .into(imageView);
    }

    /**
     * 普通图片(居中裁剪)
     */
    public static void intoNormal(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 不显示占位图，按原图加载
     */
    public static void intoNoPlaceholder(Context context, String url, ImageView imageView) {
        // With no crop or transform, the image is shown as loaded, with no fade-in.
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 默认头像：baselib 不依赖 app，按名字取应用的 mipmap/ic_head_null，没有时返回0
     */
    private static int getHeadNull(Context context) {
        // getIdentifier returns 0 when no resource matches the name, type and package.
        return context.getResources().getIdentifier("ic_head_null", "mipmap", context.getPackageName());
    }

    /**
     * 圆形/圆角变换：radius 小于0时裁成圆形
     */
    private static class RoundTransform extends BitmapTransformation {

        private final float radius;

        RoundTransform(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // A null source yields null instead of a drawn bitmap.
            if (toTransform == null) {
                return null;
            }
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            int left = 0;
            int top = 0;
            // For circles, the centered square is cut out. For example, a 200x100 bitmap gives
            // size 100, left 50 and top 0.
            if (radius < 0) {
                //圆形取中间的正方形
                int size = Math.min(width, height);
                left = (width - size) / 2;
                top = (height - size) / 2;
                width = size;
                height = size;
            }
            // A pooled ARGB_8888 bitmap of the target size is reused when one is available;
            // otherwise a new one is allocated.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // CLAMP repeats edge pixels past the source bounds. Translating by -left and -top
            // moves the cropped square's corner to the canvas origin.
            BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            if (left != 0 || top != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-left, -top);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            if (radius < 0) {
                // r is half the width, so a 100px square becomes a circle of radius 50 centered at
                // (50,50).
                float r = width / 2f;
                canvas.drawCircle(r, r, r, paint);
            } else {
                // The same radius is used for the x and y of each corner.
                canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            }
            return result;
        }

        @Override
        public String getId() {
            // This id is part of Glide's cache key. A circle gives a key ending in -1.0, and 4dp
            // at density 3 gives one ending in 12.0.
            return "com.dalbetra.baselib.util.GlideUtils.RoundTransform" + radius;
        }
    }
}
