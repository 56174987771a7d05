/*
 * Supplies one lazily inflated view, built from an empty layout, as the whole info window for
 * every marker. The same view is reused until clear drops it. Because getInfoContents returns
 * null, no separate contents view is built. ViewHolder binds the title and description text views
 * of a root view, though the adapter never creates one.
 */
package io.zaltalia.rdr2map.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import io.zaltalia.newworldmap.R;
import io.zaltalia.rdr2map.App;

/**
 * InfoWindowAdapter for map markers
 */
public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	public static class ViewHolder {
		@BindView(R.id.info_title)
		public TextView title;
		@BindView(R.id.info_description)
		public TextView description;
		public View rootView;

		public ViewHolder(View rootView) {
			// Binding fills title and description from the layout ids before rootView is stored.
			ButterKnife.bind(this, rootView);
			this.rootView = rootView;
		}
	}

	public View infoWindowView;
	public ViewHolder holder;

	public void clear() {
		// Drops the cached view (and any holder), so the next getInfoWindow inflates a new one.
		if (infoWindowView != null) {
			holder = null;
			infoWindowView = null;
		}
	}

	@Override
	public View getInfoWindow(Marker marker) {
		if (infoWindowView == null) {
			infoWindowView = LayoutInflater.from(App.get().getContext()).inflate(R.layout.empty, null);
		}
		return infoWindowView;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}
}
