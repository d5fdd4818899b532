package com.lanritix.blepen;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int str_valid_day = 2131886316;
        public static final int str_request_location = 2131886314;
        public static final int str_request_location_not_granted = 2131886315;
        public static final int str_request_cancel = 2131886312;
        public static final int str_request_confirm = 2131886313;
        public static final int str_not_valid = 2131886311;
        public static final int str_expired_invalidation = 2131886310;
        public static final int app_name = 2131886126;
        public static final int write_base_info = 2131886337;
        public static final int write_battery_info = 2131886338;
        public static final int validate_exception = 2131886335;

        private string() {
        }
    }
}
