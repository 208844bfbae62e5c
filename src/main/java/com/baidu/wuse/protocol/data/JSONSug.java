/*
 * Holds a list of plain word strings and nothing else.
 */
package com.baidu.wuse.protocol.data;

import java.util.List;

// 搜索页，stage 2 sug接口
public class JSONSug  {
    public List<String> words;

}
