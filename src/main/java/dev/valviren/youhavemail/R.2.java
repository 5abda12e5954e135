package dev.valviren.youhavemail;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int black = 0x7f050021;
        public static final int ic_launcher_background = 0x7f050060;
        public static final int purple_200 = 0x7f0503a4;
        public static final int purple_500 = 0x7f0503a5;
        public static final int purple_700 = 0x7f0503a6;
        public static final int teal_200 = 0x7f0503b3;
        public static final int teal_700 = 0x7f0503b4;
        public static final int white = 0x7f0503b9;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_base = 0x7f070087;
        public static final int ic_stat_alert = 0x7f07009c;
        public static final int ic_stat_err = 0x7f07009d;
        public static final int ic_stat_sync = 0x7f07009e;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_background = 0x7f0d0001;
        public static final int ic_launcher_foreground = 0x7f0d0002;
        public static final int ic_launcher_round = 0x7f0d0003;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int account_activity = 0x7f0f001b;
        public static final int account_add_success = 0x7f0f001c;
        public static final int account_login = 0x7f0f001d;
        public static final int account_reset = 0x7f0f001e;
        public static final int account_title = 0x7f0f001f;
        public static final int action_archive = 0x7f0f0020;
        public static final int action_mark_read = 0x7f0f0021;
        public static final int action_spam = 0x7f0f0022;
        public static final int action_trash = 0x7f0f0023;
        public static final int add_account_title = 0x7f0f0024;
        public static final int alert_error = 0x7f0f0025;
        public static final int alert_new_message = 0x7f0f0026;
        public static final int app_name = 0x7f0f0029;
        public static final int apply = 0x7f0f002b;
        public static final int apply_proxy = 0x7f0f002c;
        public static final int backend_settings = 0x7f0f002e;
        public static final int backend_title = 0x7f0f002f;
        public static final int cancel = 0x7f0f003c;
        public static final int captcha_request = 0x7f0f003d;
        public static final int connecting_to_service = 0x7f0f0044;
        public static final int delete_account = 0x7f0f0047;
        public static final int empty_email_or_password_info = 0x7f0f0049;
        public static final int export_logs = 0x7f0f004c;
        public static final int export_logs_failed = 0x7f0f004d;
        public static final int export_logs_success = 0x7f0f004e;
        public static final int hour = 0x7f0f0053;
        public static final int hours = 0x7f0f0054;
        public static final int imap_connect = 0x7f0f0056;
        public static final int imap_connecting = 0x7f0f0057;
        public static final int imap_email = 0x7f0f0058;
        public static final int imap_host = 0x7f0f0059;
        public static final int imap_password = 0x7f0f005a;
        public static final int imap_port = 0x7f0f005b;
        public static final int imap_self_signed = 0x7f0f005c;
        public static final int imap_settings = 0x7f0f005d;
        public static final int imap_ssl_only = 0x7f0f005e;
        public static final int invalid_email_address = 0x7f0f0061;
        public static final int ip_address = 0x7f0f0062;
        public static final int ip_port = 0x7f0f0063;
        public static final int logging_out = 0x7f0f0066;
        public static final int login = 0x7f0f0067;
        public static final int login_to_account = 0x7f0f0068;
        public static final int logout = 0x7f0f0069;
        public static final int minute = 0x7f0f00d3;
        public static final int minutes = 0x7f0f00d4;
        public static final int msg_action_fail = 0x7f0f00d5;
        public static final int msg_action_success = 0x7f0f00d6;
        public static final int msg_archive_fail = 0x7f0f00d7;
        public static final int msg_archive_success = 0x7f0f00d8;
        public static final int msg_mark_read_fail = 0x7f0f00d9;
        public static final int msg_mark_read_success = 0x7f0f00da;
        public static final int msg_spam_fail = 0x7f0f00db;
        public static final int msg_spam_success = 0x7f0f00dc;
        public static final int msg_trash_fail = 0x7f0f00dd;
        public static final int msg_trash_success = 0x7f0f00de;
        public static final int next = 0x7f0f0124;
        public static final int no_accounts = 0x7f0f0125;
        public static final int notification_permission = 0x7f0f0127;
        public static final int notification_permission_text = 0x7f0f0128;
        public static final int notification_permission_text2 = 0x7f0f0129;
        public static final int observer_alert = 0x7f0f012a;
        public static final int ok = 0x7f0f012b;
        public static final int password = 0x7f0f012c;
        public static final int poll_interval = 0x7f0f0132;
        public static final int poll_interval_desc = 0x7f0f0133;
        public static final int proton_address_desc = 0x7f0f0134;
        public static final int proton_address_filtering = 0x7f0f0135;
        public static final int proton_address_filtering_enabled = 0x7f0f0136;
        public static final int proton_address_loading = 0x7f0f0137;
        public static final int proxy_auth = 0x7f0f0138;
        public static final int proxy_info = 0x7f0f0139;
        public static final int proxy_protocol = 0x7f0f013a;
        public static final int proxy_settings = 0x7f0f013b;
        public static final int proxy_user = 0x7f0f013c;
        public static final int proxy_user_password = 0x7f0f013d;
        public static final int result = 0x7f0f0140;
        public static final int retry_login_with_captcha = 0x7f0f0141;
        public static final int screenshot_mode = 0x7f0f0142;
        public static final int screenshot_mode_desc = 0x7f0f0143;
        public static final int second = 0x7f0f0148;
        public static final int seconds = 0x7f0f0149;
        public static final int service_uninitialized = 0x7f0f014b;
        public static final int settings = 0x7f0f014c;
        public static final int status = 0x7f0f0153;
        public static final int status_error = 0x7f0f0155;
        public static final int status_logged_out = 0x7f0f0156;
        public static final int status_no_colon = 0x7f0f0157;
        public static final int status_offline = 0x7f0f0158;
        public static final int status_online = 0x7f0f0159;
        public static final int submit = 0x7f0f015a;
        public static final int submitting_totp = 0x7f0f015b;
        public static final int totp_request = 0x7f0f0161;
        public static final int totp_title = 0x7f0f0162;
        public static final int update_poll_interval = 0x7f0f0163;
        public static final int use_proxy = 0x7f0f0164;
        public static final int username = 0x7f0f0165;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_YouHaveMail = 0x7f1002bc;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 0x7f120000;
        public static final int data_extraction_rules = 0x7f120001;

        private xml() {
        }
    }
}
