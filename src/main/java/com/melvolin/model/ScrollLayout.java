/*
 * Horizontal pager: children are laid out side by side, each measured with the layout's own specs,
 * and the view is scrolled so one page shows at a time. Touches are intercepted once a drag is
 * clearly horizontal, and onTouchEvent then follows the finger. On release, a fast fling or the
 * nearest page picks the target. scrollToPage sets currentPage, then either runs a Scroller
 * animation that computeScroll steps frame by frame or jumps at once, and notifies the listener.
 * The layout, touch and scroll code share currentPage and dragging.
 */
package com.melvolin.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup
{

    private OnPageChangeListener pageListener;
    private int currentPage;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastX;
    private float lastY;
    private int touchSlop;
    /**
     * True once the current gesture counts as a page drag; onInterceptTouchEvent returns it.
     */
    private boolean dragging;

    public ScrollLayout(Context context)
    {
        super(context);
        dragging = false;
        initView();
    }

    public ScrollLayout(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        dragging = false;
        initView();
    }

    public ScrollLayout(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        dragging = false;
        initView();
    }

    private void initView()
    {
        scroller = new Scroller(getContext());
        // Minimum movement in pixels before a move counts as a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public final void scrollToPage(int page, boolean animate)
    {
        int j = getChildCount();
        if(j <= 0)
            return;
        final int l;
        // The page wraps by the child count, so page 4 with 3 children becomes page 1.
        currentPage = page % j;
        // The target scroll is page times width, e.g. page 2 at width 1080 gives 2160.
        l = currentPage * getWidth();
        j = getScrollX();
        // When the view is already at the target, nothing happens, and the listener is not called.
        if(j != l) {
            j = l - j;
            if(animate)
                scroller.startScroll(getScrollX(), 0, j, 0, 500);
            else
            {
                // Stops any running animation so it cannot pull the view away after the jump.
                scroller.forceFinished(true);
                scrollBy(j, 0);
            }
            j = currentPage;
            if(pageListener != null)
                pageListener.onPageSelected(j);
            invalidate();
        }
    }

    public final void setOnPageChangeListener(OnPageChangeListener onpagechangelistener)
    {
        pageListener = onpagechangelistener;
    }


    @Override
    public void computeScroll()
    {
        // Called during drawing; while the animation runs, this moves to its current point and
        // requests another frame.
        if(scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        int i = motionevent.getAction();
        float f = motionevent.getX();
        float f2 = motionevent.getY();
        switch(i) {
        case 0: // ACTION_DOWN
            lastX = f;
            lastY = f2;
            // keep intercepting while a scroll animation is still running
            dragging = !scroller.isFinished();
            break;
        case 2: // ACTION_MOVE
            if(!dragging) {
            	float xDiff = Math.abs(lastX - f);
                int xDiffInt = (int)xDiff;
                float yDiff = Math.abs(lastY - f2);
                int yDiffInt = (int)yDiff;
                // Intercepts only when horizontal travel exceeds the slop and beats vertical
                // travel, e.g. 30 px across and 10 px down with a slop of 16.
                if ((xDiffInt > touchSlop) && ((yDiffInt < xDiffInt))) {
					dragging = true;
				}
            }
            break;
        case 1: // ACTION_UP
            dragging = false;
            break;
        case 3: // ACTION_CANCEL
            dragging = false;
            break;
        }
        return dragging;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int k = getChildCount();
        for(int l = 0; l < k; l++)
            getChildAt(l).measure(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        int i1 = getChildCount();
        int j1 = 0;
        int k1 = 0;
        do
        {
            if(k1 >= i1)
            {
                // After layout, the scroll is reset to the current page without animation, so a
                // size change keeps the same page in view.
                scrollToPage(currentPage, false);
                return;
            }
            View view = getChildAt(k1);
            int l1 = view.getMeasuredWidth();
            int i2 = view.getMeasuredHeight();
            // Children sit left to right from x 0, each at its measured size.
            view.layout(j1, 0, j1 + l1, 0 + i2);
            j1 += l1;
            k1++;
        } while(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        boolean flag;
        // The tracker is created on the first event of a gesture and recycled on release.
        if(velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(motionevent);
        flag = true;
        int i = motionevent.getAction();
        float f = motionevent.getX();
        switch(i) {
        case 0: // ACTION_DOWN
            if(!scroller.isFinished())
                scroller.abortAnimation();
            lastX = f;
            break;
        case 2: // ACTION_MOVE
        	// Positive when the finger moves left, which scrolls toward later pages.
        	int x = (int)(lastX - f);
        	int leftBorder = getScrollX();
            int rightBorder = (getChildCount() - 1) * getMeasuredWidth();
            // The limit is a third of a page beyond the first or last page; lastX is not updated
            // here, so the finger must move back before scrolling resumes.
            if (leftBorder <= -getMeasuredWidth()/3 && x < 0
            		|| leftBorder >= rightBorder+getMeasuredWidth()/3 && x > 0) {
				// past the overscroll limit: ignore the move
            }else {
            	lastX = f;
            	scrollBy(x, 0);
            }
            break;
        case 1: // ACTION_UP
            // Velocity in pixels per second; a positive value means a flick to the right, which
            // goes to the previous page.
            velocityTracker.computeCurrentVelocity(1000);
            int velocityX = (int)velocityTracker.getXVelocity();

            if(velocityX > 600 && currentPage > 0)
                scrollToPage(currentPage - 1, true);
            else if(velocityX < -600 && currentPage < getChildCount() - 1)
                scrollToPage(currentPage + 1, true);
            else
            {
                // With no fling, this rounds to the nearest page, e.g. width 1000 and scrollX 1400
                // gives (1400+500)/1000 = 1, while scrollX 1600 gives 2.
                int width = getWidth();
                scrollToPage((getScrollX() + width / 2) / width, true);
            }
            if(velocityTracker != null)
            {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            dragging = false;
            break;
        case 3: // ACTION_CANCEL
            dragging = false;
            break;
        }
        // Always true, so this view keeps receiving the rest of the gesture.
        return flag;
    }
}
