package com.raltenor.views

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * Only the XML constructor exists, so this view is meant to be inflated from layouts.
 */
class FullScreenVideoView(context: Context, attrs: AttributeSet) : VideoView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Fill the space given by the parent instead of keeping the video's aspect ratio.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    }


}
