// Stand-in for the views kotlin-android-extensions synthesized from layout activity_new_key
// (the compiler plugin no longer works with Kotlin >= 1.8): each property looks its view up in the activity.
package kotlinx.android.synthetic.main.activity_new_key

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.jaltario.smarthome2019.R

val Activity.editTempPassUserName: EditText get() = findViewById(R.id.editTempPassUserName)
val Activity.editNewKey: EditText get() = findViewById(R.id.editNewKey)
val Activity.txtStartDay: TextView get() = findViewById(R.id.txtStartDay)
val Activity.txtStartTime: TextView get() = findViewById(R.id.txtStartTime)
val Activity.txtEndDay: TextView get() = findViewById(R.id.txtEndDay)
val Activity.txtEndTime: TextView get() = findViewById(R.id.txtEndTime)
val Activity.txtTimeZone: TextView get() = findViewById(R.id.txtTimeZone)
val Activity.btnOk: Button get() = findViewById(R.id.btnOk)
val Activity.progressBarLoad: ProgressBar get() = findViewById(R.id.progressBarLoad)
