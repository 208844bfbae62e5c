/*
 * Handles taps on category list items. It logs a statistics event for the tapped item, then opens
 * a result screen for a leaf category or another category screen for any other category.
 */
package com.baidu.wuse.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.wuse.model.Category;

final class CategoryItemClickListener implements ItemSelectListener {

    final CategorySearchFragment owner;

    CategoryItemClickListener(CategorySearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(View view, int position) {
        // The event label joins the page name and the item's categoryName with "->".
        String category = owner.getPage() + "->" + owner.categories.get(position).categoryName;
        StatService.onEvent(owner.getActivity(), "search_category_click", category, 1);

        Category item = owner.categories.get(position);
        Intent intent = null;
        // isLeaf is compared as the string "1"; any other value, null included, takes the non-leaf
        // branch, which passes the whole Category as the "data" extra.
        if ("1".equals(item.isLeaf)) {
            intent = new Intent(owner.context, SearchCategoryResultActivity.class);
            // The result screen receives the category id under "type" and its name under "title".
            intent.putExtra("type", item.categoryId);
            intent.putExtra("title", item.categoryName);
        } else {
            intent = new Intent(owner.context, SearchCategoryActivity.class);
            intent.putExtra("data", item);
        }
        owner.startActivity(intent);
    }
}
