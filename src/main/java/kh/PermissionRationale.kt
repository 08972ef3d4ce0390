package kh

/**
 * The text shown when asking for a permission.
 */
class PermissionRationale(val title: String, val message: String, val button: String)
