/*
 * Shows a dialog holding a YouTube player that starts the video whose id was passed through
 * newInstance. newInstance stores the id in the arguments bundle and onCreateView reads it back,
 * so the fragment has to be created through newInstance.
 */
package io.zaltalia.rdr2map.ui.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseDialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import io.zaltalia.newworldmap.R

/**
 * Plays one video of a location's media.
 */
class YouTubePlayerFragment : BaseDialogFragment() {

    @BindView(R.id.youtube_player_view)
    lateinit var youTubePlayerView: YouTubePlayerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_youtube_player, container, false)
        bindUnbinder(ButterKnife.bind(this, rootView))

        // The player follows the fragment's lifecycle and is released with it.
        lifecycle.addObserver(youTubePlayerView)

        // Both !! throw when the fragment was built without newInstance, since only newInstance
        // puts the id into the arguments.
        val videoId = arguments!!.getString(ARG_VIDEO_ID)!!
        youTubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // The id is captured from the arguments above, and playback starts at second 0
                // once the player reports ready.
                youTubePlayer.loadVideo(videoId, 0f)
            }
        })

        return rootView
    }

    companion object {
        /**
         * Tag under which callers show this dialog with the fragment manager.
         */
        const val TAG = "youtube_player_dialog"

        private const val ARG_VIDEO_ID = "ARG_VIDEO_ID"

        fun newInstance(videoId: String): YouTubePlayerFragment {
            val frag = YouTubePlayerFragment()

            val args = Bundle()
            args.putString(ARG_VIDEO_ID, videoId)
            frag.arguments = args

            return frag
        }
    }
}
