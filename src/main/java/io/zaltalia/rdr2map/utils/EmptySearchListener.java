/*
 * Implements every SearchBox callback as a no-op, so a subclass can override only the events it
 * needs.
 */
package io.zaltalia.rdr2map.utils;

import com.quinny898.library.persistentsearch.SearchResult;

import io.zaltalia.rdr2map.ui.view.SearchBox;

/**
 * Generic searchbox listener
 */
public class EmptySearchListener implements SearchBox.SearchListener {
	@Override
	public void onOpen() {

	}

	@Override
	public void onTextChanged(String text) {

	}

	@Override
	public void onClose() {

	}

	@Override
	public void onClear() {

	}

	@Override
	public void onResultSelected(SearchResult result) {

	}

	@Override
	public void onSearch(String query) {

	}
}
