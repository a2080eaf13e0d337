// Stands in for CodeScannerView of the code-scanner library (com.budiyev.android.codescanner), which
// no registry serves: the layout's holder of the scanner preview, usable in XML.
package com.budiyev.android.codescanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CodeScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
