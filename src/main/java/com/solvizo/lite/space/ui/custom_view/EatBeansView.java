/*
 * The animator moves progress from 0 to 1 every 2.4 s, and onDraw turns progress into the mouth's
 * x position and its opening angle. Beans the mouth has passed are not drawn, so they look eaten,
 * and each new pass draws them all again.
 */
package com.solvizo.lite.space.ui.custom_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A loader: a mouth moves along a row of beans, opening and closing, and eats each bean it
 * reaches. It animates while it is attached to a window.
 */
public class EatBeansView extends View {
  private static final int BEANS = 6;
  private final Paint mouthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint beanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF mouthBounds = new RectF();
  private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
  private float progress;

  public EatBeansView(Context context) {
    this(context, null);
  }

  public EatBeansView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mouthPaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
    beanPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
    animator.setDuration(2400);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        invalidate();
      }
    });
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Starting on attach and cancelling on detach stops the endless animator from invalidating a
    // view that is no longer shown.
    animator.start();
  }

  @Override
  protected void onDetachedFromWindow() {
    animator.cancel();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Example: a view 300 by 60 gives radius 30, travel 240 and spacing 40, so the beans sit at x
    // 70 to 270. At progress 0.5 the mouth is at 150, and only the beans at 190, 230 and 270
    // remain.
    float radius = getHeight() / 2f;
    float travel = getWidth() - 2 * radius;
    float mouthX = radius + travel * progress;
    float spacing = travel / BEANS;
    for (int i = 1; i <= BEANS; i++) {
      float beanX = radius + spacing * i;
      if (beanX > mouthX) {
        canvas.drawCircle(beanX, radius, radius / 5f, beanPaint);
      }
    }
    // The mouth opens and closes four times per bean.
    float open = 45f * Math.abs((float) Math.sin(progress * BEANS * 4 * Math.PI));
    mouthBounds.set(mouthX - radius, 0, mouthX + radius, 2 * radius);
    // The sweep starts open degrees past 0 and stops open degrees short of 360. That leaves a gap
    // of up to 90 degrees facing right, the way the mouth travels, and useCenter makes the shape a
    // wedge.
    canvas.drawArc(mouthBounds, open, 360f - 2 * open, true, mouthPaint);
  }
}
