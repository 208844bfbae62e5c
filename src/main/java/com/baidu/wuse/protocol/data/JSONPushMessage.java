/*
 * Describes a push message as a title, a description, an int type and an optional extra holding
 * icon, version, channel and detail id. Both classes are Serializable with fixed serialVersionUIDs
 * and compute their own hashCode from whichever fields are non-null; the outer hash folds in the
 * extra's hash.
 */
package com.baidu.wuse.protocol.data;

import java.io.Serializable;

/**
 * 推送消息JSON格式
 *
 */
public class JSONPushMessage implements Serializable {
    /**
     * Changing this value makes instances serialized with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4337047630986193913L;

    /**
     * APP升级消息
     */
    public static final int APP_UPGRADE_TYPE = 1;

    /**
     * 普通消息
     */
    public static final int MESSAGE_TYPE = 2;

    /**
     * 首页消息
     */
    public static final int HOME_PAGE_TYPE = 3;

    /**
     * 商品详情页消息
     */
    public static final int PRODUCT_PAGE_TYPE = 4;

    /**
     * 店铺页消息
     */
    public static final int SHOP_PAGE_TYPE = 5;

    /**
     * 消息标题
     */
    private String title;

    /**
     * 消息描述
     */
    private String description;

    /**
     * 消息类型
     */
    private int type;

    /**
     * 消息扩展字段
     */
    private PushMessageExtra extra;

    /**
     * 消息扩展字段<br>
     * <br>
     * brief 消息扩展字段<br>
     */
    public static class PushMessageExtra implements Serializable {

        /**
         * The same rule applies as for the outer UID. The nested class must stay Serializable,
         * because extra is a field of the Serializable outer class and a non-serializable value
         * would make writing a message fail.
         */
        private static final long serialVersionUID = -8019735236072693389L;

        /**
         * 广告图片的URL
         */
        private String icon;

        /**
         * APP升级消息的新版本号
         */
        private String version;

        /**
         * 百度推送通道
         */
        private String channel;

        /**
         * 消息详细信息上的ID
         */
        private String detailId;

        /**
         * The parameter order is version, channel, detailId, icon, unlike the icon-first order
         * hashCode uses; all four are Strings, so swapped arguments still compile.
         */
        public PushMessageExtra(String version, String channel, String detailId, String icon) {
            this.version = version;
            this.channel = channel;
            this.detailId = detailId;
            this.icon = icon;
        }

        @Override
        public int hashCode() {
            // Starts at 17 and, for each non-null field in the order icon, version, channel,
            // detailId, computes 37 times result plus that field's hash; a null field adds no
            // step, and int overflow wraps silently. For example, only icon set with hash 5 gives
            // 37*17+5 = 634.
            final int prime = 37;
            int result = 17;
            if (null != icon) {
                result = prime * result + icon.hashCode();
            }
            if (null != version) {
                result = prime * result + version.hashCode();
            }
            if (null != channel) {
                result = prime * result + channel.hashCode();
            }
            if (null != detailId) {
                result = prime * result + detailId.hashCode();
            }
            return result;
        }

        public String getChannel() {
            return channel;
        }

        public String getDetailId() {
            return detailId;
        }

        public String getIcon() {
            return icon;
        }

        public String getVersion() {
            return version;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * type is stored as given; nothing checks it against the five constants, so any int, including
     * 0, is accepted.
     */
    public JSONPushMessage(String title, String description, int type, PushMessageExtra extra) {
        this.title = title;
        this.description = description;
        this.type = type;
        this.extra = extra;
    }

    public String getDescription() {
        return description;
    }

    public PushMessageExtra getExtra() {
        return extra;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Same scheme over title, description, type and extra, but type always contributes. For
        // example, all three objects null and type 2 give 37*17+2 = 631.
        final int prime = 37;
        int result = 17;
        if (null != title) {
            result = prime * result + title.hashCode();
        }
        if (null != description) {
            result = prime * result + description.hashCode();
        }
        result = prime * result + type;
        // Uses the extra's own hashCode override, so two extras with equal field values give equal
        // hashes here.
        if (null != extra) {
            result = prime * result + extra.hashCode();
        }
        return result;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Accepts null, which hashCode then skips.
     */
    public void setExtra(PushMessageExtra extra) {
        this.extra = extra;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
