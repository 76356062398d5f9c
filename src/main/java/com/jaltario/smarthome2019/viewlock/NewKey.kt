/*
 * Collects a six-digit temporary key, a user name and a validity window, sends the key to a smart
 * lock and saves it once the lock confirms. onCreate sets up two calendars in the configured time
 * zone, with the start at now and the end two hours later, and wires pickers that edit them and
 * refresh their text. The OK button checks the input, then sends a message built from a header, a
 * slot index, hex start and end seconds, the key, a device character and the lock address, and
 * keeps two checksums of the payload. onMessageEvent receives replies from the EventBus only
 * between onStart and onStop; on a matching checksum it stores a TempPassword, uploads the lock's
 * key list to the host and closes the screen.
 */
package com.jaltario.smarthome2019.viewlock

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.DatePicker
import android.widget.TimePicker
import android.widget.Toast

import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.RequestParams
import com.jaltario.controller.ClientController
import com.jaltario.controller.eventbusobject.UnlockMessage
import com.jaltario.define.ValuesConfigure
import com.jaltario.security.MyCheckSum
import com.jaltario.smarthome2019.MyApplication
import com.jaltario.smarthome2019.MyService
import com.jaltario.smarthome2019.R
import com.jaltario.vsmartlock.TempPassword

import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

import cz.msebera.android.httpclient.Header

import kotlinx.android.synthetic.main.activity_new_key.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewKey : AppCompatActivity() {
    /**
     * Both calendars use this zone, so the shown dates and the epoch seconds sent to the lock
     * agree with it.
     */
    var timeZone = TimeZone.getTimeZone(ValuesConfigure.TUME_ZONE)
    var startCal = Calendar.getInstance()
    var endCal = Calendar.getInstance()
    /**
     * onCreate replaces this with "0" followed by id, so id 3 gives "03".
     */
    var index = "00"
    /**
     * May hold a 12-character lock address followed by a device character; the OK handler splits
     * it.
     */
    var address = ""
    var id = 0
    /**
     * Start and end of the key's validity, in epoch seconds, captured when OK is pressed.
     */
    var startTime: Long = 0
    var endTime: Long = 0
    var newKey = ""
    var mStartDate = ""
    var mEndDate = ""
    var mStartTime = ""
    var mEndTime = ""
    var mUserName = ""
    /**
     * Checksums of the payload as typed and upper-cased; a reply matching either one counts as
     * confirmation.
     */
    var crc32NewPass = ""
    var crc32NewPass2 = ""
    var currentTime: Long = 0
    /**
     * Set by onMessageEvent; the 10-second timeout reads it to decide whether to show its toast.
     */
    var isFinish = false



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_key)
        supportActionBar!!.hide()
        // The zone must be set before the update calls so their fields are read in that zone.
        startCal.timeZone = timeZone
        endCal.timeZone = timeZone
        startCal.timeZone.displayName
        txtTimeZone.setText(" (Time zone " + startCal.timeZone.displayName + ")")
        updateStartDateInView()
        updateStartTimeInView()
        // Both calendars were created at the current moment, so the end defaults to two hours
        // after the start.
        endCal.add(Calendar.HOUR, 2)
        updateEndDateInView()
        updateEndTimeInView()
        // The launching intent must carry a "DATA" bundle with "address" and "index".
        val bundle = intent.getBundleExtra("DATA")
        address = bundle.getString("address")
        id = bundle.getInt("index")
        index = "0" + id
        progressBarLoad.setVisibility(View.GONE)

        // Changes only year, month and day, so the hour and minute already chosen stay.
        val dateStart = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                startCal.set(Calendar.YEAR, year)
                startCal.set(Calendar.MONTH, monthOfYear)
                startCal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateStartDateInView()
            }
        }

        val timeStart = object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                startCal.set(Calendar.HOUR_OF_DAY, hourOfDay)
                startCal.set(Calendar.MINUTE, minute)
                updateStartTimeInView()
            }
        }

        txtStartTime.setOnClickListener {
            // Opens a 24-hour picker seeded from the current start hour and minute.
            TimePickerDialog(this@NewKey, timeStart, startCal.get(Calendar.HOUR_OF_DAY), startCal.get(Calendar.MINUTE), true).show()
        }
        txtStartDay.setOnClickListener {
            DatePickerDialog(this@NewKey, dateStart,
                    startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH),
                    startCal.get(Calendar.DAY_OF_MONTH)).show()
        }

        val dateEnd = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                endCal.set(Calendar.YEAR, year)
                endCal.set(Calendar.MONTH, monthOfYear)
                endCal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateEndDateInView()
            }
        }

        val timeEnd = object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                endCal.set(Calendar.HOUR_OF_DAY, hourOfDay)
                endCal.set(Calendar.MINUTE, minute)
                updateEndTimeInView()
            }
        }

        txtEndTime.setOnClickListener {
            TimePickerDialog(this@NewKey, timeEnd, endCal.get(Calendar.HOUR_OF_DAY), endCal.get(Calendar.MINUTE), true).show()
        }
        txtEndDay.setOnClickListener {
            DatePickerDialog(this@NewKey, dateEnd,
                    endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH),
                    endCal.get(Calendar.DAY_OF_MONTH)).show()
        }

        btnOk.setOnClickListener {
            mUserName = editTempPassUserName.getText().toString()
            // An empty user name stops the flow before the key is read.
            if (mUserName.length == 0) {
                Toast.makeText(this@NewKey, getString(R.string.text_field_can_not_be_empty), Toast.LENGTH_SHORT).show()
            } else {
                newKey = editNewKey.getText().toString()
                // Only the length is checked here; checkNewPassword decides whether these six
                // characters are acceptable for this lock.
                if (newKey.length == 6) {
                    val checkResult = MyApplication.vsmartLockController.checkNewPassword(address, newKey)
                    if (checkResult.isResult == true) {
                        // Milliseconds divided by 1000 give epoch seconds, the unit the hex fields
                        // carry.
                        currentTime = Calendar.getInstance().timeInMillis / 1000
                        startTime = startCal.timeInMillis / 1000
                        endTime = endCal.timeInMillis / 1000
                        var data = ""
                        var lockAddress = address
                        var device = ""
                        val sum = MyCheckSum()
                        val str_startTime = sum.long2HexString(startTime)
                        val str_endTime = sum.long2HexString(endTime)
                        // For "AABBCCDDEEFF1" the lock address is "AABBCCDDEEFF" and device is
                        // "1"; an address of 12 characters or fewer is sent whole with an empty
                        // device field, and characters after the 13th are dropped.
                        if (address.length > 12) {
                            lockAddress = address.substring(0, 12)
                            device = address.substring(12, 13)
                        }
                        var strData = str_startTime + str_endTime + newKey
                        // The checksum covers only the two hex times and the key, not the header,
                        // index or address; the upper-cased variant lets a reply computed over
                        // upper-case hex also match.
                        crc32NewPass = sum.getStringChecksum(strData)
                        strData = strData.toUpperCase()
                        crc32NewPass2 = sum.getStringChecksum(strData)
                        data = ValuesConfigure.HEADER_NEW_PASS + index + str_startTime + str_endTime + newKey + device + lockAddress
                        MyService.sendMessage(data, lockAddress)
                        progressBarLoad.setVisibility(View.VISIBLE)
                        // After 10000 ms a toast appears if no confirmation has arrived; the
                        // progress bar stays visible and nothing is resent.
                        val handler = Handler()
                        handler.postDelayed(object : Runnable {
                            override fun run() {
                                if (isFinish == false) {
                                    Toast.makeText(this@NewKey, "Cài đặt không thành công ", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }, 10000)

                    } else {
                        // checkNewPassword rejected the key, so its message is shown; the button
                        // only dismisses the dialog.
                        val dialog = AlertDialog.Builder(this@NewKey)
                        dialog.setTitle(R.string.notice)
                        dialog.setMessage(checkResult.message)
                        dialog.setPositiveButton(getString(R.string.understand), DialogInterface.OnClickListener { di, i ->
                        })
                        dialog.show()
                    }
                } else {
                    Toast.makeText(this@NewKey, "Mật khẩu phải có 6 số " +
                            "", Toast.LENGTH_SHORT).show()

                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means replies that arrive while the screen
        // is stopped never reach onMessageEvent.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UnlockMessage) {
        try {
            val message = event.message
            // The reply fields are split on "@" and the third field is compared with the stored
            // checksums; a reply with fewer fields throws and is ignored by the catch.
            if (message.startsWith(ValuesConfigure.HEADER_TEMP_PASSWORD_FB)) {
                val temp = message.split("@")[2]
                if (crc32NewPass.equals(temp) || crc32NewPass2.equals(temp)) {
                    isFinish = true
                    progressBarLoad.setVisibility(View.GONE)
                    // store the new temp key and back up the key list to the host
                    val tempPassword = TempPassword(address, id, 1, mUserName, newKey, startTime, endTime, currentTime)
                    MyApplication.vsmartLockController.addNewTempPassword(address, tempPassword)
                    updateSmartLockTempKey()
                    finish()
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Uploads every temp key stored for this lock, including the new one, as one payload.
     */
    fun updateSmartLockTempKey() {
        try {
            // Throws if no lock is known for the address; the catch then skips the upload.
            MyApplication.vsmartLockController.getLockByAddress(address)!!
            val list = ArrayList<TempPassword>()
            list.addAll(MyApplication.vsmartLockController.getTempPassword(address))
            val update = MyApplication.vsmartLockController.getListTempPassUpload(list)
            postBackupToHost(update)
        } catch (e: Exception) {
        }

    }

    val isOnline: Boolean
        get() {
            // A network that is still connecting counts as online.
            val cm = MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            return netInfo != null && netInfo.isConnectedOrConnecting
        }

    fun postBackupToHost(dataUpdate: String) {
        /*Post data to host*/
        try {
            // When offline the upload is dropped, with no retry.
            if (!isOnline) {
                return
            }
            val clientController = ClientController.getInstance()
            var homeId = "" + clientController.vstClient.user
            // For a user ending in this suffix, the home id becomes the part after the first "@".
            if (homeId.endsWith("lock-host.example")) {
                homeId = homeId.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            }
            val params = RequestParams()
            params.put("home_id", homeId)
            params.put("data", dataUpdate)
            params.put("token", "YOUR_API_TOKEN")
            postToHost(params)
        } catch (e: Exception) {
        }

    }

    fun postToHost(params: RequestParams) {
        // Plain HTTP uses port 80 and HTTPS uses port 443.
        val client = AsyncHttpClient(false, 80, 443)
        client.post(MyApplication.context, MyApplication.urlSmartLockUpdateKey,
                params, object : AsyncHttpResponseHandler() {

            // The server's response is ignored on both success and failure.
            override fun onSuccess(statusCode: Int, headers: Array<Header>?,
                                   responseBody: ByteArray?) {
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?,
                                   responseBody: ByteArray?, error: Throwable?) {
            }
        })
    }
    /**
     * Returns false if any digit in the key is 9, so "123956" gives false.
     */
    fun check9InKey(mKey: String): Boolean {
        // Splitting on an empty pattern gives single characters plus an empty leading entry, which
        // the length check skips; a non-digit makes parseInt throw.
        val arr = mKey.split("".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (s in arr) {
            if (s.length != 0) {
                val key = Integer.parseInt(s)
                if (key == 9)
                    return false
            }
        }
        return true
    }
    /*Show Dialog share new key */
    fun dialoShareNewKey() {
        // Both buttons close the screen; sharing first sends the key and its validity window as
        // plain text.
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("Chia sẻ mật khẩu ")
        dialog.setMessage("Bạn có muốn chia sẻ mật khẩu vừa tạo cho người khác? ")
        val share = ("Mật khẩu mở khóa là: "
                + newKey
                + " có giá trị sử dụng từ: "
                + mStartTime + " " + mStartDate
                + " đến " + mEndTime + " " + mEndDate)
        dialog.setPositiveButton("Chia sẻ ", DialogInterface.OnClickListener { di, i ->
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.setType("text/plain")
            sharingIntent.putExtra(Intent.EXTRA_TEXT, share)
            startActivity(sharingIntent)
            finish()
        })
        dialog.setNegativeButton("Không", DialogInterface.OnClickListener { di, i -> finish() })
        dialog.show()

    }

    fun updateStartDateInView() {
        // Calendar.MONTH starts at zero, hence the +1, so 5 March 2019 shows as "5/3/2019" with no
        // zero padding.
        mStartDate = startCal.get(Calendar.DAY_OF_MONTH).toString() + "/" + (startCal.get(Calendar.MONTH) + 1) + "/"
        mStartDate += startCal.get(Calendar.YEAR).toString()
        txtStartDay.setText(mStartDate)
    }

    fun updateStartTimeInView() {
        // Minutes are not padded, so 9:05 shows as "9 : 5".
        mStartTime = startCal.get(Calendar.HOUR_OF_DAY).toString() + " : " + startCal.get(Calendar.MINUTE)
        txtStartTime.setText(mStartTime)
    }

    fun updateEndDateInView() {
        mEndDate = endCal.get(Calendar.DAY_OF_MONTH).toString() + "/" + (endCal.get(Calendar.MONTH) + 1) + "/"
        mEndDate += endCal.get(Calendar.YEAR).toString()
        txtEndDay.setText(mEndDate)
    }

    fun updateEndTimeInView() {
        // The stored string is reused in the share text, so it matches what the field shows.
        mEndTime = endCal.get(Calendar.HOUR_OF_DAY).toString() + " : " + endCal.get(Calendar.MINUTE)
        txtEndTime.setText(mEndTime)
    }
}
