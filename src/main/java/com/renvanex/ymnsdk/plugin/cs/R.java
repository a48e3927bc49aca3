package com.renvanex.ymnsdk.plugin.cs;

public final class R {

    public static final class anim {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
        public static int bfcs_ic_arrow_faq_btn;
        public static int bfcs_ic_chat_photo;
        public static int bfcs_ic_close;
    }

    public static final class id {
        public static int btnLeft;
        public static int btnRight;
        public static int btnSend;
        public static int container;
        public static int etMessage;
        public static int llConversation;
        public static int llFaqList;
        public static int tvTitle;
    }

    public static final class layout {
        public static int bfcs_activity_main;
        public static int bfcs_page_cs;
        public static int bfcs_page_faq;
    }
}
