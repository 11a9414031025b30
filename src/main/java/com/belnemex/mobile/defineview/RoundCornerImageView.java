/*
 * Clips an ImageView's drawing to a rounded rectangle so the image appears with rounded corners.
 * Each constructor sets up the same anti-aliased stroke paint. onDraw clips the canvas before the
 * normal image drawing runs.
 */
package com.belnemex.mobile.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {
    //画笔
    private Paint paint = new Paint();

    public RoundCornerImageView(Context context){
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //圆角矩形路径
        Path clipPath = new Path();
        // These are the view's full bounds, so the rounding follows the view edges, not the image
        // inside any padding.
        int w = this.getWidth();
        int h = this.getHeight();
        //将圆角矩形路径添加到clipPath
        clipPath.addRoundRect(new RectF(0, 0, w, h), 15, 15, Path.Direction.CW);
        //裁剪canvas
        canvas.clipPath(clipPath);
        // The clip has to be set before super draws, so the image is kept inside the rounded path;
        // drawing first would leave square corners.
        super.onDraw(canvas);
    }
}
