/*
 * Translates between the rolling door devices stored in the local database and the "@"-separated
 * text messages exchanged through MyService. Outgoing methods build lock and password-config
 * commands and log them. Incoming methods split a message, find the device (usually by its last
 * field), and write on/off, lock, percent, alarm and error values into its columns. Extra status
 * and settings are kept as Base64-encoded JSON of RollingDoorStatusValue in the device's child
 * field; getRollingDoorStatusValue and updateRollingDoorSettingValue are the read and write halves
 * of that encoding shared by the other methods. After a database change, EventBus events are
 * posted, while alarms and sensor errors open an alert screen or post a notification instead.
 */
package com.jaltario.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.jaltario.controller.eventbusobject.GatewayLConfigMessage;
import com.jaltario.controller.eventbusobject.PanoAlarmMessage;
import com.jaltario.controller.eventbusobject.ReceiverRollingDoorConfigFB;
import com.jaltario.controller.eventbusobject.RollingDoorStatusMessage;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.rollingdoor.RollingDoorStatusValue;
import com.jaltario.security.MyCheckSum;
import com.jaltario.setting.notifacation.NotificationHelper;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;

public class RollingDoorController 
{
	/**
	 * Created lazily on the first getInstance call.
	 */
	public static RollingDoorController rollingDoorController;
	public static RollingDoorController getInstance() 
	{
		// Clears the shared daoSession on every call, even when the instance already exists, so
		// each getInstance call resets that session before the caller's next query.
		MyApplication.daoSession.clear();
		if (rollingDoorController == null) 
		{
			rollingDoorController = new RollingDoorController();
		}
		return rollingDoorController;
	}
	/**ROLLING DOOR CONTROL*/
	//Sends the inverted lock state to the rolling door
	public void sendConfigLockRollingDoor(Context context,String devAddressLong,int lockStatusNew,String sendContent)
	{
		// Any exception from logging or sending is swallowed, so the caller gets no sign that the
		// command was not sent.
		try 
		{
			// The device receives the opposite of lockStatusNew: 1 becomes 0, and any other value,
			// including 0 or 2, becomes 1.
			int lockStatusSend = 0;
			if(lockStatusNew == 1)
			{
				lockStatusSend = 0;
			}
			else
			{
				lockStatusSend = 1;
			}
			// Log code 32 goes with a sent 1 and code 33 with a sent 0, so the logged code follows
			// the value actually transmitted.
			if(lockStatusSend == 1)
			{
				LogfileController.getInstance().getRollingDoorControlMessage(context, 32, devAddressLong);
			}
			else
			{
				LogfileController.getInstance().getRollingDoorControlMessage(context, 33, devAddressLong);
			}
			// Joined with no separators: header, the one-digit lock value, sendContent, then the
			// address; e.g. lockStatusNew 1, sendContent "AB" and address "X1" give the header
			// followed by "0ABX1".
			String messageSend = ValuesConfigure.HEADER_SEND_ROLLING_DOOR_LOCK_SECURITY+""+lockStatusSend+""+sendContent+""+devAddressLong;
			MyService.sendMessage(messageSend, devAddressLong);
		} 
		catch (Exception e) 
		{
		}
		
	}
	
	public void sendConfigRollingDoorPassword(Context context,String devAddressLong,String deviceId)
	{
		// Logs code 36 against deviceId, then sends to deviceId a command made of the header, the
		// node config password, the rolling door config type, the target address, the checksum
		// MyCheckSum computes over that address, and deviceId, all joined without separators.
		// Nothing here is caught, so a failure reaches the caller.
		LogfileController.getInstance().getRollingDoorControlMessage(context, 36, deviceId);
		String password = PasswordController.getIntance().getNodeConfigPassword();
		MyCheckSum myCheckSum = new MyCheckSum();
		String checksum = myCheckSum.getStringChecksum(devAddressLong);
		String mesgeSend = ValuesConfigure.HEADER_SEND_CONFIG_TOUCHPAD_PASS+password+ 
				ValuesConfigure.CFG_TYPE_ROLLING_DOOR_CONFIG+devAddressLong+checksum+ 
				deviceId;
		MyService.sendMessage(mesgeSend, deviceId);
	}
	
	public void updateRollingDoorIsLockStatus(String message)
	{
		try 
		{
			// Reads "@" fields 1 as lock state, 2 as notify flag, 3 as a number and 4 as device
			// id; field 0 is not read.
			String []data = message.split("@");
			String deviceId = data[4];
			int isLockStatus = Integer.parseInt(data[1]);
			int notify = Integer.parseInt(data[2]);
			// The parsed value is discarded, but a non-numeric field 3 still throws and ends the
			// method before the device is touched.
			Integer.parseInt(data[3]);
			// Matches any device whose id starts with field 4 and whose Type is 13, and takes the
			// first; no match makes get(0) throw, which the catch swallows, so nothing is saved or
			// posted.
			VSTDevice device = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(VSTDeviceDao.Properties.DeviceId.like(deviceId+"%")
					,VSTDeviceDao.Properties.Type.eq(13)).list().get(0);
			device.setIsLock(isLockStatus);
			DeviceController.getInstance().updateDevice(device);
			
			//update ui
			EventBus.getDefault().post(new GatewayLConfigMessage(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES));
			
			// The feedback event with the raw message is posted only when field 2 is exactly 1;
			// the device-list refresh above is posted either way.
			if(notify == 1)
			{
				EventBus.getDefault().post(new ReceiverRollingDoorConfigFB(message));
			}
		} 
		catch (Exception e) 
		{
		}
	}
	/**
	 * Get Rolling Door device by device ID (address)
	 */
	public VSTDevice getRollingDoorByAddress(String deviceId)
	{
		// Unlike the prefix match above, this needs an exact id match. A stored null lock state is
		// replaced by 0 and saved, so later getIsLock calls on this device see a value.
		try 
		{
			VSTDevice device = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().
					where(VSTDeviceDao.Properties.DeviceId.eq(deviceId)).list().get(0);
			if(device.getIsLock() == null)
			{
				device.setIsLock(0);
				DeviceController.getInstance().updateDevice(device);
			}
			return device;
		} 
		catch (Exception e) 
		{
			// No match, or any other failure, yields a fresh VSTDevice rather than null; that
			// object is not stored in the database.
			return new VSTDevice();
		}
	}
	
	/**Update ROLLING DOOR status*/
	public void updateRollingDoorStatus(String message)
	{
		try 
		{
			// Field 1 is on/off, 2 lock state, 3 percent and the last field the device id;
			// getRollingDoorStatusData later parses fields 4 to 8 as numbers, so a message needs
			// at least nine fields or the whole update is dropped.
			String []data = message.split("@");
			String rollingDoorStatus = data[1];
			String rollingDoorLockStatus = data[2];
			String percent = data[3];
			String rollingDoorPosition = data[4];
			String deviceId = data[data.length-1];
			
			VSTDevice device = DeviceController.getInstance().getDeviceById(deviceId);
			device.setDeviceOnOff(Integer.parseInt(rollingDoorStatus));
			// Only a case-insensitive match of the "no" constant stores the unlocked value; any
			// other text stores the locked value. Both constants must parse as integers.
			if(rollingDoorLockStatus.equalsIgnoreCase(ValuesConfigure.HEADER_DOOR_STATUS_LOCKING_NO))
			{
				device.setIsLock(Integer.parseInt(ValuesConfigure.HEADER_DOOR_STATUS_LOCKING_NO));
			}
			else
			{
				device.setIsLock(Integer.parseInt(ValuesConfigure.HEADER_DOOR_STATUS_LOCKING_YES));
			}
			device.setDimmingValue(Integer.parseInt(percent));
			//Luu gia tri vao child...
			String child = getRollingDoorStatusData(message);
			device.setChild(child);
			
			// Events are posted only after the save; a failure anywhere earlier skips both the
			// save and the events. Both subscribers receive the same raw message.
			DeviceController.getInstance().updateDevice(device);
			
			EventBus.getDefault().post(new RollingDoorStatusMessage(message));
			EventBus.getDefault().post(new PanoAlarmMessage(message));
		} 
		catch (Exception e) 
		{
		}
	}
	public String getRollingDoorStatusData(String message)
	{
		// These parses sit outside the try, so a short or non-numeric message throws to the caller
		// instead of reaching the fallback below.
		String[]data = message.split("@");
		int dataLenght = data.length;
		int limSwStt = Integer.parseInt(data[4]);
		int SirenStt = Integer.parseInt(data[5]);
		int lowerSwStt = Integer.parseInt(data[6]);
		int emergenStt = Integer.parseInt(data[7]);
		int obstacleStt = Integer.parseInt(data[8]);
		String deviceId = data[dataLenght-1];
		VSTDevice device = DeviceController.getInstance().getDeviceById(deviceId);
		String base64Encrypt = "";
		try 
		{
			// Starting from the stored value keeps the settings written by
			// updateRollingDoorSettingData; only the five alarm fields are overwritten.
			RollingDoorStatusValue value = getRollingDoorStatusValue(device);
			value.setLimSwErr(limSwStt);
			value.setSirenStt(SirenStt);
			value.setLowerSwStt(lowerSwStt);
			value.setEmergenStt(emergenStt);
			value.setObstacleStt(obstacleStt);
			
			String valueString = new Gson().toJson(value);
			base64Encrypt = Base64Controller.getInstance().base64Encode(valueString);
		} catch (Exception e)
		{
			// Used when building from the stored value fails: a fresh value holding only these
			// five fields, so the other stored fields are missing from the returned string.
			RollingDoorStatusValue value = new RollingDoorStatusValue();
			value.setLimSwErr(limSwStt);
			value.setSirenStt(SirenStt);
			value.setLowerSwStt(lowerSwStt);
			value.setEmergenStt(emergenStt);
			value.setObstacleStt(obstacleStt);
			
			String valueString = new Gson().toJson(value);
			base64Encrypt = Base64Controller.getInstance().base64Encode(valueString);
		}
		
		return base64Encrypt;
	}
	
	/**Doi trang thai cai dat*/
	public void updateRollingDoorSettingData(String message)
	{
		// Settings are fields 1 to 7 and the device id is last; all seven are parsed before the
		// try, so a bad field throws to the caller without changing the device.
		String[]data = message.split("@");
		String deviceId = data[data.length-1];
		VSTDevice device = DeviceController.getInstance().getDeviceById(deviceId);
		int CloseInterval = Integer.parseInt(data[1]);
		int OpenInterval = Integer.parseInt(data[2]);
		int StopWireSignal = Integer.parseInt(data[3]);
		int TypeOfObsInput = Integer.parseInt(data[4]);
		int ForceCtrl = Integer.parseInt(data[5]);
		int ContextTime = Integer.parseInt(data[6]);
		int Spare2 = Integer.parseInt(data[7]);
		try 
		{
			// Only the seven setting fields are replaced, so alarm states and the wrong-password
			// time already in the child JSON survive.
			RollingDoorStatusValue value = getRollingDoorStatusValue(device);
			value.setCloseInterval(CloseInterval);
			value.setOpenInterval(OpenInterval);
			value.setStopWireSignal(StopWireSignal);
			value.setTypeOfObsInput(TypeOfObsInput);
			value.setForceCtrl(ForceCtrl);
			value.setContextTime(ContextTime);
			value.setSpare2(Spare2);
			
			String valueString = new Gson().toJson(value);
			device.setChild(Base64Controller.getInstance().base64Encode(valueString));
			DeviceController.getInstance().updateDevice(device);
			
		} catch (Exception e)
		{
			// Used when the merge fails: a fresh value with just the seven settings replaces the
			// child JSON entirely; if this also throws, the exception reaches the caller.
			RollingDoorStatusValue value = new RollingDoorStatusValue(); 
			value.setCloseInterval(CloseInterval);
			value.setOpenInterval(OpenInterval);
			value.setStopWireSignal(StopWireSignal);
			value.setTypeOfObsInput(TypeOfObsInput);
			value.setForceCtrl(ForceCtrl);
			value.setContextTime(ContextTime);
			value.setSpare2(Spare2);
			
			String valueString = new Gson().toJson(value);
			device.setChild(Base64Controller.getInstance().base64Encode(valueString));
			DeviceController.getInstance().updateDevice(device);
		}
			
	}
	
	/**
	 * Reverses the child encoding: Base64-decode, then parse JSON. A null device, a missing or
	 * undecodable child, or any other exception returns an empty RollingDoorStatusValue instead of
	 * throwing.
	 */
	public RollingDoorStatusValue getRollingDoorStatusValue(VSTDevice device)
	{
		try 
		{
			String deviceValue = Base64Controller.getInstance().base64Decode(device.getChild());
			return (new Gson().fromJson(deviceValue, RollingDoorStatusValue.class));
		} catch (Exception e)
		{
			return new RollingDoorStatusValue();
		}
	}
	
	/**
	 * Write half of the child encoding: JSON, then Base64, then stored in child and the whole
	 * device saved, so other fields already changed on device are saved too; failures are
	 * swallowed.
	 */
	public void updateRollingDoorSettingValue(VSTDevice device,RollingDoorStatusValue value)
	{
		try 
		{
			String deviceValue = new Gson().toJson(value);
			deviceValue = Base64Controller.getInstance().base64Encode(deviceValue);
			device.setChild(deviceValue);
			DeviceController.getInstance().updateDevice(device);
		} catch (Exception e) 
		{
		}
			
	}
	
	/**SAVE PASSWORD WRONG COUNT + TIMESTAMP TO DATABASE*/
	public void updateCountPasswordWrong(int value,String devAddressLong)
	{
		// The count goes in the device's isDimming column and the time in the child JSON; the
		// single updateDevice call inside updateRollingDoorSettingValue saves both.
		try 
		{
			VSTDevice device = getRollingDoorByAddress(devAddressLong);
				//Cap nhat so lan vao sai pass
			device.setIsDimming(value);
				//Luu lai thoi gian cuoi cung
			RollingDoorStatusValue rollingDoorStatusValue = 
					RollingDoorController.getInstance().getRollingDoorStatusValue(device);
			// MyApplication.currentTime is stored as read; this method does not refresh it.
			rollingDoorStatusValue.setLastTimeEnterPasswordWrong(MyApplication.currentTime);
			RollingDoorController.getInstance().updateRollingDoorSettingValue(device, rollingDoorStatusValue);
		} 
		catch (Exception e) 
		{
		}
			
	}
	
	public int getRollingDoorPasswordWrongCount(String devAddressLong)
	{
		// Stays 0 if the device lookup or the read of isDimming throws.
		int result = 0;
		try 
		{
			VSTDevice device = getRollingDoorByAddress(devAddressLong);
				//Kiem tra xem so lan vao sai pass la bao nhieu
			result = device.getIsDimming();
		} 
		catch (Exception e)
		{
		}
		return result;
	}
	
	/**LAY THOI GIAN CUOI CUNG NOP PASS SAI*/
	public long getRollingDoorLastTimeEnterPasswordWrong(String devAddressLong)
	{
		// Stays 0 only when something throws; otherwise it is whatever the decoded or empty status
		// value holds.
		long result = 0;
		try 
		{
			VSTDevice device = getRollingDoorByAddress(devAddressLong);
			RollingDoorStatusValue rollingDoorStatusValue = 
					getRollingDoorStatusValue(device);
			
			result = rollingDoorStatusValue.getLastTimeEnterPasswordWrong();
		} 
		catch (Exception e) 
		{
		}
		return result;
	}
	
	
	/**
	 * LOGFILE RETURN 1 STRING VALUE
	 * Log codes start at 1; type selects the variant for the battery, AC and password change codes.
	 */
	public String getRollingDoorLogfile(Context context,int logfile, int type,int lock)
	{
		String result = "";
		// Codes are 1-based: the switch uses logfile - 1, so code 1 shows rd_logfile_0 and code 51
		// with type 2 shows rd_logfile_50_2.
		switch (logfile - 1)
		{
		case 0:
			result+=context.getString(R.string.rd_logfile_0);
			break;
		case 1:
			result+=context.getString(R.string.rd_logfile_1);
			break;
		case 2:
			result+=context.getString(R.string.rd_logfile_2);
			break;
		case 3:
			result+=context.getString(R.string.rd_logfile_3);
			break;
		case 4:
			result+=context.getString(R.string.rd_logfile_4);
			break;
		case 5:
			result+=context.getString(R.string.rd_logfile_5);
			break;
		case 6:
			result+=context.getString(R.string.rd_logfile_6);
			break;
		case 7:
			result+=context.getString(R.string.rd_logfile_7);
			break;
		case 8:
			result+=context.getString(R.string.rd_logfile_8);
			break;
		case 9:
			result+=context.getString(R.string.rd_logfile_9);
			break;
		case 10:
			result+=context.getString(R.string.rd_logfile_10);
			break;
		case 11:
			result+=context.getString(R.string.rd_logfile_11);
			break;
		// Code 13 maps to no text, so the result is an empty string.
		case 12:
			break;
		case 13:
			result+=context.getString(R.string.rd_logfile_13);
			break;
		case 14:
			result+=context.getString(R.string.rd_logfile_14);
			break;
		case 15:
			result+=context.getString(R.string.rd_logfile_15);
			break;
		case 16:
			result+=context.getString(R.string.rd_logfile_16);
			break;
		case 17:
			result+=context.getString(R.string.rd_logfile_17);
			break;
		case 18:
			result+=context.getString(R.string.rd_logfile_18);
			break;
		case 19:
			result+=context.getString(R.string.rd_logfile_19);
			break;
		case 20:
			result+=context.getString(R.string.rd_logfile_20);
			break;
		case 21:
			result+=context.getString(R.string.rd_logfile_21);
			break;
		case 22:
			result+=context.getString(R.string.rd_logfile_22);
			break;
		case 23:
			result+=context.getString(R.string.rd_logfile_23);
			break;
		case 24:
			result+=context.getString(R.string.rd_logfile_24);
			break;
		case 25:
			result+=context.getString(R.string.rd_logfile_25);
			break;
		case 26:
			result+=context.getString(R.string.rd_logfile_26);
			break;
		case 27:
			result+=context.getString(R.string.rd_logfile_27);
			break;
		case 28:
			result+=context.getString(R.string.rd_logfile_28);
			break;
		case 29:
			result+=context.getString(R.string.rd_logfile_29);
			break;
		case 30:
			result+=context.getString(R.string.rd_logfile_30);
			break;
		case 31:
			result+=context.getString(R.string.rd_logfile_31);
			break;
		case 32:
			result+=context.getString(R.string.rd_logfile_32);
			break;
		case 33:
			result+=context.getString(R.string.rd_logfile_33);
			break;
		case 34:
			result+=context.getString(R.string.rd_logfile_34);
			break;
		case 35:
			result+=context.getString(R.string.rd_logfile_35);
			break;
		case 36:
			result+=context.getString(R.string.rd_logfile_36);
			break;
		case 37:
			result+=context.getString(R.string.rd_logfile_37);
			break;
		case 38:
			result+=context.getString(R.string.rd_logfile_38);
			break;
		case 39:
			result+=context.getString(R.string.rd_logfile_39);
			break;
		case 40:
			result+=context.getString(R.string.rd_logfile_40);
			break;
		case 41:
			result+=context.getString(R.string.rd_logfile_41);
			break;
		case 42:
			result+=context.getString(R.string.rd_logfile_42);
			break;
		case 43:
			result+=context.getString(R.string.rd_logfile_43);
			break;
		case 44:
			result+=context.getString(R.string.rd_logfile_44);
			break;
		case 45:
			result+=context.getString(R.string.rd_logfile_45);
			break;
		case 46:
			result+=context.getString(R.string.rd_logfile_46);
			break;
		case 47:
			result+=context.getString(R.string.rd_logfile_47);
			break;
		case 48:
			result+=context.getString(R.string.rd_logfile_48);
			break;
		case 49:
			result+=context.getString(R.string.rd_logfile_49);
			break;
		case 50:
			// Code 51: types 0 to 4 each pick their own string, any other type gets the _else
			// string.
			if(type==0)
			{
				result+=context.getString(R.string.rd_logfile_50_0);
			}
			else if(type==1)
			{
				result+=context.getString(R.string.rd_logfile_50_1);
			}
			else if(type==2)
			{
				result+=context.getString(R.string.rd_logfile_50_2);
			}
			else if(type==3)
			{
				result+=context.getString(R.string.rd_logfile_50_3);
			}
			else if(type==4)
			{
				result+=context.getString(R.string.rd_logfile_50_4);
			}
			else
			{
				result+=context.getString(R.string.rd_logfile_50_else);
			}
			break;
		case 51:
			// Code 52 has variants for types 0 to 3 only; type 4 here already gets _else.
			if(type==0)
			{
				result+=context.getString(R.string.rd_logfile_51_0);
			}
			else if(type==1)
			{
				result+=context.getString(R.string.rd_logfile_51_1);
			}
			else if(type==2)
			{
				result+=context.getString(R.string.rd_logfile_51_2);
			}
			else if(type==3)
			{
				result+=context.getString(R.string.rd_logfile_51_3);
			}
			else
			{
				result+=context.getString(R.string.rd_logfile_51_else);
			}
			break;
		case 52:
			result+=context.getString(R.string.rd_logfile_52);
			break;
		case 53:
			result+=context.getString(R.string.rd_logfile_53);
			break;
		case 54:
			result+=context.getString(R.string.rd_logfile_54);
			break;
		case 55:
			result+=context.getString(R.string.rd_logfile_55);
			break;
		case 56:
			result+=context.getString(R.string.rd_logfile_56);
			break;
		case 57:
			result+=context.getString(R.string.rd_logfile_57);
			break;
		case 58:
			result+=context.getString(R.string.rd_logfile_58);
			break;
		case 59:
			result+=context.getString(R.string.rd_logfile_59);
			break;
		case 60:
			result+=context.getString(R.string.rd_logfile_60);
			break;
		case 61:
			result+=context.getString(R.string.rd_logfile_61);
			break;
		case 62:
			result+=context.getString(R.string.rd_logfile_62);
			break;
		case 63:
			result+=context.getString(R.string.rd_logfile_63);
			break;
		case 64:
			result+=context.getString(R.string.rd_logfile_64);
			break;
		case 65:
			result+=context.getString(R.string.rd_logfile_65);
			break;
		case 66:
			result+=context.getString(R.string.rd_logfile_66);
			break;
		case 67:
			result+=context.getString(R.string.rd_logfile_67);
			break;
		case 68:
			// Code 69 distinguishes only type 0; every other type gives the _1 string.
			if(type==0)
			{
				result+=context.getString(R.string.rd_logfile_68_0);
			}
			else
			{
				result+=context.getString(R.string.rd_logfile_68_1);
			}
			break;
		case 69:
			result+=context.getString(R.string.rd_logfile_69);
			break;
		case 70:
			result+=context.getString(R.string.rd_logfile_70);
			break;
		case 71:
			result+=context.getString(R.string.rd_logfile_71);
			break;
		case 72:
			result+=context.getString(R.string.rd_logfile_72);
			break;
		default:
			// Codes 0 and below, and 74 and above, give the generic text plus a space and the raw
			// code, e.g. 80 gives rd_else followed by " 80".
			result+=context.getString(R.string.rd_else)+" "+logfile;
			break;
		}
		return result;
	}
	
	public void getRollingDoorAlarm(Context context,String message)
	{
		// Field 1 is the alarm type and field 2 the device id; these parses are not caught, so a
		// malformed message throws to the caller.
		String[]data = message.split("@");
		int typeAlarm = Integer.parseInt(data[1]);
		String deviceId = data[2];
		if(typeAlarm == 0)
		{
			return;
		}
		else
		{
			VSTDevice device = getRollingDoorByAddress(deviceId);
			String roomId = device.getRoomId();
			String message1 = "";
			// Types 1 and 2 pick a message; any other nonzero type leaves it empty, so the alert
			// text is just "@" and the id.
			switch (typeAlarm) 
			{
				case 1:
					message1 += context.getString(R.string.rolling_door_sensor_alarm);
				break;
				
				case 2:
					message1 += context.getString(R.string.rolling_door_sensor_alarm_2);
				break;
				
				default:
				break;
			}
			
			// E.g. type 1 for device "D7" gives the first sensor alarm text followed by "@D7".
			message1 += "@"+deviceId;
			//Kiem tra xem alert co dang show ko
			if(!MyApplication.isAlertShow)
			{
				// The flag is set before the activity starts, so alarms arriving while it is true
				// are dropped rather than queued; this method never clears it.
				MyApplication.isAlertShow = true;
				Intent alertActviity = new Intent();
				alertActviity.setClassName("com.jaltario.smarthome2019", "com.jaltario.smarthome2019.Alert");
				// NEW_TASK is required because context need not be an Activity, and Android needs
				// that flag to start an activity from a non-Activity context.
				alertActviity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle mBundle = new Bundle();
				mBundle.putString("message", message1);
				mBundle.putString("type", ValuesConfigure.ALERT_ROLLING_DOOR_EMERSENSOR);
				mBundle.putString("roomId", roomId);
				// The message, alert type and room id travel in one Bundle under the "DATA" extra.
				alertActviity.putExtra("DATA", mBundle);
				context.startActivity(alertActviity);
			}
		}
	}
	
	public void updatePanoAlarm(String message)
	{
		try 
		{
			// Field 1 is the alarm value, stored in the device's autoOff column, and the last
			// field is the device id; a bad message skips both the save and the event.
			String []data = message.split("@");
			int length = data.length;
			String deviceId = data[length-1];
			int panoAlarm = Integer.parseInt(data[1]);
			//Thay doi trang thai
			VSTDevice device = DeviceController.getInstance().getDeviceById(deviceId);
			device.setAutoOff(panoAlarm);
			DeviceController.getInstance().updateDevice(device);
			EventBus.getDefault().post(new PanoAlarmMessage(message));
		} 
		catch (Exception e) 
		{
		}
		
	}
	public void rollingDoorSensorError(Context context,String message)
	{
		// Any failure, including a missing device, is swallowed, so no notification appears.
		try 
		{
			String []data = message.split("@");
			int length = data.length;
			String deviceId = data[length-1];
			long errorCode = Long.parseLong(data[1]);
			//Phai show ra dia diem' cua cai alarm
			VSTDevice device = DeviceController.getInstance().getDeviceById(deviceId);
			String name = device.getName();
			String roomId = device.getRoomId();
			String roomName = RoomController.getInstance().getRoomNameById(roomId);
			
			// Built as name, room part, then error text, e.g. "Door" in room "Garage" with code 2
			// gives "Door [Garage] " plus the code-2 text; a missing room adds nothing.
			String message2 = name;
			message2 += roomName;
			message2 += " " + getSensorErrorByCode(context, errorCode);
			
			NotificationHelper.getInstance().createNotification(1,
				context, 1,
				name,message2, context.getString(R.string.rolling_door_notify), deviceId);
		} 
		catch (Exception e) 
		{
		}
		
	}
	
	public String getSensorErrorByCode(Context context,long errorCode)
	{
		try 
		{
			// Only the exact single-bit codes 1, 2, 4, 8, 16, 32, 64 and 128 map to strings _0 to
			// _7; a combination such as 3 gets the generic text followed by "3".
			if(errorCode == 1)
			{
				return context.getString(R.string.lim_sw_unstable_top_signal_error_0);
			}
			if(errorCode == 2)
			{
				return context.getString(R.string.lim_sw_unstable_top_signal_error_1);
			}
			if(errorCode == 4)
			{
				return context.getString(R.string.lim_sw_unstable_top_signal_error_2);
			}
			if(errorCode == 8)
			{
				return context.getString(R.string.lim_sw_unstable_top_signal_error_3);
			}
			if(errorCode == 16)
			{
				return context.getString(R.string.lim_sw_unstable_top_signal_error_4);
			}
			if(errorCode == 32)
			{
				return context.getString(R.string.lim_sw_unstable_top_signal_error_5);
			}
			if(errorCode == 64)
			{
				return context.getString(R.string.lim_sw_unstable_top_signal_error_6);
			}
			if(errorCode == 128)
			{
				return context.getString(R.string.lim_sw_unstable_top_signal_error_7);
			}
			return context.getString(R.string.lim_sw_unstable_top_signal_error)
			+errorCode;
		} 
		catch (Exception e) 
		{
			// Same generic text as the fall-through, used if a string lookup throws.
			return context.getString(R.string.lim_sw_unstable_top_signal_error)
			+errorCode;
		}
	}
}
