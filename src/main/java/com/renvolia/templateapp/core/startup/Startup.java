package com.renvolia.templateapp.core.startup;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import no.Notifications;

import app.playback.PlaybackController;
import player.PlayerService;
import service.ServiceSource;

/**
 * The app's configuration from the startup feed: its stations with their features and feeds, areas
 * and the app-wide settings. Gson fills the fields from the feed's JSON, whose keys are the field
 * names.
 */
public class Startup {

    public enum FeatureType {
        HOME, HOME2, RSS, ON_DEMAND, YOUTUBE, SCHEDULE, TRACK, SOCIAL, SOCIAL_BELT, WEB, STATIONS,
        FAVOURITES, ALARM, MGS, SETTINGS, PRIVACY, TERMS, CATCHUP, ADVERT_INTERNAL
    }

    public enum LayoutType { THEME_ONE, THEME_ONE_NOIMAGES, THEME_TWO, THEME_THREE, LIST, LIST_NO_IMAGES }

    public enum HeroType {
        DEFAULT_THEME_1, DEFAULT_THEME_2, IMAGE_THEME_1, LATEST_PODCAST_THEME_1, NOW_PLAYING_THEME_1,
        NOW_PLAYING_THEME_2, NOW_PLAYING_THEME_3, PODCASTS_THEME_1, SCHEDULE_THEME_1, TRACKS_THEME_1,
        VIDEO_THEME_1, WEBLINK_THEME_1, HOME_TWO_NOW_PLAYING, HOME_TWO_VIDEO
    }

    public enum AdvertType { SPLASH_SCREEN, MPU }

    public enum AdvertSource { GOOGLE_AD_MANAGER, ADMOB, ADSWIZZ, TRITON }

    public enum CMPType { DIDOMI, SOURCEPOINT }

    private List<Station> stations;
    private List<Area> areas;
    private AreaConfig areaConfig;
    private List<Advert> adverts;
    private AdsWizzSDK adsWizzSDK;
    private NineGroupSSOLogin nineGroupSSOLogin;
    private CMP cmp;
    private Rating contextualRating;
    private Login login;
    private Analytics analytics;
    private PushNotifications pushNotifications;
    private DynamicLink dynamicLink;
    private UserSelectDefaultStation userSelectDefaultStation;
    private String appPackageName;
    private String iosBundleId;
    private String languageCode;
    private String googlePlayStoreUrl;
    private String menuSettingsIconUrl;
    private String menuAlarmEnabledIconUrl;
    private String menuAlarmDisabledIconUrl;
    private String privacyUrl;
    private String termsUrl;
    private boolean autoPlayOnStartup;
    private boolean privacyConsentRequired;
    private boolean appLive = true;
    private boolean hqStreamSettingsEnabled;
    private Boolean launchOnPrimaryStation;
    private Boolean maskMenuIcons;
    private Boolean stationSelectionUsesLocation;

    public List<Station> getStations() { return stations; }
    public List<Area> getAreas() { return areas; }
    public AreaConfig getAreaConfig() { return areaConfig; }
    public List<Advert> getAdverts() { return adverts; }
    public AdsWizzSDK getAdsWizzSDK() { return adsWizzSDK; }
    public NineGroupSSOLogin getNineGroupSSOLogin() { return nineGroupSSOLogin; }
    public CMP getCmp() { return cmp; }
    public Rating getContextualRating() { return contextualRating; }
    public Login getLogin() { return login; }
    public Analytics getAnalytics() { return analytics; }
    public PushNotifications getPushNotifications() { return pushNotifications; }
    public DynamicLink getDynamicLink() { return dynamicLink; }
    public UserSelectDefaultStation getUserSelectDefaultStation() { return userSelectDefaultStation; }
    public String getAppPackageName() { return appPackageName; }
    public String getIosBundleId() { return iosBundleId; }
    public String getLanguageCode() { return languageCode; }
    public String googlePlayStoreUrl() { return googlePlayStoreUrl; }
    public String getMenuSettingsIconUrl() { return menuSettingsIconUrl; }
    public String getMenuAlarmEnabledIconUrl() { return menuAlarmEnabledIconUrl; }
    public String getMenuAlarmDisabledIconUrl() { return menuAlarmDisabledIconUrl; }
    public String getPrivacyUrl() { return privacyUrl; }
    public String getTermsUrl() { return termsUrl; }
    public boolean getAutoPlayOnStartup() { return autoPlayOnStartup; }
    public boolean getPrivacyConsentRequired() { return privacyConsentRequired; }
    public boolean getAppLive() { return appLive; }
    public boolean getHqStreamSettingsEnabled() { return hqStreamSettingsEnabled; }
    public Boolean getLaunchOnPrimaryStation() { return launchOnPrimaryStation; }
    public Boolean maskMenuIcons() { return maskMenuIcons; }
    public Boolean getStationSelectionUsesLocation() { return stationSelectionUsesLocation; }

    /** A station plays its live stream. */
    public static class Station implements PlayerService {
        private String stationId;
        private String name;
        private String title;
        private String description;
        private String style;
        private LayoutType menuLayout;
        private String primaryColor;
        private String playerBgColour;
        private String lockScreenLogoUrl;
        private String headerLogoUrl;
        private String switcherLogoUrl;
        private String hqStream;
        private String lqStream;
        private float lat;
        private float lon;
        private String recordAudioUrl;
        private String stationAnalyticsId;
        private String email;
        private String telephone;
        private SMS sms;
        private String whatsApp;
        private String facebookPageUserName;
        private String instagramId;
        private String twitterHandle;
        private String youtubeId;
        private List<Advert> adverts;
        private List<Feature> features;

        public String getStationId() { return stationId; }
        @Override public String getId() { return stationId; }
        @Override public String getImageUrl() { return lockScreenLogoUrl; }
        public String getName() { return name; }
        public String getTitle() { return title; }
        public String getDescription() { return description; }
        public String getStyle() { return style; }
        public LayoutType getMenuLayout() { return menuLayout; }
        public String getPrimaryColor() { return primaryColor; }
        public String getPlayerBgColour() { return playerBgColour; }
        public String getLockScreenLogoUrl() { return lockScreenLogoUrl; }
        public String getHeaderLogoUrl() { return headerLogoUrl; }
        public String getSwitcherLogoUrl() { return switcherLogoUrl; }
        public String getHQStream() { return hqStream; }
        public String getLQStream() { return lqStream; }
        public float getLat() { return lat; }
        public float getLong() { return lon; }
        public String getRecordAudioUrl() { return recordAudioUrl; }
        public String getStationAnalyticsId() { return stationAnalyticsId; }
        public String getEmail() { return email; }
        public String getTelephone() { return telephone; }
        public SMS getSMS() { return sms; }
        public String getWhatsApp() { return whatsApp; }
        public String getFacebookPageUserName() { return facebookPageUserName; }
        public String getInstagramId() { return instagramId; }
        public String getTwitterHandle() { return twitterHandle; }
        public String getYoutubeId() { return youtubeId; }
        public List<Advert> getAdverts() { return adverts; }
        public List<Feature> getFeatures() { return features; }

        @Override
        public ServiceSource getSourceForService() {
            try {
                return new ServiceSource.Item(PlaybackController.INSTANCE.createStationMedia(this, null));
            } catch (MalformedURLException e) {
                return new ServiceSource.Item(null);
            }
        }

        public Feature getFeatureById(String id) {
            if (features != null) {
                for (Feature feature : features) {
                    if (id.equals(feature.getId())) return feature;
                }
            }
            return null;
        }

        public List<Feature> getFeatureByType(FeatureType type) {
            List<Feature> result = new ArrayList<>();
            if (features != null) {
                for (Feature feature : features) {
                    if (feature.getType() == type) result.add(feature);
                }
            }
            return result;
        }

        public static class SMS {
            private String number;
            private String prefix;

            public String getNumber() { return number; }
            public String getPrefix() { return prefix; }
        }

        public static class Feature {
            private String id;
            private String title;
            private FeatureType type;
            private LayoutType layout;
            private List<Feed> feeds;
            private List<Link> links;
            private List<HeroSlide> heroSlides;
            private List<Advert> adverts;
            private int numFeedsToLoadAtStartup;
            private int rows = 1;
            private String searchUrl;
            private String defaultImageUrl;
            private String heroIconsColor;
            private String menuImageUrl;
            private String menuAlarmEnabledIconUrl;
            private String menuAlarmDisabledIconUrl;
            private boolean showOnMenu = true;
            private boolean excludeNowPlayingOnHomeScreen;
            private boolean displaySeriesOnHomepage;
            private Boolean loginState;
            private boolean lockedWhenLoggedOut;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public FeatureType getType() { return type; }
            public void setType(FeatureType type) { this.type = type; }
            public LayoutType getLayout() { return layout; }
            public List<Feed> getFeeds() { return feeds; }
            public List<Link> getLinks() { return links; }
            public List<HeroSlide> getHeroSlides() { return heroSlides; }
            public int getNumFeedsToLoadAtStartup() { return numFeedsToLoadAtStartup; }
            public int getRows() { return rows; }
            public String getSearchUrl() { return searchUrl; }
            public String getDefaultImageUrl() { return defaultImageUrl; }
            public String getHeroIconsColor() { return heroIconsColor; }
            public String getMenuImageUrl() { return menuImageUrl; }
            public String getMenuAlarmEnabledIconUrl() { return menuAlarmEnabledIconUrl; }
            public String getMenuAlarmDisabledIconUrl() { return menuAlarmDisabledIconUrl; }
            public boolean getShowOnMenu() { return showOnMenu; }
            public boolean getExcludeNowPlayingOnHomeScreen() { return excludeNowPlayingOnHomeScreen; }
            public boolean getDisplaySeriesOnHomepage() { return displaySeriesOnHomepage; }

            public Feed getFeedById(String id) {
                if (feeds != null) {
                    for (Feed feed : feeds) {
                        if (id.equals(feed.getId())) return feed;
                    }
                }
                return null;
            }

            public Advert getAdvertByType(AdvertType type) {
                if (adverts != null) {
                    for (Advert advert : adverts) {
                        if (advert.getType() == type) return advert;
                    }
                }
                return null;
            }

            /** The hero image url of the first slide of that type. */
            public String getDefaultHeroImage(HeroType type) {
                if (heroSlides != null) {
                    for (HeroSlide slide : heroSlides) {
                        if (slide.getType() == type) return slide.getUrl();
                    }
                }
                return null;
            }

            /** A feature with a login state shows only in that state; one without shows always. */
            public boolean shouldShowForLoginState(boolean loggedIn) {
                return loginState == null || loginState == loggedIn;
            }

            /** A feature marked lockedWhenLoggedOut is locked until the user signs in. */
            public boolean shouldLockForLoginState(boolean loggedIn) {
                return lockedWhenLoggedOut && !loggedIn;
            }

            public static class HeroSlide {
                private HeroType type;
                private String title;
                private String url;
                private String linkUrl;

                public HeroType getType() { return type; }
                public String getTitle() { return title; }
                public String getUrl() { return url; }
                public String getLinkUrl() { return linkUrl; }
            }
        }

        public static class Feed {
            private String id;
            private String title;
            private String url;
            private String thumbnailImageUrl;
            private boolean failed;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public String getUrl() { return url; }
            public void setUrl(String url) { this.url = url; }
            public String getThumbnailImageUrl() { return thumbnailImageUrl; }
            public boolean getFailed() { return failed; }
            public void setFailed(boolean failed) { this.failed = failed; }
        }

        public static class Link {
        }

        public static class App {
        }
    }

    public static class Area {
        private String id;
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }

    public static class AreaConfig {
        private String title;

        public String getTitle() { return title; }
    }

    public static class Advert {
        private AdvertType type;
        private AdvertSource source;

        public AdvertType getType() { return type; }
        public AdvertSource getSource() { return source; }
    }

    public static class AdsWizzSDK {
    }

    public static class NineGroupSSOLogin {
    }

    public static class CMP {
        private CMPType type;

        public CMPType getType() { return type; }
    }

    public static class Rating {
    }

    public static class Login {
        private boolean required;

        public boolean getRequired() { return required; }
    }

    public static class Analytics {
    }

    public static class PushNotifications {
        private Boolean displayPushTopicsScreen;
        private String pushTopicsScreenTitle;
        private List<Notifications.NotificationTopic> topics;

        public Boolean getDisplayPushTopicsScreen() { return displayPushTopicsScreen; }
        public String getPushTopicsScreenTitle() { return pushTopicsScreenTitle; }
        public List<Notifications.NotificationTopic> getTopics() { return topics; }
    }

    public static class DynamicLink {
        private String domainPrefix;
        private String fallbackUrl;

        public String getDomainPrefix() { return domainPrefix; }
        public String getFallbackUrl() { return fallbackUrl; }
    }

    public static class UserSelectDefaultStation {
        private boolean enabled;

        public boolean getEnabled() { return enabled; }
    }
}
