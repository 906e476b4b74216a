package com.jalvedex.instasquarenow.filters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.jalvedex.instasquarenow.R;

/**
 * applyOverlayFilter loads its drawables through this Activity's getResources, so it needs an
 * instance attached to a context.
 */
public class ImageFilter extends Activity {

    /**
     * Shared by several methods, so a color filter set on it in one call stays set for later draws
     * that use it. blendBitmaps clears the transfer mode it sets once it has drawn.
     */
    Paint paint = new Paint();


    // Apply Photoshop-like Blend Modes
    public Bitmap blendBitmaps( Bitmap bottomBitmap, Bitmap filterBitmap, ColorMatrix bottomMat, PorterDuff.Mode mode ){

        Bitmap dstBitmap = Bitmap.createBitmap(
                bottomBitmap.getWidth(),
                bottomBitmap.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas( dstBitmap );

        paint.setColorFilter( new ColorMatrixColorFilter( bottomMat ));
        canvas.drawBitmap( bottomBitmap, 0, 0, paint );

        // Scale the filter bitmap to the size of the bottom bitmap
        Bitmap overBitmap = Bitmap.createScaledBitmap(
                filterBitmap,
                bottomBitmap.getWidth(),
                bottomBitmap.getHeight(),
                true
        );

        // overBitmap is stretched to exactly the bottom bitmap's size, so its aspect ratio is not
        // kept. The mode decides how it combines with the pixels already drawn.
        paint.setXfermode(new PorterDuffXfermode( mode ));
        canvas.drawBitmap( overBitmap, 0, 0, paint );
        paint.setXfermode(null);

        return  dstBitmap;
    }

    // Copies the red channel into all color channels and shifts every channel, alpha included, by the given amount
    public ColorMatrix brightnessMatrix( float brightness ){
        return new ColorMatrix( new float[]{
                1, 0, 0, 0, brightness,
                1, 0, 0, 0, brightness,
                1, 0, 0, 0, brightness,
                0, 0, 0, 1, brightness
        });
    }

    public ColorMatrix channelScaleMatrix( float scaleRed, float scaleGreen, float scaleBlue ){
        return new ColorMatrix( new float[]{
                scaleRed, 0, 0, 0, 0,
                0, scaleGreen, 0, 0, 0,
                0, 0, scaleBlue, 0, 0,
                0, 0,        0, 1, 0
        });
    }

    //Create a saturation color matrix:
    public ColorMatrix saturationMatrix( float saturation ){
        ColorMatrix satLevel = new ColorMatrix();
        satLevel.setSaturation( saturation );
        return satLevel;
    }

    public ColorMatrix contrastMatrix(){
        float contrast = 1.25f;
        // With contrast 1.25 the offset is (0.5 - 0.625) * 127 = -15.875, so a channel of 100
        // becomes 109.125.
        float translate = (0.5f - contrast * 0.5f) * 127.0f;
        return new ColorMatrix( new float[]{
                contrast, 0, 0, 0, translate,
                0, contrast, 0, 0, translate,
                0, 0, contrast, 0, translate,
                0, 0, 0, 1, 0
        });
    }

    public ColorMatrix brightenMatrix(){
        return new ColorMatrix( new float[]{
                1, 0, 0, 0, 30,
                0, 1, 0, 0, 30,
                0, 0, 1, 0, 30,
                0, 0, 0, 1, 0
        });
    }

    Paint overlayPaint = new Paint();

    public Bitmap blendWithOverlayPaint( Bitmap src, Bitmap overlayBitmap, ColorMatrix topLayerMat, PorterDuff.Mode mode ){

        Bitmap dstBitmap = Bitmap.createBitmap(
                src.getWidth(),
                src.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(dstBitmap);

        paint.setColorFilter(new ColorMatrixColorFilter( topLayerMat ));
        canvas.drawBitmap( src, 0,0, paint );

        Bitmap secondBitmap = Bitmap.createScaledBitmap(
                overlayBitmap,
                src.getWidth(),
                src.getHeight(),
                true
        );

        // The overlay uses its own paint, so topLayerMat tints only src and the overlay keeps its
        // original colors.
        overlayPaint.setXfermode(new PorterDuffXfermode( mode ));
        canvas.drawBitmap( secondBitmap, 0, 0, overlayPaint );

        return  dstBitmap;
    }

    // Brightens the source blended with two overlay textures
    public Bitmap applyOverlayFilter( Bitmap src ){

        Bitmap overlayBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.aww );

        Bitmap finalBitmap = Bitmap.createBitmap(
                src.getWidth(),
                src.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas( finalBitmap );

        // Order matters here. The first texture is blended into a desaturated copy. That result is
        // brightened as it lands on the canvas, and only then is the second texture overlaid. The
        // blend sets its own filter on paint, so it runs before the brighten filter is set.
        Bitmap blended = blendWithOverlayPaint(src, overlayBitmap3, saturationMatrix( 0.8F ), PorterDuff.Mode.OVERLAY );
        paint.setColorFilter(new ColorMatrixColorFilter( brightenMatrix() ));
        canvas.drawBitmap( blended, 0,0, paint );

        Bitmap overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aoo );
        Bitmap secondBitmap = Bitmap.createScaledBitmap(
                overlayBitmap,
                src.getWidth(),
                src.getHeight(),
                true
        );
        // createScaledBitmap hands back overlayBitmap itself when it already has src's size.
        if (secondBitmap != overlayBitmap) {
            overlayBitmap.recycle();
        }
        overlayPaint.setXfermode(new PorterDuffXfermode( PorterDuff.Mode.OVERLAY ));
        canvas.drawBitmap( secondBitmap, 0, 0, overlayPaint );

        return  finalBitmap;
    }

    /**
     * Green leaks into red and red into green, and 12.7 is added to every color channel. Gray 100
     * becomes 132.7, 122.7, 112.7.
     */
    public ColorMatrix warmMatrix(){
        return new ColorMatrix( new float[]{
                1.1f, 0.1f, 0f, 0, 12.7f,
                0.1f, 1f, 0, 0, 12.7f,
                0, 0, 1f, 0, 12.7f,
                0, 0, 0, 1, 0
        });
    }

    public ColorMatrix coolMatrix(){
        return new ColorMatrix( new float[]{
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 10,
                0, 0, 1, 0, 30,
                0, 0, 0, 1, 0
        });
    }

    public Bitmap darkenBitmap( Bitmap src ){

        Bitmap resultBitmap = Bitmap.createBitmap(
                src.getWidth(),
                src.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas mCanvas = new Canvas( resultBitmap );
        // brightnessMatrix copies red into every channel, so this gives gray. Red 200 with alpha
        // 255 becomes 170 with alpha 225.
        paint.setColorFilter(new ColorMatrixColorFilter(brightnessMatrix(-30)));
        mCanvas.drawBitmap( src, 0, 0, paint );

        return resultBitmap;
    }


}
