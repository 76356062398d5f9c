/*
 * Answers questions about which devices, rooms and sensors exist or are selected, and keeps
 * per-user authority records in the local DAO session. Stored records hold encrypted data.
 * getBase64Data decrypts that data into an AuthorityBase64Data through Gson, and
 * updateClientDatabase takes that object, Base64-decodes each of its lists and passes them to
 * UpdateDatabaseController. The pending-user checks count entries that are not marked approved.
 * userPendingProcessing opens the login-request screen when an incoming alarm message asks for it.
 * Several database methods swallow exceptions and fall back to defaults.
 */
package com.jaltario.controller;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.jaltario.addingclient.AuthorUserObject;
import com.jaltario.addingclient.AuthorityBase64Data;
import com.jaltario.addingclient.ListAuthorUserObject;
import com.jaltario.addingclient.MyDeviceObject;
import com.jaltario.addingclient.MyRoomObject;
import com.jaltario.database.VSTAuthorityData;
import com.jaltario.database.VSTAuthorityDataDao;
import com.jaltario.database.VSTClient;
import com.jaltario.database.VSTDevice;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.security.MyClientDataEncrypt;
import com.jaltario.smarthome2019.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class AuthorityController {

	/**
	 * Holds the shared instance, created lazily, in a public static field.
	 */
	public static AuthorityController authorityController = null;
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static AuthorityController getInstance(){
		if(authorityController == null){
			authorityController = new AuthorityController();
		}
		return authorityController;
	}
	/**
	 * Returns true when DeviceController returns at least one device of type 13; checkSmartLock
	 * does the same for type 14.
	 */
	public boolean checkRollingDoor(){
		List<VSTDevice> list = DeviceController.getInstance().getAllDeviceByType(13);
		return list.size() > 0;
	}
	
	public boolean checkSmartLock(){
		List<VSTDevice> list = DeviceController.getInstance().getAllDeviceByType(14);
		return list.size() > 0;
	}
	
	/**
	 * Returns at the first active entry whose device type matches. Inactive entries are skipped,
	 * and an empty list gives false. Each active entry needs a non-null VSTDevice, or a
	 * NullPointerException escapes.
	 */
	public boolean checkDeviceOnList(int deviceType, List<MyDeviceObject> list){
		for(MyDeviceObject obj: list){
			if(obj.isActive() && obj.getVstDevice().getType() == deviceType){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Only active rooms are checked for alert devices, and the first room that has one ends the
	 * loop with true.
	 */
	public boolean checkAlarmOnList(List<MyRoomObject> list){
		for(MyRoomObject obj: list){
			if(obj.isActive()){
				String roomId = obj.getRoomId();
				if(DeviceController.getInstance().checkAlertDeviceOfRoom(roomId))
					return true;
			}
		}
		return false;
	}
	
	public boolean checkCamera(){
		return CameraController.getInstance().checkCamera();
	}
	
	/**
	 * For each active room, the motion, door and gas checks run in that order and stop at the
	 * first hit, so the later controllers are not queried once one of them returns true.
	 */
	public boolean checkSensorOnList(List<MyRoomObject> list){
		for(MyRoomObject obj: list){
			if(obj.isActive()){
				String roomId = obj.getRoomId();
				
				if(MotionController.getInstance().checkMotionOfRoom(roomId))
					return true;
				if(DoorController.getInstance().checkDoorOfRoom(roomId))
					return true;
				if(SensorController.getInstanse().checkGasOfRoom(roomId))
					return true;
			}
		}
		return false;
	}
	/**
	 * The phone number is passed to deleteByKey, so it serves as the record's key. A failed delete
	 * is ignored silently.
	 */
	public void deleteUser(String userPhone){
		try{
			MyApplication.daoSession.getVSTAuthorityDataDao().deleteByKey(userPhone);
		}catch(Exception ex){}
	}
	/**
	 * Updates the record when a row with the same user id exists and inserts it otherwise, so
	 * saving one user twice leaves one row. A null argument or a database error is swallowed, and
	 * nothing is saved.
	 */
	public void saveAuthorityClient(VSTAuthorityData vstAuthorityData){
		try{
			String phoneNumber = vstAuthorityData.getUserId();
			List<VSTAuthorityData> listOld = new ArrayList<>();
			listOld.addAll(MyApplication.daoSession.getVSTAuthorityDataDao().queryBuilder()
					.where(VSTAuthorityDataDao.Properties.UserId.eq(phoneNumber)).list());
			
			if (listOld.size() > 0) {
				MyApplication.daoSession.getVSTAuthorityDataDao().update(vstAuthorityData);
			} else {
				MyApplication.daoSession.getVSTAuthorityDataDao().insert(vstAuthorityData);
			}
			
		}catch(Exception ex){}
	}
	
	public List<VSTAuthorityData> getAllListClient(){
		List<VSTAuthorityData> list = new ArrayList<>();
		// Returns a new list holding every stored record. Unlike the other database methods here,
		// it does not catch exceptions.
		list.addAll(MyApplication.daoSession.getVSTAuthorityDataDao().queryBuilder().list());
		
		return list;
	}
	public VSTAuthorityData getAuthorityData(String userPhone){
		
		try{
			// get(0) throws when no row matches, and the catch turns that into the empty record
			// below. Callers therefore never receive null and must check the record's fields
			// instead.
			VSTAuthorityData vstAuthorityData = MyApplication.daoSession.getVSTAuthorityDataDao().queryBuilder()
			.where(VSTAuthorityDataDao.Properties.UserId.eq(userPhone)).list().get(0);
			return vstAuthorityData;
		}catch(Exception ex){}
		return new VSTAuthorityData();
	}
	
	public AuthorityBase64Data getBase64Data(VSTAuthorityData authorityData){
		String data = authorityData.getData();
		// The stored data is decrypted together with the record's user id, and the result is
		// parsed as JSON. Gson returns null for a null or empty string and throws
		// JsonSyntaxException on malformed text, which is not caught here.
		String base64Data = MyClientDataEncrypt.getInstance().getDecryptClientData(authorityData.getUserId(), data);
		Gson gson = new Gson();
		AuthorityBase64Data authorityBase64Data = gson.fromJson(base64Data, AuthorityBase64Data.class);
		return authorityBase64Data;
	}
	/**
	 * A null argument makes the first getter throw. All 19 lists are Base64-decoded before any of
	 * them is written, and a list that fails to decode is passed on as the string x rather than
	 * skipped.
	 */
	public void updateClientDatabase(AuthorityBase64Data authorityBase64Data){
		String base64ListSmartlock = authorityBase64Data.getListSmartLock();
		String smartLockList = Base64Controller.getInstance().base64Decode(base64ListSmartlock);
		
		String base64ListRoom = authorityBase64Data.getListRoom();
		String listRoom = Base64Controller.getInstance().base64Decode(base64ListRoom);
		
		String base64ListAuto = authorityBase64Data.getListAutomation();
		String listAuto = Base64Controller.getInstance().base64Decode(base64ListAuto);
		
		String base64ListCam = authorityBase64Data.getListCamera();
		String listCam = Base64Controller.getInstance().base64Decode(base64ListCam);
		
		String base64ListContext= authorityBase64Data.getListContext();
		String base64listContext = Base64Controller.getInstance().base64Decode(base64ListContext);
		
		String base64ListDevice = authorityBase64Data.getListDevice();
		String base64listDevice = Base64Controller.getInstance().base64Decode(base64ListDevice);
		
		String base64ListDoor = authorityBase64Data.getListDoor();
		String base64listDoor = Base64Controller.getInstance().base64Decode(base64ListDoor);
		
		String base64ListMotion = authorityBase64Data.getListMotion();
		String base64listMotion = Base64Controller.getInstance().base64Decode(base64ListMotion);
		
		String base64ListNode = authorityBase64Data.getListNode();
		String base64listNode = Base64Controller.getInstance().base64Decode(base64ListNode);
		
		String base64ListPassword = authorityBase64Data.getListPassword();
		String base64listPassword = Base64Controller.getInstance().base64Decode(base64ListPassword);
		
		String base64ListPinSensorTag = authorityBase64Data.getListPinSensorTag();
		String base64listPinSensorTag = Base64Controller.getInstance().base64Decode(base64ListPinSensorTag);
		
		String base64ListRGBColor = authorityBase64Data.getListRGBColor();
		String base64listRGBColor = Base64Controller.getInstance().base64Decode(base64ListRGBColor);
		
		String base64ListRGBDimming = authorityBase64Data.getListRGBDimming();
		String base64listRGBDimming = Base64Controller.getInstance().base64Decode(base64ListRGBDimming);
		
		String base64ListRGBEffect = authorityBase64Data.getListRGBEffect();
		String base64listRGBEffect = Base64Controller.getInstance().base64Decode(base64ListRGBEffect);
		
		String base64ListRGBTimer = authorityBase64Data.getListRGBTimer();
		String base64listRGBTimer = Base64Controller.getInstance().base64Decode(base64ListRGBTimer);
		
		String base64ListSensor = authorityBase64Data.getListSensor();
		String base64listSensor = Base64Controller.getInstance().base64Decode(base64ListSensor);
		
		String base64ListSensorAlarm = authorityBase64Data.getListSensorAlarm();
		String base64listSensorAlarm = Base64Controller.getInstance().base64Decode(base64ListSensorAlarm);
		
		String base64ListSensorContext = authorityBase64Data.getListSensorContext();
		String base64listSensorContext = Base64Controller.getInstance().base64Decode(base64ListSensorContext);
		
		String base64ListTimer = authorityBase64Data.getListTimer();
		String base64listTimer = Base64Controller.getInstance().base64Decode(base64ListTimer);
		
		// The writes run in this fixed order with no exception handling, so a failure in one
		// update leaves every later list unchanged.
		UpdateDatabaseController.getInstance().updateListSmartLock(smartLockList);
		
		
		UpdateDatabaseController.getInstance().updateListRoom(listRoom);
		UpdateDatabaseController.getInstance().updateListAutomation(listAuto);
		UpdateDatabaseController.getInstance().updateListCamera(listCam);
		UpdateDatabaseController.getInstance().updateListContext(base64listContext);
		UpdateDatabaseController.getInstance().updateListDevice(base64listDevice);
		UpdateDatabaseController.getInstance().updateListDoor(base64listDoor);
		UpdateDatabaseController.getInstance().updateListMotion(base64listMotion);
		UpdateDatabaseController.getInstance().updateListNode(base64listNode);
		UpdateDatabaseController.getInstance().updateListPassword(base64listPassword);
		UpdateDatabaseController.getInstance().updateListPinSensortag(base64listPinSensorTag);
		UpdateDatabaseController.getInstance().updateListRGBColor(base64listRGBColor);
		UpdateDatabaseController.getInstance().updateListRGBDimming(base64listRGBDimming);
		UpdateDatabaseController.getInstance().updateListRGBEffect(base64listRGBEffect);
		UpdateDatabaseController.getInstance().updateListRGBTimer(base64listRGBTimer);
		UpdateDatabaseController.getInstance().updateListSensor(base64listSensor);
		UpdateDatabaseController.getInstance().updateListSensorAlarm(base64listSensorAlarm);
		UpdateDatabaseController.getInstance().updateListSensorContext(base64listSensorContext);
		UpdateDatabaseController.getInstance().updateListTimer(base64listTimer);
	}
	
	/**
	 * Sets the client's active flag to 1 when isGet is true and to -1 otherwise, then saves the
	 * change. The client returned by ClientController must be non-null.
	 */
	public void authorityUpdateRequestAccess(boolean isGet){
		VSTClient vstClient = ClientController.getInstance().getVSTClient();
		if(isGet){
    		vstClient.setIsUserActive(1);
		}else{
			vstClient.setIsUserActive(-1);
		}
		ClientController.getInstance().updateClient(vstClient);
	}
	
	/**
	 * Returns true when any group holds at least one entry whose status is not approved.
	 */
	public boolean checkListUserPending(List<ListAuthorUserObject> listClient){
		if(listClient.size() > 0){
			for(ListAuthorUserObject listUser: listClient){
				if(getListUserRequestContent(listUser)){
					return true;
				}
			}
		}
		return false;
	}
	
	

	public boolean getListUserRequestContent(ListAuthorUserObject listAuthor){
		
		List<AuthorUserObject> listRequest = listAuthor.getListAuthorObject();
		
		// An empty request list returns false without counting.
		if(listRequest.size() == 0){
			return false;
		}
		
		int pendingLgRequestLength = getPendingClientList(listRequest);
		
		return pendingLgRequestLength > 0;
	}
	
	/**
	 * Counts entries whose status is anything other than approved, ignoring case; for the statuses
	 * approved, pending and APPROVED the count is 1. A null status throws NullPointerException.
	 */
	public int getPendingClientList(List<AuthorUserObject> listPendingClient){
		int length = 0;
		for(AuthorUserObject ProfileClient: listPendingClient){
			if(!ProfileClient.getStatus().equalsIgnoreCase("approved"))
				length ++;
		}
		
		return length;
	}
	
	public void userPendingProcessing(String message, Context context){
		try{
    	    // Expects fields separated by @, with the Base64-encoded alarm type in the second
    	    // field. A message with no @ makes messageArr[1] throw, and the catch below swallows
    	    // that, so malformed messages are ignored.
    	    String[] messageArr = message.split("@");
    	    String alarmType =  Base64Controller.getInstance().base64Decode(messageArr[1]);
    	    if(alarmType.startsWith(ValuesConfigure.ALARM_AUTHOR_LOGIN_REQUEST)){
    	    	// The screen opens only for user type 1, and only while MyApplication reports that
    	    	// it is not already showing.
    	    	if(ClientController.getInstance().getVSTClient().getUserType() == 1){
    	    		if(!MyApplication.isLoginRequestActivityShow){
    	    			Intent intent = new Intent();
    					intent.setClassName("com.jaltario.smarthome2019", "com.jaltario.smarthome2019.AlarmNewAuthorDevicePending");
    					// FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-Activity
    					// context such as a service. FLAG_ACTIVITY_CLEAR_TOP reuses an existing
    					// instance in the task by clearing the activities above it.
    					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    					context.startActivity(intent);
    	    		}
    	    	}
    	    }
    	}catch(Exception ex){}
	}
	
}
