package dev.valviren.youhavemail;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int ic_launcher_background = 2131034208;
        public static final int purple_200 = 2131035059;
        public static final int purple_500 = 2131035060;
        public static final int purple_700 = 2131035061;
        public static final int teal_200 = 2131035074;
        public static final int teal_700 = 2131035075;
        public static final int white = 2131035080;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_base = 2131165319;
        public static final int ic_stat_alert = 2131165340;
        public static final int ic_stat_err = 2131165341;
        public static final int ic_stat_sync = 2131165342;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_background = 2131558401;
        public static final int ic_launcher_foreground = 2131558402;
        public static final int ic_launcher_round = 2131558403;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int account_activity = 2131689499;
        public static final int account_add_success = 2131689500;
        public static final int account_login = 2131689501;
        public static final int account_reset = 2131689502;
        public static final int account_title = 2131689503;
        public static final int action_archive = 2131689504;
        public static final int action_mark_read = 2131689505;
        public static final int action_spam = 2131689506;
        public static final int action_trash = 2131689507;
        public static final int add_account_title = 2131689508;
        public static final int alert_error = 2131689509;
        public static final int alert_new_message = 2131689510;
        public static final int app_name = 2131689514;
        public static final int apply = 2131689516;
        public static final int apply_proxy = 2131689517;
        public static final int backend_settings = 2131689518;
        public static final int backend_title = 2131689519;
        public static final int cancel = 2131689538;
        public static final int captcha_request = 2131689539;
        public static final int connecting_to_service = 2131689546;
        public static final int delete_account = 2131689549;
        public static final int empty_email_or_password_info = 2131689551;
        public static final int export_logs = 2131689554;
        public static final int export_logs_failed = 2131689555;
        public static final int export_logs_success = 2131689556;
        public static final int hour = 2131689561;
        public static final int hours = 2131689562;
        public static final int imap_connect = 2131689564;
        public static final int imap_connecting = 2131689565;
        public static final int imap_email = 2131689566;
        public static final int imap_host = 2131689567;
        public static final int imap_password = 2131689568;
        public static final int imap_port = 2131689569;
        public static final int imap_self_signed = 2131689570;
        public static final int imap_settings = 2131689571;
        public static final int imap_ssl_only = 2131689572;
        public static final int invalid_email_address = 2131689575;
        public static final int ip_address = 2131689576;
        public static final int ip_port = 2131689577;
        public static final int logging_out = 2131689580;
        public static final int login = 2131689581;
        public static final int login_to_account = 2131689582;
        public static final int logout = 2131689583;
        public static final int minute = 2131689703;
        public static final int minutes = 2131689704;
        public static final int msg_action_fail = 2131689705;
        public static final int msg_action_success = 2131689706;
        public static final int msg_archive_fail = 2131689707;
        public static final int msg_archive_success = 2131689708;
        public static final int msg_mark_read_fail = 2131689709;
        public static final int msg_mark_read_success = 2131689710;
        public static final int msg_spam_fail = 2131689711;
        public static final int msg_spam_success = 2131689712;
        public static final int msg_trash_fail = 2131689713;
        public static final int msg_trash_success = 2131689714;
        public static final int next = 2131689790;
        public static final int no_accounts = 2131689791;
        public static final int notification_permission = 2131689793;
        public static final int notification_permission_text = 2131689794;
        public static final int notification_permission_text2 = 2131689795;
        public static final int observer_alert = 2131689796;
        public static final int ok = 2131689797;
        public static final int password = 2131689798;
        public static final int poll_interval = 2131689804;
        public static final int poll_interval_desc = 2131689805;
        public static final int proton_address_desc = 2131689806;
        public static final int proton_address_filtering = 2131689807;
        public static final int proton_address_filtering_enabled = 2131689808;
        public static final int proton_address_loading = 2131689809;
        public static final int proxy_auth = 2131689810;
        public static final int proxy_info = 2131689811;
        public static final int proxy_protocol = 2131689812;
        public static final int proxy_settings = 2131689813;
        public static final int proxy_user = 2131689814;
        public static final int proxy_user_password = 2131689815;
        public static final int result = 2131689818;
        public static final int retry_login_with_captcha = 2131689819;
        public static final int screenshot_mode = 2131689820;
        public static final int screenshot_mode_desc = 2131689821;
        public static final int second = 2131689826;
        public static final int seconds = 2131689827;
        public static final int service_uninitialized = 2131689829;
        public static final int settings = 2131689830;
        public static final int status = 2131689837;
        public static final int status_error = 2131689839;
        public static final int status_logged_out = 2131689840;
        public static final int status_no_colon = 2131689841;
        public static final int status_offline = 2131689842;
        public static final int status_online = 2131689843;
        public static final int submit = 2131689844;
        public static final int submitting_totp = 2131689845;
        public static final int totp_request = 2131689851;
        public static final int totp_title = 2131689852;
        public static final int update_poll_interval = 2131689853;
        public static final int use_proxy = 2131689854;
        public static final int username = 2131689855;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_YouHaveMail = 2131755860;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886081;

        private xml() {
        }
    }
}
