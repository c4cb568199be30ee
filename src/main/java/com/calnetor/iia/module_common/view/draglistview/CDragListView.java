/*
 * ListView that lets the user drag a row by its right-hand edge and drop it elsewhere, while its
 * ArrayDragListAdapter does the reordering. A drag starts on ACTION_DOWN only after
 * setOnDragging(true). The row is copied into a bitmap shown in a separate window that follows the
 * finger. Each move asks the adapter to shift the item to the row under that copy, and reaching
 * the first or last visible row starts a repeating scroll. Release or cancel ends the drag in the
 * adapter, removes the floating copy and clears the dragging flag.
 */
package com.calnetor.iia.module_common.view.draglistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class CDragListView extends ListView {
    /**
     * Set only by setAdapter, which rejects every other adapter type.
     */
    private ArrayDragListAdapter dragAdapter;
    /**
     * Distance from the top of the grabbed row to the touch point, used to keep the floating copy
     * aligned under the finger.
     */
    private int touchOffset;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private ImageView dragImage;
    private boolean dragging;
    private int itemHeight;
    private boolean isMoving;
    private Runnable autoScrollRunnable;
    /**
     * A value of 2 scrolls toward the end of the list; any other value scrolls toward the start.
     */
    private int scrollDirection;
    private boolean autoScrolling;

    public CDragListView(Context context) {
        super(context);
    }

    public CDragListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int findPositionAt(int x, int y) {
        int position = super.pointToPosition(x, y);
        if (position == -1) {
            // A point on a divider maps to no row, so the lookup is retried one divider height
            // higher to take the row above.
            position = super.pointToPosition(x, y - getDividerHeight());
        }
        return position;
    }

    private View getItemView(int position) {
        return getChildAt(position - getFirstVisiblePosition());
    }

    private void removeDragImage() {
        if (dragImage != null) {
            BitmapDrawable drawable = (BitmapDrawable) dragImage.getDrawable();
            if (drawable != null) {
                Bitmap bitmap = drawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    // This bitmap was built by cloneViewImage for the floating copy, so it is
                    // freed along with the window.
                    bitmap.recycle();
                }
            }
            dragImage.setVisibility(GONE);
            windowManager.removeView(dragImage);
            dragImage = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (dragging) {
            final int action = ev.getAction();
            final int y = (int) ev.getY();
            final int x = (int) ev.getX();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A drag starts only on a press within getDragItemWidth pixels of the right
                    // edge, in a list with at least two rows.
                    if (x > getWidth() - dragAdapter.getDragItemWidth() && getCount() > 1) {
                        int position = findPositionAt(x, y);

                        final View item = getItemView(position);
                        if (item == null) {
                            return false;
                        }
                        itemHeight = item.getMeasuredHeight();
                        // Every row is taken to span itemHeight plus the divider from the list
                        // top. Example: itemHeight 100, divider 2, first visible 0, position 3 and
                        // y 330 give 330 - 306 = 24. A negative result is wrapped by adding
                        // itemHeight.
                        touchOffset =
                                y - (position - getFirstVisiblePosition()) * (itemHeight + getDividerHeight());
                        if (touchOffset < 0) {
                            touchOffset += itemHeight;
                        }

                        isMoving = true;
                        // dragImage is still null here, so this call creates the floating copy
                        // before setMoveStart runs.
                        updateDragImage(ev);
                        dragAdapter.setMoveStart(position, this);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isMoving) {
                        updateDragImage(ev);
                        // Probes the row under the middle of the floating copy. With y 400,
                        // touchOffset 24 and itemHeight 100, it looks at y 426.
                        int position = findPositionAt(x, y - touchOffset + itemHeight / 2);
                        dragAdapter.move(position, this);
                        if (position == getLastVisiblePosition()) {
                            // startAutoScroll only posts the runnable, so setting scrollDirection
                            // right after still takes effect before the runnable runs.
                            startAutoScroll();
                            scrollDirection = 2;
                            return true;
                        } else if (position == getFirstVisiblePosition()) {
                            startAutoScroll();
                            scrollDirection = 1;
                            return true;
                        }
                        removeCallbacks(autoScrollRunnable);
                        autoScrolling = false;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isMoving) {
                        dragAdapter.setMoveEnd(this);
                        removeDragImage();
                        isMoving = false;
                        // dragging is cleared here, so setOnDragging(true) is needed again before
                        // the next drag.
                        dragging = false;
                        removeCallbacks(autoScrollRunnable);
                        autoScrolling = false;
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void updateDragImage(MotionEvent ev) {
        if (dragImage != null) {//修改layoutParams.y
            int[] location = new int[2];
            getLocationInWindow(location);
            int listViewHeight;

            int y = (int) ev.getRawY() - touchOffset;

            // Clamps the copy between the list's top in the window and that top plus the visible
            // row span times itemHeight. With location 200, a span of five and itemHeight 100, the
            // range is 200 to 700.
            listViewHeight = (getLastVisiblePosition() - getFirstVisiblePosition()) * itemHeight;
            if (y <= location[1]) {
                layoutParams.x = 0;
                layoutParams.y = location[1];
            } else if (y < location[1] + listViewHeight) {
                layoutParams.x = 0;
                layoutParams.y = y;
                windowManager.updateViewLayout(dragImage, layoutParams);
                return;
            } else {
                layoutParams.x = 0;
                layoutParams.y = location[1] + listViewHeight;
            }

            windowManager.updateViewLayout(dragImage, layoutParams);
        } else {//创建layoutParams，并生成dragImage
            int position = findPositionAt((int) ev.getX(), (int) ev.getY());
            if (position != -1) {
                Context context = getContext();
                if (windowManager == null) {
                    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                }

                // The copy goes into its own window, which takes no focus or touches, so touch
                // events keep reaching the list.
                final ImageView view = cloneViewImage(context, getItemView(position));

                layoutParams = new WindowManager.LayoutParams();
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                layoutParams.format = PixelFormat.TRANSLUCENT;
                layoutParams.windowAnimations = 0;

                layoutParams.x = 0;
                layoutParams.y = (int) ev.getRawY() - touchOffset;

                windowManager.addView(view, layoutParams);
                dragImage = view;
            }
        }
    }

    private void startAutoScroll() {
        if (autoScrolling) {
            return;
        }
        autoScrolling = true;
        if (autoScrollRunnable == null) {
            autoScrollRunnable = new Runnable() {
                @Override
                public void run() {
                    // Each tick scrolls one row past the visible edge and moves the dragged item
                    // there. It reposts itself every 100 ms until the last or first row is
                    // reached, then clears autoScrolling so a later edge touch can restart it.
                    if (scrollDirection == 2) {
                        int lastPosition = getLastVisiblePosition();
                        int listViewCount = getCount();

                        smoothScrollToPosition(lastPosition + 1);
                        if (lastPosition == listViewCount - 1) {
                            dragAdapter.move(listViewCount - 1, CDragListView.this);
                            autoScrolling = false;
                            return;
                        } else {
                            dragAdapter.move(lastPosition + 1, CDragListView.this);
                        }
                    } else {
                        int firstPostion = getFirstVisiblePosition();
                        smoothScrollToPosition(firstPostion - 1);
                        if (firstPostion == 0) {
                            dragAdapter.move(0, CDragListView.this);
                            autoScrolling = false;
                            return;
                        } else {
                            dragAdapter.move(firstPostion - 1, CDragListView.this);
                        }
                    }
                    postDelayed(this, 100);
                }
            };
        }
        post(autoScrollRunnable);
    }


    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter or any other adapter type throws, because drag handling calls
        // ArrayDragListAdapter methods directly.
        if (adapter instanceof ArrayDragListAdapter) {
            dragAdapter = (ArrayDragListAdapter) adapter;
            super.setAdapter(dragAdapter);
        } else {
            throw new RuntimeException("支持拖拽的 ListView 需要使用专用的数据连接器 ArrayDragListAdapter");
        }
    }


    public static final ImageView cloneViewImage(Context context, View view) {
        ImageView image = null;

        if (view != null) {
            // Any old cache is dropped so the snapshot shows the row as it is now. A new bitmap is
            // built from the cache, and removeDragImage later recycles it.
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(true);
            Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            image = new ImageView(context);
            image.setImageBitmap(cache);
        }
        return image;
    }

    public void setOnDragging(boolean onDragging) {
        dragging = onDragging;
        if (dragAdapter != null) {
            dragAdapter.setDragEnable(onDragging);
        }
    }

}
