package com.bribeno.video.tools

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * The grid every list of the app uses.
 */
class FullyGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
