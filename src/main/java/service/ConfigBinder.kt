/*
 * A Binder base class parameterised by a ServiceConfig type.
 */
package service

import android.os.Binder

abstract class ConfigBinder<WConfig : ServiceConfig> : Binder()
