package com.mirinor.updateapputils;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f0f0039;

        private string() {
        }
    }

    public static final class style {
        public static final int BaseDialog = 0x7f1000c4;
        public static final int CustomDialog = 0x7f1000c8;

        private style() {
        }
    }

    public static final class layout {
        public static final int custom_dialog_layout = 0x7f0c003e;
        public static final int dialog_version_update = 0x7f0c004f;

        private layout() {
        }
    }

    public static final class id {
        public static final int btn_no_remind = 0x7f090072;
        public static final int btn_update = 0x7f090073;
        public static final int rlyt_bzts = 0x7f090169;
        public static final int rlyt_gbsj = 0x7f090174;
        public static final int rlyt_ljsj = 0x7f09017c;
        public static final int tv_msg = 0x7f09022e;
        public static final int tv_sjbbm = 0x7f090249;
        public static final int tv_sjnr = 0x7f09024a;
        public static final int tv_title = 0x7f090251;

        private id() {
        }
    }

    public static final class drawable {
        public static final int bg_dialog_confirm = 0x7f080067;
        public static final int custom_bg = 0x7f080069;
        public static final int shape_content = 0x7f0800b2;
        public static final int shape_corner = 0x7f0800b3;
        public static final int update_bottom = 0x7f0800bf;
        public static final int update_close = 0x7f0800c0;
        public static final int update_head = 0x7f0800c1;
        public static final int update_shape_gray_btn_2radius = 0x7f0800c2;
        public static final int update_shape_orange_btn_2radius = 0x7f0800c3;
        public static final int update_shape_white_bg_radius = 0x7f0800c4;

        private drawable() {
        }
    }
}
