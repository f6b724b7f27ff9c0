package com.ralrotro.multilineradiogroup;

public final class R {
    public static final class attr {
        public static final int default_button = 0x7f040110;
        public static final int max_in_row = 0x7f0401d8;
        public static final int radio_buttons = 0x7f04021d;
    }
    public static final class dimen {
        public static final int radio_button_text_size = 0x7f070195;
    }
    public static final class id {
        public static final int multi_line_radio_group_default_radio_button = 0x7f0a03a6;
        public static final int multi_line_radio_group_default_table_layout = 0x7f0a03a7;
        public static final int multi_line_radio_group_default_table_row = 0x7f0a03a8;
    }
    public static final class layout {
        public static final int radio_button = 0x7f0c017d;
        public static final int table_layout = 0x7f0c01a3;
        public static final int table_row = 0x7f0c01a4;
    }
    public static final class styleable {
        public static final int[] multi_line_radio_group = { 0x7f040110, 0x7f0401d8, 0x7f04021d };
        public static final int multi_line_radio_group_default_button = 0;
        public static final int multi_line_radio_group_max_in_row = 1;
        public static final int multi_line_radio_group_radio_buttons = 2;
    }
}
