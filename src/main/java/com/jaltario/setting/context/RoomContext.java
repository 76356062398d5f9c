/*
 * Holds one room's id, name, alert flag, alert mode and the device entries that belong to it,
 * exposed through plain getters and setters.
 */
package com.jaltario.setting.context;

import com.jaltario.setting.context.object.ODeviceContext;

import java.util.ArrayList;

public class RoomContext
{
  private String roomId, roomName;
  private boolean isAlert;
  private int alertMode;
  private ArrayList<ODeviceContext> arrDevice;

  /**
   * Starts with an empty device list, so getListDevice returns a usable list until a setter
   * replaces it.
   */
  public RoomContext()
  {
    this.arrDevice = new ArrayList<>();
  }

  public RoomContext(String roomId, String roomName, boolean isAlert, int alertMode, ArrayList<ODeviceContext> arrDevice)
  {
    this.setRoomId(roomId);
    this.setRoomName(roomName);
    this.setAlert(isAlert);
    this.setAlertMode(alertMode);
    this.setListDevice(arrDevice);
  }

  public String getRoomId()
  {
    return roomId;
  }

  public void setRoomId(String roomId)
  {
    this.roomId = roomId;
  }

  public String getRoomName()
  {
    return roomName;
  }

  public void setRoomName(String roomName)
  {
    this.roomName = roomName;
  }

  public boolean isAlert()
  {
    return isAlert;
  }

  public void setAlert(boolean isAlert)
  {
    this.isAlert = isAlert;
  }

  public int getAlertMode()
  {
    return alertMode;
  }

  public void setAlertMode(int alertMode)
  {
    this.alertMode = alertMode;
  }

  /**
   * Returns the stored list itself, so adding to it changes this room; the full constructor may
   * leave it null.
   */
  public ArrayList<ODeviceContext> getListDevice()
  {
    return arrDevice;
  }

  public void setListDevice(ArrayList<ODeviceContext> arrDevice)
  {
    this.arrDevice = arrDevice;
  }
}
