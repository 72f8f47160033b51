package com.rennonix.lawen.ui.activity

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

/**
 * Receives the first download in the image pager and displays nothing itself.
 */
class PreviewFileTarget : SimpleTarget<File>() {
    // The downloaded file is displayed by the request listener
    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
    }
}
