package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import butterknife.BindView
import butterknife.ButterKnife
import io.reactivex.Single
import io.zaltalia.newworldmap.R
import io.zaltalia.rdr2map.model.MediaItem
import io.zaltalia.rdr2map.ui.gallery.YouTubePlayerFragment
import io.zaltalia.rdr2map.utils.applySchedulersSingle
import java.io.IOException
import kotlin.jvm.JvmOverloads
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * One page of [MediaGalleryView]: for an image, the picture fetched from its url off the main
 * thread (the placeholder shows while it loads and when it fails); for a video, the placeholder
 * and a play button that opens the video's player.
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
        if (!item.isVideo) {
            Single.fromCallable {
                imageClient.newCall(Request.Builder().url(item.url).build()).execute().use {
                    if (!it.isSuccessful) throw IOException("HTTP ${it.code} for ${item.url}")
                    BitmapFactory.decodeStream(it.body!!.byteStream())
                }
            }
                .applySchedulersSingle()
                .subscribe({ imageView.setImageBitmap(it) }, { Timber.e(it) })
        }
        playButton.visibility = if (item.isVideo) View.VISIBLE else View.GONE
        playButton.setOnClickListener {
            // For a video the url is its id.
            YouTubePlayerFragment.newInstance(item.url)
                .show((context as FragmentActivity).supportFragmentManager, YouTubePlayerFragment.TAG)
        }
    }
}

/** Fetches the pictures; they need none of the API client's headers. */
private val imageClient = OkHttpClient()
