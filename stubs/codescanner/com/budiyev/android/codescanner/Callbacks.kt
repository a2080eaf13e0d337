// Stands in for DecodeCallback and ErrorCallback of the code-scanner library
// (com.budiyev.android.codescanner), which no registry serves. Both are called on the main thread.
package com.budiyev.android.codescanner

import com.google.zxing.Result

fun interface DecodeCallback {
    fun onDecoded(result: Result)
}

fun interface ErrorCallback {
    fun onError(error: Throwable)
}
