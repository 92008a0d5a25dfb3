/*
 * Shows the activity_download_commands layout, with no further logic.
 */
package com.elbezo.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elbezo.R

class DownloadCommandsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_commands)
    }
}
