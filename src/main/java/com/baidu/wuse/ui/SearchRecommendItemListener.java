/*
 * Opens a screen for a tapped entry of the category list and logs a stats event named after the
 * entry. Positions are matched against the fragment's searchResult, the same data message 1 loaded
 * into the list. Entries below tagCount go to SearchSuperManActivity. The others go to
 * SearchCategoryResultActivity or SearchCategoryActivity, depending on isLeaf.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.wuse.model.Category;

final class SearchRecommendItemListener implements ItemSelectListener {
    final SearchFragment fragment;

    SearchRecommendItemListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemSelected(View view, int position) {
        Intent intent;
        // Positions below tagCount are recommendations and open SearchSuperManActivity. The rest
        // are categories.
        if (position < this.fragment.searchResult.tagCount) {
            // The tapped entry's categoryName becomes the event label, the same value sent as the
            // title extra below.
            StatService.onEvent(fragment.getActivity(), "search_recommend_click",
                    fragment.searchResult.categories.get(position).categoryName, 1);
            intent = new Intent(fragment.context, SearchSuperManActivity.class);
            intent.putExtra("type", fragment.searchResult.categories.get(position).categoryId);
            intent.putExtra("title", fragment.searchResult.categories.get(position).categoryName);
            fragment.startActivity(intent);
        } else {
            StatService.onEvent(fragment.getActivity(), "search_category_click",
                    fragment.searchResult.categories.get(position).categoryName, 1);
            // The helper fragment is created on the first category tap and then kept on the
            // fragment.
            if (fragment.categoryHelper == null) {
                fragment.categoryHelper = new CategorySearchFragment();
            }

            Category item = fragment.searchResult.categories.get(position);
            // A null category entry opens nothing, though its stats event has already been logged.
            if (item != null) {
                // isLeaf "1" opens the result screen with type and title. Any other type
                // passes the whole item as "data".
                if ("1".equals(item.isLeaf)) {
                    intent = new Intent(fragment.context, SearchCategoryResultActivity.class);
                    intent.putExtra("type", item.categoryId);
                    intent.putExtra("title", item.categoryName);
                } else {
                    intent = new Intent(fragment.context, SearchCategoryActivity.class);
                    intent.putExtra("data", item);
                }

                fragment.startActivity(intent);
            }
        }

    }
}
