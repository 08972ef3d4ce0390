/*
 * Gives activities a shared AppCompatActivity base that adds nothing yet.
 */
package baseui

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
