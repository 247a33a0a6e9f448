/*
 * A horizontal row of step views joined by short connector lines, with the steps before
 * currentStep highlighted. setCurrentStep sets the selected state of each child and redraws.
 * onDraw then draws one line per pair of neighbouring children, using the selected paint for lines
 * before currentStep. attachTo keeps the step in line with a ViewPager's selected page. Children
 * added with the one-argument addView share the width equally, which keeps the lines at matching
 * spacing.
 */
package sparrow.com.sparrows.their_util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import sparrow.com.sparrows.R;

public class StepIndicator extends LinearLayout {
  /**
   * Both paints are 1 dp wide. The selected paint uses the main action colour and the unselected
   * paint uses the hint colour.
   */
  private Paint selectedPaint, unselectedPaint;
  /**
   * The number of steps marked done. Children and lines with an index below it are drawn as
   * selected.
   */
  private int currentStep = 0;
  private int width;
  private int height;

  public StepIndicator(Context context) {
    this(context, null);
  }

  public StepIndicator(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StepIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    setOrientation(HORIZONTAL);
    // A layout skips onDraw unless told it draws; the lines between the steps are drawn there.
    setWillNotDraw(false);
    setGravity(Gravity.CENTER_VERTICAL);
    // 8 dp of horizontal padding, converted to px through DpUtils, so the Application must already
    // be set in ContextUtil.
    int paddingHorizontal = (int) DpUtils.Dp2px(8);
    setPadding(paddingHorizontal, 0, paddingHorizontal, 0);

    selectedPaint = new Paint();
    selectedPaint.setColor(getResources().getColor(R.color.common_main_action));
    selectedPaint.setStrokeWidth(DpUtils.Dp2px(1));
    unselectedPaint = new Paint();
    unselectedPaint.setColor(getResources().getColor(R.color.common_text_hint));
    unselectedPaint.setStrokeWidth(DpUtils.Dp2px(1));
  }

  public void setCurrentStep(int currentStep) {
    this.currentStep = currentStep;

    final int size = getChildCount();
    for (int i = 0; i < size; i++) {
      // Only children before currentStep are selected. For example, step 2 with 3 children selects
      // children 0 and 1 but not child 2. A value past the child count selects all of them.
      if (i < currentStep) {
        getChildAt(i).setSelected(true);
      } else {
        getChildAt(i).setSelected(false);
      }
    }

    invalidate();
  }

  public void attachTo(ViewPager viewPager) {
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // The selected page index becomes the step, so page 0 selects no child.
        setCurrentStep(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  @Override
  public void addView(View child) {
    // Width 0 with weight 1 gives each child an equal share of the width. Only this one-argument
    // overload applies it, not the other addView overloads.
    LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    super.addView(child, params);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Stored for onDraw, which uses the width for line length and the height for the line's
    // vertical position.
    width = w;
    height = h;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        break;
      case MotionEvent.ACTION_MOVE:
        break;
      case MotionEvent.ACTION_UP:
        break;
    }
    // Touch handling stays with the parent class. The switch does not change the result.
    return super.onTouchEvent(event);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int totalStep,lineCount;
    totalStep = lineCount = getChildCount();
    // With n children there are n-1 gaps, so n-1 lines. With zero children the count becomes -1
    // and the loop does not run.
    lineCount--;
    int width = this.width;
    // Each line is 60% of one step's share of the width, e.g. 300 px with 3 children gives 60 px.
    // With no children there is no line to draw, and the length stays 0.
    int lineLength = totalStep == 0 ? 0 : (int) (width / totalStep *0.6);
    for (int i = 0; i < lineCount; i++) {
      int x = getChildAt(i).getRight() - (lineLength >> 1);
      if (i < currentStep) {
        // The line sits at two fifths of the height using integer division, e.g. a height of 100
        // gives y = 40.
        canvas.drawLine(x, height * 2 / 5, x + lineLength, height * 2 / 5, selectedPaint);
      } else {
        canvas.drawLine(x, height * 2 / 5, x + lineLength, height * 2 / 5, unselectedPaint);
      }
    }
  }
}
