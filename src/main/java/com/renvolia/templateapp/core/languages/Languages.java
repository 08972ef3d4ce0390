/*
 * Models the languages feed as a list of languages, each with a code and a Strings set of UI
 * texts. LanguagesFeedRepo picks one Language by matching its code to the startup's language code,
 * falling back to the first, and hands out that language's Strings. The schedule code reads the
 * day names from it to label programmes. Any field stays null when the JSON lacks its key.
 */
package com.renvolia.templateapp.core.languages;

import java.util.List;

/**
 * The app's UI texts from the languages feed, one set per language. Gson fills the fields from
 * the feed's JSON, whose keys are the field names.
 */
public class Languages {

    /**
     * Null when the feed has no languages key; LanguagesFeedRepo then treats the list as empty.
     */
    private List<Language> languages;

    public List<Language> getLanguages() { return languages; }

    public static class Language {

        /**
         * Compared with equals against StartupFeedRepo.getLanguageCode(), so the code must match
         * exactly, case included.
         */
        private String code;
        private Strings strings;

        public String getCode() { return code; }
        public Strings getStrings() { return strings; }

        /**
         * A freshly made Strings has every text null, and LanguagesFeedRepo returns one when no
         * language is loaded, so callers must cope with null texts.
         */
        public static class Strings {
            private String ok;
            private String cancel;
            private String advert;
            private String account_delete_alert_title;
            private String account_delete_alert_text;
            private String error_deleting_account;
            private String account_deleted;
            private String settings_menu_change_default_station;
            private String settings_menu_option_privacy;
            private String settings_menu_option_terms;
            private String options_menu_share;
            private String options_menu_call_studio;
            private String options_menu_whatsapp;
            private String options_menu_sms;
            private String options_menu_email;
            private String options_menu_record_message;
            private String set_default_station;
            private String schedule_programme_onair;
            private String schedule_programme_nowplaying;
            /**
             * getDateTime uses these three for a programme one day before today, today, or one day
             * after today.
             */
            private String day_yesterday;
            private String day_today;
            private String day_tomorrow;
            /**
             * getDateTime lists day_sun to day_sat in this order and indexes the list by the
             * Calendar dayOfWeek minus 1; for example, MONDAY (2) picks day_mon.
             */
            private String day_sun;
            private String day_mon;
            private String day_tue;
            private String day_wed;
            private String day_thu;
            private String day_fri;
            private String day_sat;

            /**
             * The getters keep the fields' underscores, so Kotlin sees them as properties named
             * like the JSON keys; getDateTime, for example, reads strings.day_sun.
             */
            public String getOk() { return ok; }
            public String getCancel() { return cancel; }
            public String getAdvert() { return advert; }
            public String getAccount_delete_alert_title() { return account_delete_alert_title; }
            public String getAccount_delete_alert_text() { return account_delete_alert_text; }
            public String getError_deleting_account() { return error_deleting_account; }
            public String getAccount_deleted() { return account_deleted; }
            public String getSettings_menu_change_default_station() { return settings_menu_change_default_station; }
            public String getSettings_menu_option_privacy() { return settings_menu_option_privacy; }
            public String getSettings_menu_option_terms() { return settings_menu_option_terms; }
            public String getOptions_menu_share() { return options_menu_share; }
            public String getOptions_menu_call_studio() { return options_menu_call_studio; }
            public String getOptions_menu_whatsapp() { return options_menu_whatsapp; }
            public String getOptions_menu_sms() { return options_menu_sms; }
            public String getOptions_menu_email() { return options_menu_email; }
            public String getOptions_menu_record_message() { return options_menu_record_message; }
            public String getSet_default_station() { return set_default_station; }
            public String getSchedule_programme_onair() { return schedule_programme_onair; }
            public String getSchedule_programme_nowplaying() { return schedule_programme_nowplaying; }
            public String getDay_yesterday() { return day_yesterday; }
            public String getDay_today() { return day_today; }
            public String getDay_tomorrow() { return day_tomorrow; }
            public String getDay_sun() { return day_sun; }
            public String getDay_mon() { return day_mon; }
            public String getDay_tue() { return day_tue; }
            public String getDay_wed() { return day_wed; }
            public String getDay_thu() { return day_thu; }
            public String getDay_fri() { return day_fri; }
            public String getDay_sat() { return day_sat; }
        }
    }
}
