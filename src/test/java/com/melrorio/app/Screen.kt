package com.melrorio.app

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Starts the app as Android does; unless [fresh], the age gate was passed on an earlier start. */
fun launch(fresh: Boolean = false): ActivityController<MainActivity> {
    if (!fresh) {
        RuntimeEnvironment.getApplication().getSharedPreferences("neatly_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("isAgeVerified", true).commit()
    }
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

fun MainActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

/** Types the Cut tab's volume, stock strength and target strength. */
fun MainActivity.enterCut(volume: String, stock: String, target: String) {
    type(R.id.sourceVolume, volume)
    type(R.id.sourceAbv, stock)
    type(R.id.targetAbv, target)
}

fun MainActivity.tap(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick() }

fun MainActivity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The leading value of a result, as "66.67 L" in "66.67 L (60.63 kg)". */
fun MainActivity.primary(id: Int): String = text(id).substringBefore(" (")

fun MainActivity.shown(id: Int): Boolean = findViewById<View>(id).visibility == View.VISIBLE

/** Whether a pill or tab is painted as the selected one. */
fun MainActivity.lit(id: Int): Boolean =
    findViewById<TextView>(id).currentTextColor == ContextCompat.getColor(this, R.color.on_accent)

/**
 * FileProvider keeps the folders it may share per authority in a static map, while Robolectric
 * gives every test a new cache folder: tests that share files forget the last test's folders.
 */
fun forgetFileProviderRoots() {
    val cache = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
    cache.isAccessible = true
    (cache.get(null) as MutableMap<*, *>).clear()
}
