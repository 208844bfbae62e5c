/*
 * Told after the news list changes; newer says which end changed.
 */
package com.baidu.wuse.content;

public interface NewsListener {
    void onNewsChanged(Boolean newer);
}
