/*
 * Holds the shared string and number constants that other classes read by field name. These are
 * gateway message headers (most of them "%%" plus a short upper-case code), channel and key names,
 * alert, status and error codes, millisecond time spans, smart-lock event codes and
 * Unicode-escaped display text. There are no methods and no instance state; callers read the
 * static fields through the class name. Most fields are public static but not final, so any class
 * can reassign them at run time and every later reader sees the new value. Initialisers that read
 * earlier fields run once, when the class first initialises.
 */
package com.jaltario.define;

import java.util.Arrays;
import java.util.List;

/**
 * No constructor is declared, so the default one exists, but every member is static, so creating
 * an instance adds nothing. Fields that are final and set from literals are constant expressions
 * and can be switch case labels; the non-final ones cannot, and must be compared with equals.
 */
public class ValuesConfigure {
	/**
	 * Longer than the common form of "%%" plus five letters, with ten characters after "%%". A
	 * reader that takes a fixed seven characters as the header would cut it to "%%SERVE" and never
	 * match this value.
	 */
	public static String HEADER_SERVER_LOG="%%SERVER_LOG";
	/**
	 * Both this and the next header open with "%%AL", as do "%%ALERT", "%%ALMOD", "%%ALTMR" and
	 * others below. Matching must therefore use the whole string, since startsWith("%%AL") would
	 * catch all of them.
	 */
	public static String HEADER_GATEWAY_ALERT_MODE_STATUS="%%ALTRI";
	public static String HEADER_GATEWAY_ALERT_ON_OFF="%%ALMMO";
	/**
	 * A three-letter code without the "%%" opening, like CFG_TYPE_ROLLING_DOOR_CONFIG,
	 * HEADER_CONFIG_DAUGHTER and HEADER_CONFIG_MOTHER. A test for a leading "%%" does not treat
	 * any of these as a header.
	 */
	public static String WIFI_CONFIG="WFC";
	/**
	 * Each receiver has a _FILTER value and a _HEADER value that differ only by a trailing
	 * "Message". For example, "ENetworkReceiver" is a prefix of "ENetworkReceiverMessage", so
	 * startsWith cannot tell the pair apart while equals can.
	 */
	public static String RECEIVER_ENETWORK_HEADER="ENetworkReceiverMessage";
	public static String RECEIVER_ENETWORK_FILTER="ENetworkReceiver";
	public static String RECEIVER_LNETWORK_FILTER="LocalNetworkReceiver";
	public static String RECEIVER_LNETWORK_HEADER="LocalNetworkReceiverMessage";
	/**
	 * Holds the same text, "Server", as UPDATE_TYPE_SERVER. Both are final, so listing both as
	 * case labels in one switch would not compile because the labels would be duplicates.
	 */
	public static final String BACKUP_SERVER="Server";
	/**
	 * These lower-case message kinds sit with DOOR_MESSAGE, MOTION_MESSAGE, GAS_MESSAGE and
	 * FENCE_MESSAGE below. String equality is case-sensitive, so "sensor" never equals the
	 * CamelCase UPDATE_TYPE_SENSOR value "Sensor".
	 */
	public static String SENSOR_MESSAGE="sensor";
	/**
	 * These are the two-digit, zero-padded forms of the int kinds declared further down:
	 * TEMPERATURE 0 is "00", HUMIDITY 1 is "01", LIGHT 2 is "02" and GAS 3 is "03". For example,
	 * String.format("%02d", LIGHT) yields "02", equal to SENSOR_LIGHT_TYPE. Changing one side
	 * alone breaks this correspondence.
	 */
	public static String SENSOR_HUMIDITY_TYPE="01";
	public static String SENSOR_LIGHT_TYPE="02";
	public static String SENSOR_GAS_TYPE="03";
	public static String SENSOR_TEMPERATURE_TYPE="00";
	public static String DOOR_MESSAGE="door";
	public static String MOTION_MESSAGE="motion";
	public static String GAS_MESSAGE="gas";
	public static String FENCE_MESSAGE="fence";
	/**
	 * APP_NAME, VERSION and VERSION_APP are final literals, so they cannot be reassigned and may
	 * appear wherever a constant expression is required.
	 */
	public static final String APP_NAME="smarthome";
	public static final String VERSION="retail2019";
	public static final String VERSION_APP="V_01_01_2017";
	public static final String HEADER_TEMP="x";
	/**
	 * The two room ids "yy" and "xx" differ, so an id compared against one of them never matches
	 * the other.
	 */
	public static final String TEMP_ROOM_ID= "yy";
	public static final String HOME_ROOM_ID="xx";
	public static final String DOMAIN="vendor.example";
	public static String ACCOUNT_REQUEST_TIME="vendor.server";
	// alert message
		public static String ALERT_MOTION_YES="1"; 
		/**
		 * Alert codes are kept as decimal strings and cover 1 through 10, each once. They are
		 * listed out of order: ALERT_TOXIC_GAS is "4" and ALERT_SMOKE is "10". Integer.parseInt
		 * turns any of them into a small int that does not collide with the int lock alerts, which
		 * run 11 to 20.
		 */
		public static String ALERT_DOOR_OPEN="2";
		public static String ALERT_MOTION_OR_DOOR="3";
		/**
		 * Because the code is stored as text, String.compareTo orders "10" before "2". Compare
		 * these codes with equals, or parse them first if a numeric order is needed.
		 */
		public static String ALERT_SMOKE="10";
		public static String ALERT_TOXIC_GAS = "4";
		public static String ALERT_TEMPERATURE="5";
		public static String ALERT_ROLLING_DOOR_EMERSENSOR="6";
		public static String ALERT_FENCE="7";
		public static String ALERT_SMART_LOCK="8";
		public static String ALERT_ROLLING_DOOR_CONTROL_WHEN_LOCKING="9";
	/**
	 * A lower-case kind name in the same form as SENSOR_MESSAGE and DOOR_MESSAGE. It is a
	 * different string from the header "%%ALERT".
	 */
	public static String ALERT_MESSAGE="alert";
	/**
	 * The UPDATE_TYPE_* values that follow are final, CamelCase and all distinct from one another,
	 * so a switch can list them directly as case labels. Only UPDATE_TYPE_SERVER repeats text held
	 * elsewhere, in BACKUP_SERVER.
	 */
	public static final String UPDATE_TYPE="UpdateType";
	public static final String UPDATE_TYPE_COLOR_LIGHT="ColorLight";
	public static final String UPDATE_TYPE_EBUFF="Ebuff";
	public static final String UPDATE_TYPE_DOOR="Door";
	public static final String UPDATE_TYPE_MOTION="Motion";
	public static final String UPDATE_TYPE_SENSOR="Sensor";
	public static final String UPDATE_TYPE_TIMER="Timer";
	public static final String UPDATE_TYPE_AUTOMATION="Automation";
	public static final String UPDATE_TYPE_CONTEXT="Context";
	public static final String UPDATE_TYPE_BLIND_TIMER="BlindTimer";
	public static final String UPDATE_TYPE_NODE="Node";
	public static final String UPDATE_TYPE_DEVICE="Device";
	public static final String UPDATE_TYPE_CAMERA="Camera";
	public static final String UPDATE_TYPE_ROOM="Room";
	public static final String UPDATE_TYPE_SERVER="Server";
	public static final String UPDATE_TYPE_HOUSE="House";
	public static final String UPDATE_TYPE_CLIENT="Client";
	public static final String UPDATE_TYPE_MEDIA_NODE="MediaNode";
	public static final String UPDATE_TYPE_SMARTSETTING="SmartSetting";
	public static final String UPDATE_TYPE_RGB_DIMMING="RGBDimming";
	public static final String UPDATE_TYPE_RGB_EFFRCT="RGBEffect";
	public static final String UPDATE_TYPE_RGB_TIMER="RGBTimer";
	public static final String UPDATE_TYPE_SENSOR_TAG="SensorTag";
	public static final String UPDATE_TYPE_SENSOR_ALARM="SensorAlarm";
	public static final String UPDATE_TYPE_SERVER_NAME="ServerName";
	public static final String UPDATE_TYPE_SERVER_PASS="ServerPassword";
	public static final String UPDATE_TYPE_KEY_CONFIG="ConfigKey";
	public static final String UPDATE_TYPE_SMART_LOCK="SmartLock";
	public static final String UPDATE_TYPE_PASSWORD="Password";
	public static final String UPDATE_TYPE_POWER_NODE="PowerNode";
	/**
	 * Sensor and device kinds use the ints 0 to 7, each exactly once: TEMPERATURE 0, HUMIDITY 1,
	 * LIGHT 2, GAS 3, SMOKE 4, MOTION 5, DOOR 6 and FENCE 7. Adding a kind without clashing would
	 * take 8.
	 */
	public static int LIGHT=2,DOOR=6,HUMIDITY=1,MOTION=5,TEMPERATURE=0,GAS=3,SMOKE=4,FENCE=7;
	/**
	 * These password modes run 1 to 4. Read as bits, ONLY_LOCK_PASSWORD 1 OR
	 * ONLY_TOUCH_PAD_PASSWORD 2 gives 3, the value of TOUCH_PAD_AND_LOCK_PASSWORD. NO_PASSWORD 4
	 * lies outside those two bits.
	 */
	public static int ONLY_LOCK_PASSWORD=1,ONLY_TOUCH_PAD_PASSWORD=2,TOUCH_PAD_AND_LOCK_PASSWORD=3,NO_PASSWORD=4;
	/**
	 * The millisecond spans build on one another. One minute is 60000, five minutes is 5 * 60000 =
	 * 300000, an hour is 12 * 300000 = 3600000 and a day is 12 * 24 * 300000 = 86400000. Because
	 * one operand is long, each product is computed in long arithmetic.
	 */
	public static long MS_PER_1_MINUTES=60000;
	public static long MS_PER_5_MINUTES=5*MS_PER_1_MINUTES;
	/**
	 * MS_PER_DAY and MS_PER_HOUR read MS_PER_5_MINUTES, so they must stay declared after it; a
	 * simple-name reference to a later static field in an initialiser does not compile. The
	 * products are fixed at class initialisation, so reassigning MS_PER_1_MINUTES later leaves
	 * them unchanged.
	 */
	public static long MS_PER_DAY=12*24*MS_PER_5_MINUTES;
	public static long MS_PER_HOUR=12*MS_PER_5_MINUTES;
	/**
	 * Equals 1 * 60000 = 60000 ms, one minute, computed from MS_PER_1_MINUTES as it stood at class
	 * initialisation.
	 */
	public static long WAITING_FOR_NODE_CONFIG=1*MS_PER_1_MINUTES;
	public static int TEMPERATURE_VALUE=26;
	public static int BRIGHTNESS_VALUE=50;
	/**
	 * These two fields form a range, with PIN_MIN_VALUE 1230 below PIN_MAX_VALUE 1600, a span of
	 * 370. Both are non-final, so reassigning only one of them can leave the minimum at or above
	 * the maximum.
	 */
	public static int PIN_MAX_VALUE=1600;
	public static int PIN_MIN_VALUE=1230;
	/**
	 * CONTEXT_TYPE_CONTEXT 0 and CONTEXT_TYPE_AUTOMATION 1 are final ints and can serve as case
	 * labels.
	 */
	public static final int CONTEXT_TYPE_CONTEXT=0;
	public static final int CONTEXT_TYPE_AUTOMATION=1;
	/**
	 * These channel and key names are plain strings matched by value. The r_room_information_*
	 * values all begin with "r_room_information", which is itself
	 * BROADCAST_RECEIVER_UPDATE_ROOM_INFORMATION, so a startsWith test on that value matches all
	 * seven.
	 */
	public static String BROADCAST_RECEIVER_UPDATE_CONNECTION="connection";
	public static String BROADCAST_RECEIVER_UPDATE_ROOM_INFORMATION="r_room_information";
	public static String BROADCAST_RECEIVER_UPDATE_ROOM_INFORMATION_DEVICE="r_room_information_device";
	public static String BROADCAST_RECEIVER_UPDATE_ROOM_INFORMATION_TYPE="r_room_information_type";
	public static String BROADCAST_RECEIVER_UPDATE_ROOM_INFORMATION_SENSOR="r_room_information_sensor";
	public static String BROADCAST_RECEIVER_UPDATE_ROOM_INFORMATION_MOTION="r_room_information_motion";
	public static String BROADCAST_RECEIVER_UPDATE_ROOM_INFORMATION_DOOR="r_room_information_door";
	public static String BROADCAST_RECEIVER_UPDATE_ROOM_INFORMATION_ALERT="r_room_information_alert";
	public static String BROADCAST_RECEIVER_UPDATE_MEDIA_STATUS="mediaStatus";
	public static String BROADCAST_RECEIVER_UPDATE_MAIN_LOCKSCREEN="main_lock_screen";
	public static String BROADCAST_RECEIVER_UPDATE_POWER="r_power";
	/**
	 * Holds the same text, "gas", as GAS_MESSAGE. The two values only differ in meaning through
	 * the channel they are compared in.
	 */
	public static String BROADCAST_RECEIVER_UPDATE_GAS_VALUE="gas";
	/**
	 * The r_* names share the "r_" opening with the room-information names above. Matching on "r_"
	 * alone would therefore mix both groups.
	 */
	public static String BROADCAST_RECEIVER_UPDATE_DOOR="r_door";
	public static String BROADCAST_RECEIVER_UPDATE_ALERT="r_alert";
	public static String BROADCAST_RECEIVER_UPDATE_MOTION="r_motion";
	public static String BROADCAST_RECEIVER_UPDATE_SENSOR="r_sensor";
	public static String BROADCAST_RECEIVER_UPDATE_CLIENT="r_client";
	public static String BROADCAST_RECEIVER_UPDATE_AUTO="r_auto";
	public static String BROADCAST_RECEIVER_UPDATE_DEVICES="r_devices";
	public static String BROADCAST_RECEIVER_HEADER_LOCK_UPDATE="lockUpdate";
	public static String BROADCAST_RECEIVER_MAIN_CONNECTION="broadcastReceiverMainConnection";
	public static String BROADCAST_RECEIVER_MAIN_CONNECTION_HEADER="connectionStatus";
	public static String BROADCAST_RECEIVER_MAIN_DEVICE="broadcastReceiverMainDevice";
	public static String BROADCAST_RECEIVER_MAIN_DEVICE_HEADER="deviceStatus";
	public static String BROADCAST_RECEIVER_MAIN_ROOM="broadcastReceiverMainDevice";
	public static String BROADCAST_RECEIVER_MAIN_ROOM_NUMBER_OF_DEVICE_ON="numberOfDevice";
	public static String BROADCAST_RECEIVER_MAIN_ROOM_SENSOR="deviceStatus";
	public static String BROADCAST_RECEIVER_FRAGMENT_HOME="broadcastReceiverFragmentHome";
	public static String BROADCAST_RECEIVER_HEADER_FRAGMENT_HOME="home";
	public static String BROADCAST_RECEIVER_HEADER_FRAGMENT_ROOM="broadcastReceiverFragmentRoomHeader";
	public static String BROADCAST_RECEIVER_FRAGMENT_ROOM="broadcastReceiverFragmentRoom";
	public static String BROADCAST_RECEIVER_HEADER_POWER_MANAGER="powerManager";
	public static String BROADCAST_RECEIVER_POWER_MANAGER="broadcastReceiverPowerManager";
	public static String BROADCAST_RECEIVER_UNLOCK="broadcastReceiverUnlock";
	public static String BROADCAST_RECEIVER_UNLOCK_HEADER="broadcastReceiverUnlockHeader";
	public static String BROADCAST_RECEIVER_GATEWAY_CONFIG="broadcastReceiverGatewayConfig";
	public static String BROADCAST_RECEIVER_HEADER_GATEWAY_CONFIG="broadcastReceiverGatewayConfigHeader";
	public static String BROADCAST_RECEIVER_LISTNODE="broadcastReceiverListNode";
	public static String BROADCAST_RECEIVER_LISTNODE_HEADER="broadcastReceiverListNodeHeader";
	public static String BROADCAST_RECEIVER_LOCK_LOG_FILE="broadcastReceiverLockLogFile";
	public static String BROADCAST_RECEIVER_LOCK_LOG_FILE_HEADER="LockLogFile";
	/**
	 * One channel name goes with three key names that all differ. "alertActive" is, however, a
	 * prefix of "alertActiveStatus", so only an equals test separates them.
	 */
	public static String BROADCAST_RECEIVER_ALERT_DOOR_MOTION_ACTIVE="broadcastReceiverAlertActiveChange";
	public static String BROADCAST_RECEIVER_ALERT_DOOR_MOTION_ACTIVE_CONTENT="alertActive";
	public static String BROADCAST_RECEIVER_ALERT_DOOR_MOTION_ACTIVE_CUSTOM="alertCustom";
	public static String BROADCAST_RECEIVER_ALERT_DOOR_MOTION_ACTIVE_HEADER="alertActiveStatus";
	public static String BROADCAST_RECEIVER_HEADER_MAIN="main";
	public static String BROADCAST_RECEIVER_CHANGE_ROOM="change_room";
	public static String BROADCAST_RECEIVER_CONNECTION_FAIL="connect_fail";
	/**
	 * These three-letter codes also appear inside headers. "RPW" occurs in "%%RPWOK", and "TPW" in
	 * "%%TPWOK", "%%TPWRQ", "%%TPWFB" and "%%STTPW".
	 */
	public static String LOCK_PASSWORD="RPW", TOUCHPAD_PASSWORD="TPW";
	/**
	 * The value ends with "/", so a file name can be appended directly to form a relative path.
	 * The field is final and cannot be reassigned.
	 */
	public static final String FOLDER_ALERT_NAME="BaoDongTrucTiep/";
	public static String UPDATE_UI_MESSAGE="ui";
	public static String CFG_TYPE_ROLLING_DOOR_CONFIG="RDP";
	/**
	 * These are final single-digit strings. CHILE_NODE_NULL is the text "0", not a null reference,
	 * so a null check never detects it and only equals("0") does.
	 */
	public final static String CHILE_NODE_TYPE_COLOR_LIGHT="2";
	public final static String CHILE_NODE_TYPE_DIMMING="1";
	public final static String CHILE_NODE_NULL="0";
	/**
	 * Result codes are matched as exact strings and come in families: CL1/CL2, A0/A1, CLIENT10 to
	 * CLIENT12, H0/H1 and TOKEN10/TOKEN11. A prefix test such as startsWith("A") would also catch
	 * ACLIENT13, so these must be compared whole.
	 */
	public static final String ERORR_CODE_GET_CLIENT_ERROR="CL2";
	public static final String ERORR_CODE_GET_CLIENT_OK="CL1";
	public static final String ERORR_CODE_NO_TOKEN_PROVIDED="A1";
	public static final String ERORR_CODE_FAIL_TO_AUTHENTICATE="A0";
	public static final String ERORR_CODE_REGISTER_OK="CLIENT10";
	public static final String ERORR_CODE_USER_ALREADY_EXIST="CLIENT12";
	public static final String ERORR_CODE_USER_NOT_FOUND="CLIENT11";
	public static final String ERORR_CODE_USER_ALREADY_EXCEED="ACLIENT13";
	public static final String ERORR_CODE_HOME_NOT_FOUND="H1";
	public static final String ERORR_CODE_GET_HOME_INFO_OK="H0";
	public static final String ERORR_CODE_REGISTER_DEVICE_TOKEN_OK="TOKEN10";
	public static final String ERORR_CODE_REGISTER_DEVICE_TOKEN_FAIL="TOKEN11";
	
	/**
	 * The value starts with "%%SYNC" but not "%%SYNC_", so a prefix test on
	 * HEADER_SYNCHRONOUS_UPDATE does not select it.
	 */
	public static String HEADER_NODE_RQT_SYNC_ALIAS="%%SYNCT";
	public static String HEADER_BLIND_TIMER_FB="%%BLTFB";
	public static String HEADER_BLIND_TIMER="%%BLTMR";
	public static String HEADER_RECEIVER_REQUEST_ROLLING_DOOR_PASSWORD="%%RDCPW";
	public static String HEADER_RECEIVER_ROLLING_DOOR_UPDATE_SETTING_VALUE="%%RDSFB";
	public static String HEADER_RECEIVER_AUTO_CONFIG_OK="%%AUSOK";
	/**
	 * Many reply headers are "%%RV" followed by three letters taken from the matching incoming
	 * header. Examples here are "%%RVGWF" and "%%GWFAI"; further on come "%%RVTOF"/"%%TOFAI",
	 * "%%RVINI"/"%%INIFW", "%%RVSTU"/"%%STUFB" and "%%RVLMO"/"%%LMOTO". The pairing is in the text
	 * only; each side is a separate field.
	 */
	public static String HEADER_SEND_GATEWAY_ERROR="%%RVGWF";
	public static String HEADER_RECEIVER_GATEWAY_ERROR="%%GWFAI";
	public static String HEADER_RECEIVER_SMART_AIR_TIMER_FB="%%HVTFB";
	public static String HEADER_RECEIVER_LIGHT_P2="%%LDRFB";
	public static String HEADER_RECEIVER_EMERSEN_ROLLING_DOOR="%%RDESW";
	public static String HEADER_RECEIVER_ROLLING_DOOR_PANO_ALARM="%%RDPAF";
	public static String HEADER_RECEIVER_ROLLING_DOOR_STATUS="%%RDSTT";
	public static String HEADER_RECEIVER_ROLLING_DOOR_CONFIG_PASSWORD_FB="%%RDPWD";
	public static String HEADER_RECEIVER_ROLLING_DOOR_CONFIG="%%RDCFB";
	public static String HEADER_RECEIVER_ROLLING_DOOR_LOCK_STATUS="%%RDLST";
	public static String HEADER_ROLLING_DOOR_ALARM_CONTROL="%%RDCLW";
	public static String HEADER_ROLLING_DOOR_SENSOR_ERROR="%%RDLSE";
	public static String HEADER_SEND_ROLLING_DOOR_LOCK_SECURITY="%%RDLCK";
	public static String HEADER_SEND_ROLLING_DOOR_PANO_ALARM="%%RDPDA";
	public static String HEADER_SEND_ROLLING_DOOR_EMER_CONTEX="%%RDEME";
	/**
	 * Most rolling-door headers open with "%%RD", as in RDCFG, RDEME, RDPDA, RDLCK, RDCLW and
	 * RDLSE. "%%RQRDP" and HEADER_SEND_ROLLING_DOOR_ALARM ("%%SIREN") do not, so grouping by that
	 * prefix would miss them.
	 */
	public static String HEADER_SEND_ROLLING_DOOR_CONFIG="%%RDCFG";
	public static String HEADER_SEND_REQUEST_ROLLING_DOOR_PASSWORD="%%RQRDP";
	public static String HEADER_SEND_SMART_AIR_CONTROL="%%AIRCT";
	public static String HEADER_SEND_SMART_AIR_TIMER="%%HVTMR";
	public static String HEADER_SEND_ROLLING_DOOR_ALARM="%%SIREN";
	public static String HEADER_SEND_IR_LEARN="%%LEARN";
	/**
	 * HEADER_SEND_CONFIG_TOUCHPAD_PASS, HEADER_SEND_CONFIG_LOCK_PASS and HEADER_SEND_CONFIG all
	 * hold "%%CONFG". The header text alone therefore does not show which of the three was sent,
	 * while the two replies do differ ("%%RVTPS" and "%%RVRPS").
	 */
	public static String HEADER_SEND_CONFIG_TOUCHPAD_PASS="%%CONFG";
	public static String HEADER_SEND_CONFIG_TOUCHPAD_PASS_OK_FB="%%RVTPS";
	public static String HEADER_SEND_CONFIG_LOCK_PASS="%%CONFG";
	public static String HEADER_SEND_CONFIG_LOCK_PASS_OK_FB="%%RVRPS";
	/**
	 * "%%RPWOK" and "%%TPWOK" differ only in their first code letter, matching LOCK_PASSWORD "RPW"
	 * and TOUCHPAD_PASSWORD "TPW".
	 */
	public static String HEADER_RECEIVE_CONFIG_LOCK_PASS_OK="%%RPWOK";
	public static String HEADER_RECEIVER_CONFIG_TOUCHPAD_PASS_OK="%%TPWOK";
	public static String HEADER_POWER_BUFFER="%%ENBUF";
	public static String HEADER_LOCK_TOUCH="%%INLCK";
	public static String HEADER_LOCK_TOUCH_FB="%%LCKFB";
	/**
	 * The sent "%%SALP2" and the received "%%ALTP2" share the trailing "P2", while "%%SETOB" and
	 * "%%OBSTT" share "OB". Each is still matched as a whole string.
	 */
	public static String HEADER_SEND_ALARM_MODE_P2="%%SALP2";
	public static String HEADER_SEND_ALARM_REPEAT_SETTING="%%SETOB";
	public static String HEADER_RECEIVER_ALARM_REPEAT="%%OBSTT";
	public static String HEADER_RECEIVER_ALARM_MODE_P2="%%ALTP2";
	public static String HEADER_SEND_ALERT_TIMER="%%ALTMR";
	public static String HEADER_RECEIVER_ALERT_TIMER="%%ALTFB";
	/**
	 * "%%ALERT" and "%%ALERS" differ only in the last character, and "%%ALERM" further down
	 * likewise. Any shortened or prefix match must keep all seven characters.
	 */
	public static String HEADER_ALERT="%%ALERT";
	public static String HEADER_ALERT_FB="%%ALERS";
	public static String HEADER_SEND_AUTOMATION="%%AUTO";
	public static String HEADER_SEND_SMART_LOCK_LOG_FILE="%%RQTLF";
	public static String HEADER_RECEIVER_SMART_LOCK_LOG_FILE="%%SLELF";
	public static String HEADER_TIMER_FB="%%TMRFB";
	public static String HEADER_SENSOR_FB="%%SENFB";
	public static String HEADER_MOTION_FB="%%PIRFB";
	public static String HEADER_DOOR_FB="%%DOORS";
	public static String HEADER_SEND_AIR_CONDITIONER_TIMER="%%AIRTM";
	public static String HEADER_RECEIVER_AIR_CONDITIONER_TIMER_FB="%%ATMFB";
	public static String HEADER_RECEIVER_AIR_STATUS="%%AIRFB";
	/**
	 * The "%%REVBA" reply here is also held by HEADER_SEND_ALERT_FB, so either name produces the
	 * same text.
	 */
	public static String HEADER_RECEIVER_ALERT_SENSOR="%%BUGAL";
	public static String HEADER_SEND_ALERT_SENSOR_FB="%%REVBA";
	public static String HEADER_RECEIVER_DEVICE_CONNECTION="%%RVAAS";
	public static String HEADER_SEND_EBUFF_FB="%%RVBUF";
	public static String HEADER_GAS_ALERT_FB="%%REAAL";
	public static String HEADER_GAS_FB="%%REVAQ";
	public static String HEADER_SEND_ALERT_TO_MUSIC="%%ALERM";
	public static String HEADER_SMOKE_ALERT="%%SMALM";
	public static String HEADER_GAS_ALERT="%%GAALM";
	/**
	 * HEADER_ALERT_GAS_1 holds the same text as HEADER_SMOKE_ALERT, and HEADER_ALERT_GAS_2 the
	 * same as HEADER_GAS_ALERT. Either name of a pair equals the same incoming header.
	 */
	public static String HEADER_ALERT_GAS_1="%%SMALM";
	public static String HEADER_ALERT_GAS_2="%%GAALM";
	public static String HEADER_RGB_COLOR_FB="%%RGBCL";
	public static String HEADER_RGB_COLOR_TIMER_FB="%%RVLSC";
	public static String HEADER_RGB_COLOR_TIMER="%%LSCFB";
	/**
	 * "%%RGBEF1" and "%%RGBEF2" have eight characters and begin with the seven-character
	 * HEADER_RGB_EFFECT "%%RGBEF". A startsWith(HEADER_RGB_EFFECT) test matches all three, and
	 * cutting a message to seven characters turns either longer one into "%%RGBEF". Compare the
	 * longer ones first, or use equals.
	 */
	public static String HEADER_SEND_RGB_COLOR_DIMMING="%%RGBEF1";
	public static String HEADER_SEND_RGB_COLOR_EFECT="%%RGBEF2";
	public static String HEADER_RGB_TIMER="%%LSCHE";
	public static String HEADER_RGB_EFFECT="%%RGBEF";
	public static String HEADER_START_RGB_LED_MUSIC_EFFECT="%%RGBMZ";
	public static String HEADER_FULL_NODE_FB="%%PEDFB";
	public static String HEADER_RESET_NODE_FB="%%RVRST";
	public static String HEADER_MUSIC="%%MUSIC";
	public static String HEADER_REFRESH_NODE="%%REFRE";
	/**
	 * This header has thirteen characters. It begins "%%SYNC", but the next character is "H", not
	 * "_", so it falls outside the "%%SYNC_" group further down.
	 */
	public static String HEADER_SYNCHRONOUS="%%SYNCHRONOUS";
	/**
	 * "%%CHECK" is a prefix of "%%CHECK_PIN" and "%%CHECK_STATUS". When matching with startsWith,
	 * test the two longer ones before this one, or they will be taken as a plain check.
	 */
	public static String HEADER_CHECK="%%CHECK";
	public static String HEADER_CHECK_IR_DTA="%%CKIR2";
	public static String HEADER_CHECK_PIN="%%CHECK_PIN";
	public static String HEADER_CHECK_STATUS="%%CHECK_STATUS";
	public static String HEADER_NOTIFICATION_XMPP="%%NOTFN";
	public static String HEADER_WHERE="%%WHERE";
	public static String HEADER_CONTEXT="%%CONTEXT";
	public static String HEADER_CONFIG_FINISH="%%CDONE";
	public static String HEADER_CONFIG_DELETE="%%DDONE";
	/**
	 * "DAU" and "MOT" lack the "%%" opening despite the HEADER_ prefix, so they are never picked
	 * up by a "%%" test.
	 */
	public static String HEADER_CONFIG_DAUGHTER="DAU";
	public static String HEADER_CONFIG_MOTHER="MOT";
	public static String HEADER_SEND_RGB_COLOR="%%RGBSC";
	public static String HEADER_SEND_RGB_COLOR_ALL="%%GLOCL";
	public static String HEADER_SEND_RGB_COLOR_FB="%%RVRGB";
	public static String HEADER_SEND_DIMMING_OPTION="%%RDOTS";
	public static String HEADER_SEND_FULL_DEVICE_FB="%%RVPED";
	public static String HEADER_SEND_RESET_NODE="%%URQTR";
	/**
	 * "%%STIML" and "%%STIME" differ in the last letter only, and "%%RQTML" shares "TML" with
	 * neither. All three need exact matching.
	 */
	public static String HEADER_SYNC_MILLIS_TIME="%%STIML";
	public static String HEADER_SYNC_TIME="%%STIME";
	public static String HEADER_REQUEST_TIME="%%RQTML";
	public static final String HEADER_GCM="%%GMC";
	public static String HEADER_REQUEST_KEY="%%RQKEY";
	public static String HEADER_SEND_TOUCH_ERROR_FB="%%RVTOF";
	public static String HEADER_RECEIVER_TOUCH_ERROR="%%TOFAI";
	public static String HEADER_SEND_POWER_FB="%%RVPOW";
	public static String HEADER_SEND_NODE_INFO_FB="%%REVNI";
	public static String HEADER_SEND_ON_OFF_POWER="%%CLOAD";
	public static String HEADER_FINISH_COLOR="%%FCOLOR";
	public static String HEADER_FINISH_TIVI="%%FTIVI";
	public static String HEADER_FINISH_AIR="%%FAIR";
	public static String HEADER_FINISH_MUSIC="%%FMUSIC";
	public static String HEADER_FINISH_CAMERA="%%FCAM";
	public static String HEADER_RECEIVER_TIMER2="%%TM2FB";
	public static String HEADER_SEND_TIMER2="%%TIME2";
	public static String HEADER_PIN_UPDATE="%%PINUP";
	/**
	 * "%%STBAT" is one letter from HEADER_SMARTLOCK_PIN_VALUE "%%SLBAT", and the next three
	 * headers also open with "%%ST". Exact matching keeps them apart.
	 */
	public static String HEADER_PIN_VALUE="%%STBAT";
	public static String HEADER_SENSOR_GATEWAY_FB="%%STENV";
	public static String HEADER_MOTION_GATEWAY_FB="%%STPIR";
	public static String HEADER_DOOR_GATEWAY_FB="%%STDOO";
	public static String HEADER_SEND_TIMER_FB="%%RVTMR";
	public static String HEADER_SEND_DOOR_MOTION_FB="%%RVKEY";
	public static String HEADER_UPDATE_SENSOR_LIST_ALARM="%%USENA";
	public static String HEADER_POWER_OVERLOADED="%%OVERS";
	public static String HEADER_SEND_POWER_OVER_FB="%%REVOL";
	public static String HEADER_POWER_UPDATE_VALUE="%%POWER";
	public static String HEADER_SEND_CONTEXT_CONTROL_FB="%%RVONC";
	public static String HEADER_RECEIVE_CONTEXT_CONTROL="%%ONCNT";
	public static String HEADER_RECEIVE_SETUP_CONTEXT_FB="%%SCTFB";
	public static String HEADER_SEND_SETUP_CONTEXT="%%SETCT";
	public static String HEADER_SEND_SETUP_CONTEXT_FB="%%FBTFB";
	public static String HEADER_RECEIVER_SENSOR_CONTEXT_STATUS="%%ASSFB";
	public static String HEADER_RECEIVER_SENSOR_CONTEXT_FB="%%ASCFB";
	public static String HEADER_SEND_SENSOR_CONTEXT_STATUS="%%RASCE";
	public static String HEADER_SEND_SENSOR_CONTEXT="%%ALSCE";
	public static String HEADER_GAS_VALUE="%%AQCON";
	public static String HEADER_GAS_SAMPLING_FB="%%FACFB";
	public static String HEADER_GAS_SAMPLING="%%FACCA";
	public static String HEADER_DEVICE_CONNECTION="%%ALACC";
	public static String HEADER_DEVICE_FB="%%DVSFB";
	public static String HEADER_CLIENT_LIST="%%CLIENT_LIST";
	public static String HEADER_RECEIVER_IR_DTA_V2="%%ACINF";
	public static String HEADER_SEND_IR_LEARN_V2="%%LEAR2";
	public static String HEADER_SEND_IR_CONTROL_V2="%%IROU2";
	public static String HEADER_SEND_IR_CONTROL="%%IROUT";
	public static String HEADER_AUTO_OFF_FB="%%AOSFB";
	public static String HEADER_FENCE_STATUS="%%FENCE";
	public static String HEADER_FENCE_DETECT="%%FEDEC";
	public static String HEADER_FENCE_FB="%%REVFD";
	/**
	 * Four of the headers that follow open with "%%DIR": DIRCP, DIRHO, DIRCL and DIROP. A prefix
	 * test on "%%DIR" cannot pick one of them.
	 */
	public static String HEADER_BLIND_FB="%%RVPOS";
	public static String HEADER_BLIND_POSITION="%%DIRCP";
	public static String HEADER_BLIND_PAUSE="%%DIRHO";
	public static String HEADER_BLIND_CLOSE="%%DIRCL";
	public static String HEADER_BLIND_OPEN="%%DIROP";
	public static String HEADER_BLIND_STATUS="%%BLPOS";
	public static String HEADER_SEND_SCAN_FB="%%REVSR";
	public static String HEADER_SCAN_SENSORTAG_FB="%%RVSCN";
	public static String HEADER_SEND_SCAN_SENSORTAG="%%SCNST";
	public static String HEADER_SCAN_SENSORTAG="%%SCNRP";
	/**
	 * These are bare digits despite the HEADER_ prefix, in independent sets. Movement is 0 stop, 1
	 * up, 2 down and 3 moving; status is 0 closed, 1 opened, 2 intermediate and 3 unknown; locking
	 * is 0 no and 1 yes. The same digit means different things per set, so a value is only
	 * meaningful against its own field.
	 */
	public static String HEADER_DOOR_MOVING="3";
	public static String HEADER_DOOR_MOVING_STOP="0";
	public static String HEADER_DOOR_MOVING_DOWN="2";
	public static String HEADER_DOOR_MOVING_UP="1";
	public static String HEADER_DOOR_STATUS_UNKNOWN="3";
	public static String HEADER_DOOR_STATUS_INTERMEDIATE="2";
	public static String HEADER_DOOR_STATUS_CLOSED="0";
	public static String HEADER_DOOR_STATUS_OPENED="1";
	public static String HEADER_DOOR_SW_ERR_LIM_SW_OPERATE_NORMALLY="0";
	public static String HEADER_DOOR_STATUS_LOCKING_YES="1";
	public static String HEADER_DOOR_STATUS_LOCKING_NO="0";
	/**
	 * The limit-switch codes are "0" for normal operation and "2", "4", "8" for the errors,
	 * distinct powers of two. As strings, each matches exactly one text, so a value such as "6"
	 * equals none of them.
	 */
	public static String HEADER_DOOR_SW_ERR_LIM_SW_UNSTABLE_TOP_SIGNAL_ERROR="2";
	public static String HEADER_DOOR_SW_ERR_LIM_SW_UNSTABLE_BOT_SIGNAL_ERROR="4";
	public static String HEADER_DOOR_SW_ERR_LIM_SW_DUPLICATE_SIGNAL_ERROR="8";
	/**
	 * The three quick-control headers that follow share the "%%CTX" opening (CTXIR, CTXBL, CTXCL),
	 * while "%%QUICK" stands apart.
	 */
	public static String HEADER_SEND_QUICK_CONTROL="%%QUICK";
	public static String HEADER_SEND_QUICK_AIR="%%CTXIR";
	public static String HEADER_SEND_QUICK_BLIND="%%CTXBL";
	public static String HEADER_SEND_QUICK_COLOR="%%CTXCL";
	public static String HEADER_ALERT_MODE_INFO="%%ALMOD";
	/**
	 * "OFF" and "ON" are upper case. equals is case-sensitive, so "on" matches neither, whereas
	 * equalsIgnoreCase would match.
	 */
	public static String HEADER_ALERT_M_OFF="OFF";
	public static String HEADER_ALERT_M_ON="ON";
	public static String HEADER_SEND_ALERT_FB="%%REVBA";
	public static String HEADER_SEND_ALERT_CONFIG="%%SETAL";
	/**
	 * Holds "%%SETAL", the same text as HEADER_SEND_ALERT_CONFIG, so the two names are
	 * interchangeable.
	 */
	public static String HEADER_SET_GATEWAY_ALERT_MODE="%%SETAL";
	public static String HEADER_NODE_INFO="%%NINFO"; 
	public static String HEADER_SEND_REQUEST_NODE_INFORMATION="%%RQTIF";
	public static String HEADER_SEND_PIN_ALERT="%%PINAL";
	public static String HEADER_SENT_AUTO_OFF="%%AUOFF"; 
	public static String HEADER_SEND_PIN_VALUE="%%PINVL"; 
	public static String HEADER_SENSOR_PIN_UPDATE="%%PINSS";
	/**
	 * This is the third field holding "%%CONFG", alongside the touchpad and lock password config
	 * headers above.
	 */
	public static String HEADER_SEND_CONFIG="%%CONFG"; 
	public static String HEADER_SEND_DEVICE_CONTROL_FB="%%REVFB";
	public static String HEADER_SEND_DEVICE_CONTROL="%%DRIVE";
	public static String HEADER_SEND_TIMER="%%TIMER"; 
	public static String HEADER_SYNCHRONOUS_CONTEXT="%%SYNC_CONTEXT"; 
	public static String HEADER_SYNCHRONOUS_POWER_MODE="%%SYNC_POWER_NODE";
	public static String HEADER_SYNCHRONOUS_POWER_EBUFF="%%SYNC_EBUFF";
	public static String HEADER_SYNCHRONOUS_SENSOR="%%SYNC_SENSOR";
	public static String HEADER_SYNCHRONOUS_DOOR="%%SYNC_DOOR";
	public static String HEADER_SYNCHRONOUS_MOTION="%%SYNC_MOTION";
	public static String HEADER_SYNCHRONOUS_DEVICE="%%SYNC_DEVICE";
	public static String HEADER_SYNCHRONOUS_ROOM="%%SYNC_ROOM";
	public static String HEADER_SYNCHRONOUS_COMPLETE="%%SYNC_COMPLETE";
	public static String HEADER_SYNCHRONOUS_CLIENT="%%SYNC_CLIENT";
	public static String HEADER_SYNCHRONOUS_TIMER="%%SYNC_TIMER";
	public static String HEADER_SYNCHRONOUS_NODE="%%SYNC_NODE";
	public static String HEADER_SYNCHRONOUS_CAMERA="%%SYNC_CAMERA";
	public static String HEADER_SYNCHRONOUS_MEDIA_NODE="%%SYNC_MEDIA_NODE";
	/**
	 * "%%SYNC_" is a prefix of all fourteen "%%SYNC_*" headers above, from
	 * HEADER_SYNCHRONOUS_CONTEXT to HEADER_SYNCHRONOUS_MEDIA_NODE. startsWith on it selects the
	 * whole group, and telling members apart needs the full text. An endsWith("NODE") test would
	 * catch three of them: NODE, MEDIA_NODE and POWER_NODE.
	 */
	public static String HEADER_SYNCHRONOUS_UPDATE="%%SYNC_";
	
	public static final String POST_TOKEN="POST_TOKEN_PLACEHOLDER";
	/**
	 * "token" is also the value of LOCK_PARAMS_TOKEN, so the two names give identical text.
	 */
	public final static String POST_HEADER_TOKEN="token";
	
	//alarm section
	public static String ALARM_AUTHOR_LOGIN_REQUEST="ALARM_AUTHOR_LOGIN_REQUEST";

	public static String SYNC_TEMP_KEY="SYNC_TEMP_KEY!";
	public static String MASTER="vendor.lock";
	/**
	 * Both fields hold "%%ECHOS@", so sent and received messages carry the same opening. Unlike
	 * most headers it ends with "@", which is part of the match.
	 */
	public static String MASTER_MESSAGE_HEADER="%%ECHOS@";
	public static String MASTER_RECEIVER_MESSAGE_HEADER="%%ECHOS@";
	public static String HEADER_NEW_PASS="%%STTPW";
	/**
	 * Uses the tel: URI form, a scheme prefix followed by the digits.
	 */
	public static String PHONE_NUMBER="tel:0123456789";
	
	public static String PASS="PASS_PLACEHOLDER";
	
	//smartlock section
	public static final long ALERT_DELAY_TIMER=10000;
	/**
	 * The ten values are 11 to 20, each exactly once, but listed out of order: 11 PASSWORD_WRONG,
	 * 12 OPEN_DOOR, 13 LOW_BATTERY and so on up to 20 SMART_LOCK_CONTROL_ERROR. They are final, so
	 * they can be case labels. ALERT_DELAY_TIMER just above is 10000, ten seconds when read in
	 * milliseconds like MS_PER_1_MINUTES.
	 */
	public static final int
		ALERT_LOCK_LOW_BATTERY=13,
		ALERT_LOCK_WRONG_TOUCH_PASS=14,
		ALERT_LOCK_TOUCH_PASS_DISABLE=15,
		ALERT_LOCK_STUFB_MESSAGE=16,
		ALERT_LOCK_NO_CONNECTION=18,
		ALERT_GATEWAY_ERROR=19,
		ALERT_SMART_LOCK_CONTROL_ERROR=20,
		ALERT_LOCK_OPEN_DOOR=12,
		ALERT_LOCK_TOUCHPAD_ERROR=17,
		ALERT_LOCK_PASSWORD_WRONG=11;
	/**
	 * AUTO_LOCK_ON 1 and AUTO_LOCK_OFF 0 carry the same digits that end
	 * LOG_EVENT_AUTO_RELOCK_CHANGE_1 and LOG_EVENT_AUTO_RELOCK_CHANGE_0 below.
	 */
	public static int AUTO_LOCK_ON=1, AUTO_LOCK_OFF=0;
	/**
	 * DEVICE_ON is 9 rather than 1, so value == 1 never means on. A test value != 0 is true for ON
	 * 9, INTERMEDIATE 10 and UNKNOWN 3 alike. UNKNOWN 3 shares its digit with
	 * HEADER_DOOR_STATUS_UNKNOWN "3".
	 */
	public static int DEVICE_OFF=0, DEVICE_ON=9, DEVICE_INTERMEDIATE=10, DEVICE_UNKNOWN=3;
	/**
	 * MOTOR_LOCK 1 and MOTOR_UNLOCK 0 use the same digits as LOCK_CLOSE 1 and LOCK_OPEN 0 further
	 * down, and as the DATA1_1 and DATA1_0 suffixes of the motor position log fragments.
	 */
	public static int MOTOR_LOCK=1, MOTOR_UNLOCK=0;
	/**
	 * The set-auto-lock header and its two replies, "%%AURLK", "%%ARLST" and "%%RVARL", share no
	 * common prefix, so each needs its own exact comparison.
	 */
	public static String HEADER_SEND_SET_AUTO_LOCK="%%AURLK";
	public static String HEADER_RECEIVER_SET_AUTO_LOCK_FB="%%ARLST";
	public static String HEADER_SEND_SET_AUTO_LOCK_FBD="%%RVARL";
	public static String HEADER_RECEIVER_LOCK_FULL_STATUS="%%SLSTT";
	public static String HEADER_SEND_LOCK_FULL_STATUS_FB="%%RVSLS";
	public static String HEADER_RECEIVER_MOTOR_STATUS="%%LMOTO";
	public static String HEADER_SEND_MOTOR_STATUS_FB="%%RVLMO";
	public static String HEADER_RECEIVER_LOCK_ERROR="%%INIFW";
	public static String HEADER_SEND_LOCK_ERROR_FB="%%RVINI";
	public static String HEADER_RECEIVER_WRONG_TOUCHPAS_PASS="%%WTPWD";
	public static String HEADER_SEND_WRONG_TOUCHPAS_PASS_FB="%%RVWTP";
	public static String HEADER_RECEIVER_DIS_LOCK_5="%%DISTP";
	public static String HEADER_SEND_DIS_LOCK_5_FB="%%RVDTP";
	/**
	 * Request headers often open with "%%RQ", as here and in "%%RQPWD", "%%RQKEY", "%%RQTML",
	 * "%%RQTLF", "%%RQTIF" and "%%RQRDP". A startsWith("%%RQ") test therefore cannot identify one
	 * request.
	 */
	public static String HEADER_SEND_REQUEST_TOKEN="%%RQRTO";
	public static String HEADER_RECEIVER_RANDOM_TOKEN="%%RTOKK";
	public static String HEADER_SEND_RANDOM_TOKEN_FB="%%RVRTO";
	public static String HEADER_SEND_UNLOCK="%%ULOCK";
	public static String HEADER_SEND_LOCK="%%LCKSL";
	public static String HEADER_RECEIVER_WRONG_PASS_ONLINE="%%WRPWD";
	public static String HEADER_SEND_WRONG_PASS_ONLINE_FB="%%RVWRP";
	public static String HEADER_RECEIVER_LOCK_CHANGE="%%LCHAN";
	public static String HEADER_SEND_LOCK_CHANGE_FB="%%RVLCH";
	public static String HEADER_RECEIVER_STUCK_LOCK="%%STUFB";
	public static String HEADER_SEND_STUCK_LOCK_FB="%%RVSTU";
	public static String HEADER_SEND_REQUEST_PASS="%%RQPWD";
	public static String HEADER_RECEIVER_PASSWORD="%%CURPW";
	public static String HEADER_SEND_PASSWORD_FB="%%RVPWD";
	/**
	 * "%%LMKEY" breaks the "%%RV" plus three letters pattern for its reply, which is "%%RVSMK".
	 */
	public static String HEADER_LMKEY="%%LMKEY";
	public static String HEADER_LMKEY_FB="%%RVSMK";
	public static String HEADER_SEND_REQUEST_LIST_TEMP_PASSWORD="%%TPWRQ";
	public static String HEADER_RECEIVER_LIST_TEMP_PASSWORD="%%TPWFB";
	public static String HEADER_DELETE_TEMP_PASS="%%DTTPW";
	public static String HEADER_DELETE_TEMP_PASS_FB="%%TTPDE";
	public static String HEADER_TEMP_PASSWORD_FB="%%TTPCO";
	public static String HEADER_SMARTLOCK_CONTROL_ERROR="%%RMERR";
	public static String HEADER_SMARTLOCK_LOW_BARRERY="%%LOWBA";
	public static String HEADER_SMARTLOCK_PIN_VALUE="%%SLBAT";
	public static String HEADER_RECEIVER_TOUCHPAD_ERROR="%%TPERR";
	public static String HEADER_RECEIVER_LOCK_NOT_CONNECT="%%ECONN";
	/**
	 * The TYPE_STAMP, ENTER_PASSWORD and LOCK state pairs each use 0 and 1. The numbers carry no
	 * set of their own, so a value is read against the pair of the field it came from.
	 */
	public static int TYPE_STAMP_TICK=0, TYPE_STAMP_TIMER=1;
	public static int ENTER_PASSWORD_DISABLE=0, ENTER_PASSWORD_ENABLE=1;
	/**
	 * LOCK_OPEN 0 and LOCK_CLOSE 1 match the digits of LOG_EVENT_PRI_SEC_LOCK_CHANGE_DATA_0 and
	 * LOG_EVENT_PRI_SEC_LOCK_CHANGE_DATA_1 below.
	 */
	public static int LOCK_OPEN=0, LOCK_CLOSE=1;
	/**
	 * These lower-case key names are compared by exact text. LOCK_PARAMS_TOKEN equals
	 * POST_HEADER_TOKEN, and LOCK_PARAMS_TYPE_SOLUTION and LOCK_PARAMS_TYPE_RETAIL are the two
	 * distinct values declared for the type.
	 */
	public static String LOCK_PARAMS_TYPE="lock_type";
	public static String LOCK_PARAMS_USER="user";
	public static String LOCK_PARAMS_PASS="pass";
	public static String LOCK_PARAMS_TOKEN="token";
	public static String LOCK_PARAMS_CONTENT="content";
	public static String LOCK_PARAMS_TYPE_SOLUTION="solution";
	public static String LOCK_PARAMS_TYPE_RETAIL="retail";
	public static int OK=1, NOT_OK=0;
	/**
	 * ENCODE, ENCODE_LOCAL and DIS_ERROR copy NOT_OK and OK at class initialisation, so they start
	 * as 0, 1 and 0. They must stay declared after OK and NOT_OK. Reassigning OK or NOT_OK later
	 * does not change them, and each can be flipped on its own.
	 */
	public static int ENCODE=NOT_OK, ENCODE_LOCAL=OK, DIS_ERROR=NOT_OK;
	// user roles shown for lock events
	public static String[] USER_LOCK={"Kh\u00e1ch thu\u00ea ph\u00f2ng ", "Ng\u01b0\u1eddi quen ",
			"Nh\u00e2n vi\u00ean qu\u1ea3n l\u00fd ", "Nh\u00e2n vi\u00ean v\u1ec7 sinh "};
	/**
	 * TimeZone.getTimeZone reads "GMT+7" as a fixed offset of seven hours ahead of GMT, with no
	 * daylight-saving changes. An id it cannot parse falls back to GMT without an error, so edits
	 * should keep the GMT+h form.
	 */
	public static String TUME_ZONE="GMT+7";
	/**
	 * Arrays.asList returns a fixed-size list, so add or remove throws
	 * UnsupportedOperationException while set still works; final only stops reassignment of the
	 * field. The entries are lower case, so contains("JPG") is false unless the caller lower-cases
	 * first.
	 */
	public static final List<String> FILE_EXTN=Arrays.asList("jpg", "jpeg", "png");
	
	//history log

	public static final int
			LOG_EVENT_CHANGE_REMOTE_PWD=1,
			LOG_EVENT_CHANGE_TOUCH_PWD=2,
			LOG_EVENT_AUTO_RELOCK_CHANGE=3,
			LOG_EVENT_SYSTEM_REBOOT=4,
			LOG_EVENT_LOCK_STUCKED=5,
			LOG_EVENT_MOTOR_CHANGE_POSITION=6,
			LOG_EVENT_PRI_SEC_LOCK_CHANGE=7,
			LOG_EVENT_INCORRECT_TOUCH_PWD=8,
			LOG_EVENT_INCORRECT_REMOTE_PWD=9,
			LOG_EVENT_LOW_BATTERRY=10,
			LOG_EVENT_BURGLAR_ALARM_MODE_CHANGE=11,
			LOG_EVENT_BURGLAR_DETECTED=12,
			LOG_EVENT_USING_MANUAL_KEY=13,
			LOG_EVENT_DOOR_CHANGE_STATE=14,
			LOG_EVENT_DISABLE_TOUCHPAD=15,
			LOG_EVENT_USERS_REQUESTED_SAVED_PWD=16,
			LOG_EVENT_USERS_SET_TEMP_TOUCH_PWD=17,
			LOG_EVENT_USERS_DELETE_TEMP_TOUCH_PWD=18,
			LOG_EVENT_TOUCHPAD_ERROR_OCCURED=20,
			LOG_EVENT_CONNECTION_ERROR_OCCURED=21,
			LOG_EVENT_NO_REMOTE_PASSWORD=22,
			LOG_EVENT_NO_TOUCH_PASSWORD=23;

	/**
	 * These are Unicode-escaped display fragments for the LOG_EVENT_* codes declared above, which
	 * take the values 1 to 18 and 20 to 23. Most strings from here down start with a space, so
	 * appending one after preceding text, such as a name, keeps a gap between them.
	 */
	public static String LOG_EVENT_USERS_SET_TEMP_TOUCH_PWD_CONTENT=" \u0111\u00e3 \u0111\u01b0\u1ee3c thi\u1ebft l\u1eadp thay \u0111\u1ed5i m\u1eadt kh\u1ea9u t\u1ea1m th\u1eddi";
	public static String LOG_EVENT_USERS_DELETE_TEMP_TOUCH_PWD_CONTENT=" \u0111\u00e3 x\u00f3a m\u1eadt kh\u1ea9u t\u1ea1m th\u1eddi \u0111\u1ed5i m\u1eadt kh\u1ea9u t\u1ea1m th\u1eddi";
	public static String LOG_EVENT_TOUCHPAD_ERROR_OCCURED_CONTENT=" b\u00e0n ph\u00edm touchpad tr\u00ean smartlock b\u1ecb l\u1ed7i";
	public static String LOG_EVENT_CONNECTION_ERROR_OCCURED_CONTENT=" m\u1ea5t k\u1ebft n\u1ed1i \u0111\u1ebfn kh\u00f3a";
	public static String LOG_EVENT_NO_REMOTE_PASSWORD_CONTENT=" m\u1eadt kh\u1ea9u m\u1edf kh\u00f3a t\u1eeb xa ch\u01b0a c\u00f3 ho\u1eb7c \u0111\u00e3 b\u1ecb x\u00f3a";
	public static String LOG_EVENT_NO_TOUCH_PASSWORD_CONTENT=" m\u1eadt kh\u1ea9u TOUCHPAD ch\u01b0a c\u00f3 ho\u1eb7c \u0111\u00e3 b\u1ecb x\u00f3a";
	public static String LOG_EVENT_CHANGE_REMOTE_PWD_CONTENT=" m\u1eadt kh\u1ea9u d\u00f9ng \u0111\u1ec3 kh\u00f3a/m\u1edf kh\u00f3a t\u1eeb xa \u0111\u00e3 \u0111\u01b0\u1ee3c thay \u0111\u1ed5i";
	public static String LOG_EVENT_CHANGE_TOUCH_PWD_CONTENT=" m\u1eadt kh\u1ea9u c\u1ee7a b\u00e0n ph\u00edm c\u1ea3m \u1ee9ng \u0111\u00e3 \u0111\u01b0\u1ee3c thay \u0111\u1ed5i ";
	/**
	 * The _1 and _0 fragments below carry the same digits as AUTO_LOCK_ON and AUTO_LOCK_OFF. An
	 * int state can pick one only through an explicit branch in the caller, because the digit is
	 * part of the field name.
	 */
	public static String LOG_EVENT_AUTO_RELOCK_CHANGE_CONTENT=" ch\u1ebf \u0111\u1ed9 kho\u00e1 t\u1ef1 \u0111\u1ed9ng";
	public static String LOG_EVENT_AUTO_RELOCK_CHANGE_1=" v\u1eeba \u0111\u01b0\u1ee3c b\u1eadt";
	public static String LOG_EVENT_AUTO_RELOCK_CHANGE_0=" v\u1eeba \u0111\u01b0\u1ee3c t\u1eaft";
	public static String LOG_EVENT_SYSTEM_REBOOT_CONTENT=" \u1ed5 kh\u00f3a th\u00f4ng minh v\u1eeba reboot";
	public static String LOG_EVENT_LOCK_STUCKED_CONTENT=" \u1ed5 kh\u00f3a b\u1ecb k\u1eb9t";
	/**
	 * DATA1_0 and DATA1_1 line up with MOTOR_UNLOCK 0 and MOTOR_LOCK 1 by digit.
	 */
	public static String LOG_EVENT_MOTOR_CHANGE_POSITION_CONTENT=" Kho\u00e1 \u1edf ";
	public static String LOG_EVENT_MOTOR_CHANGE_POSITION_DATA1_0=" v\u1eeba \u0111\u01b0\u1ee3c m\u1edf ";
	public static String LOG_EVENT_MOTOR_CHANGE_POSITION_DATA1_1=" v\u1eeba \u0111\u01b0\u1ee3c \u0111\u00f3ng ";
	/**
	 * DATA_0 and DATA_1 line up by digit with LOCK_OPEN 0 and LOCK_CLOSE 1.
	 */
	public static String LOG_EVENT_PRI_SEC_LOCK_CHANGE_CONTENT=" c\u1eeda v\u1eeba \u0111\u01b0\u1ee3c ";
	public static String LOG_EVENT_PRI_SEC_LOCK_CHANGE_DATA_0=" m\u1edf";
	public static String LOG_EVENT_PRI_SEC_LOCK_CHANGE_DATA_1=" kho\u00e1";
	public static String LOG_EVENT_INCORRECT_TOUCH_PWD_CONTENT=" nh\u1eadp m\u1eadt kh\u1ea9u touchpad kh\u00f4ng \u0111\u00fang";
	public static String LOG_EVENT_INCORRECT_REMOTE_PWD_CONTENT=" c\u00f3 ng\u01b0\u1eddi \u0111\u00e3 m\u1edf c\u1eeda/kh\u00f3a c\u1eeda b\u1eb1ng \u0111i\u1ec7n tho\u1ea1i nh\u01b0ng nh\u1eadp sai m\u1eadt kh\u1ea9u";
	public static String LOG_EVENT_LOW_BATTERRY_CONTENT=" pin c\u1ee7a \u1ed5 kh\u00f3a qu\u00e1 th\u1ea5p";
	public static String LOG_EVENT_BURGLAR_ALARM_MODE_CHANGE_CONTENT=" c\u00f3 ng\u01b0\u1eddi \u0111\u00e3 thay \u0111\u1ed5i ch\u1ebf \u0111\u1ed9 ch\u1ed1ng tr\u1ed9m.";
	public static String LOG_EVENT_BURGLAR_DETECTED_CONTENT=" c\u1ea3nh b\u00e1o kh\u00f3a v\u1eeba \u0111\u01b0\u1ee3c m\u1edf";
	public static String LOG_EVENT_USING_MANUAL_KEY_CONTENT=" c\u00f3 ng\u01b0\u1eddi m\u1edf kh\u00f3a c\u1eeda b\u1eb1ng ch\u00eca kh\u00f3a c\u01a1.";
	/**
	 * These fragments are declared in the order _1 then _0. Their digits match
	 * HEADER_DOOR_STATUS_OPENED "1" and HEADER_DOOR_STATUS_CLOSED "0", though those are strings
	 * and the suffix is only part of a name.
	 */
	public static String LOG_EVENT_DOOR_CHANGE_STATE_CONTENT=" C\u1eeda \u1edf ";
	public static String LOG_EVENT_DOOR_CHANGE_STATE_1=" v\u1eeba \u0111\u01b0\u1ee3c m\u1edf ";
	public static String LOG_EVENT_DOOR_CHANGE_STATE_0=" v\u1eeba \u0111\u01b0\u1ee3c \u0111\u00f3ng ";
	public static String LOG_EVENT_DISABLE_TOUCHPAD_CONTENT=" t\u1ea1m th\u1eddi kh\u00f3a touchpad do ng\u01b0\u1eddi d\u00f9ng nh\u1eadp sai password touchpad qu\u00e1 nhi\u1ec1u l\u1ea7n.";
	/**
	 * A base fragment comes with four numbered continuations, _1 to _4. Choosing one from a number
	 * needs a switch or an array in the caller, since the digit is only part of the field name.
	 */
	public static String LOG_MOTOR_UNLOCK_CONTENT=" c\u1eeda v\u1eeba \u0111\u01b0\u1ee3c m\u1edf kho\u00e1";
	public static String LOG_MOTOR_UNLOCK_CONTENT_1=" qua thi\u1ebft b\u1ecb th\u00f4ng minh";
	public static String LOG_MOTOR_UNLOCK_CONTENT_2=" qua vi\u1ec7c nh\u1eadp m\u1eadt kh\u1ea9u tr\u00ean kho\u00e1";
	public static String LOG_MOTOR_UNLOCK_CONTENT_3="";
	public static String LOG_MOTOR_UNLOCK_CONTENT_4=" do h\u1ec7 th\u1ed1ng kh\u1edfi \u0111\u1ed9ng l\u1ea1i";
	/**
	 * Unlike the fragments around it, this string does not begin with a space but ends with one,
	 * so text appended after it is already separated.
	 */
	public static String LOCK_LOG_TITLE="Kho\u00e1 \u1edf ";
	/**
	 * Each LOCK_*_MESSAGE name carries the five letters of a lock header: WRPWD from
	 * HEADER_RECEIVER_WRONG_PASS_ONLINE, DISTP from HEADER_RECEIVER_DIS_LOCK_5, WTPWD from
	 * HEADER_RECEIVER_WRONG_TOUCHPAS_PASS. INIFW and STUFB follow the same pattern below.
	 */
	public static String LOCK_WRPWD_MESSAGE=" c\u00f3 ai \u0111\u00f3 nh\u1eadp sai m\u1eadt kh\u1ea9u m\u1edf kho\u00e1 qua thi\u1ebft b\u1ecb th\u00f4ng minh ";
	public static String LOCK_DISTP_MESSAGE=" t\u1ea1m th\u1eddi kho\u00e1 ch\u1ee9c n\u0103ng m\u1edf kho\u00e1 tr\u00ean b\u00e0n ph\u00edm c\u1ea3m \u1ee9ng do c\u00f3 ng\u01b0\u1eddi nh\u1eadp sai m\u1eadt kh\u1ea9u qu\u00e1 nhi\u1ec1u l\u1ea7n ";
	public static String LOCK_WTPWD_MESSAGE=" c\u00f3 ng\u01b0\u1eddi nh\u1eadp sai m\u1eadt kh\u1ea9u tr\u00ean b\u00e0n ph\u00edm c\u1ea3m \u1ee9ng ";
	/**
	 * HEADER_RECEIVER_LOCK_ERROR "%%INIFW" has three message variants here, numbered 1 to 3.
	 */
	public static String LOCK_INIFW_MESSAGE_1=" kh\u00f4ng kh\u1edfi t\u1ea1o \u0111\u01b0\u1ee3c m\u1eadt kh\u1ea9u tr\u00ean b\u00e0n ph\u00edm c\u1ea3m \u1ee9ng ";
	public static String LOCK_INIFW_MESSAGE_2=" kh\u00f4ng kh\u1edfi t\u1ea1o \u0111\u01b0\u1ee3c m\u1eadt kh\u1ea9u \u0111i\u1ec1u khi\u1ec3n qua thi\u1ebft b\u1ecb th\u00f4ng minh ";
	public static String LOCK_INIFW_MESSAGE_3=" kh\u00f4ng kh\u1edfi t\u1ea1o \u0111\u01b0\u1ee3c m\u1eadt kh\u1ea9u";
	/**
	 * STUFB also names the int ALERT_LOCK_STUFB_MESSAGE 16 and the header "%%STUFB".
	 */
	public static String LOCK_STUFB_MESSAGE=" kho\u00e1 b\u1ecb k\u1eb9t";
	/**
	 * This fragment goes with the int code LOG_EVENT_USERS_REQUESTED_SAVED_PWD, which is 16.
	 * Unlike most of its neighbours, it also ends with a space.
	 */
	public static String LOG_EVENT_USERS_REQUESTED_SAVED_PWD_CONTENT=" Ng\u01b0\u1eddi d\u00f9ng y\u00eau c\u1ea7u smartlock g\u1eedi th\u00f4ng tin v\u1ec1 c\u00e1c m\u1eadt kh\u1ea9u d\u00f9ng \u0111\u1ec3 m\u1edf kh\u00f3a \u0111\u00e3 l\u01b0u. ";

}
