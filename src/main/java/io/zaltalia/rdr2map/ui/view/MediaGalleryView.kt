/*
 * Shows a list of media items in a ViewPager with a dots indicator tied to it. Each page gets a
 * fresh MediaGalleryItemView when the pager asks for it, and the view is removed when the page
 * leaves. setItems replaces the adapter outright, so each call starts over from the new list.
 */
package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import io.zaltalia.newworldmap.R
import io.zaltalia.rdr2map.model.MediaItem
import kotlin.jvm.JvmOverloads

/**
 * A pager of a location's media, one [MediaGalleryItemView] a page, with a dots indicator.
 */
class MediaGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    @BindView(R.id.gallery_view_pager) lateinit var viewPager: ViewPager
    @BindView(R.id.gallery_view_pager_indicator) lateinit var viewPagerIndicator: SpringDotsIndicator

    init {
        LayoutInflater.from(context).inflate(R.layout.view_media_gallery, this, true)
        ButterKnife.bind(this)
    }

    fun setItems(media: List<MediaItem>) {
        // A new adapter per call means no page of the previous list survives.
        viewPager.adapter = MediaPagerAdapter(media)
        // The indicator reads the pager's adapter, so it is set after it.
        viewPagerIndicator.setViewPager(viewPager)
    }

    /**
     * The page object returned from instantiateItem is the view itself, so isViewFromObject
     * compares by identity and destroyItem casts the object back to a View.
     */
    private class MediaPagerAdapter(private val media: List<MediaItem>) : PagerAdapter() {
        override fun getCount() = media.size

        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = MediaGalleryItemView(container.context)
            // Each page starts its own image load in setItem when it is created, so swiping back
            // to a destroyed page loads its image again.
            view.setItem(media[position])
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }
}
