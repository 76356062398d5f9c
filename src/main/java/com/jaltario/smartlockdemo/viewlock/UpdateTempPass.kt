/*
 * Edits one stored temporary password slot of a smart lock: the slot's key, user name and validity
 * window are loaded and shown, and a new set is sent to the lock through MyService. The activity
 * then waits for a confirming UnlockMessage whose checksum field matches the one computed from the
 * data it sent. Only on that match is the entry saved locally, the lock's full temp-password list
 * posted to a remote host, and the screen closed. Confirmations are delivered only between onStart
 * and onStop, when the EventBus registration is active.
 */
package com.jaltario.smartlockdemo.viewlock

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.app.TimePickerDialog
import android.app.TimePickerDialog.OnTimeSetListener
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.View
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

import cz.msebera.android.httpclient.Header

import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

import kotlinx.android.synthetic.main.activity_new_key.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UpdateTempPass : AppCompatActivity() {
    /**
     * Both calendars use this fixed zone, so picker values and the epoch seconds sent to the lock
     * are read in GMT+7 whatever the device zone is.
     */
    var timeZone = TimeZone.getTimeZone("GMT+7")
    var startCal = Calendar.getInstance()
    var endCal = Calendar.getInstance()
    /**
     * Slot number from the launching bundle, used both as the lookup key and, padded, as the index
     * field of the command.
     */
    var id = 0
    var index = "00"
    var address = ""
    var newKey = ""
    var mStartDate = ""
    var mEndDate = ""
    /**
     * These hold milliseconds after onCreate loads them, and are overwritten with epoch seconds
     * when OK is pressed; the seconds are what get sent and saved.
     */
    var startTime = 0L
    var currentTime = 0L
    var endTime = 0L

    var mStartTime = ""
    var mEndTime = ""
    /**
     * Two checksums are kept, over the data as sent and over its upper-cased form, so a reply
     * carrying either case matches.
     */
    var crc32NewPass = ""
    var crc32NewPass2 = ""
    var mUserName=""
    /**
     * Key actually sent; it is written to storage only on confirmation, while newKey keeps the
     * loaded value.
     */
    var sentKey = ""

    /**
     * Set by a matching confirmation and read by the 10-second timeout in the OK handler.
     */
    var isFinish=false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_key)
        supportActionBar!!.hide()

        startCal.setTimeZone(timeZone)
        endCal.setTimeZone(timeZone)
        startCal.getTimeZone().getDisplayName()
        txtTimeZone.setText(
            " (Time zone " + startCal.getTimeZone().getDisplayName() + ")"
        )

        // The launcher must supply a "DATA" bundle with "address" and "index"; without the bundle,
        // this line throws.
        val bundle = intent.getBundleExtra("DATA")
        address = bundle.getString("address")
        id = bundle.getInt("index")
        // The slot index is zero-padded to two characters, for example 3 becomes "03".
        index = id.toString().padStart(2, '0')
        var tempPassword=MyApplication.vsmartLockController.getTempPassByIndex(address,id)
        // Stored times are in seconds and are scaled for Calendar, e.g. 1,700,000,000 becomes
        // 1,700,000,000,000 ms.
        currentTime = tempPassword.timeTemp*1000
        mUserName=tempPassword.userName
        newKey = tempPassword.smartLockPassword
        startTime = tempPassword.timeFrom*1000
        endTime = tempPassword.timeTo*1000
        startCal.setTimeInMillis(startTime)
        endCal.setTimeInMillis(endTime)
        if(editNewKey!=null){
            editNewKey.setText(newKey)
        }

        if(editTempPassUserName!=null){
            editTempPassUserName.setText(mUserName)
        }

        updateStartDateInView()
        updateStartTimeInView()
        updateEndDateInView()
        updateEndTimeInView()

        progressBarLoad.setVisibility(View.GONE)

        // Only year, month (zero-based) and day are replaced, so the hour and minute already in
        // startCal are kept.
        val startDateSetListener =
            OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                startCal.set(
                    Calendar.YEAR,
                    year
                )
                startCal.set(
                    Calendar.MONTH,
                    monthOfYear
                )
                startCal.set(
                    Calendar.DAY_OF_MONTH,
                    dayOfMonth
                )
                updateStartDateInView()
            }
        // Only hour and minute change; seconds and milliseconds from the loaded time remain and
        // are carried into the epoch seconds.
        val startTimeSetListener =
            OnTimeSetListener { view, hourOfDay, minute ->
                startCal.set(
                    Calendar.HOUR_OF_DAY,
                    hourOfDay
                )
                startCal.set(
                    Calendar.MINUTE,
                    minute
                )
                updateStartTimeInView()
            }
        // Pickers open on the calendar's current values, in 24-hour mode.
        txtStartTime.setOnClickListener(View.OnClickListener {
            TimePickerDialog(
                this@UpdateTempPass, startTimeSetListener, startCal.get(
                    Calendar.HOUR_OF_DAY
                ), startCal.get(Calendar.MINUTE), true
            ).show()
        })
        txtStartDay.setOnClickListener(View.OnClickListener {
            DatePickerDialog(
                this@UpdateTempPass, startDateSetListener, startCal.get(
                    Calendar.YEAR
                ), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH)
            )
                .show()
        })

        val endDateSetListener =
            OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                endCal.set(
                    Calendar.YEAR,
                    year
                )
                endCal.set(
                    Calendar.MONTH,
                    monthOfYear
                )
                endCal.set(
                    Calendar.DAY_OF_MONTH,
                    dayOfMonth
                )
                updateEndDateInView()
            }
        val endTimeSetListener =
            OnTimeSetListener { view, hourOfDay, minute ->
                endCal.set(
                    Calendar.HOUR_OF_DAY,
                    hourOfDay
                )
                endCal.set(
                    Calendar.MINUTE,
                    minute
                )
                updateEndTimeInView()
            }
        txtEndTime.setOnClickListener(View.OnClickListener {
            TimePickerDialog(
                this@UpdateTempPass, endTimeSetListener, endCal.get(
                    Calendar.HOUR_OF_DAY
                ), endCal.get(Calendar.MINUTE), true
            ).show()
        })
        txtEndDay.setOnClickListener(View.OnClickListener {
            DatePickerDialog(
                this@UpdateTempPass, endDateSetListener, endCal.get(
                    Calendar.YEAR
                ), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH)
            )
                .show()
        })
        // Checks run in order: name not empty, key exactly 6 characters, then the controller's
        // checkNewPassword; the first failure shows a toast and nothing is sent.
        btnOk.setOnClickListener(View.OnClickListener {
            mUserName=editTempPassUserName.getText().toString()
            if(mUserName.length==0){
                Toast.makeText(this@UpdateTempPass,getString(R.string.text_field_can_not_be_empty),Toast.LENGTH_SHORT).show()
            }else{
                val s = editNewKey.getText().toString()

                // Only the length is checked here; whether the characters are digits is left to
                // checkNewPassword.
                if (s.length == 6) {
                    var checkPasswordObject=MyApplication.vsmartLockController.checkNewPassword(address, s)

                    // Keeping the current key is always allowed
                    if(newKey.equals(s,true)){
                        checkPasswordObject.isResult=true
                    }


                    if (checkPasswordObject.isResult()) {
                        // currentTime becomes the moment of sending, in seconds, and is saved with
                        // the entry.
                        currentTime = Calendar.getInstance().timeInMillis/1000
                        startTime=startCal.timeInMillis/1000
                        endTime=endCal.timeInMillis/1000

                        val myCheckSum = MyCheckSum()
                        val mStartTime = myCheckSum.long2HexString(startTime)
                        val mEndTime = myCheckSum.long2HexString(endTime)
                        var mSerial = address
                        var mDefine = ""

                        // Addresses longer than 12 chars carry a one-char suffix after the serial
                        if (address.length > 12) {
                            // For example, a 13-character address "ABCDEFGHIJKLM" gives serial
                            // "ABCDEFGHIJKL" and suffix "M"; characters past the 13th are dropped.
                            mSerial = address.substring(0, 12)
                            mDefine = address.substring(12, 13)
                        }

                        // The checksum covers only start, end and key, not index or serial, so the
                        // lock's reply must echo a checksum over the same three parts.
                        val mData = mStartTime + mEndTime + s
                        crc32NewPass = myCheckSum.getStringChecksum(mData)
                        crc32NewPass2 = myCheckSum.getStringChecksum(mData.toUpperCase())

                        // The command is header, two-character index, start hex, end hex, key,
                        // suffix, serial, and it is addressed to the serial.
                        MyService.sendMessage(
                            ValuesConfigure.HEADER_NEW_PASS +
                                    index + mStartTime + mEndTime + s +
                                    mDefine + mSerial,
                            mSerial
                        )

                        sentKey = s
                        progressBarLoad.setVisibility(View.VISIBLE)

                        // After 10 seconds without confirmation this only shows a toast; the
                        // progress bar stays visible and another send is still possible.
                        Handler().postDelayed(Runnable {
                            if(!isFinish){
                                Toast.makeText(this@UpdateTempPass,"Cài đặt không thành công ",Toast.LENGTH_SHORT).show()
                            }
                        },10000)

                    } else {
                        Toast.makeText(this@UpdateTempPass, "" + checkPasswordObject.getMessage(), Toast.LENGTH_SHORT).show()
                    }


                } else {
                    Toast.makeText(this@UpdateTempPass, "Mật khẩu phải có 6 số ", Toast.LENGTH_SHORT).show()
                }
            }
        })

    }

    /**
     * Registration is tied to start and stop, so replies that arrive while the activity is stopped
     * are not delivered here.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
    // Called when an UnlockMessage is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UnlockMessage) {
        try {
            var message = event.getMessage()

            // The reply is split at "@" and its third field compared; a reply with fewer fields
            // throws and is swallowed by the catch, and a non-matching reply is ignored.
            if (message.startsWith(ValuesConfigure.HEADER_TEMP_PASSWORD_FB)) {
                var mArr = message.split("@")
                var mCRC32 = mArr[2]
                if (crc32NewPass.equals(mCRC32) ||
                    crc32NewPass2.equals(mCRC32)
                ) {
                    isFinish=true
                    progressBarLoad.setVisibility(View.GONE)
                    // The entry is built from the values actually sent, with times in seconds.
                    var pTem = TempPassword(
                        address,
                        id,
                        1,
                        mUserName,
                        sentKey,
                        startTime,
                        endTime,
                        currentTime
                    )
                    // Local storage is updated before the upload, so the uploaded list already
                    // contains the new entry.
                    MyApplication.vsmartLockController.updateTempPassword(address, pTem)
                    updateSmartLockTempKey()

                    Toast.makeText(this@UpdateTempPass, "Cấu hình thành công ", Toast.LENGTH_SHORT)
                        .show()

                    finish()
                }
            }


        } catch (e: Exception) {

        }
    }

    /**
     * Reads the lock's stored temp passwords, converts them with getListTempPassUpload and posts
     * the result; if no lock exists for the address, the !! throws and the upload is silently
     * skipped.
     */
    fun updateSmartLockTempKey(){
        try {
            // The lock for this address must exist
            MyApplication.vsmartLockController.getLockByAddress(address)!!

            // The controller's list is copied into a new ArrayList before conversion.
            var listTempPass=ArrayList<TempPassword>()
            listTempPass.addAll(MyApplication.vsmartLockController.getTempPassword(address))
            var mData4Upload=MyApplication.vsmartLockController.getListTempPassUpload(listTempPass)

            postBackupToHost(mData4Upload)

        } catch (e: Exception) {

        }
    }

    /**
     * Returns true when the active network is connected or connecting, false when there is none.
     */
    fun isOnline(): Boolean {
        val cm = MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        return netInfo != null && netInfo.isConnectedOrConnecting
    }
    /**
     * Posts the backup string with the home id and token; it returns quietly when offline, and any
     * exception is discarded.
     */
    fun postBackupToHost(dataUpdate: String) {
        try {
            if (!isOnline()) return


            var userCode = "" + ClientController.getInstance().getVSTClient().getUser()
            // For user strings with this suffix, the part after the first "@" is used as home_id,
            // e.g. "x@y" gives "y".
            if (userCode.endsWith("lockhost.example")) {
                userCode = userCode.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            }
            var mDataUpdate = RequestParams()
            mDataUpdate.put("home_id", userCode)
            mDataUpdate.put("data", dataUpdate)
            mDataUpdate.put("token", "YOUR_API_TOKEN")
            postToHost(mDataUpdate)
        } catch (e: Exception) {
        }
    }

    /**
     * The request goes out with HTTP port 80 and HTTPS port 443; both callbacks are empty, so the
     * result is never checked or retried.
     */
    fun postToHost(params: RequestParams) {
        var mPostToHost = AsyncHttpClient(false, 80, 443)
        mPostToHost.post(MyApplication.context, MyApplication.urlSmartLockUpdateKey, params, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {

            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, errorResponse: ByteArray?, error: Throwable?) {

            }
        })
    }

    /**
     * Splitting on the empty regex yields each character plus empty strings, which are skipped;
     * returns false if any digit is 9, e.g. "123945" gives false, and a non-digit character throws
     * NumberFormatException.
     */
    fun check9InKey(mKey: String): Boolean {
        val mArray = mKey.split("".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (char in mArray) {
            if (char.length == 0) continue
            val num = Integer.parseInt(char)
            if (num == 9) return false
        }
        return true
    }

    /**
     * Builds the share text from newKey and the formatted window strings; both buttons finish the
     * activity, and the positive one first opens a plain-text share chooser.
     */
    fun dialoShareNewKey() {
        var mDialog = AlertDialog.Builder(this)
        mDialog.setTitle("Chia sẻ mật khẩu ")
        mDialog.setMessage(
            "Bạn có muốn chia sẻ mật khẩu vừa tạo cho người khác? "
        )

        // mStartTime and mEndTime here are the display strings from the update methods below.
        var mMess = "Mật khẩu mở khóa là: " + newKey + " có giá trị sử dụng từ: " + mStartTime + " " + mStartDate + " đến " + mEndTime + " " + mEndDate

        mDialog.setPositiveButton("Chia sẻ ")
        { dialog, i ->
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_TEXT, mMess)
            startActivity(sendIntent)
            finish()
        }
        mDialog.setNegativeButton("Không")
        { dialog, i ->
            finish()

        }
        mDialog.show()
    }

    /**
     * The date is shown as day/month/year without zero padding, with the zero-based month raised
     * by one, so month index 2 shows as 3.
     */
    fun updateStartDateInView() {
        mStartDate =
            startCal.get(Calendar.DAY_OF_MONTH).toString() + "/" + (startCal.get(
                Calendar.MONTH
            ) + 1).toString() + "/" + startCal.get(Calendar.YEAR).toString()
        txtStartDay.setText(mStartDate)
    }

    /**
     * The time is unpadded with " : " between the parts, so 9:05 shows as "9 : 5".
     */
    fun updateStartTimeInView() {
        mStartTime =
            startCal.get(Calendar.HOUR_OF_DAY).toString() + " : " + startCal.get(
                Calendar.MINUTE
            ).toString()
        txtStartTime.setText(mStartTime)
    }

    fun updateEndDateInView() {
        mEndDate =
            endCal.get(Calendar.DAY_OF_MONTH).toString() + "/" + (endCal.get(
                Calendar.MONTH
            ) + 1).toString() + "/" + endCal.get(Calendar.YEAR).toString()
        txtEndDay.setText(mEndDate)
    }

    /**
     * The result is stored in mEndTime, which the share message reads.
     */
    fun updateEndTimeInView() {
        mEndTime =
            endCal.get(Calendar.HOUR_OF_DAY).toString() + " : " + endCal.get(Calendar.MINUTE)
                .toString()
        txtEndTime.setText(mEndTime)
    }
}
