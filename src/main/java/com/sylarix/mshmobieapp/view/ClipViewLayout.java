/*
 * Lets the user position a picture under a fixed crop frame and cut out what lies inside that
 * frame. setImageSrc waits for the first layout pass, then loadImage decodes the file. It scales
 * the picture so the shorter side at least spans the frame, and centers it through a shared
 * Matrix. onTouchEvent rebuilds that matrix on each move from a snapshot taken when the gesture
 * starts: one finger pans, two fingers pinch-zoom between minScale and maxScale, and keepInBounds
 * pushes the picture back so the frame stays covered. getClipBitmap reads what the ImageView
 * currently shows, crops the frame rectangle and scales the result to 200 by 200 pixels.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylarix.mshmobieapp.R;

public class ClipViewLayout extends RelativeLayout {
    // 水平方向padding
    private float clipPadding;

    /**
     * Overlay drawn above imageView because it is added second. Both views fill this layout, so
     * its getClipRect() is in the same coordinates as imageView.
     */
    private ClipView clipView;

    /**
     * Shows the picture with ScaleType.MATRIX, so only matrix decides its position and size.
     */
    private ImageView imageView;

    /**
     * Live transform handed to imageView after each change; getScale and keepInBounds read it.
     */
    private Matrix matrix = new Matrix();

    /**
     * Copy of matrix taken on ACTION_DOWN and on a valid second-finger press. Every move restarts
     * from it, so drag offsets and pinch ratios are measured from the start of the gesture rather
     * than added up step by step.
     */
    private Matrix saveMatrix = new Matrix();

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Set back to NONE when one finger of a pinch lifts, so the remaining finger does not pan
     * until a new ACTION_DOWN.
     */
    private int mode = NONE;

    private PointF startPoint = new PointF();// 开始点
    private PointF midPoint = new PointF();// 中心点
    /**
     * Finger spacing at the second press; it is the divisor for the pinch ratio.
     */
    private float oldDistance = 1f;// 两指开始距离

    // 垂直方向padding（截图框顶部位置）
    private float verticalPadding;

    /**
     * Reused buffer for Matrix.getValues in getScale.
     */
    private final float[] matrixValues = new float[9];

    /**
     * Scale at which the picture's shorter side exactly spans the frame. Set in loadImage;
     * pinching in stops here.
     */
    private float minScale; // 最小缩放比例

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * 检查更新图片边界执行移动
     */
    private void keepInBounds() {
        // Corrects only an axis on which the mapped picture is at least as large as the frame; a
        // smaller picture is left where it is. An edge that has moved inside the frame is pulled
        // back out to it, and the right/bottom check runs last, so it wins if both apply. Example:
        // view width 1080, clipPadding 140, picture from 200 to 1200 (width 1000 ≥ 800): left 200
        // > 140, so deltaX = -60.
        RectF rect = getMatrixRect(matrix);
        float deltaX = 0;
        float deltaY = 0;
        int viewWidth = imageView.getWidth();
        int viewHeight = imageView.getHeight();

        // 判断移动或缩放后，图片显示是否超出截图框边界
        // 如果超出，调整offsetLeft或者offsetTop使其保持在截图框内

        if (rect.width() >= viewWidth - 2 * clipPadding) {
            if (rect.left > clipPadding) {
                deltaX = -rect.left + clipPadding;
            }

            if (rect.right < viewWidth - clipPadding) {
                deltaX = viewWidth - clipPadding - rect.right;
            }
        }

        // verticalPadding is the frame's top, refreshed by onTouchEvent just before each call.
        if (rect.height() >= viewHeight - 2 * verticalPadding) {
            if (rect.top > verticalPadding) {
                deltaY = -rect.top + verticalPadding;
            }

            if (rect.bottom < viewHeight - verticalPadding) {
                deltaY = viewHeight - verticalPadding - rect.bottom;
            }
        }

        matrix.postTranslate(deltaX, deltaY);
    }

    // 根据当前图片的Matrix获得图片的范围
    private RectF getMatrixRect(Matrix matrix) {
        // Without a drawable the rect stays at all zeros.
        RectF rect = new RectF();
        Drawable d = imageView.getDrawable();
        if (d != null) {
            // Maps the drawable's own pixel bounds through the given matrix to get its on-screen
            // rectangle.
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * 触摸时中心点
     *
     * @param point
     * @param event
     */
    private void calculateMidPoint(PointF point, MotionEvent event) {
        // Reads pointers 0 and 1, so at least two pointers must be down. The midpoint stays the
        // fixed pivot for the whole pinch.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 计算距离
     *
     * @param event
     * @return
     */
    private float calculateSpacing(MotionEvent event) {
        // Straight-line distance between pointers 0 and 1; for example, offsets of 30 and 40 give
        // 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 缩放Bitmap图片
     *
     * @param bitmap
     * @param width
     * @param height
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {

        // Width and height are scaled independently, so the aspect ratio is not kept: 400x300 to
        // 200x200 uses 0.5 and about 0.667. Filtering is off through the last argument, false.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) width / w);
        float scaleHeight = ((float) height / h);

        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
    }

    /**
     * 获取裁剪框内截图
     *
     * @return
     */
    public Bitmap getClipBitmap() {
        // The drawing cache holds imageView as displayed, matrix included, so cropping it yields
        // exactly what lies under the frame.
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
        Rect r = clipView.getClipRect();
        Bitmap bmp = null;
        Bitmap temp = null;
        // Any exception, such as a frame rectangle reaching outside the cache, is printed and the
        // method returns null.
        try {
            temp = Bitmap.createBitmap(imageView.getDrawingCache(), r.left, r.top, r.width(), r.height());
            bmp = scaleBitmap(temp, 200, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The intermediate crop is recycled after scaling. The cache is destroyed so the next call
        // rebuilds it from the current matrix.
        if (temp != null) {
            temp.recycle();
        }
        imageView.destroyDrawingCache();
        return bmp;
    }

    /**
     * 初始化view
     *
     * @param context
     * @param attrs
     */
    public void initView(Context context, AttributeSet attrs) {
        // Attributes are read by position in the ClipViewLayout styleable: 2 is the horizontal
        // padding (default 50dp), 0 the border width (default 1dp), 1 the shape.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipViewLayout);
        clipPadding = a.getDimensionPixelSize(2,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics()));
        int borderWidth = a.getDimensionPixelSize(0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics()));
        // 1, which is also the default, selects a circle; any other value selects a rectangle.
        int shapeType = a.getInt(1, 1);
        a.recycle();

        clipView = new ClipView(context);
        clipView.setClipType(shapeType == 1 ? ClipView.ClipType.CIRCLE : ClipView.ClipType.RECTANGLE);// 设置显示类型
        clipView.setClipBorderWidth(borderWidth);
        clipView.setmHorizontalPadding(clipPadding);

        imageView = new ImageView(context);

        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // imageView is added first and clipView second, so the frame draws on top; both fill this
        // layout.
        addView(imageView, lp);
        addView(clipView, lp);
    }

    /**
     * 加载图片
     *
     * @param path
     */
    public void loadImage(String path) {
        // Returns without changing anything when the file cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        float scale = 0;
        // 按图片的横竖方向计算缩放比例，不小于最小缩放比例
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            // Needs imageView already measured, which setImageSrc ensures. Landscape example: a
            // 2000x1000 bitmap in a 1080 px wide view with an 800 px high frame gives a fit scale
            // of 0.54 and a minScale of 0.8, so 0.8 is used.
            scale = (float) imageView.getWidth() / bitmap.getWidth();
            minScale = (float) clipView.getClipRect().height() / bitmap.getHeight();
            scale = (scale < minScale) ? minScale : scale;
        } else {
            scale = (float) imageView.getHeight() / bitmap.getHeight();
            minScale = (float) clipView.getClipRect().width() / bitmap.getWidth();
            scale = (scale < minScale) ? minScale : scale;
        }

        // Centers the picture by subtracting half its scaled size from the view center; in the
        // example the x offset is 540 - 800 = -260.
        matrix.postScale(scale, scale);
        // 移动到ImageView中间
        int dstWidth = imageView.getWidth() / 2;
        int dstHeight = imageView.getHeight() / 2;
        dstWidth -= (int) (bitmap.getWidth() * scale / 2);
        dstHeight -= (int) (bitmap.getHeight() * scale / 2);
        matrix.postTranslate(dstWidth, dstHeight);

        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 获取图片的比例
     *
     * @return
     */
    public final float getScale() {
        // Scaling is always uniform here, so the x scale stands for both axes.
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index so secondary-pointer actions match their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 主点按下
            case MotionEvent.ACTION_DOWN:
                saveMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            // 副点按下
            case MotionEvent.ACTION_POINTER_DOWN:
                // Presses with the fingers closer than 10 px are ignored, which keeps the pinch
                // ratio's divisor away from zero.
                oldDistance = calculateSpacing(event);
                if (oldDistance > 10f) {
                    // 保存当前的缩放比例和图片坐标
                    saveMatrix.set(matrix);
                    calculateMidPoint(midPoint, event);
                    mode = ZOOM;
                }
                break;
            // 副点松开
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            // 移动
            case MotionEvent.ACTION_MOVE:
                // 单指移动
                if (mode == DRAG) {
                    // The translation is the total offset from the first touch, applied to the
                    // snapshot.
                    matrix.set(saveMatrix);
                    float dx = event.getX() - startPoint.x; // 得到x轴的移动距离
                    float dy = event.getY() - startPoint.y; // 得到y轴的移动距离
                    verticalPadding = clipView.getClipRect().top;
                    matrix.postTranslate(dx, dy);
                    keepInBounds();
                }
                // 双指缩放
                else if (mode == ZOOM) {
                    float tScale = 1f;
                    float tDistance = calculateSpacing(event);
                    if (tDistance > 10f) {
                        // Ratio of current to starting spacing; for example, 100 / 200 = 0.5
                        // halves the snapshot scale around midPoint.
                        tScale = tDistance / oldDistance;

                        // 图片可缩小
                        if (tScale < 1) {
                            // Shrinking is allowed only while the current scale is above minScale.
                            if (getScale() > minScale) {
                                matrix.set(saveMatrix);
                                verticalPadding = clipView.getClipRect().top;
                                matrix.postScale(tScale, tScale, midPoint.x, midPoint.y);

                                // Grows in 1% steps around the same pivot until minScale is
                                // reached again.
                                while (getScale() < minScale) {
                                    matrix.postScale(1.01f, 1.01f, midPoint.x, midPoint.y);
                                }
                            }

                            // 更新图片
                            keepInBounds();
                        } else {
                            // Enlarging goes ahead only while the current scale is at most
                            // maxScale.
                            if (getScale() <= maxScale) {
                                matrix.set(saveMatrix);
                                verticalPadding = clipView.getClipRect().top;
                                matrix.postScale(tScale, tScale, midPoint.x, midPoint.y);
                            }
                        }
                    }
                }
                // Runs for every action, so the matrix is applied even when nothing changed.
                imageView.setImageMatrix(matrix);
                break;
        }
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * Upper limit for pinch-out, compared with the scale before each step.
     */
    private float maxScale = 4;

    /**
     * 等待ImageView绘制完成,将指定路径的图片缩放到ImageView中间显示
     *
     * @param path
     */
    public void setImageSrc(final String path) {
        // loadImage needs imageView's measured size, so it runs on the first global layout. The
        // listener then removes itself, so it runs only once.
        ViewTreeObserver observer = imageView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                loadImage(path);
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


}
