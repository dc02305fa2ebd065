package com.google.vr.widgets.common;

public final class R {
    public final static class drawable {
        public static final int quantum_ic_info_white_24 = 0x7f0200fc;
        public static final int quantum_ic_fullscreen_white_24 = 0x7f0200fb;
        public static final int quantum_ic_close_white_24 = 0x7f0200fa;
        public static final int quantum_ic_cardboard_white_24 = 0x7f0200f9;
    }
    public final static class dimen {
        public static final int button_padding = 0x7f080054;
    }
    public final static class layout {
        public static final int ui_view_embed = 0x7f030088;
    }
    public final static class id {
        public static final int vrwidget_inner_view = 0x7f0c000c;
        public static final int control_layout = 0x7f0c027a;
        public static final int fullscreen_back_button = 0x7f0c0278;
        public static final int info_button = 0x7f0c0279;
        public static final int fullscreen_button = 0x7f0c027c;
        public static final int vr_mode_button = 0x7f0c027b;
    }
    public final static class style {
        public static final int ControlButton = 0x7f0900bc;
    }
}
