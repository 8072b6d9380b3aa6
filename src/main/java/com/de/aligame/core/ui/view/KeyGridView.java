/*
 * A GridView that handles selection and clicks itself. It tracks the selected position and reports
 * unselect and select pairs to an OnCellSelectedListener. On a touch release it hit-tests the
 * children to select and click the cell under the finger. setSelection and the touch path share
 * selectedPosition and previousPosition, and getSelectedView maps selectedPosition to a child only
 * while that cell is on screen. The gesture callbacks do nothing and return false.
 */
package com.de.aligame.core.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class KeyGridView extends GridView implements GestureDetector.OnGestureListener {

	/**
	 * Adapter position of the current cell, or -1 before any selection; previousPosition holds the
	 * value it replaced.
	 */
	protected int selectedPosition = -1;
	protected int previousPosition = -1;
	
	/**
	 * Kept so the touch path can call the click listener directly.
	 */
	protected OnItemClickListener itemClickListener = null;
	protected OnCellSelectedListener selectionListener = null;
	
	public KeyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	@SuppressLint("NewApi")
	public boolean onGenericMotionEvent(MotionEvent event) {
		return super.onGenericMotionEvent(event);
	}
	
	/**
	 * Returns the adapter position of the first child whose on-screen rectangle holds the raw
	 * point, or -1 when no child holds it.
	 */
	private int hitTestPosition(float rawX, float rawY)
	{
		int position = -1;

		int childCount = this.getChildCount();
		for (int i = 0; i<childCount; i++)
		{
			View target = this.getChildAt(i);
			
			Rect rect = new Rect();
			target.getGlobalVisibleRect(rect);
			
			if(rect.contains((int)rawX, (int)rawY))
			{
				// Child indexes count from the first visible item, so with
				// getFirstVisiblePosition() at 8 and a hit on child 2 the position is 10.
				position = this.getFirstVisiblePosition() + i;
				break;
			}

		}
		return position;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
             Log.d("FocusedKeyGridView","================onTouchEvent DOWN=========="+event.getRawX()+","+event.getRawY());
             // Returning true on ACTION_DOWN keeps the grid receiving the rest of the gesture,
             // which the UP branch needs.
             return true;
         case MotionEvent.ACTION_MOVE:
             return false;
         case MotionEvent.ACTION_UP:
        	 Log.d("FocusedKeyGridView","================onTouchEvent UP=========");
        	 //当手指抬起的时候，判断当前命中的view的索引号position
        	 int toPosition = this.hitTestPosition(event.getRawX(), event.getRawY());
        	 // A release outside every child does nothing and leaves the selection as it was.
        	 if (toPosition < 0) {
        		 return false;
        	 }
        	 View toView = this.getChildAt(toPosition - this.getFirstVisiblePosition());
        	 // getSelectedView returns null for -1, so the first touch with no prior selection
        	 // reports a null view.
        	 View selView = this.getSelectedView();
        	 Log.d("FocusedKeyGridView","================onTouchEvent====selectedView="+toView+",position="+toPosition);
        	 //手动触发onSelectionChanged()方法
        	 notifySelection(selView, this.selectedPosition, false);
        	 // The old cell is reported as unselected before the new one is reported as selected.
        	 // selectedPosition changes only afterwards, so getSelectedView above still returned
        	 // the previous cell.
        	 notifySelection(toView, toPosition, true);
        	 //处理selectedPosition变量
        	 this.previousPosition = this.selectedPosition;
        	 this.selectedPosition = toPosition;
        	 //手动调用item点击事件 触发onItemClick()方法
        	 if (this.itemClickListener != null) {
        		 // The id argument is always 0L on this path.
        		 this.itemClickListener.onItemClick(this, toView, toPosition, 0L);
        	 }
             Log.d("FocusedKeyGridView","================onTouchEvent=======MotionEvent.ACTION_UP=========");
             return false; 
         default:
             return false;
     }
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	
	@Override
	public void setSelection(int position) {
		// The old view is read after super.setSelection but before selectedPosition changes, so it
		// is the child at the previous position, or null if that position is off screen or -1.
		super.setSelection(position);
		
		View oldSelected = this.getSelectedView();
		this.previousPosition = this.selectedPosition;
		this.selectedPosition = position;
		
		// Listeners hear nothing when the new cell is off screen or the position is unchanged, but
		// the two fields are updated either way.
		if (this.getSelectedView() != null){
			if (this.selectedPosition != this.previousPosition) {
	            notifySelection(oldSelected, this.previousPosition, false);
	            notifySelection(this.getSelectedView(), this.selectedPosition, true);
			}
		}
	}
	
    /**
     * Looks the view up by selectedPosition. For example, first visible 8, last visible 15 and
     * selected 10 give child 2; a position outside that range, or an empty grid, gives null.
     */
    public View getSelectedView() {
        if (getChildCount() <= 0) {
            return null;
        }
        int position = this.selectedPosition;
        if (position >= getFirstVisiblePosition() && position <= getLastVisiblePosition()) {
            return getChildAt(position - getFirstVisiblePosition());
        } else {
        	Log.w("FocusedKeyGridView","getSelectedView mCurrentPosition = "+this.selectedPosition+", getFirstVisiblePosition() = "+getFirstVisiblePosition()
        			+", getLastVisiblePosition() = "+getLastVisiblePosition());
            return null;
        }
    }	
	
    private void notifySelection(View view, int position, boolean isSelected) {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(view, position, isSelected, this);
        }
    }
	
	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
		// Also registered with the base class, so the default item-click handling can still call
		// it.
		super.setOnItemClickListener(listener);
	}

    public void setOnItemSelectedListener(OnCellSelectedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * On cell-select callback
     */
    public interface OnCellSelectedListener {
        /**
         * called after cell-select
         * 
         * @param selectedView
         *            the selected view
         * @param index
         *            the selected item's index
         * @param selectOrUnSelect
         *            true if the view is selected,false otherwise.
         * @param parent
         *            the view's parent
         */
        void onSelectionChanged(View selectedView, int index,
                boolean selectOrUnSelect, ViewGroup parent);
    }	
	
}
