/*
 * Vertical index strip for a list: onDraw spreads the 27 symbols of LETTERS evenly down the view
 * and highlights the current letter. Touching or dragging picks the symbol under the finger and
 * shows it in the hint view. When a section indexer and list are set, it also moves the list to
 * that section; lifting the finger hides the hint. The list, indexer and hint view are each
 * optional and set from outside.
 */
package com.melvolin.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.common.util.DialogHelper;
import com.cmeetingphone.main.R;

public class SideBar extends View
{

    /**
     * '#' comes first, then A to Z; drawing and touch both split the height into LETTERS.length
     * equal slots.
     */
    public static char LETTERS[] = {
        '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 
        'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 
        'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
    };
    private char currentLetter;
    private TextView hintView;
    private ListView listView;
    private Paint paint;
    private Paint highlightPaint;
    private SectionIndexer sectionIndexer;

    /**
     * All three constructors build the same pair of paints, 12 dp and centered, one for normal
     * letters and one for the highlighted letter, differing only in colour.
     */
    public SideBar(Context context)
    {
        super(context);
        currentLetter = '#';
        paint = new Paint();
        paint.setTextSize(DialogHelper.dpToPx(getContext(), 12.0F));
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        paint.setColor(getResources().getColor(R.color.sidebar_text));
        highlightPaint = new Paint();
        highlightPaint.setTextSize(DialogHelper.dpToPx(getContext(), 12.0F));
        highlightPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
        highlightPaint.setColor(getResources().getColor(R.color.sidebar_current_text));
    }

    public SideBar(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        currentLetter = '#';
        paint = new Paint();
        paint.setTextSize(DialogHelper.dpToPx(getContext(), 12.0F));
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        paint.setColor(getResources().getColor(R.color.sidebar_text));
        highlightPaint = new Paint();
        highlightPaint.setTextSize(DialogHelper.dpToPx(getContext(), 12.0F));
        highlightPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
        highlightPaint.setColor(getResources().getColor(R.color.sidebar_current_text));
    }

    public SideBar(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        currentLetter = '#';
        paint = new Paint();
        paint.setTextSize(DialogHelper.dpToPx(getContext(), 12.0F));
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        paint.setColor(getResources().getColor(R.color.sidebar_text));
        highlightPaint = new Paint();
        highlightPaint.setTextSize(DialogHelper.dpToPx(getContext(), 12.0F));
        highlightPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
        highlightPaint.setColor(getResources().getColor(R.color.sidebar_current_text));
    }

    /**
     * Only changes which letter gets the highlight paint on the next draw.
     */
    public final void setCurrentLetter(char c) {
        if(currentLetter != c)
            currentLetter = c;
    }

    public final void setListView(ListView listview)
    {
        listView = listview;
    }

    public final void setSectionIndexer(SectionIndexer sectionindexer)
    {
        sectionIndexer = sectionindexer;
    }

    public final void setHintView(TextView textview)
    {
        hintView = textview;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Letters are centered on the middle of the width.
        int i = getMeasuredWidth() / 2;
        if(LETTERS.length > 0)
        {
            // Slot height uses integer division, e.g. 540 px tall gives 20; letter k sits on
            // baseline 20*(k+1), so 'A' is at 40.
            int j = getMeasuredHeight() / LETTERS.length;
            for(int k = 0; k < LETTERS.length; k++)
                canvas.drawText((new StringBuilder()).append(LETTERS[k]).toString(), i, j * (k + 1), LETTERS[k] != currentLetter ? paint : highlightPaint);

        }
        invalidate();
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        super.onTouchEvent(motionevent);
        // The slot under the finger, e.g. y 105 with 20 px slots gives index 5, 'E'; positions
        // above or below the strip clamp to the first or last letter.
        int index = (int)motionevent.getY() / (getMeasuredHeight() / LETTERS.length);
        if(index >= LETTERS.length)
            index = LETTERS.length - 1;
        else
        if(index < 0)
            index = 0;
        // Actions 0 and 2 are down and move, so the list follows the finger while dragging.
        if(motionevent.getAction() == 0 || motionevent.getAction() == 2)
        {
            setBackgroundResource(R.drawable.btn_bottom);
            if(hintView != null)
            {
                // 0 is VISIBLE; the hint shows the picked symbol.
                hintView.setVisibility(0);
                hintView.setText((new StringBuilder()).append(LETTERS[index]).toString());
            }
            if(sectionIndexer != null)
            {
                // -1 means the indexer has no position for this section, so the list stays where
                // it is.
                int position = sectionIndexer.getPositionForSection(LETTERS[index]);
                if(position != -1 && listView != null)
                    listView.setSelection(position);
            }
        } else
        if(motionevent.getAction() == 1 || motionevent.getAction() == 3)
        {
            // Up or cancel restores a transparent background and hides the hint.
            setBackgroundDrawable(new ColorDrawable(0));
            if(hintView != null)
                hintView.setVisibility(8);
        }
        // Always consumes the event so later move and up events arrive here.
        return true;
    }

}
