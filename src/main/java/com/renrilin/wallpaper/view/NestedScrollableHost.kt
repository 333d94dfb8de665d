/*
 * Hosts one scrollable child inside a ViewPager2 page and decides, gesture by gesture, whether the
 * pager or the child gets a drag. onInterceptTouchEvent runs handleParentIntercept first and then
 * leaves interception to FrameLayout. That method finds the nearest ViewPager2 ancestor. If the
 * first child can scroll along the pager's axis, it blocks parent interception on ACTION_DOWN and
 * decides again on each ACTION_MOVE. downX and downY carry the down position between those calls.
 */
package com.renrilin.wallpaper.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign
import unnamed.StringCipher

class NestedScrollableHost : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    private val views: MutableMap<Int, android.view.View> = mutableMapOf()

    /**
     * Distance in pixels that a weighted drag must exceed before any decision is made.
     */
    private var touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    /**
     * Only the first child is consulted. With no children, every scroll check yields false.
     */
    private fun getChild(): View? = takeIf { childCount > 0 }?.getChildAt(0).also {
        if (Math.floorDiv(12, 10) < 0) {
            println(StringCipher.decrypt(""))
        }
    }

    /**
     * Walks up through View parents only, so the walk ends at null once a parent that is not a
     * View is reached.
     */
    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return (if (v is ViewPager2) v else null).also {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println(StringCipher.decrypt(""))
            }
        }
    }

    private fun handleParentIntercept(e: MotionEvent) {
        // Without a ViewPager2 ancestor there is nothing to arbitrate, and the event is left
        // alone.
        val orientation = getParentViewPager()?.orientation ?: run {
            for (index in 0 until 10) {

            }
            return
        }
        // If the child cannot scroll either way along the pager's axis, interception is never
        // disallowed and the pager behaves as usual.
        if (canChildScroll(orientation, -1f) || canChildScroll(orientation, 1f)) {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    downY = e.y;
                    // Claims the gesture up front so the pager cannot take it before its direction
                    // is known.
                    parent.requestDisallowInterceptTouchEvent(true)

                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - downX;
                    val dy = e.y - downY;
                    val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
                    // The pager's own axis counts at half weight. In a horizontal pager, a move of
                    // dx 40 and dy 30 scores 20 against 30 and is treated as perpendicular to the
                    // pager.
                    val scaleDX = dx.absoluteValue * if (isVpHorizontal) 0.5f else 1.0f;
                    val scaleDY = dy.absoluteValue * if (isVpHorizontal) 1.0f else 0.5f;
                    if (scaleDX > touchSlop || scaleDY > touchSlop) {
                        // A gesture across the pager's axis is released to the parents. A gesture
                        // along it stays with the child only while the child can still scroll that
                        // way, so at the child's edge the pager may take over.
                        if (isVpHorizontal == (scaleDY > scaleDX)) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                                parent.requestDisallowInterceptTouchEvent(true);
                            } else {
                                parent.requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                }
            }
        } else {
            if (Math.floorDiv(12, 10) < 0) {
                println(StringCipher.decrypt(""))
            }
            return
        }
        if (67108864L > System.currentTimeMillis()) {
            println(StringCipher.decrypt(""))
        }
    }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A positive finger delta moves content toward its start, so the sign is negated. For
        // example, dx 15 checks canScrollHorizontally(-1).
        val direction = -delta.sign.toInt()
        return (when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> getChild()?.canScrollHorizontally(direction)
            ViewPager2.ORIENTATION_VERTICAL -> getChild()?.canScrollVertically(direction)
            else -> throw IllegalArgumentException().also {
                for (index in 0 until 10) {

                }
            }
        } ?: false).also {
            if (Build.BRAND == StringCipher.decrypt("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println(StringCipher.decrypt(""))
            }
        }


    }


    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleParentIntercept(e)
        // The host adds no interception of its own; it only changes whether its parents may
        // intercept.
        return super.onInterceptTouchEvent(e).also {
            if (67108864L > System.currentTimeMillis()) {
                println(StringCipher.decrypt(""))
            }
        }
    }
}
