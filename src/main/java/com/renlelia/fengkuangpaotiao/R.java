package com.renlelia.fengkuangpaotiao;

public final class R {

    public static final class color {

        public static final int dialog_title = 0x7f010000;
    }

    public static final class drawable {

        public static final int app_banner = 0x7f020001;
        public static final int app_icon = 0x7f020002;
        public static final int auth_tip_button = 0x7f020003;
        public static final int back = 0x7f020004;
        public static final int bottom_line = 0x7f020005;
        public static final int close = 0x7f020006;
        public static final int close_btn = 0x7f020007;
        public static final int default_slogan = 0x7f020008;
        public static final int dialog_bg_round = 0x7f020009;
        public static final int fff = 0x7f02000a;
        public static final int ic_launcher_background = 0x7f02000b;
        public static final int ic_launcher_foreground = 0x7f02000c;
        public static final int popup_full_bright_emui = 0x7f02000d;
        public static final int wel = 0x7f02000e;
    }

    public static final class id {

        public static final int bt_guest_tip_enter = 0x7f030000;
        public static final int bt_guest_tip_quit = 0x7f030001;
        public static final int bt_guest_tip_real = 0x7f030002;
        public static final int bt_submit = 0x7f030003;
        public static final int et_identify = 0x7f030004;
        public static final int et_name = 0x7f030005;
        public static final int et_phone = 0x7f030006;
        public static final int ib_pop_count_close = 0x7f030007;
        public static final int iv_auth_back = 0x7f030008;
        public static final int iv_auth_close = 0x7f030009;
        public static final int ll_auth_tip = 0x7f03000a;
        public static final int ll_guest_tip_switch = 0x7f03000b;
        public static final int ll_real_container = 0x7f03000c;
        public static final int ll_tip_container = 0x7f03000d;
        public static final int tv_guest_tip_content = 0x7f03000e;
        public static final int tv_guest_tip_title = 0x7f03000f;
        public static final int tv_pop_count_content = 0x7f030010;
        public static final int tv_real_tip = 0x7f030011;
        public static final int tv_real_title = 0x7f030012;
        public static final int tv_switch = 0x7f030013;
    }

    public static final class layout {

        public static final int aaa = 0x7f040000;
        public static final int dialog_limit_tip = 0x7f040001;
        public static final int dialog_real_name = 0x7f040002;
        public static final int pop_count_time_tip = 0x7f040003;
    }

    public static final class mipmap {

        public static final int app_icon = 0x7f050000;
        public static final int app_icon_round = 0x7f050001;
        public static final int ic_launcher = 0x7f050002;
        public static final int ic_launcher_round = 0x7f050003;
        public static final int run = 0x7f050004;
    }

    public static final class string {

        public static final int app_name = 0x7f060000;
    }

    public static final class style {

        public static final int BaseUnityTheme = 0x7f070000;
        public static final int UnityThemeSelector = 0x7f070001;
        public static final int UnityThemeSelector_Translucent = 0x7f070002;
        public static final int dialog = 0x7f070003;
        public static final int tipDialog = 0x7f070004;
    }

    public static final class xml {

        public static final int network_security_config = 0x7f080000;
    }
}
