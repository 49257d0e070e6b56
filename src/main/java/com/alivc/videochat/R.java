package com.alivc.videochat;

public final class R {
    public R() {
    }

    public static final class layout {
        public static final int debug_view_big = 2131427423;
        public static final int debug_view_small = 2131427424;
        public static final int push_chart_log = 2131427677;
        public static final int push_status_log = 2131427682;

        public layout() {
        }
    }

    public static final class id {
        public static final int audio_bitrate = 2131296333;
        public static final int audio_fps = 2131296334;
        public static final int back = 2131296340;
        public static final int big_window_layout = 2131296373;
        public static final int clear = 2131296547;
        public static final int close = 2131296553;
        public static final int close_relative = 2131296558;
        public static final int cpu_change = 2131296592;
        public static final int current_cpu = 2131296604;
        public static final int current_mem = 2131296605;
        public static final int data_list = 2131296614;
        public static final int diagram_list = 2131296628;
        public static final int log_check = 2131297142;
        public static final int mem_change = 2131297175;
        public static final int opera_button = 2131297257;
        public static final int preview_button = 2131297323;
        public static final int pts = 2131297339;
        public static final int push_button = 2131297347;
        public static final int push_chart_log = 2131297348;
        public static final int push_status_log = 2131297349;
        public static final int small_window_layout = 2131297719;
        public static final int stop = 2131297758;
        public static final int text = 2131297786;
        public static final int video_bitrate = 2131298128;
        public static final int video_fps = 2131298142;

        public id() {
        }
    }

    public static final class color {
        public static final int black = 2131099694;
        public static final int light_black = 2131099895;
        public static final int light_green = 2131099897;
        public static final int light_red = 2131099898;

        public color() {
        }
    }

    public static final class drawable {
        public static final int background_oval = 2131230855;
        public static final int background_rect = 2131230856;
        public static final int shape_oval_black = 2131231689;
        public static final int shape_rect_black = 2131231693;

        public drawable() {
        }
    }

    public static final class string {
        public static final int debug_aspd = 2131755228;
        public static final int debug_audiouploadlatest = 2131755229;
        public static final int debug_basic_data = 2131755230;
        public static final int debug_bitrate_control = 2131755231;
        public static final int debug_buffersizelatest = 2131755232;
        public static final int debug_cpu = 2131755233;
        public static final int debug_drop_audioupload = 2131755234;
        public static final int debug_drop_packet = 2131755235;
        public static final int debug_drop_videoupload = 2131755236;
        public static final int debug_fps = 2131755237;
        public static final int debug_fps_videocapture = 2131755238;
        public static final int debug_fps_videoencode = 2131755239;
        public static final int debug_fps_videorender = 2131755240;
        public static final int debug_fps_videoupload = 2131755241;
        public static final int debug_function_text = 2131755242;
        public static final int debug_mem = 2131755243;
        public static final int debug_queue_audioencode = 2131755244;
        public static final int debug_queue_audioupload = 2131755245;
        public static final int debug_queue_buffer = 2131755246;
        public static final int debug_queue_videoencode = 2131755247;
        public static final int debug_queue_videorender = 2131755248;
        public static final int debug_queue_videoupload = 2131755249;
        public static final int debug_res = 2131755250;
        public static final int debug_sendtimelatest = 2131755251;
        public static final int debug_spd = 2131755252;
        public static final int debug_system_data = 2131755253;
        public static final int debug_url = 2131755254;
        public static final int debug_videouploadlatest = 2131755255;
        public static final int debug_vspd = 2131755256;

        public string() {
        }
    }
}
