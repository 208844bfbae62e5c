/*
 * Holds a script's id, owner name, URL, data and update time as Strings.
 */
package com.baidu.wuse.protocol.data;

public class JSONStoreScript {
    public String Script_id;
    public String Nick_name;
    public String User_url;
    public String Script_data;
    public String Update_time;
}
