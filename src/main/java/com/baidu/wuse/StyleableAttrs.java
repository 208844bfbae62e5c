package com.baidu.wuse;

/**
 * The custom attribute arrays of the image widgets, declared in res/values/attrs.xml. The widgets
 * read them by index, so the attributes are declared in index order.
 */
public final class StyleableAttrs {

    /** CircleImageView: border colour, fill colour, corner radius, border width, loading, empty and fail images. */
    public static final int[] roundedimageview = R.styleable.roundedimageview;

    /** FilletImageView: corner radius, unused, placeholder image, corner mode. */
    public static final int[] CustomImageView = R.styleable.CustomImageView;

    private StyleableAttrs() {
    }
}
