package app.ui.actions

interface ActionMenu {
    /** An entry of an action menu. */
    interface ActionItem
}
