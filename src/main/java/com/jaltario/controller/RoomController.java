/*
 * Reads and writes rooms through the shared daoSession, with each lookup by room id taking the
 * first matching row. Besides insert, update, delete and count, it formats a room name for display
 * and keeps each room's alert on/off column in line with its alert mode or the alert controller.
 */
package com.jaltario.controller;

import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTRoomDao;
import com.jaltario.smarthome2019.MyApplication;

import java.util.ArrayList;

public class RoomController 
{
	public static RoomController roomController;
	public static RoomController getInstance() 
	{
		// Clears the shared daoSession on every call, like RollingDoorController.getInstance.
		MyApplication.daoSession.clear();
		if (roomController == null) 
		{
			roomController = new RoomController();
		}
		return roomController;
	}
	/**VSTROOM VALUE*/
	public String getRoomNameById(String roomId)
	{
		try 
		{
			// Empty or "--" ids give "", as do a null id or an id with no room via the catch;
			// otherwise the name comes back bracketed with a leading space, e.g. " [Kitchen]".
			if(roomId.equalsIgnoreCase("") 
				|| roomId.equalsIgnoreCase("--"))
			{
				return "";
			}
			else
			{
				return " ["+getRoomById(roomId).getName()+"]";
			}
		} 
		catch (Exception e) 
		{
			return "";
		}
	}
	
	public int getListRoomSize()
	{
		try 
		{
			return MyApplication.daoSession.getVSTRoomDao().queryBuilder().list().size();
		} 
		catch (Exception e) 
		{
			return 0;
		}
	}
	
	/**INSERT ROOM TO DATABASE*/
	public void insertRoom(VSTRoom vstRoom)
	{
		try 
		{
			MyApplication.daoSession.getVSTRoomDao().insert(vstRoom);
		} catch (Exception e)
		{
			// Insert failures are rethrown unchecked, while update and delete swallow theirs.
			throw new RuntimeException(e);
		}
		
	}
	/**GET ALL ROOM LIST FROM DATABASE*/
	public ArrayList<VSTRoom> getAllRoom()
	{
		ArrayList<VSTRoom> listRoom = (ArrayList<VSTRoom>) 
				MyApplication.daoSession.getVSTRoomDao().queryBuilder().list();
		return listRoom;
	}
	/**get room by its ID*/
	public VSTRoom getRoomById(String roomId)
	{
		// Throws when no room has this id, and callers such as checkRoomAlert and
		// getAlertStatusOfRoom pass that on.
		return MyApplication.daoSession.getVSTRoomDao().
				queryBuilder().where(VSTRoomDao.Properties.RoomId.eq(roomId)).list().get(0);
	}
	/**UPDATE ROOM*/
	public void updateRoom(VSTRoom vstRoom)
	{
		try 
		{
			MyApplication.daoSession.getVSTRoomDao().update(vstRoom);
		} catch (Exception e)
		{
		}
		
	}
	/**DELETE ROOM*/
	public void deleteRoom(VSTRoom vstRoom)
	{
		try 
		{
			MyApplication.daoSession.getVSTRoomDao().delete(vstRoom);
		} catch (Exception e)
		{
		}
		
	}
	/**GET ROOM COUNT**/
	public int countRoom()
	{
		return MyApplication.daoSession.getVSTRoomDao().queryBuilder().list().size();
	}
	public void checkRoomAlert(String roomId)
	{
		int roomAlertOnOff = MyApplication.alertController.
				checkAlertOfRoomIsOn(roomId);
		VSTRoom room = getRoomById(roomId);
		room.setAlertOnOff(roomAlertOnOff); 
		updateRoom(room);
	}
	public int getAlertStatusOfRoom(String roomId)
	{
		VSTRoom room = getRoomById(roomId);
		
		int status = room.getAlertOnOff();
		return status;
	}
	public int getAlertModeOfRoom(String roomId)
	{
		VSTRoom room = getRoomById(roomId);
		
		int status = room.getAlertMode();
		return status;
	}
	
	public void setRoomAlertMode(String roomId,int on_off)
	{
		try 
		{
			VSTRoom room = MyApplication.daoSession.getVSTRoomDao().queryBuilder().
					where(VSTRoomDao.Properties.RoomId.eq(roomId)).list().get(0);
			
			room.setAlertMode(on_off);
			// Mode 0 turns the room's alert off; any other mode, e.g. 2, turns it on.
			if(on_off == 0)
			{
				room.setAlertOnOff(0);
			}
			else
			{
				room.setAlertOnOff(1);
			}
			updateRoom(room);
		} 
		catch (Exception e) 
		{
		}
		
	}
}
