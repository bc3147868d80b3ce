/*
 * An ImageView that draws an android.graphics.Movie in a loop. onDraw picks the frame from the
 * time since the first draw, scales the movie to the view's size, draws it and invalidates itself
 * so another draw follows. setImageData decodes raw bytes into the movie. setGifImageBitmap tries
 * only when the URL from setImageViewUrl contains "gif", so that URL must be set first. Both clear
 * the view's own image and switch to a software layer above Honeycomb.
 */
package com.example.imageLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.nio.ByteBuffer;

/**
 * 使用Movie在该view中循环播放gif动画。
 */
public class GifMovieView extends ImageView {
    Movie movie;
    /**
     * Zero means no draw has happened yet. It is set once, on the first draw, and never reset, so
     * a movie set later carries on from the current loop phase.
     */
    private long startTime;
    private String imageUrl;
    public GifMovieView(Context context) {
        super(context);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifMovieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        long currentTime = SystemClock.uptimeMillis();

        //获取当前时间
          /*
        在第一次变量为0，得到的值将是开机到现在的毫秒数。这时候是初始化

        */
        if (startTime==0){
            startTime=currentTime;
        }
        if (movie!=null){
            int dur = movie.duration();
            if (dur == 0) {
                //duration为0时按3000毫秒循环
                dur = 3000;
            }
            // For example, startTime 1000, currentTime 4500 and dur 3000 give 3500 % 3000 = 500.
            // The result is always below dur, so the int cast cannot overflow.
            int relTime = (int) ((currentTime - startTime) % dur); //当前在动画循环中的时间位置
            //设置要绘制的帧
            movie.setTime(relTime);
            // A 200x100 view and a 100x50 movie give scale factors of 2 and 2. The draw offset of
            // 10,10 is in movie units, so it lands at 20,20 pixels.
            float scaleX=getWidth()/(float)movie.width();
            float scaleY=getHeight()/(float)movie.height();
            canvas.scale(scaleX,scaleY);
            movie.draw(canvas,10,10);
            // Invalidating here keeps onDraw firing again and again for as long as movie is
            // non-null.
            this.invalidate();
        }
    }
    public void setGifImageBitmap(Bitmap bm){
        // The match ignores case and accepts "gif" anywhere in the URL. Any other input leaves the
        // view unchanged.
        if(bm != null && imageUrl != null
                && imageUrl.toLowerCase().contains("gif")){
            this.setImageBitmap(null);
            this.setImageDrawable(null);
            //初始化movie对象
            ByteBuffer buf = ByteBuffer.allocate(bm.getRowBytes() * bm.getHeight());
            bm.copyPixelsToBuffer(buf);
            movie=Movie.decodeByteArray(buf.array(), 0,
                    buf.array().length);
            // Decoded pixels are no GIF data, so this mostly gives no movie: the bitmap then stays
            // shown as a still image.
            if (movie == null)
                this.setImageBitmap(bm);
            // The comparison is strictly greater, so Honeycomb itself keeps its current layer
            // type.
            if (Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB){
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                //屏蔽硬件加速
            }
            this.invalidate();
        }


    }

    /**
     * imageData must not be null, because its length is read. If decoding returns null, nothing is
     * drawn, since the image was already cleared.
     */
    public void setImageData(byte[] imageData){
        this.setImageBitmap(null);
        this.setImageDrawable(null);
        //初始化movie对象
        movie=Movie.decodeByteArray(imageData, 0,
                imageData.length);
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB){
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            //屏蔽硬件加速
        }
        this.invalidate();
    }
    public void setImageViewUrl(String url){
        this.imageUrl = url;
    }


}
