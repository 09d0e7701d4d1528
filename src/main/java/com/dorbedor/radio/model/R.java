package com.dorbedor.radio.model;

public final class R {

    public static final class color {

        public static final int black = 2131034114;
        public static final int choose = 2131034116;
        public static final int douban = 2131034119;
        public static final int dorbedor = 2131034123;
        public static final int transparent = 2131034130;
        public static final int weibo = 2131034131;
        public static final int xiami = 2131034133;
    }

}
