/*
 * Routes each inbound text message to a handler chosen by the header constant it begins with.
 * Handlers include lock, alarm, node, door, timer and rolling-door controllers, EventBus posts,
 * and the parsing methods below. Those methods split the message on "@" (and on "!" for
 * multi-device feedback), parse integer fields, push the values into controllers, and then
 * broadcast UI refreshes. Shared state includes the singleton, the last-message field read by
 * nodeConfigure, and the per-kind buffers in MyApplication. The door, motion and sensor methods
 * compare against those buffers to tell a new reading from a repeat.
 */
package com.jaltario.controller;

import android.content.Context;
import android.util.Log;

import com.jaltario.controller.eventbusobject.AutoOffDeviceMessage;
import com.jaltario.controller.eventbusobject.AutomationConfigMessage;
import com.jaltario.controller.eventbusobject.ConfigTouchContextMessage;
import com.jaltario.controller.eventbusobject.ConnectDeviceMessage;
import com.jaltario.controller.eventbusobject.GasSamplingMessage;
import com.jaltario.controller.eventbusobject.IR2Message;
import com.jaltario.controller.eventbusobject.ListNodeMessage;
import com.jaltario.controller.eventbusobject.P2LightMessage;
import com.jaltario.controller.eventbusobject.ReceiverRollingDoorConfigFB;
import com.jaltario.controller.eventbusobject.ResetNodeMessage;
import com.jaltario.controller.eventbusobject.RollingDoorConfigMessage;
import com.jaltario.controller.eventbusobject.RollingDoorReceiverPasswordMessage;
import com.jaltario.controller.eventbusobject.SensorContextConfigMessage;
import com.jaltario.controller.eventbusobject.UnlockMessage;
import com.jaltario.define.VSTDefineValue;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.notifacation.NotificationHelper;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;

import org.greenrobot.eventbus.EventBus;

/**
 * This class dispatches incoming "%%"-prefixed text messages to controllers and event-bus
 * subscribers according to their header prefix. Most handlers swallow their exceptions, so a
 * malformed message usually ends its handling silently.
 */
public class ReceiverController {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static ReceiverController receiverController;
    /**
     * Holds the message most recently passed to receiverProcessing. nodeConfigure broadcasts this
     * field rather than its own parameter, so the two agree only when nodeConfigure is reached
     * through receiverProcessing.
     */
    String message = "";

    public static ReceiverController getInstance() {
        // The session is cleared on every call, not just the first, so each lookup of the instance
        // also drops whatever that session holds.
        MyApplication.daoSession.clear();
        if (receiverController == null) {
            receiverController = new ReceiverController();
        }

        return receiverController;
    }

    public void checkConnect() {
        // The flag works as 0/1. Only the first message after it drops to 0 sends the connection
        // broadcast; while it stays at 1, further messages change nothing here.
        if (MyService.isServerOnline == 0) {
            MyService.isServerOnline = 1;
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateConnectionStatus(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_CONNECTION);
        }
    }

    public void receiverProcessing(Context context, String message) {
        try {
            // Stored before any dispatch so that nodeConfigure, called below, sees the current
            // message in the field.
            this.message = message;
            // Messages without the "%%" prefix are dropped entirely, and they do not mark the
            // server as online.
            if (message.startsWith("%%")) {

                // Message content may carry lock passwords and tokens, so it is not logged
                Log.i("receiver", "message received");
                // Any "%%" message counts as proof that the server is reachable, even one whose
                // header matches no branch below.
                checkConnect();

                // This is a standalone if, outside the else-if chain below. A node-info message is
                // still tested against that chain, so if it also starts with one of those headers,
                // both handlers run.
                if (message.startsWith(ValuesConfigure.HEADER_NODE_INFO)) {
                    nodeConfigure(context, message);
                }
                // The chain is tested in order with startsWith, and the first match wins. If one
                // header constant is a prefix of another, the longer one must be tested earlier or
                // its branch can never be reached.
                if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_ALERT_SENSOR)) {
                    // The alarm controller records the sensor alert before the alert is shown, so
                    // the display can rely on the updated state.
                    MyApplication.vstSensorAlarmController.alertSensorFB(message);
                    MyApplication.alertController.alertShow(context, message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_LIGHT_P2)) {
                    EventBus.getDefault().post(new P2LightMessage(message));
                } else if (message.startsWith(ValuesConfigure.HEADER_LMKEY)) {
                    MyApplication.vsmartLockController.LMKeyProcessing(message);
                }
                // Nhan touchpad error
                else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_TOUCHPAD_ERROR)) {
                    MyApplication.vsmartLockController.showAlertTouchPadError(message);
                }
                // Nhan khoa offline khi dieu khien khoa
                else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_LOCK_NOT_CONNECT)) {
                    MyApplication.vsmartLockController.showAlertLockNoConnect(message);
                }
                // Nhan error khi dieu khien khoa
                else if (message.startsWith(ValuesConfigure.HEADER_SMARTLOCK_CONTROL_ERROR)) {
                    MyApplication.vsmartLockController.showAlertLockControlError(message);
                }
                //Nhan password update co thanh cong
                else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_CONFIG_TOUCHPAD_PASS_OK)) {
                    MyApplication.vsmartLockController.receiverSaveTouchPadPasswordOk(message);
                }
                //Nhan password config cham
                else if (message.startsWith(ValuesConfigure.HEADER_RECEIVE_CONFIG_LOCK_PASS_OK)) {
                    MyApplication.vsmartLockController.receiverConfigLockPasswordOk(message);
                }
                //Bat lock auto lock FB
                else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_SET_AUTO_LOCK_FB)) {
                    MyApplication.vsmartLockController.autoLockReceiver(message);
                }
                //Nhan bao dien thap
                else if (message.startsWith(ValuesConfigure.HEADER_SMARTLOCK_LOW_BARRERY)) {
                    MyApplication.vsmartLockController.showAlertLowBattery(message);
                }
                //Nhan cac trang thai position cua lock
                else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_LOCK_FULL_STATUS)) {
                    MyApplication.vsmartLockController.receiverFullLockStatus(message);
                }
                //Nhan trang thai trip cua khoa
                else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_MOTOR_STATUS)) {
                    MyApplication.vsmartLockController.receiverMotorPosition(message);
                }
                //Nhan error cua touchpad config pass
                else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_LOCK_ERROR)) {
                    MyApplication.vsmartLockController.receiverInitTouchPasPasswordError(message);
                }
                //Nhan wrong password
                else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_WRONG_TOUCHPAS_PASS)) {
                    MyApplication.vsmartLockController.receiverNoticeWrongTouchPadPassword(message);
                }
                //Nhan bao khoa cuac
                else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_DIS_LOCK_5)) {
                    MyApplication.vsmartLockController.receiverDisLock(message);
                }
                //Nhan random token
                else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_RANDOM_TOKEN)) {
                    MyApplication.vsmartLockController.receiverRandomToken(message);
                }
                //Nhan FB sau khi delete pass tam thoi
                else if (message.startsWith(ValuesConfigure.HEADER_DELETE_TEMP_PASS_FB)) {
                    MyApplication.vsmartLockController.receiverDeleteTempPassFB(message);
                }
                //Nhan wrong password online
                else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_WRONG_PASS_ONLINE)) {
                    MyApplication.vsmartLockController.receiverWrongPasswordOnline(message);
                }
                //Nhan khi hoa thay doi trang thai
                else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_LOCK_CHANGE)) {
                    MyApplication.vsmartLockController.receiverLockChangeStatus(message);
                }
                //Nhan khi khoa bi de
                else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_STUCK_LOCK)) {
                    MyApplication.vsmartLockController.receiverStuckLock(message);
                } else if (message.startsWith(ValuesConfigure.MASTER_RECEIVER_MESSAGE_HEADER)) {
                    // A master message is handled twice, in this order: first by the lock
                    // controller, then by the authority controller's pending-user processing.
                    MyApplication.vsmartLockController.receiverMessageFromMaster(message);
                    AuthorityController.getInstance().userPendingProcessing(message, context);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_PASSWORD)) {
                    MyApplication.vsmartLockController.receiverPassword(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_LIST_TEMP_PASSWORD)) {
                    MyApplication.vsmartLockController.receiverTempPasswordList(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_SMARTLOCK_PIN_VALUE)) {
                    MyApplication.vsmartLockController.updatePinValue(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_TEMP_PASSWORD_FB)) {
                    MyApplication.vsmartLockController.receiverTempPassConfigFb(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_SMART_LOCK_LOG_FILE)) {
                    // Log-file messages are acted on only while the request flag is set; otherwise
                    // they are dropped without a trace.
                    if (MyApplication.requestLockLog) {
                        MyApplication.vsmartLockController.receiverLogFile(context, message);
                    }
                } else if (message.startsWith(ValuesConfigure.HEADER_DEVICE_FB)) {
                    updateDevice(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_FULL_NODE_FB)) {
                    fullDeviceFb(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_ROLLING_DOOR_STATUS)) {
                    RollingDoorController.getInstance().updateRollingDoorStatus(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_ROLLING_DOOR_CONFIG_PASSWORD_FB)) {
                    EventBus.getDefault().post(new ReceiverRollingDoorConfigFB(message));
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_ROLLING_DOOR_LOCK_STATUS)) {
                    RollingDoorController.getInstance().updateRollingDoorIsLockStatus(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_TOUCH_ERROR)) {
                    MyApplication.nodeController.sendTouchErrorFB(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_GATEWAY_ERROR)) {
                    // A gateway error is both reported back through the node controller and shown
                    // through the lock controller.
                    MyApplication.nodeController.sendGatewayErrorFB(message);
                    MyApplication.vsmartLockController.showGatewayError(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_TIMER_FB)) {
                    updateTimer(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_SCAN_SENSORTAG)) {
                    updateScan(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_SENSOR_CONTEXT_FB)) {
                    EventBus.getDefault().post(new SensorContextConfigMessage(message));
                } else if (message.startsWith(ValuesConfigure.HEADER_LOCK_TOUCH_FB)) {
                    updateLockTouch(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_DOOR_GATEWAY_FB)) {
                    updateDoor(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_MOTION_GATEWAY_FB)) {
                    updateMotionB(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_SENSOR_FB)) {
                    // Both sensor headers end in updateSensor, so they share one comparison
                    // buffer.
                    updateSensor(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_SENSOR_GATEWAY_FB)) {
                    updateSensor(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RGB_COLOR_FB)) {
                    RGBController.getInstance().rgbColorFB(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_GAS_VALUE)) {
                    updateGasValue(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_PIN_VALUE)) {
                    updatePin(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_ALERT_MODE_INFO)) {
                    MyApplication.alertController.updateAlerMode(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_ROLLING_DOOR_ALARM_CONTROL)) {
                    MyApplication.alertController.showRollingDoorAlarm(context, message);
                } else if (message.startsWith(ValuesConfigure.HEADER_GAS_ALERT)) {
                    MyApplication.alertController.alertGasShow(message);

                } else if (message.startsWith(ValuesConfigure.HEADER_SMOKE_ALERT)) {
                    MyApplication.alertController.alertSmokeShow(message);

                } else if (message.startsWith(ValuesConfigure.HEADER_AUTO_OFF_FB)) {
                    // Subscribers are notified before the device controller stores the auto-off
                    // state, so a subscriber that reads the stored state right away may still see
                    // the old value.
                    EventBus.getDefault().post(new AutoOffDeviceMessage(message));
                    MyApplication.deviceController.updateDeviceAutoOff(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVE_SETUP_CONTEXT_FB)) {
                    EventBus.getDefault().post(new ConfigTouchContextMessage(message));
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_AUTO_CONFIG_OK)) {
                    EventBus.getDefault().post(new AutomationConfigMessage(message));
                } else if (message.startsWith(ValuesConfigure.HEADER_FENCE_STATUS)) {
                    // The fence status is stored first, then the sensor screens are told to
                    // refresh.
                    MyApplication.vstSensorAlarmController.updateFenceStatusMessage(message);
                    MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.FENCE_MESSAGE);
                } else if (message.startsWith(ValuesConfigure.HEADER_FENCE_DETECT)) {
                    MyApplication.vstSensorAlarmController.sendFenceFB(context, message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_ALARM_MODE_P2)) {
                    MyApplication.vstSensorAlarmController.updateListSensorAlertFromNodeP2(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_GATEWAY_ALERT_MODE_STATUS)) {
                    MyApplication.vstSensorAlarmController.updateListSensorAlertFromNode(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_DEVICE_CONNECTION)) {
                    EventBus.getDefault().post(new ConnectDeviceMessage(message));

                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_ALERT_TIMER)) {
                    TimerController.getInstance().updateTimerAlert(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_TIMER2)) {
                    TimerController.getInstance().updateDeviceTimer(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_SMART_AIR_TIMER_FB)) {
                    TimerController.getInstance().updateSmartAirTimer(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_AIR_CONDITIONER_TIMER_FB)) {
                    TimerController.getInstance().updateAirConditionerTimer(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_GAS_SAMPLING_FB)) {
                    EventBus.getDefault().post(new GasSamplingMessage(message));
                } else if (message.startsWith(ValuesConfigure.HEADER_NOTIFICATION_XMPP)) {
                    NotificationHelper.getInstance().notificationReceiver(context, message);

                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_ALARM_REPEAT)) {
                    DeviceController.getInstance().receiverAlarmRepeat(message);

                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_REQUEST_ROLLING_DOOR_PASSWORD)) {
                    EventBus.getDefault().post(new RollingDoorReceiverPasswordMessage(message));
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_EMERSEN_ROLLING_DOOR)) {
                    RollingDoorController.getInstance().getRollingDoorAlarm(context, message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_ROLLING_DOOR_CONFIG)) {
                    EventBus.getDefault().post(new RollingDoorConfigMessage(message));
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_ROLLING_DOOR_PANO_ALARM)) {
                    RollingDoorController.getInstance().updatePanoAlarm(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_ROLLING_DOOR_UPDATE_SETTING_VALUE)) {
                    RollingDoorController.getInstance().updateRollingDoorSettingData(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_SYNC_MILLIS_TIME)) {
                    TimerController.getInstance().updateCurrentTime(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_AIR_STATUS)) {
                    SmartAirController.getInstance().updateSmartAirControl(message);
                } else if (message.startsWith(ValuesConfigure.HEADER_CONFIG_FINISH) || message.startsWith(ValuesConfigure.HEADER_CONFIG_DELETE)) {
                    EventBus.getDefault().post(new ListNodeMessage(message));
                } else if (message.startsWith(ValuesConfigure.HEADER_RESET_NODE_FB)) {
                    EventBus.getDefault().post(new ResetNodeMessage(message));
                } else if (message.startsWith(ValuesConfigure.HEADER_RECEIVER_IR_DTA_V2)) {
                    EventBus.getDefault().post(new IR2Message(message));
                } else if (message.startsWith(ValuesConfigure.HEADER_ROLLING_DOOR_SENSOR_ERROR)) {
                    RollingDoorController.getInstance().rollingDoorSensorError(context, message);
                }

            }

        } catch (Exception e) {
            // Catches anything thrown by any handler, so one bad message never reaches the caller.
            // Only the exception class name is logged, not its message or stack trace.
            Log.e("receiver", "message processing failed: " + e.getClass().getSimpleName());
        }
    }

    /**
     * The node type is the second "@"-field and the address is the last. For example, "H@T@c@A"
     * splits into four fields, giving type "T", address "A" and, for types that carry one,
     * checksum "c".
     */
    public void nodeConfigure(Context context, String message) {
        try {
            String[] data = message.split("@");
            String type = data[1];
            String address = data[data.length - 1];

            // The P2 gateway has its own creation method. The other gateway types listed all go to
            // createNodeSensorTag with the full message, a lock gets a lock record plus a generic
            // node, and any other type gets just a generic node.
            if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_P2)) {
                MyApplication.nodeController.craeteNodeSensorTagNodeGatewayP2(context, message);
            } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_0)) {
                MyApplication.nodeController.createNodeSensorTag(context, message);
            } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_1)) {
                MyApplication.nodeController.createNodeSensorTag(context, message);
            } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_2)) {
                MyApplication.nodeController.createNodeSensorTag(context, message);
            } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_3)) {
                MyApplication.nodeController.createNodeSensorTag(context, message);
            } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_S)) {
                MyApplication.nodeController.createNodeSensorTag(context, message);
            } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_B) || type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_L)) {
                MyApplication.nodeController.createNodeSensorTag(context, message);
            } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_E)) {
                MyApplication.nodeController.createNodeSensorTag(context, message);

            } else if (type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_P)) {
                MyApplication.nodeController.createNodeSensorTag(context, message);

            } else if (type.equals(VSTDefineValue.NODE_TYPE_LOCK)) {
                // The lock record is created from the address before the generic node record.
                MyApplication.vsmartLockController.createLock(address);
                MyApplication.nodeController.createNode(context, address, type, message);
            } else {
                MyApplication.nodeController.createNode(context, address, type, message);
            }
            // The acknowledgement goes to the node only after its record has been created.
            MyService.sendMessage(ValuesConfigure.HEADER_SEND_NODE_INFO_FB + address, address);

            // Motion, door and sensor types (matched case-insensitively) and any type starting
            // with an uppercase "U" carry no checksum. All other types take the second-to-last
            // field as their CRC32 checksum.
            if (!type.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_MOTION)
                    && !type.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_DOOR)
                    && !type.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_SENSOR)
                    && !type.startsWith("U")) {
                String checkSum = data[data.length - 2];
                MyApplication.nodeController.updateCrc32CheckSum(address, checkSum);
            }
            // Broadcasts the field set by receiverProcessing, not the parameter.
            MyBroadcastReceiver.getInstance().sendBroadcastToListNodeUpdateUI(this.message);
            // This runs last. Any exception earlier in the method skips it, along with whatever
            // steps had not yet run.
            NodeController.getInstance().updateLastTimeConnection(address, type);
        } catch (Exception e) {
            // As in receiverProcessing, only the exception class name is logged, and the
            // acknowledgement may or may not already have been sent, depending on which step
            // failed.
            Log.e("receiver", "node configure failed: " + e.getClass().getSimpleName());
        }
    }

    /**
     * Expects exactly three "@"-fields: header, status and address. For example, "H@1@A" sets
     * device "A" to status 1.
     */
    public void updateDevice(String message) {
        try {
            String[] data = message.split("@");
            // Any other field count is ignored silently, with no update and no broadcast.
            if (data.length == 3) {
                // A non-numeric status becomes -1 through getValue and is still stored.
                int status = getValue(data[1]);
                String address = data[2];
                MyApplication.deviceController.updateDeviceStatus(address, status);
                MyBroadcastReceiver.getInstance().sendBroadcastToUpdateDevice(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES);
                MyBroadcastReceiver.getInstance().sendBroadcastToUpdateNumberOfDeviceOn(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES);
                // Posts a fixed-text UnlockMessage after the broadcasts, so subscribers refresh
                // alarm status after the device state has changed.
                EventBus.getDefault().post(new UnlockMessage("Update_Alarm_Status"));
            }

        } catch (Exception e) {
        }
    }

    /**
     * Any unparseable input, including null, yields -1, so a genuine -1 on the wire cannot be told
     * apart from a parse failure.
     */
    public int getValue(String data) {
        try {
            return Integer.parseInt(data);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The device count comes from the second "@"-field of the whole message. The records come from
     * splitting on "!", where segment 0 is the header part and segments 1 through count are device
     * records.
     */
    public void fullDeviceFb(String message) {
        try {
            String[] data = message.split("@");
            String[] child = message.split("!");
            // Parsed strictly. If this field is not an integer, the method ends here with no
            // update and no broadcast.
            int count = Integer.parseInt(data[1]);
            // If the count exceeds the number of "!" segments, indexing past the end throws.
            // Devices already updated stay updated, but the broadcast below is skipped.
            for (int i = 1; i <= count; i++) {
                String[] content = child[i].split("@");

                // A record must have nine fields: status, name, four timer fields, a control-timer
                // flag, the current state and the address. Records of any other length are
                // skipped.
                if (content.length == 9) {
                    int status = getValue(content[0]);
                    String name = content[1];
                    String ontimer1 = getTimerValue(content[2]);
                    String offtimer1 = getTimerValue(content[3]);
                    String ontimer2 = getTimerValue(content[4]);
                    String offtimer2 = getTimerValue(content[5]);
                    int controlTimer = getValue(content[6]); // -1 : off; 0: tat; 1: bat
                    int currentState = getValue(content[7]); // 0 : tat; 1: bat
                    String address = content[8];

                    // Only status and address are stored. The name, timers and states are parsed
                    // but not passed on.
                    MyApplication.deviceController.updateDeviceStatus(address, status);
                }

            }
            // A single broadcast covers all records and runs only if the whole loop completes.
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateDevice(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES);
        } catch (Exception e) {
        }
    }

    /**
     * Pads a number to at least two digits. "7" becomes "07", "12" stays "12", and a non-numeric
     * value becomes "00".
     */
    public String getTimerValue(String data) {
        try {
            int value = Integer.parseInt(data);
            if (value < 10) {
                return "0" + value;
            } else {
                return value + "";
            }
        } catch (Exception e) {
            return "00";
        }
    }

    /**
     * Field 2 holds one or more lock-touch values and field 3 holds the base address. Each value
     * is stored under the base address plus a "0" and its index.
     */
    public void updateLockTouch(String message) {
        try {
            String[] data = message.split("@");
            String values = data[2];
            String address = data[3];

            // A one-character value maps to suffix "00". A longer value is split on "-": for
            // example, "1-0-1" with base "A" sets A00=1, A01=0 and A02=1.
            if (values.length() == 1) {
                int value = Integer.parseInt(values);
                address = address + "00";
                MyApplication.deviceController.updatedDeviceLockTouch(address, value);
            } else {
                // A longer value with no "-", such as "10", gives one element, so "A00" is set to
                // 10.
                String[] childValue = values.split("-");
                int index = 0;
                for (String v : childValue) {
                    // A non-numeric element throws. Earlier elements stay updated, but the
                    // broadcast is skipped.
                    int value = Integer.parseInt(v);
                    String _address = address + "0" + index;
                    MyApplication.deviceController.updatedDeviceLockTouch(_address, value);
                    index++;
                }
            }

            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateDevice(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES);
        } catch (Exception e) {
        }
    }

    public void updateTimer(String message) {
        try {

        } catch (Exception e) {
        }
    }

    /**
     * Forwards the whole message, header included, to the scanner broadcast without parsing it.
     */
    public void updateScan(String message) {
        try {

            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensorTagScanner(message);

        } catch (Exception e) {
        }
    }

    /**
     * The buffer in MyApplication holds one message shared by all doors, so a message counts as a
     * repeat only when it equals the immediately preceding door message.
     */
    public void updateDoor(String messageBufferDoor) {
        try {
            // A differing message is stored before it is handed over, so it is treated as a repeat
            // next time even if processing it fails.
            if (!messageBufferDoor.equals(MyApplication.messageBufferDoor)) {
                MyApplication.messageBufferDoor = messageBufferDoor;
                MyApplication.doorController.checkUpdateNewDoorStatus(messageBufferDoor);
            } else {
                //update thoi gian ket noi
                String[] data = messageBufferDoor.split("@");
                // For a repeat, only the address in the last field is used, to refresh that door's
                // connection time.
                String address = data[data.length - 1];
                MyApplication.doorController.updateDoorConnection(address);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Same new-versus-repeat scheme as updateDoor, with its own buffer for motion messages.
     */
    public void updateMotionB(String messageBufferMotion) {
        try {

            if (!messageBufferMotion.equals(MyApplication.messageBufferMotion)) {
                MyApplication.messageBufferMotion = messageBufferMotion;
                MyApplication.motionController.checkUpdateNewMotionStatus(messageBufferMotion);
                // The sensor broadcast goes out only for a new motion status, not for a repeat.
                MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.MOTION_MESSAGE);
            } else {
                //update thoi gian ket noi
                String[] data = messageBufferMotion.split("@");
                String address = data[data.length - 1];
                MyApplication.motionController.updateMotionByAddress(address);

            }

        } catch (Exception e) {
        }
    }

    /**
     * Both sensor headers share this buffer, so a message under one header followed by an
     * identical one under the other counts as a repeat.
     */
    public void updateSensor(String messageBufferSensor) {
        try {

            // The buffer is updated before the field count is checked. A malformed message that
            // arrives twice is therefore treated as a repeat and refreshes the connection time of
            // its last field.
            if (!messageBufferSensor.equals(MyApplication.messageBufferSensor)) {
                MyApplication.messageBufferSensor = messageBufferSensor;
                String[] data = messageBufferSensor.split("@");
                // Five fields are expected: header, temperature, humidity, light and address. For
                // example, "H@25@60@300@A" stores 25, 60 and 300 under "A" plus each type suffix.
                if (data.length == 5) {
                    int temp = getValue(data[1]); // gia suwr 1 la temp
                    int humid = getValue(data[2]); //  gia su 2 la humid
                    int light = getValue(data[3]); // gia su 3 la light
                    String address = data[4];
                    // Each reading is stored under its own id, formed by appending the type
                    // constant to the node address.
                    String tempAddress = address + ValuesConfigure.SENSOR_TEMPERATURE_TYPE;
                    String humidAddress = address + ValuesConfigure.SENSOR_HUMIDITY_TYPE;
                    String lightAddress = address + ValuesConfigure.SENSOR_LIGHT_TYPE;
                    MyApplication.sensorController.sensorUpdateById(tempAddress, temp);
                    MyApplication.sensorController.sensorUpdateById(humidAddress, humid);
                    MyApplication.sensorController.sensorUpdateById(lightAddress, light);
                }

            } else {
                //update thoi gian ket noi
                String[] data = messageBufferSensor.split("@");
                // On a repeat, the last field is taken as the address whose connection time is
                // refreshed.
                String address = data[data.length - 1];
                MyApplication.sensorController.updateSensorAddress(address);

            }

        } catch (Exception e) {
        }
    }

    /**
     * Field 1 is the value and field 2 the address. Fields after that are ignored.
     */
    public void updateGasValue(String message) {
        try {
            String[] str = message.split("@");
            int value = Integer.parseInt(str[1]);
            String address = str[2];
            // Unlike updateSensor, the reading is stored under the bare node address with no type
            // suffix. A non-integer value throws before this line, so nothing is stored or
            // broadcast.
            MyApplication.sensorController.sensorUpdateById(address, value);
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.GAS_MESSAGE);
        } catch (Exception e) {
        }
    }

    /**
     * Expects exactly three fields: header, value and address. Other counts are ignored, and no
     * broadcast is sent from here even on success.
     */
    public void updatePin(String message) {
        try {
            String[] data = message.split("@");
            if (data.length == 3) {
                String values = data[1];
                String address = data[2];
                int value = Integer.parseInt(values);
                MyApplication.pinController.updatePin(address, value);
            }

        } catch (Exception e) {
        }
    }
}
