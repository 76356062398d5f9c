/*
 * Turns pushed text messages into Android notifications. notificationReceiver splits the message,
 * Base64-decodes and parses its JSON payload, picks a screen and a sound code from the payload
 * type, and hands them to createNotification. createNotification builds the tap intent, the sound
 * URI, the channel and the notification itself. Callers reach it through the lazily created shared
 * instance from getInstance, and the manager field is fetched again on every createNotification
 * call.
 */
package com.jaltario.setting.notifacation;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaltario.controller.AlertController;
import com.jaltario.controller.Base64Controller;
import com.jaltario.controller.DeviceController;
import com.jaltario.controller.RoomController;
import com.jaltario.controller.VSTSensorAlarmController;
import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.rollingdoor.RollingDoorLogfile;
import com.jaltario.smarthome2019.MainActivity;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.logfile.AlarmLogfile;

import java.util.Calendar;

public class NotificationHelper {
    private NotificationManager mNotificationManager;
    private Context mContext;
    public static NotificationHelper notificationHelper;
    public static NotificationHelper getInstance() {
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper();
        }
        return notificationHelper;
    }
    /**
     * oc picks the screen opened on tap and rs picks the sound. content names the channel and
     * forms its id, and id is passed on only for the rolling-door screen.
     */
    public void createNotification(int oc, Context context, int rs, String title,
                                   String message, String content, String id) {
        // 1 Mo man hinh Rolling door
        // 2 Mo man hinh Alarm Logfile
        // khac: mo MainActivity
        Intent mIntent;
        if (oc == 1){
            mIntent = new Intent(context, RollingDoorLogfile.class);
            Bundle bData = new Bundle();
            bData.putString("deviceId", id);
            mIntent.putExtra("DATA", bData);
        }else if (oc == 2){
            mIntent = new Intent(context, AlarmLogfile.class);
        }else{
            mIntent = new Intent(context, MainActivity.class);
        }
        // Starts the chosen screen as a new task when the notification is tapped.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each distinct content string gets its own channel. For example, content "Alarm" gives
        // channel id "VST_Alarm", and every notification with that content lands in the same
        // channel.
        String channelId = "VST_" + content;
        // Any rs outside 1 to 4 keeps the system default notification sound. Each of 1 to 4 points
        // at a raw resource in this app's package.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (rs == 1) {
            alarmSound = Uri.parse("android.resource://"
                    + context.getPackageName() + "/raw/my_notification");
        }else if (rs == 2) {
            alarmSound = Uri.parse("android.resource://"
                    + context.getPackageName() + "/raw/alarm");
        }else if (rs == 3) {
            alarmSound = Uri.parse("android.resource://"
                    + context.getPackageName() + "/raw/alarm2");
        }else if (rs == 4) {
            alarmSound = Uri.parse("android.resource://"
                    + context.getPackageName() + "/raw/baodong");
        }
        // A time-based request code gives each call its own PendingIntent, so earlier
        // rolling-door notifications keep their own deviceId.
        PendingIntent pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.icon_smarthome)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setAutoCancel(false)
                        .setSound(alarmSound)
                        .setContentIntent(pIntent);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 the channel, not the builder, decides sound, lights, vibration and
        // importance. Once a channel id exists, creating it again does not change those settings,
        // so the first sound used for a given content value stays with that channel. Below 8.0 the
        // builder's setSound applies instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, content,
                    NotificationManager.IMPORTANCE_HIGH);

            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 100});
            mChannel.setSound(alarmSound, new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());

            mBuilder.setChannelId(channelId);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // The id is the current time in milliseconds cut to an int, so each call normally posts a
        // new notification rather than replacing one. Two calls in the same millisecond share an
        // id, and the second replaces the first.
        Calendar calendar = Calendar.getInstance();
        int mNotificationId = (int) calendar.getTimeInMillis();
        mNotificationManager.notify(mNotificationId, mBuilder.build());

    }
    /**
     * Expects message in the form "prefix@payload", where payload is Base64 text of a JSON object
     * with keys home_id, title, message, type and object. Input that does not split into exactly
     * two parts, such as "a@b@c", is ignored and posts nothing.
     */
    public void notificationReceiver(Context context, String message) {
        try {
              /*
                    LUU Y
        Loai rs (Type rs from):
        1 - my_notification
        2 - alarm
        3 - alarm 2
        4 - baodong
        Oc (Open controller):
        -1 - mo MainActivity
        1 - man hinh Rolling door
        2 - Alarm logfile */

            String ar[] = message.split("@");
            if (ar.length == 2) {
                String decode = Base64Controller.getInstance().base64Decode(
                        ar[1]);
                // A key missing from the payload makes get return null and getAsString throw.
                // That, and any decode or parse error, lands in the empty catch, so the message is
                // dropped silently.
                JsonObject payload = new Gson().fromJson(decode, JsonObject.class);
                String id_home = payload.get("home_id").getAsString();
                String title = payload.get("title").getAsString();
                String content = payload.get("message").getAsString();
                String type = payload.get("type").getAsString();
                String object = payload.get("object").getAsString();

                // Type "rn" (any case): object is a device id, which is resolved to its room, and
                // the room name is appended to the message text. Tapping opens the rolling-door
                // log for that device.
                if (type.equalsIgnoreCase("rn")) {
                    String idRoom = DeviceController.getInstance()
                            .getRoomIdNameById(object);
                    String nameRoom = RoomController.getInstance()
                            .getRoomNameById(idRoom);
                    createNotification(1, context, 1, title, content
                            + nameRoom, "Thông báo cửa cuốn", object);
                }else if (type.equalsIgnoreCase("ra")) {
                    // Type "ra": object is a sensor id, the shown text is built by AlertController
                    // from it, and tapping opens the alarm log.
                    VSTSensorAlarm mSensor = VSTSensorAlarmController.getInstance().getSensorAlarmById(object);
                    String nameSensor = AlertController.getInstance()
                            .getAlertLogfile(context, object, mSensor);
                    createNotification(2, context, 1, title, nameSensor,
                            "Cảnh báo", object);
                }else {
                    // Loai khac
                    final int oc = -1;
                    String rs = content;
                    final int typeRs = 1;
                    createNotification(oc, context, typeRs, title, rs, "Nhà thông minh ACMEHOME", "x");
                }
            }
        } catch (Exception e) {
        }
    }
}
