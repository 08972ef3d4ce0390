/*
 * Actions an item can offer, each usable as an ActionMenu.ActionItem.
 */
package app.ui.bindings

import app.ui.actions.ActionMenu

/**
 * Possible actions for an item
 */
enum class ItemAction : ActionMenu.ActionItem {
    SHARE,
    LIKE,
    CALL_US,
    TEXT_US,
    EMAIL_US,
    RECORD_MESSAGE,
    WHATS_APP,
    MORE,
    MORE_INFO,
    START_DOWNLOAD,
    CANCEL_DOWNLOAD,
    DELETE_DOWNLOAD,
    PLAY,
    SET_AS_DEFAULT_STATION
}
