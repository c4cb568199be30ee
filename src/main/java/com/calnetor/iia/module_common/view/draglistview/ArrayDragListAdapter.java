/*
 * Reorders the adapter's list while CDragListView drags a row. setMoveStart records the starting
 * row, then each move shifts the held item one slot at a time toward the row under the finger, and
 * setMoveEnd reports the start and end rows to the listener and redraws. startPosition and
 * dragPosition hold the drag state between these calls and use -1 for no drag, so the three calls
 * must come in that order for each drag.
 */
package com.calnetor.iia.module_common.view.draglistview;

import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

public abstract class ArrayDragListAdapter<T, M> extends ArrayListAdapter<T, M> {

    private int startPosition;
    private onDragEndListener<T> dragEndListener;
    private boolean dragEnabled;
    private Handler handler = new Handler(Looper.getMainLooper());
    private int dragPosition;

    public void setDragEnable(boolean enable) {
        dragEnabled = enable;
    }

    public void setOnDragEndListener(onDragEndListener<T> listener) {
        dragEndListener = listener;
    }

    public interface onDragEndListener<T> {

        void onDragEnd(T t1, T t2);

        void onDragEnd(int position1, int position2);
    }

    public void setMoveEnd(final ListView listView) {
        // The listener is called only when one is set and a drag was started; otherwise both
        // positions are cleared and the whole list is redrawn.
        if (dragEndListener != null && dragPosition != -1 && startPosition != -1) {
            if (startPosition != dragPosition) {
                // The first argument is the item now at the end row, which is the dragged one, and
                // the second is the item that shifted into the start row.
                dragEndListener.onDragEnd(getList().get(dragPosition), getList().get(startPosition));
                dragEndListener.onDragEnd(startPosition, dragPosition);
            }
            int tempEndPosition = dragPosition;
            int tempStartPosition = startPosition;
            dragPosition = -1;
            startPosition = -1;
            updateItem(tempEndPosition, listView);

            if (tempStartPosition != tempEndPosition) {
                //解决一第一个item被覆盖和恢复位置时问题
                updateItem(tempEndPosition, listView);
            }
        } else {
            dragPosition = -1;
            startPosition = -1;
            notifyDataSetChanged();
        }
    }

    public void setMoveStart(final int position, final ListView listView) {
        dragPosition = position;
        startPosition = position;
        // The start row is redrawn after 100 ms. The runnable reads the field, so if setMoveEnd
        // has reset it to -1 by then, updateItem ignores the negative position.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateItem(startPosition, listView);
            }
        }, 100);//设置恢复的时间
    }

    public void move(int position, ListView listView) {
        if (position == -1) {
            return;
        }

        if (mList == null) {
            return;
        }

        // Each step swaps the held item with its neighbour and redraws both rows. For example,
        // dragPosition 5 and position 2 take three steps: 5 to 4, 4 to 3, 3 to 2.
        if (dragPosition > position) {
            while (dragPosition > position && dragPosition >= 1) {
                T item = mList.remove(dragPosition);
                add(dragPosition - 1, item);
                dragPosition -= 1;
                updateItem(dragPosition + 1, listView);
                updateItem(dragPosition, listView);
            }
        } else {
            // The size check stops the item at the last index even when position lies past it.
            while (dragPosition < position && mList.size() > dragPosition + 1) {
                T item = mList.remove(dragPosition);
                add(dragPosition + 1, item);
                dragPosition += 1;
                updateItem(dragPosition - 1, listView);
                updateItem(dragPosition, listView);
            }
        }
    }

    public abstract int getDragItemWidth();

}
