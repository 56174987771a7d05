package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import butterknife.BindView
import butterknife.ButterKnife
import io.zaltalia.newworldmap.R
import io.zaltalia.rdr2map.model.MediaItem
import io.zaltalia.rdr2map.ui.gallery.YouTubePlayerFragment
import kotlin.jvm.JvmOverloads

/**
 * One page of [MediaGalleryView]: a placeholder image (pictures are not fetched) and, for a video,
 * a play button that opens the video's player.
 */
class MediaGalleryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    @BindView(R.id.gallery_item_image) lateinit var imageView: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_media_gallery_item, this, true)
        ButterKnife.bind(this)
    }

    val playButton: View = findViewById(R.id.gallery_item_play_button)

    fun setItem(item: MediaItem) {
        imageView.contentDescription = item.title
        playButton.visibility = if (item.isVideo) View.VISIBLE else View.GONE
        playButton.setOnClickListener {
            // For a video the url is its id.
            YouTubePlayerFragment.newInstance(item.url)
                .show((context as FragmentActivity).supportFragmentManager, YouTubePlayerFragment.TAG)
        }
    }
}
