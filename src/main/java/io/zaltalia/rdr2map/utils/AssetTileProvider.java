/*
 * Serves Google Maps tiles from PNG files bundled as app assets and named by zoom, x and y under
 * tiles/. getTile first checks the coordinates against a fixed per-zoom table. It then reads the
 * asset through readTile and openTile into a byte array. A missing, unreadable or out-of-range
 * tile gives the blank tile, which the constructor loads once from the zoom 0 tile at 0,0.
 */
package io.zaltalia.rdr2map.utils;

import android.content.res.AssetManager;
import android.util.SparseArray;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class AssetTileProvider implements TileProvider {
	public static final int ZOOM_STEP = 1;

	private static final int TILE_WIDTH = 256;
	private static final int TILE_HEIGHT = 256;
	private static final int BUFFER_SIZE = 16384;

	private Tile blankTile;

	public AssetManager assets;

	public int mode;

	public AssetTileProvider(AssetManager assets, int mode) {
		this.assets = assets;
		this.mode = mode;
		byte[] tile = readTile(0, 0, 0);
		blankTile = new Tile(TILE_WIDTH, TILE_HEIGHT, tile);
	}

	/**
	 * Copies the stream into memory in 16 KB chunks. Any failure is logged and returns null. Both
	 * streams are closed on every path, and close errors are ignored.
	 */
	private byte[] readTile(int x, int y, int zoom) {
		InputStream in = null;
		ByteArrayOutputStream buffer = null;

		try {

			in = openTile(x, y, zoom);
			buffer = new ByteArrayOutputStream();

			int nRead;
			byte[] data = new byte[BUFFER_SIZE];

			while ((nRead = in.read(data, 0, data.length)) != -1) {
				buffer.write(data, 0, nRead);
			}

			buffer.flush();

			return buffer.toByteArray();

		} catch (Exception e) {
			Timber.e(e, null);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			if (buffer != null) {
				try {
					buffer.close();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}

	public InputStream openTile(int x, int y, int zoom) throws IOException {
		if (mode != 1) {
			// For example, x 3, y 1 at zoom 2 opens tiles/2-3_1.png.
			return assets.open("tiles/" + zoom + "-" + x + "_" + y + ".png");
		} else {
			return assets.open("tiles/" + zoom + "-" + x + "_" + y + ".png");
		}
	}

	/**
	 * Highest tile index per axis for each zoom, 2^zoom - 1: zoom 3 allows indexes 0 to 7.
	 */
	private static SparseArray<ZoomBounds> zoomBounds = new SparseArray<ZoomBounds>() {
		{
			put(0, new ZoomBounds(0, 0));
			put(1, new ZoomBounds(1, 1));
			put(2, new ZoomBounds(3, 3));
			put(3, new ZoomBounds(7, 7));
		}
	};

	public static class ZoomBounds {
		public int maxX;
		public int maxY;

		public ZoomBounds(int maxX, int maxY) {
			this.maxX = maxX;
			this.maxY = maxY;
		}
	}

	public boolean isInBounds(int x, int y, int zoom) {
		// Bounds are inclusive: at zoom 2, x and y up to 3 pass. A zoom without bounds passes nothing.
		ZoomBounds bounds = zoomBounds.get(zoom);
		return bounds != null && x <= bounds.maxX && y <= bounds.maxY;
	}

	@Override
	public Tile getTile(int x, int y, int zoom) {
		if (isInBounds(x, y, zoom)) {
			byte[] tile = readTile(x, y, zoom);
			return tile == null ? blankTile : new Tile(TILE_WIDTH, TILE_HEIGHT, tile);
		}
		return blankTile;
	}

}
