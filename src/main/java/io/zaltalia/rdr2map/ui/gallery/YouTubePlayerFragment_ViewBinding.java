/*
 * Binds a fragment's YouTube player view from the given root and releases the reference on unbind,
 * which may run only once per binding.
 */
package io.zaltalia.rdr2map.ui.gallery;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.UiThread;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import io.zaltalia.newworldmap.R;

public final class YouTubePlayerFragment_ViewBinding implements Unbinder {
    private YouTubePlayerFragment target;


    @UiThread
    public YouTubePlayerFragment_ViewBinding(YouTubePlayerFragment target, View source) {
        this.target = target;
        // Construction fails at once if the layout lacks this id or holds a different view type
        // under it.
        target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
    }


    @Override
    public void unbind() {
        YouTubePlayerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.youTubePlayerView = null;
        }
    }
}
