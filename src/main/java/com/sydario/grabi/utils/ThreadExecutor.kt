package com.sydario.grabi.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * An [Executor] which executes its tasks on the thread of [handler]: at once when called on that
 * thread, otherwise posted to it.
 */
open class ThreadExecutor(val handler: Handler) : Executor {
    override fun execute(runnable: Runnable) {
        if (Looper.myLooper() == handler.looper) {
            runnable.run()
        } else {
            handler.post(runnable)
        }
    }
}
