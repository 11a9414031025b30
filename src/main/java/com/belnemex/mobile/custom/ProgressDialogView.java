/*
 * Builds a loading indicator entirely in code: a background panel holding a spinning image and
 * then a tip label, inside a full-width RelativeLayout that is added to this LinearLayout. The
 * four-argument constructor does all of this building. The two-argument constructor, which XML
 * inflation uses, adds no children.
 */
package com.belnemex.mobile.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnemex.mobile.log.Log;
import com.belnemex.mobile.utils.ImageUtils;

public class ProgressDialogView extends LinearLayout {
    public ProgressDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     *
     * @param context
     * @param backGroundId 对话框背景图ID
     * @param progressbar 加载动画
     * @param tipText 加载提示文字
     */
    public ProgressDialogView(Context context, final int backGroundId, final int progressbar, final String tipText) {
        super(context);
        // Full-width, content-height params with centred gravity, used for the RelativeLayout
        // added at the end.
        LayoutParams midparams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        midparams.gravity = Gravity.CENTER;

        //RelativeLayout
        LayoutParams layoutParamsBottom = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        RelativeLayout layoutBottom = new RelativeLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);

        // The panel is fixed at 220 by 80 dp, converted to pixels for the screen density by
        // ImageUtils.dip2px.
        RelativeLayout.LayoutParams paramsImageBottom = new RelativeLayout.LayoutParams(ImageUtils.dip2px(context, 220), ImageUtils.dip2px(context, 80));
        // Places the panel below the view with this id inside layoutBottom and centres it
        // horizontally.
        paramsImageBottom.addRule(RelativeLayout.BELOW, 100000001);
        paramsImageBottom.addRule(RelativeLayout.CENTER_HORIZONTAL);

        //对话框背景
        LinearLayout loadingDialog = new LinearLayout(context);
        Log.i("ProgressDialogView","resBack: "+backGroundId);
        // An id of 0 or less is taken as no background, so the panel is left without one.
        if (backGroundId > 0) {
            loadingDialog.setBackgroundResource(backGroundId);
        }
        LayoutParams loadingImageParams = new LayoutParams(ImageUtils.dip2px(context, 45), ImageUtils.dip2px(context, 45));
        loadingImageParams.gravity = Gravity.CENTER;
        loadingImageParams.leftMargin = ImageUtils.dip2px(context, 10);

        ImageView loadingImage = new ImageView(context);

        // The pivot sits at half the image's own width and height, so it spins about its centre
        // from 0 to 360 degrees.
        Animation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1200);//设置动画持续时间
        rotateAnimation.setFillAfter(true); //是否在旋转完成后停留在到达角度
        // With the linear interpolator and a 1200 ms duration, this gives a steady spin of one
        // full turn every 1.2 seconds, repeated without end.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // As with the background, an id of 0 or less leaves the image empty, but the rotation
        // still starts.
        if (progressbar > 0) {
            loadingImage.setImageResource(progressbar);
        }
        loadingImage.startAnimation(rotateAnimation);
        loadingDialog.addView(loadingImage, loadingImageParams);

        LayoutParams tishi_textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tishi_textParams.gravity = Gravity.CENTER;
        tishi_textParams.leftMargin = ImageUtils.dip2px(context, 20);

        TextView tishi_text = new TextView(context);
        tishi_text.setText(tipText);
        // The size is in scaled pixels, the TextView default unit. The colour is ARGB with alpha
        // 0xff, so it is fully opaque.
        tishi_text.setTextSize(18);
        tishi_text.setTextColor(0xff313431);
        loadingDialog.addView(tishi_text, tishi_textParams);

        layoutBottom.addView(loadingDialog, paramsImageBottom);

        addView(layoutBottom, midparams);
    }
}
