package fm.jiecao.jcvideoplayer_lib;

public final class R {
    public static final class dimen {
        public static final int jc_progress_dialog_margin_top=0x7f08007d;
        public static final int jc_volume_dialog_margin_left=0x7f08007e;
    }
    public static final class drawable {
        public static final int jc_back=0x7f02009c;
        public static final int jc_backward_icon=0x7f02009d;
        public static final int jc_click_error_selector=0x7f02009e;
        public static final int jc_click_pause_selector=0x7f02009f;
        public static final int jc_click_play_selector=0x7f0200a0;
        public static final int jc_dialog_progress=0x7f0200a1;
        public static final int jc_dialog_progress_bg=0x7f0200a2;
        public static final int jc_enlarge=0x7f0200a3;
        public static final int jc_error_normal=0x7f0200a4;
        public static final int jc_error_pressed=0x7f0200a5;
        public static final int jc_forward_icon=0x7f0200a6;
        public static final int jc_loading=0x7f0200a7;
        public static final int jc_loading_bg=0x7f0200a8;
        public static final int jc_pause_normal=0x7f0200a9;
        public static final int jc_pause_pressed=0x7f0200aa;
        public static final int jc_play_normal=0x7f0200ab;
        public static final int jc_play_pressed=0x7f0200ac;
        public static final int jc_progress=0x7f0200ad;
        public static final int jc_seek_progress=0x7f0200ae;
        public static final int jc_seek_thumb=0x7f0200af;
        public static final int jc_seek_thumb_normal=0x7f0200b0;
        public static final int jc_seek_thumb_pressed=0x7f0200b1;
        public static final int jc_shrink=0x7f0200b2;
        public static final int jc_title_bg=0x7f0200b3;
        public static final int jc_volume_icon=0x7f0200b4;
        public static final int jc_volume_progress_bg=0x7f0200b5;
    }
    public static final class id {
        public static final int back=0x7f0c00c4;
        public static final int bottom_progressbar=0x7f0c0186;
        public static final int cover=0x7f0c0184;
        public static final int current=0x7f0c017f;
        public static final int duration_image_tip=0x7f0c0187;
        public static final int duration_progressbar=0x7f0c018a;
        public static final int fullscreen=0x7f0c0182;
        public static final int layout_bottom=0x7f0c017e;
        public static final int layout_top=0x7f0c0183;
        public static final int loading=0x7f0c009e;
        public static final int progress=0x7f0c0180;
        public static final int start=0x7f0c0051;
        public static final int surface_container=0x7f0c017d;
        public static final int thumb=0x7f0c0185;
        public static final int title=0x7f0c0078;
        public static final int total=0x7f0c0181;
        public static final int tv_current=0x7f0c0188;
        public static final int tv_duration=0x7f0c0189;
        public static final int volume_progressbar=0x7f0c018b;
    }
    public static final class layout {
        public static final int jc_layout_base=0x7f030042;
        public static final int jc_layout_standard=0x7f030043;
        public static final int jc_progress_dialog=0x7f030044;
        public static final int jc_volume_dialog=0x7f030045;
    }
    public static final class string {
        public static final int no_url=0x7f060014;
        public static final int tips_not_wifi=0x7f060015;
        public static final int tips_not_wifi_cancel=0x7f060016;
        public static final int tips_not_wifi_confirm=0x7f060017;
    }
    public static final class style {
        public static final int jc_popup_toast_anim=0x7f090164;
        public static final int jc_style_dialog_progress=0x7f090165;
        public static final int jc_vertical_progressBar=0x7f090166;
    }
}
