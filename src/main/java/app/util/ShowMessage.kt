package app.util

import android.content.Context
import android.widget.Toast

/** Shows [message] briefly, as a toast. */
fun Context.showMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
