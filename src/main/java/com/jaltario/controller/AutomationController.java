/*
 * Reads and stores automation records through the DAO session, and sends automation settings to
 * the gateway as a fixed-layout text message. Stored automation data is Base64-encoded JSON, which
 * getRoomContextFromMyData decodes into room contexts.
 */
package com.jaltario.controller;

import com.google.gson.Gson;
import com.jaltario.database.VSTAutomation;
import com.jaltario.database.VSTAutomationDao;
import com.jaltario.setting.context.ContextDatabaseObject;
import com.jaltario.setting.context.RoomContext;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;

import java.util.ArrayList;
import java.util.List;

public class AutomationController {

	public static AutomationController automationController = null;
	
	public static AutomationController getInstance(){
		if(automationController == null){
			automationController = new AutomationController();
		}
		return automationController;
	}
	
	/**
	 * Returns the first record with this id, or a new default whose last argument is the Base64
	 * encoding of []. The default is not inserted, so it needs updateAutomation to be stored.
	 */
	public VSTAutomation getAutomation(String autoId){
		
		
		List<VSTAutomation> list = MyApplication.daoSession.getVSTAutomationDao().queryBuilder()
		.where(VSTAutomationDao.Properties.Id.eq(autoId)).list();
		if(list.size() > 0)
			return list.get(0);
		
		return new VSTAutomation(autoId, 0, 0, "x", Base64Controller.getInstance().base64Encode("[]"));
	}
	
	public ArrayList<RoomContext>getRoomContextFromMyData(String dataInAutoBase64){
		
		ArrayList<RoomContext> list = new ArrayList<>();
		// Any failure, such as the decode fallback x, bad JSON or a null room list, leaves the
		// list empty instead of throwing.
		try{
			String dataInAuto = Base64Controller.getInstance().base64Decode(dataInAutoBase64);
			Gson gson = new Gson();
	        ContextDatabaseObject obj = gson.fromJson(dataInAuto, ContextDatabaseObject.class);
			list.addAll(obj.getListRoomContext());
			
		}catch(Exception ex){}
		
		return list; 
	}
	
	/**
	 * Inserts when no row has this id and updates otherwise, so the id acts as the unique key.
	 */
	public void updateAutomation(VSTAutomation vstAuto){
		String autoId = vstAuto.getId();
		int len = MyApplication.daoSession.getVSTAutomationDao().queryBuilder()
				.where(VSTAutomationDao.Properties.Id.eq(autoId)).list().size();
		
		if(len == 0)
			MyApplication.daoSession.getVSTAutomationDao().insert(vstAuto);
		else
			MyApplication.daoSession.getVSTAutomationDao().update(vstAuto);
	}
	
	/**
	 * Left-pads to four digits, so 7 gives 0007 and 250 gives 0250; values of 1000 and above are
	 * used as they are.
	 */
	public String getLight(int light){
		String l = "";
		if(light < 10)
			l = "000" + light;
		else if(light < 100)
			l = "00" + light;
		else if(light < 1000)
			l = "0" + light;
		else 
			l = "" + light;
		
		return l;
	}
	
	public void saveAutomationToGateway(int autoId, String txIp, int light, String deviceAddress){
		String id = "" + autoId;
	
		String lightStr = getLight(light);

		// Only addresses carrying a 13th limit character are sent to the gateway
		if(deviceAddress.length() > 12){
			String deAds = deviceAddress.substring(0, 12);
			String isLimit = deviceAddress.substring(12, 13);
			// The message is built from the id, 13 zeros, the 4-digit light, 9 zeros, txIp, 8
			// zeros, the flag and the 12-character address. Characters after the 13th are ignored,
			// and id and txIp are not padded, so their lengths shift the later fields.
			String message = "%%AUSET" + id + "0000000000000" + lightStr + "000000000" + txIp + "00000000" + isLimit + deAds;
			MyService.sendMessage(message, deAds);
		}
	}
}
