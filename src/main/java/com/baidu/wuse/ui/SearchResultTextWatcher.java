/*
 * Updates SearchResultFragment's delete button and suggestions after each edit of the search box.
 */
package com.baidu.wuse.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.wuse.protocol.api.SearchType;
import com.baidu.wuse.protocol.api.SugType;

final class SearchResultTextWatcher implements TextWatcher {
    final SearchResultFragment owner;

    SearchResultTextWatcher(final SearchResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
    	// Empty text hides the delete button and the suggestion list without sending a request.
    	if (editable == null || editable.length() <= 0) {
    		owner.deleteButton.setVisibility(View.INVISIBLE);
    		owner.setSuggestionVisible(false);
    	} else {
    		// Shown for any non-empty text, before the request is sent.
    		owner.deleteButton.setVisibility(View.VISIBLE);
    		// The suggestion type follows the shown tab: product, store, or user otherwise.
    		SugType sugType = SugType.SugType_user;
    		// productMode is checked first, so it wins: with productMode true and searchType
    		// Search_store, product suggestions are requested.
    		if (owner.productMode) {
    			sugType = SugType.SugType_product;
    		} else if (owner.searchType == SearchType.Search_store) {
    			sugType = SugType.SugType_store;
    		} 
    		// Sent on every non-empty edit, so typing abc sends three requests, for a, ab and abc.
    		owner.searchRequester.requestSuggestions(editable.toString(), sugType);
    	}
    }

	/**
	 * Only afterTextChanged acts; this and onTextChanged are empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
