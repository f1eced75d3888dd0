package app.onboarding

import A2.O_2
import A2.s_2
import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import G2.y_2
import y2.i_2
import kotlinx.coroutines.launch

/**
 * Owns the tutorial video player; it is created when the view model is created and released in
 * onCleared.
 */
class TutorialViewModel(val application: Application) : BaseViewModel() {
    var player: O_2? = null

    init {
        viewModelScope.launch {
            val context = application
            // Only builds when no player exists yet, so the player is never replaced while one is
            // held.
            if (player == null) {
                val builder = s_2(context)
                // the builder may only be built once
                w2.a_2.d(!builder.t)
                builder.t = true
                val exoPlayer = O_2(builder)
                val baseFactory = i_2.a_2(context)
                val dataSourceFactory = i_2.a_2(context, baseFactory)
                val videoUri = Uri.parse("android.resource://${context.applicationContext.packageName}/2131951618")
                val videoSource = y_2.b_2(dataSourceFactory).a(t2.s_2.a(videoUri))
                exoPlayer.o0(videoSource)
                exoPlayer.b()
                exoPlayer.q0(true)
                exoPlayer.C(1)
                player = exoPlayer
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // player is null when no player was built, and then nothing is released.
        player?.l0()
    }
}
