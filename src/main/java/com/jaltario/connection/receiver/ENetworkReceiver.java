/*
 * Routes text messages from the home network, delivered as a string extra on a broadcast intent,
 * to the app's controllers. onReceive stores the Context and hands the intent to
 * receiverProcessing, which picks a handler by the message's leading header. Most handlers split
 * the message on "@", update shared controllers held as static fields on MyApplication, then ask
 * the MyBroadcastReceiver singleton to refresh the UI. Door, motion and sensor feedback is
 * compared with the last such message kept on MyApplication, so exact repeats are dropped. Every
 * handler swallows its own exceptions, so a malformed message is ignored and the receiver keeps
 * running.
 */
package com.jaltario.connection.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jaltario.controller.MyBroadcastReceiver;
import com.jaltario.database.VSTTimer;
import com.jaltario.define.VSTDefineValue;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;

public class ENetworkReceiver extends BroadcastReceiver {
    /**
     * Holds the most recent message read in receiverProcessing; nodeConfigure broadcasts this
     * field rather than its parameter, which is the same text when called from the dispatcher.
     */
    String message = "";
    Handler handler;
    /**
     * Context from the latest onReceive; node creation, the lock log handler and fence feedback
     * read it, so it must be set before any handler runs.
     */
    Context context;

    /**
     * Stores the Context before dispatching, because the handlers read the field rather than
     * taking a Context argument.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        handler = new Handler();
        this.context = context;
        receiverProcessing(intent);
    }

    /**
     * Matches the message against the known headers in a fixed order; the first prefix that
     * matches wins, so a header that is a prefix of another must be tested after the longer one.
     */
    public void receiverProcessing(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // If the intent lacks this key, getString returns null, toString throws, and the
                // outer catch ends processing without any handler running.
                message = bundle.getString(ValuesConfigure.RECEIVER_ENETWORK_HEADER).toString();
                if (message.isEmpty()) return;
                // Only messages opening with "%%" are considered; any other text, or a header that
                // matches no branch, is ignored.
                if (message.startsWith("%%")) {
                    if (message.startsWith(ValuesConfigure.HEADER_NODE_INFO)) {
                        nodeConfigure(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_DEVICE_FB)) {
                        updateDevice(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_FULL_NODE_FB)) {
                        fullDeviceFb(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_TIMER_FB)) {
                        updateTimer(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_SCAN_SENSORTAG)) {
                        updateScan(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_LOCK_TOUCH_FB)) {
                        updateLockTouch(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_DOOR_GATEWAY_FB)) {
                        updateDoor(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_MOTION_GATEWAY_FB)) {
                        updateMotionB(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_SENSOR_FB) || message.startsWith(ValuesConfigure.HEADER_SENSOR_GATEWAY_FB)) {
                        updateSensor(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_GAS_VALUE)) {
                        updateGasValue(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_PIN_VALUE)) {
                        updatePin(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_ALERT_MODE_INFO)) {
                        MyApplication.alertController.updateAlerMode(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_GAS_ALERT)) {
                        MyApplication.alertController.alertGasShow(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_SMOKE_ALERT)) {
                        MyApplication.alertController.alertSmokeShow(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_CONFIG_TOUCHPAD_PASS_OK)) {
                        MyApplication.vsmartLockController.receiverSaveTouchPadPasswordOk(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVE_CONFIG_LOCK_PASS_OK)) {
                        MyApplication.vsmartLockController.receiverConfigLockPasswordOk(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_SET_AUTO_LOCK_FB)) {
                        MyApplication.vsmartLockController.autoLockReceiver(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_LOCK_FULL_STATUS)) {
                        MyApplication.vsmartLockController.receiverFullLockStatus(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_MOTOR_STATUS)) {
                        MyApplication.vsmartLockController.receiverMotorPosition(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_LOCK_ERROR)) {
                        MyApplication.vsmartLockController.receiverInitTouchPasPasswordError(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_WRONG_TOUCHPAS_PASS)) {
                        MyApplication.vsmartLockController.receiverNoticeWrongTouchPadPassword(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_DIS_LOCK_5)) {
                        MyApplication.vsmartLockController.receiverDisLock(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_RANDOM_TOKEN)) {
                        MyApplication.vsmartLockController.receiverRandomToken(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_WRONG_PASS_ONLINE)) {
                        MyApplication.vsmartLockController.receiverWrongPasswordOnline(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_LOCK_CHANGE)) {
                        MyApplication.vsmartLockController.receiverLockChangeStatus(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_STUCK_LOCK)) {
                        MyApplication.vsmartLockController.receiverStuckLock(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_PASSWORD)) {
                        MyApplication.vsmartLockController.receiverPassword(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_SMART_LOCK_LOG_FILE)) {
                        // The log file is only handed to the lock controller while
                        // MyApplication.requestLockLog is set; otherwise the message is dropped.
                        if(MyApplication.requestLockLog) MyApplication.vsmartLockController.receiverLogFile(context, message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_FENCE_STATUS)) {
                        // The fence state is stored first so the update-sensor broadcast that
                        // follows sees the new status.
                        MyApplication.vstSensorAlarmController.updateFenceStatusMessage(message);
                        MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.FENCE_MESSAGE);
                    } else if (message.startsWith(ValuesConfigure.HEADER_FENCE_DETECT)) {
                        MyApplication.vstSensorAlarmController.sendFenceFB(context, message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_ALERT_SENSOR)) {
                        MyApplication.vstSensorAlarmController.alertSensorFB(message);
                    } else if (message.startsWith(ValuesConfigure.HEADER_GATEWAY_ALERT_MODE_STATUS)) {
                        MyApplication.vstSensorAlarmController.updateListSensorAlertFromNode(message);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Registers a node announced by the network: the second "@" field is the node type and the
     * last field is the node id. For example "H@T@...@cs@n1" gives type T, id n1 and checksum cs.
     * An acknowledgement goes back first, then the node record is created, then its checksum is
     * stored.
     */
    public void nodeConfigure(String nodeMessage) {
        try {
            String[] buffer = nodeMessage.split("@");
            int length = buffer.length;
            String nodeId = buffer[length - 1];
            String nodeType = buffer[1];
            String nodeIdUpdate = buffer[length - 1];
            // Replies with the acknowledgement header followed by the node id, sent before any
            // local record is created, so the reply goes out even if creation later throws.
            MyService.sendMessage(ValuesConfigure.HEADER_SEND_NODE_INFO_FB + nodeIdUpdate,nodeIdUpdate);
            // Every gateway type gets the whole message passed to createNodeSensorTag, which
            // parses it there; the lock type also creates a lock entry before the generic node
            // record.
            if (nodeType.equals(VSTDefineValue.NODE_TYPE_GATEWAY_0)) {
                MyApplication.nodeController.createNodeSensorTag(context, nodeMessage);
            } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_GATEWAY_1)) {
                MyApplication.nodeController.createNodeSensorTag(context, nodeMessage);
            } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_GATEWAY_2)) {
                MyApplication.nodeController.createNodeSensorTag(context, nodeMessage);
            } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_GATEWAY_3)) {
                MyApplication.nodeController.createNodeSensorTag(context, nodeMessage);
            } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_GATEWAY_S)) {
                MyApplication.nodeController.createNodeSensorTag(context, nodeMessage);
            } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_GATEWAY_B) || nodeType.equals(VSTDefineValue.NODE_TYPE_GATEWAY_L)) {
                MyApplication.nodeController.createNodeSensorTag(context, nodeMessage);
            } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_GATEWAY_E)) {
                MyApplication.nodeController.createNodeSensorTag(context, nodeMessage);
            } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_GATEWAY_P)) {
                MyApplication.nodeController.createNodeSensorTag(context, nodeMessage);
            } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_LOCK)) {
                MyApplication.vsmartLockController.createLock(nodeId);
                MyApplication.nodeController.createNode(context, nodeId, nodeType, nodeMessage);
            } else {
                MyApplication.nodeController.createNode(context, nodeId, nodeType, nodeMessage);
            }

            // Motion, door and sensor types (compared case-insensitively), and any type starting
            // with "U", carry no checksum; all other types take it from the second-to-last field.
            if (!(nodeType.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_MOTION) || nodeType.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_DOOR) || nodeType.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_SENSOR) || nodeType.startsWith("U"))) {
                String checksum32 = buffer[length - 2];
                // An IR node is stored as three entries whose ids end in "x", "y" and "z", and
                // each receives the same checksum.
                if (nodeType.equals(VSTDefineValue.NODE_TYPE_IR)) {
                    String nodeIdRegisterIRx = nodeId + "x";
                    String nodeIdRegisterIRy = nodeId + "y";
                    String nodeIdRegisterIRz = nodeId + "z";
                    MyApplication.nodeController.updateCrc32CheckSum(nodeIdRegisterIRx, checksum32);
                    MyApplication.nodeController.updateCrc32CheckSum(nodeIdRegisterIRy, checksum32);
                    MyApplication.nodeController.updateCrc32CheckSum(nodeIdRegisterIRz, checksum32);
                } else {
                    MyApplication.nodeController.updateCrc32CheckSum(nodeId, checksum32);
                }
            }
            MyBroadcastReceiver.getInstance().sendBroadcastToListNodeUpdateUI(message);
        } catch (Exception ignored) {
        }
    }

    /**
     * Expects exactly three fields, header, status and device id; for example "H@1@d7" sets device
     * d7 to status 1. Any other field count is ignored.
     */
    public void updateDevice(String deviceMessage) {
        try {
            String[] buffer = deviceMessage.split("@");
            if (buffer.length == 3) {
                // A non-numeric status becomes -1 through getValue rather than throwing.
                int status = getValue(buffer[1]);
                String deviceId = buffer[2];
                MyApplication.deviceController.updateDeviceStatus(deviceId, status);
                MyBroadcastReceiver.getInstance().sendBroadcastToUpdateDevice(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES);
                MyBroadcastReceiver.getInstance().sendBroadcastToUpdateNumberOfDeviceOn(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns -1 for any text Integer.parseInt rejects, including null, so callers must treat -1
     * as "unreadable".
     */
    public int getValue(String s) {
        try {
            int i = Integer.parseInt(s);
            return i;
        } catch (Exception ignored) {
        }
        return -1;
    }

    /**
     * Reads a full device report: the second "@" field gives the number of device records, and
     * splitting the whole message on "!" yields those records at indexes 1 through that count.
     * Each record sets the device status and rebuilds its timer.
     */
    public void fullDeviceFb(String deviceMessage) {
        try {
            String[] buffer = deviceMessage.split("@");
            String[] device = deviceMessage.split("!");
            // If this field is not a plain integer, parseInt throws and no device is updated; if
            // it exceeds the number of "!" records, the loop stops at the missing index after
            // updating earlier records, and the final broadcast is skipped.
            int length = Integer.parseInt(buffer[1]);
            for (int i = 1; i <= length; i++) {
                String[] value = device[i].split("@");
                // A record must have nine fields: status, schedule id, on hour, on minute, off
                // hour, off minute, on flag, off flag and device id; records of any other length
                // are skipped.
                if (value.length == 9) {
                    int status = getValue(value[0]);
                    String scheId = value[1];
                    String valueOnHour = getTimerValue(value[2]);
                    String valueOnMinute = getTimerValue(value[3]);
                    String valueOffHour = getTimerValue(value[4]);
                    String valueOffMinute = getTimerValue(value[5]);
                    int onValue = getValue(value[6]);
                    int offValue = getValue(value[7]);
                    String deviceId = value[8];
                    MyApplication.deviceController.updateDeviceStatus(deviceId, status);
                    String timerOn = valueOnHour + valueOnMinute;
                    String timerOff = valueOffHour + valueOffMinute;
                    // Concatenates the on flag, off flag and schedule id, for example flags 1 and
                    // 0 with schedule "5" give "105".
                    String scheData = "" + onValue + offValue + scheId;
                    // The timer counts as active unless both flags are 0.
                    int timerStatus = (onValue == 0 && offValue == 0) ? 0 : 1;
                    // The room id is left empty here, unlike updateTimer, which looks it up.
                    VSTTimer timer = new VSTTimer(deviceId, "", timerStatus, "[]", scheData);
                    MyApplication.timerController.updateTimer(timer);
                }
            }
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateDevice(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES);
        } catch (Exception ignored) {
        }
    }

    /**
     * Pads a number to two digits for time strings: "7" gives "07" and "15" gives "15"; unparsable
     * input gives "00".
     */
    public String getTimerValue(String m) {
        try {
            int i = Integer.parseInt(m);
            if (i < 10) return "0" + i;
            return "" + i;
        } catch (Exception ignored) {

        }
        return "00";
    }

    /**
     * Reads the touch value from the third field and the device base id from the fourth. A
     * one-character value updates a single channel; otherwise the value is a "-" separated list,
     * one entry per channel.
     */
    public void updateLockTouch(String lockData) {
        try {
            String[] buffer = lockData.split("@");
            String value = buffer[2];
            String deviceDataId = buffer[3];
            if (value.length() == 1) {
                int touchValue = Integer.parseInt(value);
                // A single value is stored on channel "00" of the base id.
                String deviceId = deviceDataId + "00";
                MyApplication.deviceController.updatedDeviceLockTouch(deviceId, touchValue);
            } else {
                String[] bufferTouch = value.split("-");
                int lengthTouch = bufferTouch.length;
                // Channel ids are the base id plus "0" and the index, so "1-0-1" on base "ab" sets
                // ab00=1, ab01=0, ab02=1. A non-numeric entry throws, leaving the earlier channels
                // updated but skipping the broadcast.
                for (int j = 0; j < lengthTouch; j++) {
                    int touchValue = Integer.parseInt(bufferTouch[j]);
                    String deviceId = deviceDataId + "0" + j;
                    MyApplication.deviceController.updatedDeviceLockTouch(deviceId, touchValue);
                }
            }
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateDevice(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES);
        } catch (Exception ignored) {
        }

    }

    public void updateTimer(String timerMessage) {
        try {
            String[] buffer = timerMessage.split("@");
            int length = buffer.length;
            // The last field ends with a two-character signal value after the checksum, for
            // example "ABCD12" splits into "ABCD" and "12". A last field shorter than two
            // characters throws before the length check below.
            String crc = buffer[length - 1];
            String crc32Node = crc.substring(0, crc.length() - 2);
            String nodeRssi = crc.substring(crc.length() - 2, crc.length());
            // Only nine-field messages are used: header, schedule id, on hour and minute, off hour
            // and minute, on flag, off flag and device id; with nine fields the last field split
            // above is this device id.
            if (buffer.length == 9) {
                String scheId = buffer[1];
                String valueOnHour = getTimerValue(buffer[2]);
                String valueOnMinute = getTimerValue(buffer[3]);
                String valueOffHour = getTimerValue(buffer[4]);
                String valueOffMinute = getTimerValue(buffer[5]);
                int onValue = getValue(buffer[6]);
                int offValue = getValue(buffer[7]);
                String deviceId = buffer[8];
                // The room id comes from the device already known to the controller; any exception
                // from this lookup ends handling without storing the timer.
                String roomId = MyApplication.deviceController.getDeviceBufferFromId(deviceId).getRoomId();
                String timerOn = valueOnHour + valueOnMinute;
                String timerOff = valueOffHour + valueOffMinute;
                String scheData = "" + onValue + offValue + scheId;
                int timerStatus = (onValue == 0 && offValue == 0) ? 0 : 1;
                VSTTimer timer = new VSTTimer(deviceId, roomId, timerStatus, "[]", scheData);
                MyApplication.timerController.updateTimer(timer);
                MyBroadcastReceiver.getInstance().sendBroadcastToUpdateDevice(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Forwards the raw scan message unchanged; parsing happens in whoever receives the scanner
     * broadcast.
     */
    public void updateScan(String scan) {
        try {
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensorTagScanner(scan);
        } catch (Exception ignored) {

        }
    }

    public void updateDoor(String messageBufferDoor) {
        try {
            // A message identical to the last door message is ignored, so repeated feedback does
            // not re-run the controller or the UI broadcast.
            if (!messageBufferDoor.equals(MyApplication.messageBufferDoor)) {
                // The message is recorded before the controller runs, so if the controller throws,
                // the same message arriving again is still treated as a repeat.
                MyApplication.messageBufferDoor = messageBufferDoor;
                MyApplication.doorController.checkUpdateNewDoorStatus(messageBufferDoor);
                MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.DOOR_MESSAGE);
            }
        } catch (Exception ignored) {

        }
    }

    public void updateMotionB(final String messageBufferMotion) {
        try {
            // Uses the same repeat check as updateDoor, against the last motion message kept on
            // MyApplication.
            if (!messageBufferMotion.equals(MyApplication.messageBufferMotion)) {
                MyApplication.messageBufferMotion = messageBufferMotion;
                MyApplication.motionController.checkUpdateNewMotionStatus(messageBufferMotion);
                MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.MOTION_MESSAGE);
            }
        } catch (Exception ignored) {

        }
    }

    public void updateSensor(final String messageBufferSensor) {
        try {
            // The repeat check happens before the length check, so a malformed message is also
            // remembered and its repeats skipped.
            if (!messageBufferSensor.equals(MyApplication.messageBufferSensor)) {
                MyApplication.messageBufferSensor = messageBufferSensor;
                String[] buffer = messageBufferSensor.split("@");
                // Five fields: header, temperature, humidity, light and the sensor's base id; each
                // reading is stored under the base id plus its type suffix, and an unreadable
                // reading is stored as -1.
                if (buffer.length == 5) {
                    int temperature = getValue(buffer[1]);
                    int humidity = getValue(buffer[2]);
                    int light = getValue(buffer[3]);
                    String deviceDataTemperature = buffer[4] + ValuesConfigure.SENSOR_TEMPERATURE_TYPE;
                    String deviceDataHumidity = buffer[4] + ValuesConfigure.SENSOR_HUMIDITY_TYPE;
                    String deviceDataLight = buffer[4] + ValuesConfigure.SENSOR_LIGHT_TYPE;
                    MyApplication.sensorController.sensorUpdateById(deviceDataTemperature, temperature);
                    MyApplication.sensorController.sensorUpdateById(deviceDataHumidity, humidity);
                    MyApplication.sensorController.sensorUpdateById(deviceDataLight, light);
                    MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.SENSOR_MESSAGE);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Takes the integer value from the second field and the device id from the third; a
     * non-numeric value throws and nothing is stored or broadcast.
     */
    public void updateGasValue(final String gasValue) {
        try {
            String[] buffer = gasValue.split("@");
            int value = Integer.parseInt(buffer[1]);
            String deviceId = buffer[2];
            MyApplication.sensorController.sensorUpdateById(deviceId, value);
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.GAS_MESSAGE);
        } catch (Exception ignored) {

        }
    }

    /**
     * Expects three fields, header, value and pin id; unlike the sensor handlers, the value is
     * parsed strictly, so a non-numeric value skips the update, and no UI broadcast follows.
     */
    public void updatePin(final String pinValue) {
        try {
            String[] buffer = pinValue.split("@");
            if (buffer.length == 3) {
                String stringValue = buffer[1];
                String pinId = buffer[2];
                int value = Integer.parseInt(stringValue);
                MyApplication.pinController.updatePin(pinId, value);
            }
        } catch (Exception ignored) {

        }
    }

}
