package com.baidu.sapi2.utils.enums;

/**
 * Stand-in for the outside sign-in SDK's list of social sign-in kinds, each with its code.
 */
public enum SocialType {
    UNKNOWN(0),
    SINA_WEIBO(1);

    private final int type;

    SocialType(int type) {
        this.type = type;
    }

    /** The kind with the given code, or UNKNOWN. */
    public static SocialType getSocialType(int type) {
        for (SocialType socialType : values()) {
            if (socialType.type == type) {
                return socialType;
            }
        }
        return UNKNOWN;
    }
}
