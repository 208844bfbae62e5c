/*
 * Told after the notice list changes; newer says which end changed.
 */
package com.baidu.wuse.content;

public interface NoticeListener {
    void onNoticesChanged(Boolean newer);
}
