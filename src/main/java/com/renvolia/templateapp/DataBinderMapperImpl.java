/*
 * Turns the root view of an inflated layout into its typed binding object for the 148 data-bound
 * layouts of this app module, and answers the reverse lookups the data-binding runtime asks for. A
 * layout resource id goes through INTERNAL_LAYOUT_ID_LOOKUP to an internal id from 1 to 148. That
 * id picks one of three factory methods in blocks of 50, and the chosen method compares the root
 * view's tag with the expected "folder/name_0" string before it constructs the binding.
 * getLayoutId runs the other way, from such a tag to the resource id, through a separate string
 * map that also holds the tablet-portrait tags. The LAYOUT_ constants, both lookup tables and the
 * three switches describe the same set of layouts, so a change to one has to be carried into the
 * others.
 */
package com.renvolia.templateapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import resources.LayoutIds;

import bindings.ActionSheetRowItemBindingImpl;
import bindings.ActivityAlarmSettingsBindingImpl;
import bindings.ActivityAreasBindingImpl;
import bindings.ActivityCategoriesBindingImpl;
import bindings.ActivityDefaultStationSelectionBindingImpl;
import bindings.ActivityHomeBindingImpl;
import bindings.ActivityHomeBindingSw720dpPortImpl;
import bindings.ActivityIntroBindingImpl;
import bindings.ActivityNewsBindingImpl;
import bindings.ActivityOnDemandBindingImpl;
import bindings.ActivityScheduleBindingImpl;
import bindings.ActivitySplashAdBindingImpl;
import bindings.ActivityStationChangeBindingImpl;
import bindings.ActivityVideoBindingImpl;
import bindings.ActivityWebViewBindingImpl;
import bindings.ActivityYouTubeBindingImpl;
import bindings.AlarmDayCheckListRowBindingImpl;
import bindings.AreaRowBindingImpl;
import bindings.BackToLiveBindingImpl;
import bindings.BackToStartBindingImpl;
import bindings.CategoryRowBindingImpl;
import bindings.ContactItemGridCellBindingImpl;
import bindings.DrawerStationViewBindingImpl;
import bindings.FragmentActionBottomSheetBindingImpl;
import bindings.FragmentAlarmSettingsBindingImpl;
import bindings.FragmentAlarmSettingsDaysBindingImpl;
import bindings.FragmentAreasBindingImpl;
import bindings.FragmentCategoriesBindingImpl;
import bindings.FragmentContactsBindingImpl;
import bindings.FragmentDefaultStationSelectionBindingImpl;
import bindings.FragmentFavouriteTracksBindingImpl;
import bindings.FragmentFrequenciesBindingImpl;
import bindings.FragmentHomeBindingImpl;
import bindings.FragmentHome2BindingImpl;
import bindings.FragmentHome2PagerBindingImpl;
import bindings.FragmentNewsBindingImpl;
import bindings.FragmentNewsDetailBindingImpl;
import bindings.FragmentNewsDetailPagerBindingImpl;
import bindings.FragmentNewsFeedBindingImpl;
import bindings.FragmentNewsGalleryItemBindingImpl;
import bindings.FragmentNewsSearchBindingImpl;
import bindings.FragmentOnDemandBindingImpl;
import bindings.FragmentOnDemandChannelsBindingImpl;
import bindings.FragmentOnDemandDownloadsBindingImpl;
import bindings.FragmentOnDemandSearchBindingImpl;
import bindings.FragmentOtherAppsBindingImpl;
import bindings.FragmentRecordMessageBindingImpl;
import bindings.FragmentScheduleBindingImpl;
import bindings.FragmentScheduleDayBindingImpl;
import bindings.FragmentScheduleDetailBindingImpl;
import bindings.FragmentScheduleDetailPagerBindingImpl;
import bindings.FragmentSettingsBindingImpl;
import bindings.FragmentSleepTimerBindingImpl;
import bindings.FragmentSocialBindingImpl;
import bindings.FragmentStationsBindingImpl;
import bindings.FragmentTracksBindingImpl;
import bindings.FragmentVideoBindingImpl;
import bindings.FragmentWebViewBindingImpl;
import bindings.FragmentYouTubeBindingImpl;
import bindings.FragmentYouTubeDetailBindingImpl;
import bindings.FragmentYouTubeDetailPagerBindingImpl;
import bindings.FragmentYouTubeFeedBindingImpl;
import bindings.HomeContentBeltAdvertBindingImpl;
import bindings.HomeContentBeltCatchupItemViewThemeOneBindingImpl;
import bindings.HomeContentBeltCatchupItemViewThemeThreeBindingImpl;
import bindings.HomeContentBeltCatchupItemViewThemeTwoBindingImpl;
import bindings.HomeContentBeltNewsItemViewThemeOneBindingImpl;
import bindings.HomeContentBeltNewsItemViewThemeThreeBindingImpl;
import bindings.HomeContentBeltNewsItemViewThemeTwoBindingImpl;
import bindings.HomeContentBeltOdChannelItemViewThemeOneBindingImpl;
import bindings.HomeContentBeltOdChannelItemViewThemeThreeBindingImpl;
import bindings.HomeContentBeltOdChannelItemViewThemeTwoBindingImpl;
import bindings.HomeContentBeltOdItemViewThemeOneBindingImpl;
import bindings.HomeContentBeltOdItemViewThemeThreeBindingImpl;
import bindings.HomeContentBeltOdItemViewThemeTwoBindingImpl;
import bindings.HomeContentBeltScheduleItemViewThemeOneBindingImpl;
import bindings.HomeContentBeltScheduleItemViewThemeThreeBindingImpl;
import bindings.HomeContentBeltScheduleItemViewThemeTwoBindingImpl;
import bindings.HomeContentBeltSocialItemViewBindingImpl;
import bindings.HomeContentBeltSocialProfilesBindingImpl;
import bindings.HomeContentBeltStationsItemViewThemeFourBindingImpl;
import bindings.HomeContentBeltStationsItemViewThemeOneBindingImpl;
import bindings.HomeContentBeltStationsItemViewThemeThreeBindingImpl;
import bindings.HomeContentBeltStationsItemViewThemeTwoBindingImpl;
import bindings.HomeContentBeltThemeOneBindingImpl;
import bindings.HomeContentBeltThemeThreeBindingImpl;
import bindings.HomeContentBeltThemeTwoBindingImpl;
import bindings.HomeContentBeltTrackItemViewThemeOneBindingImpl;
import bindings.HomeContentBeltTrackItemViewThemeThreeBindingImpl;
import bindings.HomeContentBeltTrackItemViewThemeTwoBindingImpl;
import bindings.HomeContentBeltWebItemViewThemeOneBindingImpl;
import bindings.HomeContentBeltWebItemViewThemeThreeBindingImpl;
import bindings.HomeContentBeltWebItemViewThemeTwoBindingImpl;
import bindings.HomeContentBeltYtItemViewThemeOneBindingImpl;
import bindings.HomeContentBeltYtItemViewThemeThreeBindingImpl;
import bindings.HomeContentBeltYtItemViewThemeTwoBindingImpl;
import bindings.HomeDrawerLayoutContentBindingImpl;
import bindings.HomeHeroDefault1BindingImpl;
import bindings.HomeHeroDefault2BindingImpl;
import bindings.HomeHeroImage1BindingImpl;
import bindings.HomeHeroLatestPodcast1BindingImpl;
import bindings.HomeHeroLayoutBindingImpl;
import bindings.HomeHeroNowPlaying1BindingImpl;
import bindings.HomeHeroNowPlaying2BindingImpl;
import bindings.HomeHeroNowPlaying3BindingImpl;
import bindings.HomeHeroOptionsHorizontalBindingImpl;
import bindings.HomeHeroPodcasts1BindingImpl;
import bindings.HomeHeroSchedule1BindingImpl;
import bindings.HomeHeroTracks1BindingImpl;
import bindings.HomeHeroVideo1BindingImpl;
import bindings.HomeHeroWeblink1BindingImpl;
import bindings.HomeTwoHeroLayoutBindingImpl;
import bindings.HomeTwoHeroNowPlayingBindingImpl;
import bindings.HomeTwoHeroVideoBindingImpl;
import bindings.MenuGridCellBindingImpl;
import bindings.MenuListRowBindingImpl;
import bindings.NewsItemViewAdvertBindingImpl;
import bindings.NewsItemViewThemeOneBindingImpl;
import bindings.NewsItemViewThemeThreeBindingImpl;
import bindings.NewsItemViewThemeTwoBindingImpl;
import bindings.OdChannelItemThemeOneBindingImpl;
import bindings.OdChannelItemThemeThreeBindingImpl;
import bindings.OdChannelItemThemeTwoBindingImpl;
import bindings.OnDemandItemThemeOneBindingImpl;
import bindings.OnDemandItemThemeThreeBindingImpl;
import bindings.OnDemandItemThemeTwoBindingImpl;
import bindings.OnDemandItemViewAdvertBindingImpl;
import bindings.OtherAppsGridCellBindingImpl;
import bindings.PlaybarBindingImpl;
import bindings.PlaybarBindingSw720dpPortImpl;
import bindings.PlaybarCarouselNowPlayingBindingImpl;
import bindings.PlaybarCarouselServiceBindingImpl;
import bindings.PlaybarExpandableCardBindingImpl;
import bindings.PlaybarExpandedBindingImpl;
import bindings.PlaybarExpandedBindingSw720dpPortImpl;
import bindings.ScheduleCatchupItemRowBindingImpl;
import bindings.ScheduleEpisodeItemBindingImpl;
import bindings.SearchViewBindingImpl;
import bindings.SettingLinkRowBindingImpl;
import bindings.SettingRowBindingImpl;
import bindings.SocialItemRowBindingImpl;
import bindings.StationItemGridCellBindingImpl;
import bindings.StationSwitcherBindingImpl;
import bindings.ToolbarCommonActionsBindingImpl;
import bindings.TrackItemViewAdvertBindingImpl;
import bindings.TrackItemViewThemeOneBindingImpl;
import bindings.TrackItemViewThemeThreeBindingImpl;
import bindings.TrackItemViewThemeTwoBindingImpl;
import bindings.YtItemThemeOneBindingImpl;
import bindings.YtItemThemeThreeBindingImpl;
import bindings.YtItemThemeTwoBindingImpl;

/**
 * Implements the androidx DataBinderMapper contract for this module. The overrides are the entry
 * points, while the LAYOUT_ constants, the lookup tables and the three createBindingsBatch methods
 * are private helpers. The class has no instance fields: every table is static and is filled by a
 * static initializer. Several instances can therefore be created without rebuilding anything, and
 * they all read the same tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run without gaps from 1 to 148, in alphabetical order of layout name. No layout
   * is given 0. This matters because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats any value not above 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIONSHEETROWITEM = 1;

  private static final int LAYOUT_ACTIVITYALARMSETTINGS = 2;

  private static final int LAYOUT_ACTIVITYAREAS = 3;

  private static final int LAYOUT_ACTIVITYCATEGORIES = 4;

  private static final int LAYOUT_ACTIVITYDEFAULTSTATIONSELECTION = 5;

  /**
   * activity_home has two binding classes, a default one and a tablet-portrait one, but it gets a
   * single internal id. The case for 6 chooses between the two classes by the view's tag, not by
   * the id.
   */
  private static final int LAYOUT_ACTIVITYHOME = 6;

  private static final int LAYOUT_ACTIVITYINTRO = 7;

  private static final int LAYOUT_ACTIVITYNEWS = 8;

  private static final int LAYOUT_ACTIVITYONDEMAND = 9;

  private static final int LAYOUT_ACTIVITYSCHEDULE = 10;

  private static final int LAYOUT_ACTIVITYSPLASHAD = 11;

  private static final int LAYOUT_ACTIVITYSTATIONCHANGE = 12;

  private static final int LAYOUT_ACTIVITYVIDEO = 13;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 14;

  private static final int LAYOUT_ACTIVITYYOUTUBE = 15;

  private static final int LAYOUT_ALARMDAYCHECKLISTROW = 16;

  private static final int LAYOUT_AREAROW = 17;

  private static final int LAYOUT_BACKTOLIVE = 18;

  private static final int LAYOUT_BACKTOSTART = 19;

  private static final int LAYOUT_CATEGORYROW = 20;

  private static final int LAYOUT_CONTACTITEMGRIDCELL = 21;

  private static final int LAYOUT_DRAWERSTATIONVIEW = 22;

  /**
   * The fragment_ layouts start at 23 and run to 61. They sort after the activity_ and single-word
   * row layouts because of the alphabetical numbering, not because of any grouping the code relies
   * on.
   */
  private static final int LAYOUT_FRAGMENTACTIONBOTTOMSHEET = 23;

  private static final int LAYOUT_FRAGMENTALARMSETTINGS = 24;

  private static final int LAYOUT_FRAGMENTALARMSETTINGSDAYS = 25;

  private static final int LAYOUT_FRAGMENTAREAS = 26;

  private static final int LAYOUT_FRAGMENTCATEGORIES = 27;

  private static final int LAYOUT_FRAGMENTCONTACTS = 28;

  private static final int LAYOUT_FRAGMENTDEFAULTSTATIONSELECTION = 29;

  private static final int LAYOUT_FRAGMENTFAVOURITETRACKS = 30;

  private static final int LAYOUT_FRAGMENTFREQUENCIES = 31;

  private static final int LAYOUT_FRAGMENTHOME = 32;

  private static final int LAYOUT_FRAGMENTHOME2 = 33;

  private static final int LAYOUT_FRAGMENTHOME2PAGER = 34;

  private static final int LAYOUT_FRAGMENTNEWS = 35;

  private static final int LAYOUT_FRAGMENTNEWSDETAIL = 36;

  private static final int LAYOUT_FRAGMENTNEWSDETAILPAGER = 37;

  private static final int LAYOUT_FRAGMENTNEWSFEED = 38;

  private static final int LAYOUT_FRAGMENTNEWSGALLERYITEM = 39;

  private static final int LAYOUT_FRAGMENTNEWSSEARCH = 40;

  private static final int LAYOUT_FRAGMENTONDEMAND = 41;

  private static final int LAYOUT_FRAGMENTONDEMANDCHANNELS = 42;

  private static final int LAYOUT_FRAGMENTONDEMANDDOWNLOADS = 43;

  private static final int LAYOUT_FRAGMENTONDEMANDSEARCH = 44;

  private static final int LAYOUT_FRAGMENTOTHERAPPS = 45;

  private static final int LAYOUT_FRAGMENTRECORDMESSAGE = 46;

  private static final int LAYOUT_FRAGMENTSCHEDULE = 47;

  private static final int LAYOUT_FRAGMENTSCHEDULEDAY = 48;

  private static final int LAYOUT_FRAGMENTSCHEDULEDETAIL = 49;

  /**
   * 50 is the highest id that createBindingsBatch1 receives, because (50 - 1) / 50 = 0. If these
   * numbers are reassigned and a layout's id crosses 50, its case must move to the other switch as
   * well. Otherwise the method that does receive it falls through to null.
   */
  private static final int LAYOUT_FRAGMENTSCHEDULEDETAILPAGER = 50;

  /**
   * 51 opens the second block, since (51 - 1) / 50 = 1. getDataBinder therefore sends
   * fragment_settings to createBindingsBatch2, even though it sorts right after the schedule
   * layouts that end batch one.
   */
  private static final int LAYOUT_FRAGMENTSETTINGS = 51;

  private static final int LAYOUT_FRAGMENTSLEEPTIMER = 52;

  private static final int LAYOUT_FRAGMENTSOCIAL = 53;

  private static final int LAYOUT_FRAGMENTSTATIONS = 54;

  private static final int LAYOUT_FRAGMENTTRACKS = 55;

  private static final int LAYOUT_FRAGMENTVIDEO = 56;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 57;

  private static final int LAYOUT_FRAGMENTYOUTUBE = 58;

  private static final int LAYOUT_FRAGMENTYOUTUBEDETAIL = 59;

  private static final int LAYOUT_FRAGMENTYOUTUBEDETAILPAGER = 60;

  private static final int LAYOUT_FRAGMENTYOUTUBEFEED = 61;

  /**
   * The home content belt layouts hold ids 62 through 95. Many belt item layouts come in theme
   * one, two and three forms, each with its own id and binding class. They are ordered one, three,
   * two because the numbering follows the alphabetical order of the names.
   */
  private static final int LAYOUT_HOMECONTENTBELTADVERT = 62;

  private static final int LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMEONE = 63;

  private static final int LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMETHREE = 64;

  private static final int LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMETWO = 65;

  private static final int LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMEONE = 66;

  private static final int LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMETHREE = 67;

  private static final int LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMETWO = 68;

  private static final int LAYOUT_HOMECONTENTBELTODCHANNELITEMVIEWTHEMEONE = 69;

  private static final int LAYOUT_HOMECONTENTBELTODCHANNELITEMVIEWTHEMETHREE = 70;

  private static final int LAYOUT_HOMECONTENTBELTODCHANNELITEMVIEWTHEMETWO = 71;

  private static final int LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMEONE = 72;

  private static final int LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMETHREE = 73;

  private static final int LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMETWO = 74;

  private static final int LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMEONE = 75;

  private static final int LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMETHREE = 76;

  private static final int LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMETWO = 77;

  private static final int LAYOUT_HOMECONTENTBELTSOCIALITEMVIEW = 78;

  private static final int LAYOUT_HOMECONTENTBELTSOCIALPROFILES = 79;

  /**
   * Stations is the only belt item with a fourth theme, so it takes four consecutive ids, 80 to
   * 83. Theme four sorts first alphabetically and so gets the lowest of the four.
   */
  private static final int LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMEFOUR = 80;

  private static final int LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMEONE = 81;

  private static final int LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMETHREE = 82;

  private static final int LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMETWO = 83;

  private static final int LAYOUT_HOMECONTENTBELTTHEMEONE = 84;

  private static final int LAYOUT_HOMECONTENTBELTTHEMETHREE = 85;

  private static final int LAYOUT_HOMECONTENTBELTTHEMETWO = 86;

  private static final int LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMEONE = 87;

  private static final int LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMETHREE = 88;

  private static final int LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMETWO = 89;

  private static final int LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMEONE = 90;

  private static final int LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMETHREE = 91;

  private static final int LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMETWO = 92;

  private static final int LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMEONE = 93;

  private static final int LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMETHREE = 94;

  private static final int LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMETWO = 95;

  /**
   * home_drawer_layout_content, at 96, sits between the belt block and the hero layouts. The hero
   * ids 97 to 100 stay in the second block; the remaining hero layouts start the third block at
   * 101.
   */
  private static final int LAYOUT_HOMEDRAWERLAYOUTCONTENT = 96;

  private static final int LAYOUT_HOMEHERODEFAULT1 = 97;

  private static final int LAYOUT_HOMEHERODEFAULT2 = 98;

  private static final int LAYOUT_HOMEHEROIMAGE1 = 99;

  /**
   * 100 closes the second block, because (100 - 1) / 50 = 1. It is the last id
   * createBindingsBatch2 can receive.
   */
  private static final int LAYOUT_HOMEHEROLATESTPODCAST1 = 100;

  /**
   * 101 opens the third block, because (101 - 1) / 50 = 2. createBindingsBatch3 covers 101 through
   * 148.
   */
  private static final int LAYOUT_HOMEHEROLAYOUT = 101;

  private static final int LAYOUT_HOMEHERONOWPLAYING1 = 102;

  private static final int LAYOUT_HOMEHERONOWPLAYING2 = 103;

  private static final int LAYOUT_HOMEHERONOWPLAYING3 = 104;

  private static final int LAYOUT_HOMEHEROOPTIONSHORIZONTAL = 105;

  private static final int LAYOUT_HOMEHEROPODCASTS1 = 106;

  private static final int LAYOUT_HOMEHEROSCHEDULE1 = 107;

  private static final int LAYOUT_HOMEHEROTRACKS1 = 108;

  private static final int LAYOUT_HOMEHEROVIDEO1 = 109;

  private static final int LAYOUT_HOMEHEROWEBLINK1 = 110;

  /**
   * The home_two_hero layouts, 111 to 113, are separate layouts from the home_hero ones. Each has
   * its own tag and binding class, and none of them shares an id with a home_hero layout.
   */
  private static final int LAYOUT_HOMETWOHEROLAYOUT = 111;

  private static final int LAYOUT_HOMETWOHERONOWPLAYING = 112;

  private static final int LAYOUT_HOMETWOHEROVIDEO = 113;

  private static final int LAYOUT_MENUGRIDCELL = 114;

  private static final int LAYOUT_MENULISTROW = 115;

  /**
   * The three advert item layouts, 116, 126 and 142, are separate layouts with their own ids. They
   * sit beside their theme siblings only because of alphabetical order.
   */
  private static final int LAYOUT_NEWSITEMVIEWADVERT = 116;

  private static final int LAYOUT_NEWSITEMVIEWTHEMEONE = 117;

  private static final int LAYOUT_NEWSITEMVIEWTHEMETHREE = 118;

  private static final int LAYOUT_NEWSITEMVIEWTHEMETWO = 119;

  private static final int LAYOUT_ODCHANNELITEMTHEMEONE = 120;

  private static final int LAYOUT_ODCHANNELITEMTHEMETHREE = 121;

  private static final int LAYOUT_ODCHANNELITEMTHEMETWO = 122;

  private static final int LAYOUT_ONDEMANDITEMTHEMEONE = 123;

  private static final int LAYOUT_ONDEMANDITEMTHEMETHREE = 124;

  private static final int LAYOUT_ONDEMANDITEMTHEMETWO = 125;

  private static final int LAYOUT_ONDEMANDITEMVIEWADVERT = 126;

  private static final int LAYOUT_OTHERAPPSGRIDCELL = 127;

  /**
   * Like activity_home, playbar owns one id but two binding classes, the plain one and the
   * tablet-portrait one. The case for 128 picks between them by tag.
   */
  private static final int LAYOUT_PLAYBAR = 128;

  private static final int LAYOUT_PLAYBARCAROUSELNOWPLAYING = 129;

  private static final int LAYOUT_PLAYBARCAROUSELSERVICE = 130;

  private static final int LAYOUT_PLAYBAREXPANDABLECARD = 131;

  /**
   * playbar_expanded is the third layout whose tablet-portrait variant shares its id. 132 lands in
   * createBindingsBatch3 because (132 - 1) / 50 = 2.
   */
  private static final int LAYOUT_PLAYBAREXPANDED = 132;

  private static final int LAYOUT_SCHEDULECATCHUPITEMROW = 133;

  private static final int LAYOUT_SCHEDULEEPISODEITEM = 134;

  private static final int LAYOUT_SEARCHVIEW = 135;

  private static final int LAYOUT_SETTINGLINKROW = 136;

  private static final int LAYOUT_SETTINGROW = 137;

  private static final int LAYOUT_SOCIALITEMROW = 138;

  private static final int LAYOUT_STATIONITEMGRIDCELL = 139;

  private static final int LAYOUT_STATIONSWITCHER = 140;

  private static final int LAYOUT_TOOLBARCOMMONACTIONS = 141;

  private static final int LAYOUT_TRACKITEMVIEWADVERT = 142;

  private static final int LAYOUT_TRACKITEMVIEWTHEMEONE = 143;

  private static final int LAYOUT_TRACKITEMVIEWTHEMETHREE = 144;

  private static final int LAYOUT_TRACKITEMVIEWTHEMETWO = 145;

  private static final int LAYOUT_YTITEMTHEMEONE = 146;

  private static final int LAYOUT_YTITEMTHEMETHREE = 147;

  /**
   * 148 is both the highest id and the number of layouts, which is why INTERNAL_LAYOUT_ID_LOOKUP
   * is created with capacity 148. Appending a layout as 149 or 150 still routes to
   * createBindingsBatch3, because (149 - 1) / 50 = 2. An id of 151 would give 3, which needs a
   * fourth batch method and a case 3 in getDataBinder.
   */
  private static final int LAYOUT_YTITEMTHEMETWO = 148;

  // Maps resource layout ids to the internal ids used by the factory switches
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(148);

  static {
    // Keys are LayoutIds resource ids and values are the internal ids above. SparseIntArray keeps
    // its keys sorted and finds them by binary search, so the order of these puts does not affect
    // lookups. If two LayoutIds fields had the same value, the later put would replace the earlier
    // one and the first layout would map to the wrong internal id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.action_sheet_row_item, LAYOUT_ACTIONSHEETROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_alarm_settings, LAYOUT_ACTIVITYALARMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_areas, LAYOUT_ACTIVITYAREAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_categories, LAYOUT_ACTIVITYCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_default_station_selection, LAYOUT_ACTIVITYDEFAULTSTATIONSELECTION);
    // activity_home gets one entry. Its default and tablet-portrait tags are told apart later,
    // inside the case for internal id 6, not by this table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_intro, LAYOUT_ACTIVITYINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_news, LAYOUT_ACTIVITYNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_on_demand, LAYOUT_ACTIVITYONDEMAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_schedule, LAYOUT_ACTIVITYSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_splash_ad, LAYOUT_ACTIVITYSPLASHAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_station_change, LAYOUT_ACTIVITYSTATIONCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_video, LAYOUT_ACTIVITYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_you_tube, LAYOUT_ACTIVITYYOUTUBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.alarm_day_check_list_row, LAYOUT_ALARMDAYCHECKLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.area_row, LAYOUT_AREAROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.back_to_live, LAYOUT_BACKTOLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.back_to_start, LAYOUT_BACKTOSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.category_row, LAYOUT_CATEGORYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.contact_item_grid_cell, LAYOUT_CONTACTITEMGRIDCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.drawer_station_view, LAYOUT_DRAWERSTATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_action_bottom_sheet, LAYOUT_FRAGMENTACTIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_alarm_settings, LAYOUT_FRAGMENTALARMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_alarm_settings_days, LAYOUT_FRAGMENTALARMSETTINGSDAYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_areas, LAYOUT_FRAGMENTAREAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_categories, LAYOUT_FRAGMENTCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_contacts, LAYOUT_FRAGMENTCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_default_station_selection, LAYOUT_FRAGMENTDEFAULTSTATIONSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_favourite_tracks, LAYOUT_FRAGMENTFAVOURITETRACKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_frequencies, LAYOUT_FRAGMENTFREQUENCIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_home, LAYOUT_FRAGMENTHOME);
    // fragment_home2 and fragment_home2_pager are distinct keys with ids 33 and 34. Mapping one
    // key to the other's constant would route its views to a case whose tag check rejects them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_home2, LAYOUT_FRAGMENTHOME2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_home2_pager, LAYOUT_FRAGMENTHOME2PAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_news, LAYOUT_FRAGMENTNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_news_detail, LAYOUT_FRAGMENTNEWSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_news_detail_pager, LAYOUT_FRAGMENTNEWSDETAILPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_news_feed, LAYOUT_FRAGMENTNEWSFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_news_gallery_item, LAYOUT_FRAGMENTNEWSGALLERYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_news_search, LAYOUT_FRAGMENTNEWSSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_on_demand, LAYOUT_FRAGMENTONDEMAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_on_demand_channels, LAYOUT_FRAGMENTONDEMANDCHANNELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_on_demand_downloads, LAYOUT_FRAGMENTONDEMANDDOWNLOADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_on_demand_search, LAYOUT_FRAGMENTONDEMANDSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_other_apps, LAYOUT_FRAGMENTOTHERAPPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_record_message, LAYOUT_FRAGMENTRECORDMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_schedule, LAYOUT_FRAGMENTSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_schedule_day, LAYOUT_FRAGMENTSCHEDULEDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_schedule_detail, LAYOUT_FRAGMENTSCHEDULEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_schedule_detail_pager, LAYOUT_FRAGMENTSCHEDULEDETAILPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_sleep_timer, LAYOUT_FRAGMENTSLEEPTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_social, LAYOUT_FRAGMENTSOCIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_stations, LAYOUT_FRAGMENTSTATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_tracks, LAYOUT_FRAGMENTTRACKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_you_tube, LAYOUT_FRAGMENTYOUTUBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_you_tube_detail, LAYOUT_FRAGMENTYOUTUBEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_you_tube_detail_pager, LAYOUT_FRAGMENTYOUTUBEDETAILPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_you_tube_feed, LAYOUT_FRAGMENTYOUTUBEFEED);
    // From here to the home_drawer entry, the belt layouts map onto 62 through 95. If a key were
    // paired with the wrong constant, the view would reach the wrong case, and that case's tag
    // check would throw IllegalArgumentException rather than build a mismatched binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_advert, LAYOUT_HOMECONTENTBELTADVERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_catchup_item_view_theme_one, LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_catchup_item_view_theme_three, LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_catchup_item_view_theme_two, LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_news_item_view_theme_one, LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_news_item_view_theme_three, LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_news_item_view_theme_two, LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_od_channel_item_view_theme_one, LAYOUT_HOMECONTENTBELTODCHANNELITEMVIEWTHEMEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_od_channel_item_view_theme_three, LAYOUT_HOMECONTENTBELTODCHANNELITEMVIEWTHEMETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_od_channel_item_view_theme_two, LAYOUT_HOMECONTENTBELTODCHANNELITEMVIEWTHEMETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_od_item_view_theme_one, LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_od_item_view_theme_three, LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_od_item_view_theme_two, LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_schedule_item_view_theme_one, LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_schedule_item_view_theme_three, LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_schedule_item_view_theme_two, LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_social_item_view, LAYOUT_HOMECONTENTBELTSOCIALITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_social_profiles, LAYOUT_HOMECONTENTBELTSOCIALPROFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_stations_item_view_theme_four, LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMEFOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_stations_item_view_theme_one, LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_stations_item_view_theme_three, LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_stations_item_view_theme_two, LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_theme_one, LAYOUT_HOMECONTENTBELTTHEMEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_theme_three, LAYOUT_HOMECONTENTBELTTHEMETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_theme_two, LAYOUT_HOMECONTENTBELTTHEMETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_track_item_view_theme_one, LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_track_item_view_theme_three, LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_track_item_view_theme_two, LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_web_item_view_theme_one, LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_web_item_view_theme_three, LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_web_item_view_theme_two, LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_yt_item_view_theme_one, LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_yt_item_view_theme_three, LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_content_belt_yt_item_view_theme_two, LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_drawer_layout_content, LAYOUT_HOMEDRAWERLAYOUTCONTENT);
    // The home_hero entries map onto 97 to 110. The split at 100 means the first four of them are
    // built by createBindingsBatch2 and the rest by createBindingsBatch3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_hero_default1, LAYOUT_HOMEHERODEFAULT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_hero_default2, LAYOUT_HOMEHERODEFAULT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_hero_image1, LAYOUT_HOMEHEROIMAGE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_hero_latest_podcast1, LAYOUT_HOMEHEROLATESTPODCAST1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_hero_layout, LAYOUT_HOMEHEROLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_hero_now_playing1, LAYOUT_HOMEHERONOWPLAYING1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_hero_now_playing2, LAYOUT_HOMEHERONOWPLAYING2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_hero_now_playing3, LAYOUT_HOMEHERONOWPLAYING3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_hero_options_horizontal, LAYOUT_HOMEHEROOPTIONSHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_hero_podcasts1, LAYOUT_HOMEHEROPODCASTS1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_hero_schedule1, LAYOUT_HOMEHEROSCHEDULE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_hero_tracks1, LAYOUT_HOMEHEROTRACKS1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_hero_video1, LAYOUT_HOMEHEROVIDEO1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_hero_weblink1, LAYOUT_HOMEHEROWEBLINK1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_two_hero_layout, LAYOUT_HOMETWOHEROLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_two_hero_now_playing, LAYOUT_HOMETWOHERONOWPLAYING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_two_hero_video, LAYOUT_HOMETWOHEROVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.menu_grid_cell, LAYOUT_MENUGRIDCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.menu_list_row, LAYOUT_MENULISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.news_item_view_advert, LAYOUT_NEWSITEMVIEWADVERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.news_item_view_theme_one, LAYOUT_NEWSITEMVIEWTHEMEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.news_item_view_theme_three, LAYOUT_NEWSITEMVIEWTHEMETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.news_item_view_theme_two, LAYOUT_NEWSITEMVIEWTHEMETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.od_channel_item_theme_one, LAYOUT_ODCHANNELITEMTHEMEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.od_channel_item_theme_three, LAYOUT_ODCHANNELITEMTHEMETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.od_channel_item_theme_two, LAYOUT_ODCHANNELITEMTHEMETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.on_demand_item_theme_one, LAYOUT_ONDEMANDITEMTHEMEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.on_demand_item_theme_three, LAYOUT_ONDEMANDITEMTHEMETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.on_demand_item_theme_two, LAYOUT_ONDEMANDITEMTHEMETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.on_demand_item_view_advert, LAYOUT_ONDEMANDITEMVIEWADVERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.other_apps_grid_cell, LAYOUT_OTHERAPPSGRIDCELL);
    // playbar maps to 128 whichever resource folder the view came from. Its default and tablet
    // forms differ only in the tag string that the case for 128 inspects.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.playbar, LAYOUT_PLAYBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.playbar_carousel_now_playing, LAYOUT_PLAYBARCAROUSELNOWPLAYING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.playbar_carousel_service, LAYOUT_PLAYBARCAROUSELSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.playbar_expandable_card, LAYOUT_PLAYBAREXPANDABLECARD);
    // playbar_expanded likewise has one entry here for both of its folders.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.playbar_expanded, LAYOUT_PLAYBAREXPANDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.schedule_catchup_item_row, LAYOUT_SCHEDULECATCHUPITEMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.schedule_episode_item, LAYOUT_SCHEDULEEPISODEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.search_view, LAYOUT_SEARCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.setting_link_row, LAYOUT_SETTINGLINKROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.setting_row, LAYOUT_SETTINGROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.social_item_row, LAYOUT_SOCIALITEMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.station_item_grid_cell, LAYOUT_STATIONITEMGRIDCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.station_switcher, LAYOUT_STATIONSWITCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.toolbar_common_actions, LAYOUT_TOOLBARCOMMONACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.track_item_view_advert, LAYOUT_TRACKITEMVIEWADVERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.track_item_view_theme_one, LAYOUT_TRACKITEMVIEWTHEMEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.track_item_view_theme_three, LAYOUT_TRACKITEMVIEWTHEMETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.track_item_view_theme_two, LAYOUT_TRACKITEMVIEWTHEMETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.yt_item_theme_one, LAYOUT_YTITEMTHEMEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.yt_item_theme_three, LAYOUT_YTITEMTHEMETHREE);
    // This is the last of 148 puts, one for each LAYOUT_ constant, which matches the capacity
    // given to the SparseIntArray.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.yt_item_theme_two, LAYOUT_YTITEMTHEMETWO);
  }

  /**
   * Returns the mappers of other packages so the data-binding library can consult them for layouts
   * that this mapper answers with null or 0. A new ArrayList and 52 new mapper instances are
   * created on every call. Nothing here caches them, so a caller that needs the list repeatedly
   * should keep the result.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 52 equals the number of add calls below, so the backing array is not
    // enlarged while the list is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(52);
    // The first entry is the data-binding library's own base-adapters mapper. The entries after it
    // are mappers from other packages, listed in alphabetical order of package name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.adswizz.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.aim.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.google.admanager.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.google.admob.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.adverts.triton.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.analytics.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.androidauto.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.apprate.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.apprate.generic.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.apprate.googleplay.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.appupdater.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.base.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.cast.v3.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.consent.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.consent.commandersact.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.consent.didomi.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.consent.sourcepoint.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.core.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.debug.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.download.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.download.android.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.feed.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.feed.okhttp.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.fragments.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.gson.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.imageutils.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.lifecycle.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.android.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.googleservices.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.location.hms.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.map.google.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.mvvvm.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.common.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.player.exo.common.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.record.microphone.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.resource.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.test.ui.automation.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.utils.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.videoplayer.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.videoplayer.exo.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.wearable.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.wearable.android.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.youtube.DataBinderMapperImpl());
    // The last five entries come from subpackages of this class's own package. The others come
    // from a separate package tree.
    result.add(new com.renvolia.templateapp.autmotiveservicelib.DataBinderMapperImpl());
    result.add(new com.renvolia.templateapp.consent.DataBinderMapperImpl());
    result.add(new com.renvolia.templateapp.core.DataBinderMapperImpl());
    result.add(new com.renvolia.templateapp.ninessologin.DataBinderMapperImpl());
    result.add(new com.renvolia.templateapp.wearable.common.DataBinderMapperImpl());
    // The caller receives a plain ArrayList it can modify. Changes do not affect later calls,
    // because each call builds a fresh list.
    return result;
  }

  /**
   * Builds bindings for internal ids 1 to 50. Each case compares the root view's tag with the
   * expected tag string and constructs the matching BindingImpl from the component and the view.
   * On a mismatch it throws IllegalArgumentException naming the layout and the tag received. An id
   * outside 1 to 50 matches no case and yields null, which getDataBinder passes straight back to
   * its caller.
   */
  private  ViewDataBinding createBindingsBatch1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // internalId arrives already confined to this block, because getDataBinder computed
    // (internalId - 1) / 50 == 0. The switch has no default branch, so an unmatched id falls
    // through to the return after it.
    switch(internalId) {
      case  LAYOUT_ACTIONSHEETROWITEM: {
        // The literal is the receiver of equals, so a tag of any type is accepted without a cast.
        // A String tag compares by content; a tag of another type fails the test and reaches the
        // throw.
        if ("layout/action_sheet_row_item_0".equals(tag)) {
          return new ActionSheetRowItemBindingImpl(component, view);
        }
        // Reached when the layout id and the view's tag disagree, for example a view tagged
        // layout/area_row_0 passed with the action_sheet_row_item id. String concatenation calls
        // the tag's toString, so the message shows what was actually received.
        throw new IllegalArgumentException("The tag for action_sheet_row_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALARMSETTINGS: {
        if ("layout/activity_alarm_settings_0".equals(tag)) {
          return new ActivityAlarmSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_alarm_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAREAS: {
        if ("layout/activity_areas_0".equals(tag)) {
          return new ActivityAreasBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_areas is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCATEGORIES: {
        if ("layout/activity_categories_0".equals(tag)) {
          return new ActivityCategoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_categories is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEFAULTSTATIONSELECTION: {
        if ("layout/activity_default_station_selection_0".equals(tag)) {
          return new ActivityDefaultStationSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_default_station_selection is invalid. Received: " + tag);
      }
      // Internal id 6 is one of three cases that accept two tags. Any other tag, including one
      // from a different layout, falls through to the throw at the end of the case.
      case  LAYOUT_ACTIVITYHOME: {
        // Tablet portrait variant is checked before the default layout
        if ("layout-sw720dp-port/activity_home_0".equals(tag)) {
          // The sw720dp-port resource qualifier selects screens whose smallest width is at least
          // 720dp, in portrait orientation. A root view inflated from that folder carries this
          // tag, so it gets the binding class that matches that file's own views.
          return new ActivityHomeBindingSw720dpPortImpl(component, view);
        }
        // This is the default-folder tag. Both checks use exact string equality on different
        // literals, so at most one of them can succeed for a given tag, whichever comes first.
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBindingImpl(component, view);
        }
        // Neither accepted tag matched, so the view did not come from either activity_home file,
        // even though the caller passed activity_home's layout id.
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINTRO: {
        if ("layout/activity_intro_0".equals(tag)) {
          return new ActivityIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWS: {
        if ("layout/activity_news_0".equals(tag)) {
          return new ActivityNewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_news is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONDEMAND: {
        if ("layout/activity_on_demand_0".equals(tag)) {
          return new ActivityOnDemandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_on_demand is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCHEDULE: {
        if ("layout/activity_schedule_0".equals(tag)) {
          return new ActivityScheduleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_schedule is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASHAD: {
        if ("layout/activity_splash_ad_0".equals(tag)) {
          return new ActivitySplashAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTATIONCHANGE: {
        if ("layout/activity_station_change_0".equals(tag)) {
          return new ActivityStationChangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_station_change is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEO: {
        if ("layout/activity_video_0".equals(tag)) {
          return new ActivityVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_web_view_0".equals(tag)) {
          return new ActivityWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYYOUTUBE: {
        if ("layout/activity_you_tube_0".equals(tag)) {
          return new ActivityYouTubeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_you_tube is invalid. Received: " + tag);
      }
      // alarm_day_check_list_row, at 16, is an item layout. It goes through the same strict check
      // as the screen layouts, so a recycled row view must keep the tag it was inflated with, or
      // binding it throws.
      case  LAYOUT_ALARMDAYCHECKLISTROW: {
        if ("layout/alarm_day_check_list_row_0".equals(tag)) {
          return new AlarmDayCheckListRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for alarm_day_check_list_row is invalid. Received: " + tag);
      }
      case  LAYOUT_AREAROW: {
        if ("layout/area_row_0".equals(tag)) {
          return new AreaRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for area_row is invalid. Received: " + tag);
      }
      case  LAYOUT_BACKTOLIVE: {
        if ("layout/back_to_live_0".equals(tag)) {
          return new BackToLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for back_to_live is invalid. Received: " + tag);
      }
      case  LAYOUT_BACKTOSTART: {
        if ("layout/back_to_start_0".equals(tag)) {
          return new BackToStartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for back_to_start is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORYROW: {
        if ("layout/category_row_0".equals(tag)) {
          return new CategoryRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for category_row is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTACTITEMGRIDCELL: {
        if ("layout/contact_item_grid_cell_0".equals(tag)) {
          return new ContactItemGridCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_item_grid_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_DRAWERSTATIONVIEW: {
        if ("layout/drawer_station_view_0".equals(tag)) {
          return new DrawerStationViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for drawer_station_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIONBOTTOMSHEET: {
        if ("layout/fragment_action_bottom_sheet_0".equals(tag)) {
          return new FragmentActionBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_action_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTALARMSETTINGS: {
        if ("layout/fragment_alarm_settings_0".equals(tag)) {
          return new FragmentAlarmSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_alarm_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTALARMSETTINGSDAYS: {
        if ("layout/fragment_alarm_settings_days_0".equals(tag)) {
          return new FragmentAlarmSettingsDaysBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_alarm_settings_days is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAREAS: {
        if ("layout/fragment_areas_0".equals(tag)) {
          return new FragmentAreasBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_areas is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATEGORIES: {
        if ("layout/fragment_categories_0".equals(tag)) {
          return new FragmentCategoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_categories is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTACTS: {
        if ("layout/fragment_contacts_0".equals(tag)) {
          return new FragmentContactsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEFAULTSTATIONSELECTION: {
        if ("layout/fragment_default_station_selection_0".equals(tag)) {
          return new FragmentDefaultStationSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_default_station_selection is invalid. Received: " + tag);
      }
      // This case and the other fragment_ cases accept only the default-folder tag. A
      // tablet-portrait copy of one of these layouts would be rejected here until a second equals
      // check and binding class are added.
      case  LAYOUT_FRAGMENTFAVOURITETRACKS: {
        if ("layout/fragment_favourite_tracks_0".equals(tag)) {
          return new FragmentFavouriteTracksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favourite_tracks is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFREQUENCIES: {
        if ("layout/fragment_frequencies_0".equals(tag)) {
          return new FragmentFrequenciesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_frequencies is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      // fragment_home2 and fragment_home2_pager are separate layouts, at 33 and 34, with separate
      // tags. A view tagged for one is rejected by the other's case rather than being accepted.
      case  LAYOUT_FRAGMENTHOME2: {
        if ("layout/fragment_home2_0".equals(tag)) {
          return new FragmentHome2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME2PAGER: {
        if ("layout/fragment_home2_pager_0".equals(tag)) {
          return new FragmentHome2PagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home2_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWS: {
        if ("layout/fragment_news_0".equals(tag)) {
          return new FragmentNewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWSDETAIL: {
        if ("layout/fragment_news_detail_0".equals(tag)) {
          return new FragmentNewsDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWSDETAILPAGER: {
        if ("layout/fragment_news_detail_pager_0".equals(tag)) {
          return new FragmentNewsDetailPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_detail_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWSFEED: {
        if ("layout/fragment_news_feed_0".equals(tag)) {
          return new FragmentNewsFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWSGALLERYITEM: {
        if ("layout/fragment_news_gallery_item_0".equals(tag)) {
          return new FragmentNewsGalleryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_gallery_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWSSEARCH: {
        if ("layout/fragment_news_search_0".equals(tag)) {
          return new FragmentNewsSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONDEMAND: {
        if ("layout/fragment_on_demand_0".equals(tag)) {
          return new FragmentOnDemandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_on_demand is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONDEMANDCHANNELS: {
        if ("layout/fragment_on_demand_channels_0".equals(tag)) {
          return new FragmentOnDemandChannelsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_on_demand_channels is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONDEMANDDOWNLOADS: {
        if ("layout/fragment_on_demand_downloads_0".equals(tag)) {
          return new FragmentOnDemandDownloadsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_on_demand_downloads is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONDEMANDSEARCH: {
        if ("layout/fragment_on_demand_search_0".equals(tag)) {
          return new FragmentOnDemandSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_on_demand_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOTHERAPPS: {
        if ("layout/fragment_other_apps_0".equals(tag)) {
          return new FragmentOtherAppsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_other_apps is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECORDMESSAGE: {
        if ("layout/fragment_record_message_0".equals(tag)) {
          return new FragmentRecordMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_record_message is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCHEDULE: {
        if ("layout/fragment_schedule_0".equals(tag)) {
          return new FragmentScheduleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_schedule is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCHEDULEDAY: {
        if ("layout/fragment_schedule_day_0".equals(tag)) {
          return new FragmentScheduleDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_schedule_day is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCHEDULEDETAIL: {
        if ("layout/fragment_schedule_detail_0".equals(tag)) {
          return new FragmentScheduleDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_schedule_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCHEDULEDETAILPAGER: {
        if ("layout/fragment_schedule_detail_pager_0".equals(tag)) {
          return new FragmentScheduleDetailPagerBindingImpl(component, view);
        }
        // 50 is the last case of this method. A case numbered 51 or above placed here would never
        // run, because getDataBinder routes those ids to createBindingsBatch2 or
        // createBindingsBatch3.
        throw new IllegalArgumentException("The tag for fragment_schedule_detail_pager is invalid. Received: " + tag);
      }
    }
    // Reached only for an id in this block that has no case. As the cases stand, 1 to 50 are all
    // present, so with the routing in getDataBinder this return is not hit.
    return null;
  }

  /**
   * Applies the same tag-check-and-construct pattern to internal ids 51 to 100, from
   * fragment_settings to home_hero_latest_podcast1. None of these fifty cases checks a second tag,
   * so each accepts exactly one string.
   */
  private  ViewDataBinding createBindingsBatch2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // There is no default branch here either: an id outside 51 to 100 matches nothing and reaches
    // the null return.
    switch(internalId) {
      case  LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSLEEPTIMER: {
        if ("layout/fragment_sleep_timer_0".equals(tag)) {
          return new FragmentSleepTimerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sleep_timer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIAL: {
        if ("layout/fragment_social_0".equals(tag)) {
          return new FragmentSocialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTATIONS: {
        if ("layout/fragment_stations_0".equals(tag)) {
          return new FragmentStationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stations is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRACKS: {
        if ("layout/fragment_tracks_0".equals(tag)) {
          return new FragmentTracksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tracks is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEO: {
        if ("layout/fragment_video_0".equals(tag)) {
          return new FragmentVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if ("layout/fragment_web_view_0".equals(tag)) {
          return new FragmentWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTYOUTUBE: {
        if ("layout/fragment_you_tube_0".equals(tag)) {
          return new FragmentYouTubeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_you_tube is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTYOUTUBEDETAIL: {
        if ("layout/fragment_you_tube_detail_0".equals(tag)) {
          return new FragmentYouTubeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_you_tube_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTYOUTUBEDETAILPAGER: {
        if ("layout/fragment_you_tube_detail_pager_0".equals(tag)) {
          return new FragmentYouTubeDetailPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_you_tube_detail_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTYOUTUBEFEED: {
        if ("layout/fragment_you_tube_feed_0".equals(tag)) {
          return new FragmentYouTubeFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_you_tube_feed is invalid. Received: " + tag);
      }
      // home_content_belt_advert, at 62, starts the run of belt layouts that fills most of this
      // method, from 62 to 95.
      case  LAYOUT_HOMECONTENTBELTADVERT: {
        if ("layout/home_content_belt_advert_0".equals(tag)) {
          return new HomeContentBeltAdvertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_advert is invalid. Received: " + tag);
      }
      // The three catchup item themes are separate layouts with separate binding classes. The
      // theme is settled by which layout id the caller passed, and this case accepts only the
      // theme one tag.
      case  LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMEONE: {
        if ("layout/home_content_belt_catchup_item_view_theme_one_0".equals(tag)) {
          return new HomeContentBeltCatchupItemViewThemeOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_catchup_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMETHREE: {
        if ("layout/home_content_belt_catchup_item_view_theme_three_0".equals(tag)) {
          return new HomeContentBeltCatchupItemViewThemeThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_catchup_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTCATCHUPITEMVIEWTHEMETWO: {
        if ("layout/home_content_belt_catchup_item_view_theme_two_0".equals(tag)) {
          return new HomeContentBeltCatchupItemViewThemeTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_catchup_item_view_theme_two is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMEONE: {
        if ("layout/home_content_belt_news_item_view_theme_one_0".equals(tag)) {
          return new HomeContentBeltNewsItemViewThemeOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_news_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMETHREE: {
        if ("layout/home_content_belt_news_item_view_theme_three_0".equals(tag)) {
          return new HomeContentBeltNewsItemViewThemeThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_news_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTNEWSITEMVIEWTHEMETWO: {
        if ("layout/home_content_belt_news_item_view_theme_two_0".equals(tag)) {
          return new HomeContentBeltNewsItemViewThemeTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_news_item_view_theme_two is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTODCHANNELITEMVIEWTHEMEONE: {
        if ("layout/home_content_belt_od_channel_item_view_theme_one_0".equals(tag)) {
          return new HomeContentBeltOdChannelItemViewThemeOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_od_channel_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTODCHANNELITEMVIEWTHEMETHREE: {
        if ("layout/home_content_belt_od_channel_item_view_theme_three_0".equals(tag)) {
          return new HomeContentBeltOdChannelItemViewThemeThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_od_channel_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTODCHANNELITEMVIEWTHEMETWO: {
        if ("layout/home_content_belt_od_channel_item_view_theme_two_0".equals(tag)) {
          return new HomeContentBeltOdChannelItemViewThemeTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_od_channel_item_view_theme_two is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMEONE: {
        if ("layout/home_content_belt_od_item_view_theme_one_0".equals(tag)) {
          return new HomeContentBeltOdItemViewThemeOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_od_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMETHREE: {
        if ("layout/home_content_belt_od_item_view_theme_three_0".equals(tag)) {
          return new HomeContentBeltOdItemViewThemeThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_od_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTODITEMVIEWTHEMETWO: {
        if ("layout/home_content_belt_od_item_view_theme_two_0".equals(tag)) {
          return new HomeContentBeltOdItemViewThemeTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_od_item_view_theme_two is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMEONE: {
        if ("layout/home_content_belt_schedule_item_view_theme_one_0".equals(tag)) {
          return new HomeContentBeltScheduleItemViewThemeOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_schedule_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMETHREE: {
        if ("layout/home_content_belt_schedule_item_view_theme_three_0".equals(tag)) {
          return new HomeContentBeltScheduleItemViewThemeThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_schedule_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTSCHEDULEITEMVIEWTHEMETWO: {
        if ("layout/home_content_belt_schedule_item_view_theme_two_0".equals(tag)) {
          return new HomeContentBeltScheduleItemViewThemeTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_schedule_item_view_theme_two is invalid. Received: " + tag);
      }
      // The two social belt layouts, 78 and 79, have no theme variants, so each has a single tag
      // and binding class.
      case  LAYOUT_HOMECONTENTBELTSOCIALITEMVIEW: {
        if ("layout/home_content_belt_social_item_view_0".equals(tag)) {
          return new HomeContentBeltSocialItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_social_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTSOCIALPROFILES: {
        if ("layout/home_content_belt_social_profiles_0".equals(tag)) {
          return new HomeContentBeltSocialProfilesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_social_profiles is invalid. Received: " + tag);
      }
      // Stations theme four, at 80, sorts before theme one because the ids follow the alphabetical
      // order of layout names, not theme numbers.
      case  LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMEFOUR: {
        if ("layout/home_content_belt_stations_item_view_theme_four_0".equals(tag)) {
          return new HomeContentBeltStationsItemViewThemeFourBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_stations_item_view_theme_four is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMEONE: {
        if ("layout/home_content_belt_stations_item_view_theme_one_0".equals(tag)) {
          return new HomeContentBeltStationsItemViewThemeOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_stations_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMETHREE: {
        if ("layout/home_content_belt_stations_item_view_theme_three_0".equals(tag)) {
          return new HomeContentBeltStationsItemViewThemeThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_stations_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTSTATIONSITEMVIEWTHEMETWO: {
        if ("layout/home_content_belt_stations_item_view_theme_two_0".equals(tag)) {
          return new HomeContentBeltStationsItemViewThemeTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_stations_item_view_theme_two is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTTHEMEONE: {
        if ("layout/home_content_belt_theme_one_0".equals(tag)) {
          return new HomeContentBeltThemeOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTTHEMETHREE: {
        if ("layout/home_content_belt_theme_three_0".equals(tag)) {
          return new HomeContentBeltThemeThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTTHEMETWO: {
        if ("layout/home_content_belt_theme_two_0".equals(tag)) {
          return new HomeContentBeltThemeTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_theme_two is invalid. Received: " + tag);
      }
      // The track item themes, 87 to 89, follow the belt theme layouts at 84 to 86. The three
      // themes are told apart by layout id, and each case checks just its own tag.
      case  LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMEONE: {
        if ("layout/home_content_belt_track_item_view_theme_one_0".equals(tag)) {
          return new HomeContentBeltTrackItemViewThemeOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_track_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMETHREE: {
        if ("layout/home_content_belt_track_item_view_theme_three_0".equals(tag)) {
          return new HomeContentBeltTrackItemViewThemeThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_track_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTTRACKITEMVIEWTHEMETWO: {
        if ("layout/home_content_belt_track_item_view_theme_two_0".equals(tag)) {
          return new HomeContentBeltTrackItemViewThemeTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_track_item_view_theme_two is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMEONE: {
        if ("layout/home_content_belt_web_item_view_theme_one_0".equals(tag)) {
          return new HomeContentBeltWebItemViewThemeOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_web_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMETHREE: {
        if ("layout/home_content_belt_web_item_view_theme_three_0".equals(tag)) {
          return new HomeContentBeltWebItemViewThemeThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_web_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTWEBITEMVIEWTHEMETWO: {
        if ("layout/home_content_belt_web_item_view_theme_two_0".equals(tag)) {
          return new HomeContentBeltWebItemViewThemeTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_web_item_view_theme_two is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMEONE: {
        if ("layout/home_content_belt_yt_item_view_theme_one_0".equals(tag)) {
          return new HomeContentBeltYtItemViewThemeOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_yt_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMETHREE: {
        if ("layout/home_content_belt_yt_item_view_theme_three_0".equals(tag)) {
          return new HomeContentBeltYtItemViewThemeThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_yt_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECONTENTBELTYTITEMVIEWTHEMETWO: {
        if ("layout/home_content_belt_yt_item_view_theme_two_0".equals(tag)) {
          return new HomeContentBeltYtItemViewThemeTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_content_belt_yt_item_view_theme_two is invalid. Received: " + tag);
      }
      // home_drawer_layout_content, at 96, comes between the belt block and the hero layouts. The
      // hero ids 97 to 100 end this method, and the remaining hero layouts continue in
      // createBindingsBatch3 from 101.
      case  LAYOUT_HOMEDRAWERLAYOUTCONTENT: {
        if ("layout/home_drawer_layout_content_0".equals(tag)) {
          return new HomeDrawerLayoutContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_drawer_layout_content is invalid. Received: " + tag);
      }
      // home_hero_default1 and home_hero_default2 are distinct layouts at 97 and 98. A view tagged
      // home_hero_default2 passed with default1's id is rejected here.
      case  LAYOUT_HOMEHERODEFAULT1: {
        if ("layout/home_hero_default1_0".equals(tag)) {
          return new HomeHeroDefault1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_default1 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHERODEFAULT2: {
        if ("layout/home_hero_default2_0".equals(tag)) {
          return new HomeHeroDefault2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_default2 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHEROIMAGE1: {
        if ("layout/home_hero_image1_0".equals(tag)) {
          return new HomeHeroImage1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_image1 is invalid. Received: " + tag);
      }
      // 100 is the last id this method can receive, since (100 - 1) / 50 = 1 while (101 - 1) / 50
      // = 2. home_hero_layout, which sorts next, is therefore handled in createBindingsBatch3.
      case  LAYOUT_HOMEHEROLATESTPODCAST1: {
        if ("layout/home_hero_latest_podcast1_0".equals(tag)) {
          return new HomeHeroLatestPodcast1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_latest_podcast1 is invalid. Received: " + tag);
      }
    }
    // Falls through here for an id without a case. getDataBinder returns that null unchanged.
    return null;
  }

  /**
   * Applies tag-check-and-construct to internal ids 101 to 148. Two of its cases, playbar and
   * playbar_expanded, accept two tags each, a default one and a tablet-portrait one; the rest
   * accept one. An id above 148 has no constant and no case, so it would reach the null at the
   * end.
   */
  private  ViewDataBinding createBindingsBatch3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // home_hero_layout, at 101, is the first case here because (101 - 1) / 50 = 2. It is a
      // different layout from home_two_hero_layout at 111, with its own tag and binding class.
      case  LAYOUT_HOMEHEROLAYOUT: {
        if ("layout/home_hero_layout_0".equals(tag)) {
          return new HomeHeroLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHERONOWPLAYING1: {
        if ("layout/home_hero_now_playing1_0".equals(tag)) {
          return new HomeHeroNowPlaying1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_now_playing1 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHERONOWPLAYING2: {
        if ("layout/home_hero_now_playing2_0".equals(tag)) {
          return new HomeHeroNowPlaying2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_now_playing2 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHERONOWPLAYING3: {
        if ("layout/home_hero_now_playing3_0".equals(tag)) {
          return new HomeHeroNowPlaying3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_now_playing3 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHEROOPTIONSHORIZONTAL: {
        if ("layout/home_hero_options_horizontal_0".equals(tag)) {
          return new HomeHeroOptionsHorizontalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_options_horizontal is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHEROPODCASTS1: {
        if ("layout/home_hero_podcasts1_0".equals(tag)) {
          return new HomeHeroPodcasts1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_podcasts1 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHEROSCHEDULE1: {
        if ("layout/home_hero_schedule1_0".equals(tag)) {
          return new HomeHeroSchedule1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_schedule1 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHEROTRACKS1: {
        if ("layout/home_hero_tracks1_0".equals(tag)) {
          return new HomeHeroTracks1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_tracks1 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHEROVIDEO1: {
        if ("layout/home_hero_video1_0".equals(tag)) {
          return new HomeHeroVideo1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_video1 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHEROWEBLINK1: {
        if ("layout/home_hero_weblink1_0".equals(tag)) {
          return new HomeHeroWeblink1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_hero_weblink1 is invalid. Received: " + tag);
      }
      // The home_two_hero cases follow the numbered hero layouts. Their tags carry no digit before
      // the _0 suffix, so the strings must be copied exactly when they are edited.
      case  LAYOUT_HOMETWOHEROLAYOUT: {
        if ("layout/home_two_hero_layout_0".equals(tag)) {
          return new HomeTwoHeroLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_two_hero_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMETWOHERONOWPLAYING: {
        if ("layout/home_two_hero_now_playing_0".equals(tag)) {
          return new HomeTwoHeroNowPlayingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_two_hero_now_playing is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMETWOHEROVIDEO: {
        if ("layout/home_two_hero_video_0".equals(tag)) {
          return new HomeTwoHeroVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_two_hero_video is invalid. Received: " + tag);
      }
      // menu_grid_cell and menu_list_row, at 114 and 115, are separate layouts. A view inflated
      // from one cannot be bound with the other's id, because the tag differs.
      case  LAYOUT_MENUGRIDCELL: {
        if ("layout/menu_grid_cell_0".equals(tag)) {
          return new MenuGridCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_grid_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_MENULISTROW: {
        if ("layout/menu_list_row_0".equals(tag)) {
          return new MenuListRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_list_row is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSITEMVIEWADVERT: {
        if ("layout/news_item_view_advert_0".equals(tag)) {
          return new NewsItemViewAdvertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_item_view_advert is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSITEMVIEWTHEMEONE: {
        if ("layout/news_item_view_theme_one_0".equals(tag)) {
          return new NewsItemViewThemeOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSITEMVIEWTHEMETHREE: {
        if ("layout/news_item_view_theme_three_0".equals(tag)) {
          return new NewsItemViewThemeThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSITEMVIEWTHEMETWO: {
        if ("layout/news_item_view_theme_two_0".equals(tag)) {
          return new NewsItemViewThemeTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_item_view_theme_two is invalid. Received: " + tag);
      }
      // The on-demand channel item themes, 120 to 122, come before the on-demand item themes, 123
      // to 125. The prefixes od_ and on_ sort in that order, so the ids do too.
      case  LAYOUT_ODCHANNELITEMTHEMEONE: {
        if ("layout/od_channel_item_theme_one_0".equals(tag)) {
          return new OdChannelItemThemeOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for od_channel_item_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_ODCHANNELITEMTHEMETHREE: {
        if ("layout/od_channel_item_theme_three_0".equals(tag)) {
          return new OdChannelItemThemeThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for od_channel_item_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_ODCHANNELITEMTHEMETWO: {
        if ("layout/od_channel_item_theme_two_0".equals(tag)) {
          return new OdChannelItemThemeTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for od_channel_item_theme_two is invalid. Received: " + tag);
      }
      case  LAYOUT_ONDEMANDITEMTHEMEONE: {
        if ("layout/on_demand_item_theme_one_0".equals(tag)) {
          return new OnDemandItemThemeOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for on_demand_item_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_ONDEMANDITEMTHEMETHREE: {
        if ("layout/on_demand_item_theme_three_0".equals(tag)) {
          return new OnDemandItemThemeThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for on_demand_item_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_ONDEMANDITEMTHEMETWO: {
        if ("layout/on_demand_item_theme_two_0".equals(tag)) {
          return new OnDemandItemThemeTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for on_demand_item_theme_two is invalid. Received: " + tag);
      }
      // on_demand_item_view_advert, at 126, closes the on-demand group. Like the other advert
      // items, it has its own tag and no theme variants.
      case  LAYOUT_ONDEMANDITEMVIEWADVERT: {
        if ("layout/on_demand_item_view_advert_0".equals(tag)) {
          return new OnDemandItemViewAdvertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for on_demand_item_view_advert is invalid. Received: " + tag);
      }
      case  LAYOUT_OTHERAPPSGRIDCELL: {
        if ("layout/other_apps_grid_cell_0".equals(tag)) {
          return new OtherAppsGridCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for other_apps_grid_cell is invalid. Received: " + tag);
      }
      // Two tags resolve to internal id 128. INTERNAL_LAYOUT_ID_LOOKUP holds one entry for
      // playbar, while InnerLayoutIdLookup maps both tag strings to LayoutIds.playbar.
      case  LAYOUT_PLAYBAR: {
        // Returned for a view whose tag names the sw720dp-port folder. In that case the default
        // binding class below is not built.
        if ("layout-sw720dp-port/playbar_0".equals(tag)) {
          return new PlaybarBindingSw720dpPortImpl(component, view);
        }
        // This is the default-folder tag. The two literals differ, so a tag can pass at most one
        // of the two checks.
        if ("layout/playbar_0".equals(tag)) {
          return new PlaybarBindingImpl(component, view);
        }
        // Neither playbar tag matched. For example, a view tagged layout/playbar_expanded_0 passed
        // with the playbar id lands here.
        throw new IllegalArgumentException("The tag for playbar is invalid. Received: " + tag);
      }
      // The carousel layouts, 129 and 130, have one tag each. Only playbar and playbar_expanded in
      // this group carry a tablet-portrait variant.
      case  LAYOUT_PLAYBARCAROUSELNOWPLAYING: {
        if ("layout/playbar_carousel_now_playing_0".equals(tag)) {
          return new PlaybarCarouselNowPlayingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for playbar_carousel_now_playing is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYBARCAROUSELSERVICE: {
        if ("layout/playbar_carousel_service_0".equals(tag)) {
          return new PlaybarCarouselServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for playbar_carousel_service is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYBAREXPANDABLECARD: {
        if ("layout/playbar_expandable_card_0".equals(tag)) {
          return new PlaybarExpandableCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for playbar_expandable_card is invalid. Received: " + tag);
      }
      // 132 works like the playbar case: one internal id, two folders and two binding classes,
      // told apart only by the tag string.
      case  LAYOUT_PLAYBAREXPANDED: {
        // A view inflated from the sw720dp-port copy of playbar_expanded gets the binding class
        // written for that copy.
        if ("layout-sw720dp-port/playbar_expanded_0".equals(tag)) {
          return new PlaybarExpandedBindingSw720dpPortImpl(component, view);
        }
        // A tablet-portrait view does not reach this check, because the equality test above has
        // already returned for it.
        if ("layout/playbar_expanded_0".equals(tag)) {
          return new PlaybarExpandedBindingImpl(component, view);
        }
        // The message names playbar_expanded whichever of the two tags was expected. The received
        // tag shows which folder, or which other layout, the view really came from.
        throw new IllegalArgumentException("The tag for playbar_expanded is invalid. Received: " + tag);
      }
      case  LAYOUT_SCHEDULECATCHUPITEMROW: {
        if ("layout/schedule_catchup_item_row_0".equals(tag)) {
          return new ScheduleCatchupItemRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for schedule_catchup_item_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SCHEDULEEPISODEITEM: {
        if ("layout/schedule_episode_item_0".equals(tag)) {
          return new ScheduleEpisodeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for schedule_episode_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHVIEW: {
        if ("layout/search_view_0".equals(tag)) {
          return new SearchViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGLINKROW: {
        if ("layout/setting_link_row_0".equals(tag)) {
          return new SettingLinkRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_link_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGROW: {
        if ("layout/setting_row_0".equals(tag)) {
          return new SettingRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALITEMROW: {
        if ("layout/social_item_row_0".equals(tag)) {
          return new SocialItemRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for social_item_row is invalid. Received: " + tag);
      }
      // station_item_grid_cell, at 139, belongs to the third block. A new layout sorting near it
      // would need its case added here and its number kept at 150 or below to stay routable.
      case  LAYOUT_STATIONITEMGRIDCELL: {
        if ("layout/station_item_grid_cell_0".equals(tag)) {
          return new StationItemGridCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for station_item_grid_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STATIONSWITCHER: {
        if ("layout/station_switcher_0".equals(tag)) {
          return new StationSwitcherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for station_switcher is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARCOMMONACTIONS: {
        if ("layout/toolbar_common_actions_0".equals(tag)) {
          return new ToolbarCommonActionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_common_actions is invalid. Received: " + tag);
      }
      // The track item views, 142 to 145, take one tag each, like the other item layouts in this
      // method.
      case  LAYOUT_TRACKITEMVIEWADVERT: {
        if ("layout/track_item_view_advert_0".equals(tag)) {
          return new TrackItemViewAdvertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for track_item_view_advert is invalid. Received: " + tag);
      }
      case  LAYOUT_TRACKITEMVIEWTHEMEONE: {
        if ("layout/track_item_view_theme_one_0".equals(tag)) {
          return new TrackItemViewThemeOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for track_item_view_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_TRACKITEMVIEWTHEMETHREE: {
        if ("layout/track_item_view_theme_three_0".equals(tag)) {
          return new TrackItemViewThemeThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for track_item_view_theme_three is invalid. Received: " + tag);
      }
      case  LAYOUT_TRACKITEMVIEWTHEMETWO: {
        if ("layout/track_item_view_theme_two_0".equals(tag)) {
          return new TrackItemViewThemeTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for track_item_view_theme_two is invalid. Received: " + tag);
      }
      case  LAYOUT_YTITEMTHEMEONE: {
        if ("layout/yt_item_theme_one_0".equals(tag)) {
          return new YtItemThemeOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yt_item_theme_one is invalid. Received: " + tag);
      }
      case  LAYOUT_YTITEMTHEMETHREE: {
        if ("layout/yt_item_theme_three_0".equals(tag)) {
          return new YtItemThemeThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yt_item_theme_three is invalid. Received: " + tag);
      }
      // 148 is the largest id. A new layout appended after it needs a new constant, entries in
      // both lookup tables and a case in this switch.
      case  LAYOUT_YTITEMTHEMETWO: {
        if ("layout/yt_item_theme_two_0".equals(tag)) {
          return new YtItemThemeTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yt_item_theme_two is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case in this switch. Because 101 to 148 all have one, only an
    // id added without its case would end here.
    return null;
  }

  /**
   * Entry point for a single root view. It resolves layoutId to an internal id, requires a tag on
   * the view, picks the batch method and returns that method's binding. It returns null when
   * layoutId is not one of this mapper's 148 layouts. It throws RuntimeException when the view has
   * no tag, and IllegalArgumentException when the tag belongs to a different layout or folder. A
   * null result leaves the caller free to look elsewhere.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so a layoutId unknown to this
    // module yields 0 here instead of an exception.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The check relies on internal ids starting at 1. A layout given id 0 would look the same as a
    // miss and would never get a binding.
    if(internalId > 0) {
      // The tag is read before routing, so a missing tag is reported the same way for every known
      // layout, whichever batch method would have handled it.
      Object tag = view.getTag();
      // A view without a tag cannot be matched to a layout folder. The method stops here with a
      // plain RuntimeException, unlike the IllegalArgumentException the batch methods use for a
      // wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are handled in batches of 50 per factory method
      switch((internalId - 1) / 50) {
        // For example, playbar has internal id 128 and (128 - 1) / 50 = 2, so it goes to
        // createBindingsBatch3. Id 50 gives 49 / 50 = 0 and id 51 gives 50 / 50 = 1, which are the
        // edges between the blocks.
        case 0: {
          return createBindingsBatch1(component, view, internalId, tag);
        }
        // Handles ids 51 to 100.
        case 1: {
          return createBindingsBatch2(component, view, internalId, tag);
        }
        // Handles ids 101 to 148. A quotient of 3 or more has no case and falls to the null below,
        // which would happen only for ids of 151 or more.
        case 2: {
          return createBindingsBatch3(component, view, internalId, tag);
        }
      }
    }
    // Reached for a layoutId this mapper does not know. It would also be reached if the division
    // produced a block with no case.
    return null;
  }

  /**
   * Handles a layout bound over several root views. It returns null for a null or empty array. It
   * throws RuntimeException when the layout is known here and the first view has no tag. Otherwise
   * it returns null, because none of the batch methods is called from here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] read below against a null or empty array.
    if(views == null || views.length == 0) {
        return null;
    }
    // Uses the same resource-id to internal-id lookup as the single-view method, with 0 meaning
    // the layout is not handled here.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the first view's tag is read; the other elements of the array are not examined.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached when no exception was thrown, whether or not the layout id was known.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to the layout resource id. A null tag returns 0
   * before the map is touched, and a tag missing from the map also returns 0, so callers must
   * treat 0 as not found. The tablet-portrait tags of activity_home, playbar and playbar_expanded
   * return the same id as their default tags.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also just miss here. Testing first skips the map, and while
    // InnerLayoutIdLookup is not yet initialized it also avoids loading that class for a null tag.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys runs InnerLayoutIdLookup's static initializer, which makes its 151
    // puts; later calls reuse the same map. Matching is exact and case-sensitive, so a tag that
    // differs in case or lacks the _0 suffix gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null test, because unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for one of the four ids registered in InnerBrLookup, or null for any other
   * id, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Accessing sKeys initializes InnerBrLookup on first use, so its four puts run at the first
    // call and not when this mapper is created.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holds the id-to-name table used by convertBrIdToString. Because it is a nested class, the JVM
   * initializes it on the first access to sKeys, not when DataBinderMapperImpl itself is
   * initialized.
   */
  private static class InnerBrLookup {
    /**
     * Filled once by the static block below. Nothing else in the class writes to it afterwards; it
     * is only read, by convertBrIdToString.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>();

    static {
      // Keys are the int values of the BR fields and values are the same names as strings. For
      // example, convertBrIdToString(BR.item) returns "item".
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.view, "view");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Tag-to-resource-id table for getLayoutId, initialized on first use like InnerBrLookup. It
   * holds 151 keys for 148 layouts because three layouts also have a layout-sw720dp-port tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity equals the number of puts in the static block.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(151);

    static {
      // Keys have the form folder/name_0 and are the same strings the batch methods compare
      // against. Each value is the LayoutIds resource id that getDataBinder later expects as its
      // layoutId.
      sKeys.put("layout/action_sheet_row_item_0", LayoutIds.action_sheet_row_item);
      sKeys.put("layout/activity_alarm_settings_0", LayoutIds.activity_alarm_settings);
      sKeys.put("layout/activity_areas_0", LayoutIds.activity_areas);
      sKeys.put("layout/activity_categories_0", LayoutIds.activity_categories);
      sKeys.put("layout/activity_default_station_selection_0", LayoutIds.activity_default_station_selection);
      // Two keys cover activity_home. The tablet-portrait tag and the default tag both map to
      // LayoutIds.activity_home, so getLayoutId cannot tell the two folders apart; the tag
      // comparison in createBindingsBatch1 is where they are split.
      sKeys.put("layout-sw720dp-port/activity_home_0", LayoutIds.activity_home);
      sKeys.put("layout/activity_home_0", LayoutIds.activity_home);
      sKeys.put("layout/activity_intro_0", LayoutIds.activity_intro);
      sKeys.put("layout/activity_news_0", LayoutIds.activity_news);
      sKeys.put("layout/activity_on_demand_0", LayoutIds.activity_on_demand);
      sKeys.put("layout/activity_schedule_0", LayoutIds.activity_schedule);
      sKeys.put("layout/activity_splash_ad_0", LayoutIds.activity_splash_ad);
      sKeys.put("layout/activity_station_change_0", LayoutIds.activity_station_change);
      sKeys.put("layout/activity_video_0", LayoutIds.activity_video);
      sKeys.put("layout/activity_web_view_0", LayoutIds.activity_web_view);
      sKeys.put("layout/activity_you_tube_0", LayoutIds.activity_you_tube);
      sKeys.put("layout/alarm_day_check_list_row_0", LayoutIds.alarm_day_check_list_row);
      sKeys.put("layout/area_row_0", LayoutIds.area_row);
      sKeys.put("layout/back_to_live_0", LayoutIds.back_to_live);
      sKeys.put("layout/back_to_start_0", LayoutIds.back_to_start);
      sKeys.put("layout/category_row_0", LayoutIds.category_row);
      sKeys.put("layout/contact_item_grid_cell_0", LayoutIds.contact_item_grid_cell);
      sKeys.put("layout/drawer_station_view_0", LayoutIds.drawer_station_view);
      sKeys.put("layout/fragment_action_bottom_sheet_0", LayoutIds.fragment_action_bottom_sheet);
      sKeys.put("layout/fragment_alarm_settings_0", LayoutIds.fragment_alarm_settings);
      sKeys.put("layout/fragment_alarm_settings_days_0", LayoutIds.fragment_alarm_settings_days);
      sKeys.put("layout/fragment_areas_0", LayoutIds.fragment_areas);
      sKeys.put("layout/fragment_categories_0", LayoutIds.fragment_categories);
      sKeys.put("layout/fragment_contacts_0", LayoutIds.fragment_contacts);
      sKeys.put("layout/fragment_default_station_selection_0", LayoutIds.fragment_default_station_selection);
      sKeys.put("layout/fragment_favourite_tracks_0", LayoutIds.fragment_favourite_tracks);
      sKeys.put("layout/fragment_frequencies_0", LayoutIds.fragment_frequencies);
      sKeys.put("layout/fragment_home_0", LayoutIds.fragment_home);
      sKeys.put("layout/fragment_home2_0", LayoutIds.fragment_home2);
      sKeys.put("layout/fragment_home2_pager_0", LayoutIds.fragment_home2_pager);
      sKeys.put("layout/fragment_news_0", LayoutIds.fragment_news);
      sKeys.put("layout/fragment_news_detail_0", LayoutIds.fragment_news_detail);
      sKeys.put("layout/fragment_news_detail_pager_0", LayoutIds.fragment_news_detail_pager);
      sKeys.put("layout/fragment_news_feed_0", LayoutIds.fragment_news_feed);
      sKeys.put("layout/fragment_news_gallery_item_0", LayoutIds.fragment_news_gallery_item);
      sKeys.put("layout/fragment_news_search_0", LayoutIds.fragment_news_search);
      sKeys.put("layout/fragment_on_demand_0", LayoutIds.fragment_on_demand);
      sKeys.put("layout/fragment_on_demand_channels_0", LayoutIds.fragment_on_demand_channels);
      sKeys.put("layout/fragment_on_demand_downloads_0", LayoutIds.fragment_on_demand_downloads);
      sKeys.put("layout/fragment_on_demand_search_0", LayoutIds.fragment_on_demand_search);
      sKeys.put("layout/fragment_other_apps_0", LayoutIds.fragment_other_apps);
      sKeys.put("layout/fragment_record_message_0", LayoutIds.fragment_record_message);
      sKeys.put("layout/fragment_schedule_0", LayoutIds.fragment_schedule);
      sKeys.put("layout/fragment_schedule_day_0", LayoutIds.fragment_schedule_day);
      sKeys.put("layout/fragment_schedule_detail_0", LayoutIds.fragment_schedule_detail);
      sKeys.put("layout/fragment_schedule_detail_pager_0", LayoutIds.fragment_schedule_detail_pager);
      sKeys.put("layout/fragment_settings_0", LayoutIds.fragment_settings);
      sKeys.put("layout/fragment_sleep_timer_0", LayoutIds.fragment_sleep_timer);
      sKeys.put("layout/fragment_social_0", LayoutIds.fragment_social);
      sKeys.put("layout/fragment_stations_0", LayoutIds.fragment_stations);
      sKeys.put("layout/fragment_tracks_0", LayoutIds.fragment_tracks);
      sKeys.put("layout/fragment_video_0", LayoutIds.fragment_video);
      sKeys.put("layout/fragment_web_view_0", LayoutIds.fragment_web_view);
      sKeys.put("layout/fragment_you_tube_0", LayoutIds.fragment_you_tube);
      sKeys.put("layout/fragment_you_tube_detail_0", LayoutIds.fragment_you_tube_detail);
      sKeys.put("layout/fragment_you_tube_detail_pager_0", LayoutIds.fragment_you_tube_detail_pager);
      sKeys.put("layout/fragment_you_tube_feed_0", LayoutIds.fragment_you_tube_feed);
      // The belt keys mirror the belt entries of INTERNAL_LAYOUT_ID_LOOKUP one for one. Renaming a
      // belt layout means changing its string here, its literal in createBindingsBatch2 and its
      // LayoutIds reference in both tables.
      sKeys.put("layout/home_content_belt_advert_0", LayoutIds.home_content_belt_advert);
      sKeys.put("layout/home_content_belt_catchup_item_view_theme_one_0", LayoutIds.home_content_belt_catchup_item_view_theme_one);
      sKeys.put("layout/home_content_belt_catchup_item_view_theme_three_0", LayoutIds.home_content_belt_catchup_item_view_theme_three);
      sKeys.put("layout/home_content_belt_catchup_item_view_theme_two_0", LayoutIds.home_content_belt_catchup_item_view_theme_two);
      sKeys.put("layout/home_content_belt_news_item_view_theme_one_0", LayoutIds.home_content_belt_news_item_view_theme_one);
      sKeys.put("layout/home_content_belt_news_item_view_theme_three_0", LayoutIds.home_content_belt_news_item_view_theme_three);
      sKeys.put("layout/home_content_belt_news_item_view_theme_two_0", LayoutIds.home_content_belt_news_item_view_theme_two);
      sKeys.put("layout/home_content_belt_od_channel_item_view_theme_one_0", LayoutIds.home_content_belt_od_channel_item_view_theme_one);
      sKeys.put("layout/home_content_belt_od_channel_item_view_theme_three_0", LayoutIds.home_content_belt_od_channel_item_view_theme_three);
      sKeys.put("layout/home_content_belt_od_channel_item_view_theme_two_0", LayoutIds.home_content_belt_od_channel_item_view_theme_two);
      sKeys.put("layout/home_content_belt_od_item_view_theme_one_0", LayoutIds.home_content_belt_od_item_view_theme_one);
      sKeys.put("layout/home_content_belt_od_item_view_theme_three_0", LayoutIds.home_content_belt_od_item_view_theme_three);
      sKeys.put("layout/home_content_belt_od_item_view_theme_two_0", LayoutIds.home_content_belt_od_item_view_theme_two);
      sKeys.put("layout/home_content_belt_schedule_item_view_theme_one_0", LayoutIds.home_content_belt_schedule_item_view_theme_one);
      sKeys.put("layout/home_content_belt_schedule_item_view_theme_three_0", LayoutIds.home_content_belt_schedule_item_view_theme_three);
      sKeys.put("layout/home_content_belt_schedule_item_view_theme_two_0", LayoutIds.home_content_belt_schedule_item_view_theme_two);
      sKeys.put("layout/home_content_belt_social_item_view_0", LayoutIds.home_content_belt_social_item_view);
      sKeys.put("layout/home_content_belt_social_profiles_0", LayoutIds.home_content_belt_social_profiles);
      sKeys.put("layout/home_content_belt_stations_item_view_theme_four_0", LayoutIds.home_content_belt_stations_item_view_theme_four);
      sKeys.put("layout/home_content_belt_stations_item_view_theme_one_0", LayoutIds.home_content_belt_stations_item_view_theme_one);
      sKeys.put("layout/home_content_belt_stations_item_view_theme_three_0", LayoutIds.home_content_belt_stations_item_view_theme_three);
      sKeys.put("layout/home_content_belt_stations_item_view_theme_two_0", LayoutIds.home_content_belt_stations_item_view_theme_two);
      sKeys.put("layout/home_content_belt_theme_one_0", LayoutIds.home_content_belt_theme_one);
      sKeys.put("layout/home_content_belt_theme_three_0", LayoutIds.home_content_belt_theme_three);
      sKeys.put("layout/home_content_belt_theme_two_0", LayoutIds.home_content_belt_theme_two);
      sKeys.put("layout/home_content_belt_track_item_view_theme_one_0", LayoutIds.home_content_belt_track_item_view_theme_one);
      sKeys.put("layout/home_content_belt_track_item_view_theme_three_0", LayoutIds.home_content_belt_track_item_view_theme_three);
      sKeys.put("layout/home_content_belt_track_item_view_theme_two_0", LayoutIds.home_content_belt_track_item_view_theme_two);
      sKeys.put("layout/home_content_belt_web_item_view_theme_one_0", LayoutIds.home_content_belt_web_item_view_theme_one);
      sKeys.put("layout/home_content_belt_web_item_view_theme_three_0", LayoutIds.home_content_belt_web_item_view_theme_three);
      sKeys.put("layout/home_content_belt_web_item_view_theme_two_0", LayoutIds.home_content_belt_web_item_view_theme_two);
      sKeys.put("layout/home_content_belt_yt_item_view_theme_one_0", LayoutIds.home_content_belt_yt_item_view_theme_one);
      sKeys.put("layout/home_content_belt_yt_item_view_theme_three_0", LayoutIds.home_content_belt_yt_item_view_theme_three);
      sKeys.put("layout/home_content_belt_yt_item_view_theme_two_0", LayoutIds.home_content_belt_yt_item_view_theme_two);
      sKeys.put("layout/home_drawer_layout_content_0", LayoutIds.home_drawer_layout_content);
      sKeys.put("layout/home_hero_default1_0", LayoutIds.home_hero_default1);
      sKeys.put("layout/home_hero_default2_0", LayoutIds.home_hero_default2);
      sKeys.put("layout/home_hero_image1_0", LayoutIds.home_hero_image1);
      sKeys.put("layout/home_hero_latest_podcast1_0", LayoutIds.home_hero_latest_podcast1);
      sKeys.put("layout/home_hero_layout_0", LayoutIds.home_hero_layout);
      sKeys.put("layout/home_hero_now_playing1_0", LayoutIds.home_hero_now_playing1);
      sKeys.put("layout/home_hero_now_playing2_0", LayoutIds.home_hero_now_playing2);
      sKeys.put("layout/home_hero_now_playing3_0", LayoutIds.home_hero_now_playing3);
      sKeys.put("layout/home_hero_options_horizontal_0", LayoutIds.home_hero_options_horizontal);
      sKeys.put("layout/home_hero_podcasts1_0", LayoutIds.home_hero_podcasts1);
      sKeys.put("layout/home_hero_schedule1_0", LayoutIds.home_hero_schedule1);
      sKeys.put("layout/home_hero_tracks1_0", LayoutIds.home_hero_tracks1);
      sKeys.put("layout/home_hero_video1_0", LayoutIds.home_hero_video1);
      sKeys.put("layout/home_hero_weblink1_0", LayoutIds.home_hero_weblink1);
      sKeys.put("layout/home_two_hero_layout_0", LayoutIds.home_two_hero_layout);
      sKeys.put("layout/home_two_hero_now_playing_0", LayoutIds.home_two_hero_now_playing);
      sKeys.put("layout/home_two_hero_video_0", LayoutIds.home_two_hero_video);
      sKeys.put("layout/menu_grid_cell_0", LayoutIds.menu_grid_cell);
      sKeys.put("layout/menu_list_row_0", LayoutIds.menu_list_row);
      sKeys.put("layout/news_item_view_advert_0", LayoutIds.news_item_view_advert);
      sKeys.put("layout/news_item_view_theme_one_0", LayoutIds.news_item_view_theme_one);
      sKeys.put("layout/news_item_view_theme_three_0", LayoutIds.news_item_view_theme_three);
      sKeys.put("layout/news_item_view_theme_two_0", LayoutIds.news_item_view_theme_two);
      sKeys.put("layout/od_channel_item_theme_one_0", LayoutIds.od_channel_item_theme_one);
      sKeys.put("layout/od_channel_item_theme_three_0", LayoutIds.od_channel_item_theme_three);
      sKeys.put("layout/od_channel_item_theme_two_0", LayoutIds.od_channel_item_theme_two);
      sKeys.put("layout/on_demand_item_theme_one_0", LayoutIds.on_demand_item_theme_one);
      sKeys.put("layout/on_demand_item_theme_three_0", LayoutIds.on_demand_item_theme_three);
      sKeys.put("layout/on_demand_item_theme_two_0", LayoutIds.on_demand_item_theme_two);
      sKeys.put("layout/on_demand_item_view_advert_0", LayoutIds.on_demand_item_view_advert);
      sKeys.put("layout/other_apps_grid_cell_0", LayoutIds.other_apps_grid_cell);
      // playbar, like activity_home, is registered under both folder tags with a single resource
      // id.
      sKeys.put("layout-sw720dp-port/playbar_0", LayoutIds.playbar);
      sKeys.put("layout/playbar_0", LayoutIds.playbar);
      sKeys.put("layout/playbar_carousel_now_playing_0", LayoutIds.playbar_carousel_now_playing);
      sKeys.put("layout/playbar_carousel_service_0", LayoutIds.playbar_carousel_service);
      sKeys.put("layout/playbar_expandable_card_0", LayoutIds.playbar_expandable_card);
      // playbar_expanded is the third and last layout in this table with a second folder tag.
      sKeys.put("layout-sw720dp-port/playbar_expanded_0", LayoutIds.playbar_expanded);
      sKeys.put("layout/playbar_expanded_0", LayoutIds.playbar_expanded);
      sKeys.put("layout/schedule_catchup_item_row_0", LayoutIds.schedule_catchup_item_row);
      sKeys.put("layout/schedule_episode_item_0", LayoutIds.schedule_episode_item);
      sKeys.put("layout/search_view_0", LayoutIds.search_view);
      sKeys.put("layout/setting_link_row_0", LayoutIds.setting_link_row);
      sKeys.put("layout/setting_row_0", LayoutIds.setting_row);
      sKeys.put("layout/social_item_row_0", LayoutIds.social_item_row);
      sKeys.put("layout/station_item_grid_cell_0", LayoutIds.station_item_grid_cell);
      sKeys.put("layout/station_switcher_0", LayoutIds.station_switcher);
      sKeys.put("layout/toolbar_common_actions_0", LayoutIds.toolbar_common_actions);
      sKeys.put("layout/track_item_view_advert_0", LayoutIds.track_item_view_advert);
      sKeys.put("layout/track_item_view_theme_one_0", LayoutIds.track_item_view_theme_one);
      sKeys.put("layout/track_item_view_theme_three_0", LayoutIds.track_item_view_theme_three);
      sKeys.put("layout/track_item_view_theme_two_0", LayoutIds.track_item_view_theme_two);
      sKeys.put("layout/yt_item_theme_one_0", LayoutIds.yt_item_theme_one);
      sKeys.put("layout/yt_item_theme_three_0", LayoutIds.yt_item_theme_three);
      // This is the last of the 151 puts. A new layout needs its tag here as well as an entry in
      // INTERNAL_LAYOUT_ID_LOOKUP, otherwise getLayoutId returns 0 for it even though
      // getDataBinder can bind it.
      sKeys.put("layout/yt_item_theme_two_0", LayoutIds.yt_item_theme_two);
    }
  }
}
