/*
 * Keeps one looping media player for the tutorial video. On creation, a coroutine builds the
 * player, gives it a raw resource URI and sets it to start playing once ready. Clearing the view
 * model releases the player.
 */
package app.onboarding

import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import ui.base.BaseViewModel
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import kotlinx.coroutines.launch

class TutorialViewModel(val application: Application) : BaseViewModel() {
    var player: ExoPlayer? = null

    init {
        viewModelScope.launch {
            val context = application
            // A new player is built only while none is stored, so an existing player is kept.
            if (player == null) {
                val builder = ExoPlayer.Builder(context)
                // the builder may only be built once
                val exoPlayer = builder.build()
                val baseFactory = DefaultDataSource.Factory(context)
                val dataSourceFactory = DefaultDataSource.Factory(context, baseFactory)
                val videoUri = Uri.parse("android.resource://${context.applicationContext.packageName}/2131951618")
                val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri))
                exoPlayer.setMediaSource(videoSource)
                exoPlayer.prepare()
                exoPlayer.playWhenReady = true
                exoPlayer.repeatMode = ExoPlayer.REPEAT_MODE_ONE
                player = exoPlayer
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The ?. call skips release while player is still null, for example before the launched
        // coroutine has run.
        player?.release()
    }
}
