package com.sydario.grabi.utils

import android.os.Handler
import android.os.Looper

/**
 * An [Executor] which executes its tasks on the main thread.
 */
class MainExecutor : ThreadExecutor(Handler(Looper.getMainLooper())) {
    /**
     * Posts to the main looper, so the task runs later even when called on the main thread.
     */
    override fun execute(runnable: Runnable) {
        handler.post(runnable)
    }
}
