package com.sydario.grabi.utils.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.sydario.grabi.databinding.CustomLoadingBarMultiProgesssBinding

/**
 * Loading overlay built from custom_loading_bar_multi_progesss; callers show or hide it through
 * its visibility and may change the text under the progress bars.
 */
class CustomLoadingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: CustomLoadingBarMultiProgesssBinding =
        CustomLoadingBarMultiProgesssBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTextLoading(text: String) {
        binding.textloadForLoading.text = text
    }
}
