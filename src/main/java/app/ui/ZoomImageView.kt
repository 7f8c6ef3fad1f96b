/*
 * Shows an image that can be dragged and pinch-zoomed, and turns horizontal drags into page
 * changes on the hosting ActPreview. onTouch edits drawMatrix from startMatrix snapshots.
 * constrainMatrix then clamps translation, caps scale at 4 by falling back to prevMatrix, refits
 * an image zoomed out below the view, and centers any axis narrower than the view. resetMatrix
 * runs after every setImage call and on the first layout: it constrains and fits the image and
 * saves the result in baseMatrix, which restoreMatrix copies back. canSwipePage is cleared once a
 * pinch scales and set again on refit or restore, and the context must be an ActPreview for the
 * release actions.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.quavolio.commerce.ActPreview
import app.util.AppLog

/**
 * 확대 축소를 지원하는 이미지 뷰
 */
class ZoomImageView(
    internal var cContext: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ImageView(cContext, attrs, defStyle), View.OnTouchListener {

    // Matrix 저장
    private val drawMatrix = Matrix()
    /**
     * Fitted state saved by resetMatrix, which restoreMatrix copies back into drawMatrix.
     */
    private val baseMatrix = Matrix()
    /**
     * drawMatrix as it was at the start of the current drag or pinch. Each ACTION_MOVE starts
     * again from it, so offsets and scales are absolute for the gesture rather than cumulative.
     */
    private val startMatrix = Matrix()
    /**
     * Last matrix accepted by constrainMatrix, starting as identity. A step that would pass scale
     * 4 reverts scale and translation to it.
     */
    private val prevMatrix = Matrix()

    // Mode
    private var mode = MODE_NONE

    // 좌표 저장
    private val startPoint = PointF()
    /**
     * Pinch centre, fixed at ACTION_POINTER_DOWN and used as the pivot for every zoom step.
     */
    private val midPoint = PointF()

    // Zoom 레벨 저장
    private var oldDistance = 1f
    /**
     * Cleared by each setImage call so that the next onLayout refits with the real view size.
     */
    private var isFitted = false

    /**
     * Gates page swipes on ACTION_UP. A pinch that scales clears it, so a zoomed image can be
     * dragged without turning pages.
     */
    private var canSwipePage = true

    internal var xAtUp: Float = 0.toFloat()

    internal var xAtDown: Float = 0.toFloat()

    /**
     * Set from outside through setCenterTouched. The next ACTION_UP only clears it and skips swipe
     * and toggle handling.
     */
    private var centerTouched = false



    /**
     * The MATRIX scale type makes imageMatrix alone decide where the drawable is drawn.
     */
    init {
        setOnTouchListener(this)
        scaleType = ScaleType.MATRIX
    }


    /**
     * Rewrites matrix in place and records the result in prevMatrix. With no drawable it returns
     * and leaves both untouched.
     */
    private fun constrainMatrix(matrix: Matrix, view: ImageView) {



        val m = FloatArray(9)
        matrix.getValues(m)

        val m2 = FloatArray(9)
        prevMatrix!!.getValues(m2)


        val width = view.width
        val height = view.height

        val _drawable = view.drawable

        if(_drawable == null){
            return
        }

        val _pictureWidth = _drawable.intrinsicWidth
        val _pictureHeight = _drawable.intrinsicHeight


        val curImageWidth = (_pictureWidth * m[Matrix.MSCALE_X]).toInt()
        val curImageHeight = (_pictureHeight * m[Matrix.MSCALE_Y]).toInt()

        // Keeps the right and bottom image edges from moving inside the view. With view width 1080
        // and scaled width 1500, translate x may not go below -420.
        if (m[Matrix.MTRANS_X] < width - curImageWidth) {
            m[Matrix.MTRANS_X] = (width - curImageWidth).toFloat()
        }



        if (m[Matrix.MTRANS_Y] < height - curImageHeight) {
            m[Matrix.MTRANS_Y] = (height - curImageHeight).toFloat()
        }




        // Keeps the left and top edges from moving inside the view. For an axis narrower than the
        // view these clamps give 0, and the centering step below then overrides them.
        if (m[Matrix.MTRANS_X] > 0) {

            m[Matrix.MTRANS_X] = 0f



        }

        if (m[Matrix.MTRANS_Y] > 0) {
            m[Matrix.MTRANS_Y] = 0f
        }



        // Beyond 4x on either axis, the whole step is discarded in favour of the last accepted
        // scale and offset.
        if (m[Matrix.MSCALE_X] > 4 || m[Matrix.MSCALE_Y] > 4) {
            m[Matrix.MSCALE_X] = m2[Matrix.MSCALE_X]
            m[Matrix.MSCALE_Y] = m2[Matrix.MSCALE_Y]
            m[Matrix.MTRANS_X] = m2[Matrix.MTRANS_X]
            m[Matrix.MTRANS_Y] = m2[Matrix.MTRANS_Y]
        }


        // 원본 이미지가 가로 영역보다 작을때 세로 영역보다 작을때

        // 세로이미지 가로이미지 구분
        var pictureMode = PICTURE_WIDTH_MODE

        // Pictures narrower than they are tall fit by height, and all others, squares included,
        // fit by width.
        if (_pictureWidth < _pictureHeight) {
            pictureMode = PICTURE_HEIGHT_MODE  //가로 세로 판단
        }


        // Pictures that fit the view at natural size may not shrink below scale 1, and hitting
        // that floor re-enables swipes.
        if (_pictureWidth <= width && _pictureHeight <= height) {




            if (m[Matrix.MSCALE_X] < 1) {




                m[Matrix.MSCALE_X] = 1f
                canSwipePage = true
            }

            if (m[Matrix.MSCALE_Y] < 1) {




                m[Matrix.MSCALE_Y] = 1f
                canSwipePage = true
            }

        } else if (curImageWidth < width && curImageHeight < height) {

            // A larger picture zoomed out until it is smaller than the view in both directions is
            // refitted. For example, 2000x1000 in a 1080x1920 view gets scale 0.54, giving
            // 1080x540.
            if (pictureMode == PICTURE_WIDTH_MODE) {
                m[Matrix.MSCALE_X] = width.toFloat() / _pictureWidth.toFloat()
                m[Matrix.MSCALE_Y] = width.toFloat() / _pictureWidth.toFloat()
            }

            if (pictureMode == PICTURE_HEIGHT_MODE) {
                m[Matrix.MSCALE_X] = height.toFloat() / _pictureHeight.toFloat()
                m[Matrix.MSCALE_Y] = height.toFloat() / _pictureHeight.toFloat()
            }


            // If the first fit overflows the other axis, it is refitted along that axis. For
            // example, 1000x900 in a 1080x800 view first gets 1.08 (1080x972), then 800/900 ≈
            // 0.889 (888x800).
            val calWidth = (m[Matrix.MSCALE_X] * _pictureWidth).toInt()
            val calHeight = (m[Matrix.MSCALE_Y] * _pictureHeight).toInt()

            if (calWidth > width) {
                m[Matrix.MSCALE_X] = width.toFloat() / _pictureWidth.toFloat()
                m[Matrix.MSCALE_Y] = width.toFloat() / _pictureWidth.toFloat()

            }

            if (calHeight > height) {
                m[Matrix.MSCALE_X] = height.toFloat() / _pictureHeight.toFloat()
                m[Matrix.MSCALE_Y] = height.toFloat() / _pictureHeight.toFloat()

            }

            canSwipePage = true
        }



        // Recomputed from the possibly changed scale so that centering uses the final size.
        val calWidth = (m[Matrix.MSCALE_X] * _pictureWidth).toInt()
        val calHeight = (m[Matrix.MSCALE_Y] * _pictureHeight).toInt()









        // Axes narrower than the view are centred: a 640-wide image in a 1080 view gets translate
        // x 220.
        if (calWidth < width) {


            m[Matrix.MTRANS_X] = width / 2f - calWidth / 2f

        }

        if (calHeight < height) {

            m[Matrix.MTRANS_Y] = height / 2f - calHeight / 2f

        }



        // prevMatrix is updated only after the final values are written, so the scale cap always
        // reverts to an accepted state.
        matrix.setValues(m)
        prevMatrix.set(matrix)
    }

    /**
     * 핀치 줌 시 두 손가락 좌표의 중점 계산
     */
    private fun computeMidPoint(point: PointF, event: MotionEvent) {
        // Uses pointers 0 and 1 only, so a third finger is ignored.
        val x = event.getX(0) + event.getX(1)
        val y = event.getY(0) + event.getY(1)
        point.set(x / 2, y / 2)
    }

    /**
     * 핀치 줌 시 두 손가락 사이의 거리 계산
     */
    private fun computeSpacing(event: MotionEvent): Float {
        // Fingers 30 px apart horizontally and 40 px vertically give 50.
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return Math.sqrt((x * x + y * y).toDouble()).toFloat()
    }

    /**
     * 이미지의 좌표를 화면에 적용.
     */
    protected fun resetMatrix() {

        // The order is constraint, then fitToView, then the snapshot, so baseMatrix holds the
        // fitted matrix.
        constrainMatrix(drawMatrix, this)
        imageMatrix = drawMatrix
        fitToView()

        // Save Matrix


        val m = FloatArray(9)
        drawMatrix!!.getValues(m)
        baseMatrix!!.setValues(m)
    }



    fun fitToView() {

        // Starts from drawMatrix's current scale with translation zeroed. Only pictures larger
        // than the view in some direction are rescaled, using the same fit rules as
        // constrainMatrix, and every narrower axis is then centred. Smaller pictures keep whatever
        // scale drawMatrix already had.
        val m = FloatArray(9)
        drawMatrix!!.getValues(m)

        val width = width
        val height = height

        val _drawable = drawable

        if(_drawable == null){
            return
        }

        val _pictureWidth = _drawable.intrinsicWidth
        val _pictureHeight = _drawable.intrinsicHeight


        m[Matrix.MTRANS_X] = 0f
        m[Matrix.MTRANS_Y] = 0f



        // 원본 이미지가 가로 영역보다 작을때 세로 영역보다 작을때

        // 세로이미지 가로이미지 구분
        var pictureMode = PICTURE_WIDTH_MODE

        if (_pictureWidth < _pictureHeight) {
            pictureMode = PICTURE_HEIGHT_MODE  //가로 세로 판단
        }


        if (_pictureWidth > width || _pictureHeight > height) {

            if (pictureMode == PICTURE_WIDTH_MODE) {
                m[Matrix.MSCALE_X] = width.toFloat() / _pictureWidth.toFloat()
                m[Matrix.MSCALE_Y] = width.toFloat() / _pictureWidth.toFloat()
            }

            if (pictureMode == PICTURE_HEIGHT_MODE) {
                m[Matrix.MSCALE_X] = height.toFloat() / _pictureHeight.toFloat()
                m[Matrix.MSCALE_Y] = height.toFloat() / _pictureHeight.toFloat()
            }


            var calWidth = (m[Matrix.MSCALE_X] * _pictureWidth).toInt()
            var calHeight = (m[Matrix.MSCALE_Y] * _pictureHeight).toInt()

            if (calWidth > width) {
                m[Matrix.MSCALE_X] = width.toFloat() / _pictureWidth.toFloat()
                m[Matrix.MSCALE_Y] = width.toFloat() / _pictureWidth.toFloat()

            }

            if (calHeight > height) {
                m[Matrix.MSCALE_X] = height.toFloat() / _pictureHeight.toFloat()
                m[Matrix.MSCALE_Y] = height.toFloat() / _pictureHeight.toFloat()

            }




        }




        val calWidth = (m[Matrix.MSCALE_X] * _pictureWidth).toInt()
        val calHeight = (m[Matrix.MSCALE_Y] * _pictureHeight).toInt()

        if (calWidth < width) {


            m[Matrix.MTRANS_X] = width / 2f - calWidth / 2f

        }

        if (calHeight < height) {

            m[Matrix.MTRANS_Y] = height / 2f - calHeight / 2f

        }


        drawMatrix!!.setValues(m)
        imageMatrix = drawMatrix
    }




    /**
     * Returns to the fitted matrix saved by resetMatrix and re-enables swipes. An
     * IllegalStateException raised along the way is swallowed.
     */
    fun restoreMatrix() {


        try {
            val m = FloatArray(9)
            baseMatrix!!.getValues(m)
            drawMatrix.setValues(m)
            imageMatrix = drawMatrix
            fitToView()
            canSwipePage = true
        } catch (e: IllegalStateException) {
        }

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        AppLog.INSTANCE.logDebug("onLayout")
        super.onLayout(changed, left, top, right, bottom)
        // Runs once after each image change. A fit made while the view had no size scales by width
        // or height 0, so it is redone here with the laid-out size.
        if (!isFitted) {
            // anything to fit?
            resetMatrix()
            isFitted = true
        }
    }

    /**
     * Every event ends with constrainMatrix and a new imageMatrix, whatever its action, and the
     * method always returns true.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val view = v as ImageView

        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                startMatrix!!.set(drawMatrix)
                startPoint.set(event.getX(), event.getY())
                mode = MODE_DRAG


                xAtDown = event.getX()

                AppLog.INSTANCE.logInfo("qq imageViewZoom ACTION_DOWN xAtUp:$xAtUp mode == DRAG:" + (mode == MODE_DRAG) + " isTab:" + canSwipePage + "  xAtUp:" + xAtUp + "  xAtDown:" + xAtDown)

            }
            // Zoom starts only when the two fingers are more than 10 px apart, which also keeps
            // the later division by oldDistance away from tiny values.
            MotionEvent.ACTION_POINTER_DOWN -> {
                oldDistance = computeSpacing(event)
                if (oldDistance > 10f) {
                    startMatrix!!.set(drawMatrix)
                    computeMidPoint(midPoint, event)
                    mode = MODE_ZOOM
                }
            }
            // Lifting one of two fingers ends the gesture mode, so the final ACTION_UP after a
            // pinch does not swipe.
            MotionEvent.ACTION_POINTER_UP -> mode = MODE_NONE
            MotionEvent.ACTION_UP -> {

                xAtUp = event.getX()


                AppLog.INSTANCE.logInfo("qq imageViewZoom ACTION_IUP xAtUp:$xAtUp mode == DRAG:" + (mode == MODE_DRAG) + " isTab:" + canSwipePage + "  xAtUp:" + xAtUp + "  xAtDown:" + xAtDown)

                if (centerTouched) {
                    centerTouched = false
                    return true
                }

                // Direction comes only from x: releasing left of the press point shows the next
                // page, and releasing right of it shows the previous one, for any nonzero
                // distance. A release at exactly the press x toggles the controls in any mode.
                if (mode == MODE_DRAG) {

                    if (canSwipePage) {
                        if (xAtUp < xAtDown) {
                            //do left swipe
                            (cContext as ActPreview).showNextPage()

                        }

                        if (xAtUp > xAtDown) {
                            //do right swipe
                            (cContext as ActPreview).showPreviousPage()

                        }
                    }
                }

                // 이동 없이 손을 떼면 화면 컨트롤 토글
                if (xAtUp == xAtDown) {
                    (cContext as ActPreview).toggleControls()
                }
            }
            // Translation is measured from the press point and applied to startMatrix, so the
            // image follows the finger.
            MotionEvent.ACTION_MOVE -> if (mode == MODE_DRAG) {
                drawMatrix!!.set(startMatrix)
                drawMatrix!!.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y)
            } else if (mode == MODE_ZOOM) {
                val newDistance = computeSpacing(event)

                var scale = 1f

                // Example: fingers 100 px apart at pointer-down and 150 px now scale startMatrix
                // by 1.5 about midPoint.
                if (newDistance > 10f) {
                    canSwipePage = false

                    drawMatrix!!.set(startMatrix)
                    scale = newDistance / oldDistance

                    drawMatrix!!.postScale(scale, scale, midPoint.x, midPoint.y)
                }
            }
        }

        constrainMatrix(drawMatrix, view)

        view.imageMatrix = drawMatrix

        return true // indicate event was handled
    }


    /**
     * The flag lasts for one ACTION_UP only.
     */
    fun setCenterTouched(yes: Boolean) {
        centerTouched = yes
    }

    /**
     * Each image setter refits at once and clears isFitted so that onLayout refits again.
     */
    override fun setImageBitmap(bm: Bitmap) {
        AppLog.INSTANCE.logDebug("setImageBitmap")
        super.setImageBitmap(bm)
        isFitted = false
        resetMatrix()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        AppLog.INSTANCE.logDebug("setImageDrawable")
        super.setImageDrawable(drawable)
        isFitted = false
        resetMatrix()
    }

    override fun setImageResource(resId: Int) {
        AppLog.INSTANCE.logDebug("setImageResource")
        super.setImageResource(resId)
        isFitted = false
        resetMatrix()
    }

    /**
     * Gesture states and the two fit orientations, compared only against each other.
     */
    companion object {

        // Mode
        private val MODE_NONE = 0
        private val MODE_DRAG = 1
        private val MODE_ZOOM = 2

        private val PICTURE_WIDTH_MODE = 0
        private val PICTURE_HEIGHT_MODE = 1

        private val TAG = "ViewTouchImage"
    }


}
