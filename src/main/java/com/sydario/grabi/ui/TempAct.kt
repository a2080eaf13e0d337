/*
 * Activity that only shows the fragment_video layout.
 */
package com.sydario.grabi.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sydario.grabi.R

class TempAct : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_video)

    }

}
