package com.zenronor.app;

/**
 * Attribute arrays of the app's own views.
 */
public final class Styleable {
    /** ChannelView: index 0 channelShowMore, index 1 channelTitle. */
    public static final int[] ChannelView = R.styleable.ChannelView;
}
