// Stands in for the Kotlin extensions of Firebase Analytics (com.google.firebase.analytics.ktx:
// ParametersBuilder, FirebaseAnalytics.logEvent with a builder block), which the served
// firebase-analytics that runs beside androidx.core 1.6.0 does not have.
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class ParametersBuilder {
    val bundle = Bundle()

    fun param(name: String, value: String) {
        bundle.putString(name, value)
    }
}

inline fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    val builder = ParametersBuilder()
    builder.block()
    logEvent(name, builder.bundle)
}
