package com.quadetia.thirdsdk;

import com.quadetia.thirdsdk.utils.IdUtils;

/**
 * Built only through Builder. Body and clickUrl are read from the builder but not kept, so an
 * AdInfo holds only title, iconUrl, uuid and adType.
 */
public class AdInfo {
    public String title;
    public String iconUrl;
    public String uuid;
    public int adType;

    public AdInfo(Builder builder) {
        title = Builder.getTitle(builder);
        Builder.getBody(builder);
        iconUrl = Builder.getIconUrl(builder);
        Builder.getClickUrl(builder);
        uuid = Builder.getUuid(builder);
        adType = Builder.getAdType(builder);
    }

    /**
     * 一个简单的构造器（builder模式）封装
     */
    public static final class Builder {
        public String title;        // 标题
        public String body;       // 内容
        public String iconUrl;   // 图标url
        public String clickUrl;   // 点击跳转url
        public int adType;
        public String uuid;   // 唯一标识

        /**
         * Each Builder gets a fresh uuid when it is created, so two ads built from the same
         * Builder share one uuid.
         */
        public Builder() {
            uuid = IdUtils.getUUID();
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static String getBody(Builder builder) {
            return builder.body;
        }

        public static String getIconUrl(Builder builder) {
            return builder.iconUrl;
        }

        public static String getClickUrl(Builder builder) {
            return builder.clickUrl;
        }

        public static String getUuid(Builder builder) {
            return builder.uuid;
        }

        public static int getAdType(Builder builder) {
            return builder.adType;
        }

    }
}
