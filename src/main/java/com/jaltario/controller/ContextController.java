/*
 * Manages stored scene contexts and turns per-room device settings into relay messages. Stored
 * VSTContext rows are read, checked, inserted and deleted through the app-wide DAO session, and
 * the Count column splits normal rows (above -2) from rows at exactly -2. Several builder methods
 * walk RoomContext lists and derive a control message per device or per shared MAC. Each builder
 * adds the message, a copy ending in the home checksum id from ClientController, or both, and
 * returns the whole list as Base64-encoded JSON. sendContext decodes that same layout from a
 * context and sends the messages that lack the checksum suffix on a background thread, at least 90
 * ms apart. The remaining methods paint and cycle per-room alert-mode icons and forward alert
 * modes to the alert controller.
 */
package com.jaltario.controller;

import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltario.database.VSTContext;
import com.jaltario.database.VSTContextDao;
import com.jaltario.database.VSTRoom;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.context.ContextDatabaseObject;
import com.jaltario.setting.context.RoomContext;
import com.jaltario.setting.context.ServerContextObject;
import com.jaltario.setting.context.object.ODeviceContext;
import com.jaltario.setting.context.object.ObjectAlertContext;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Methods write no fields, so each call works only from its arguments, the DAO session and the
 * other controllers reached through MyApplication.
 */
public class ContextController {
	/**
	 * Public and static, so code outside the class can also read or replace it; getInstance fills
	 * it on first use.
	 */
	public static ContextController contextController;
	private String macAddress;

	/**
	 * Creates the instance when the field is still null and returns that same object on every
	 * later call.
	 */
	public static ContextController getInstance() {
		if (contextController == null)
			contextController = new ContextController();
		return contextController;
	}

	/**
	 * Returns true when the name is free. The query counts stored contexts whose Name equals the
	 * argument exactly, and any count above zero gives false. A failing query also gives true, so
	 * callers treat an error as the name being available.
	 */
	public boolean checkContextName(String name) {
		try {
			int count = MyApplication.daoSession.getVSTContextDao()
					.queryBuilder()
					.where(VSTContextDao.Properties.Name.eq(name)).list()
					.size();
			if (count > 0)
				return false;
			else
				return true;
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * Returns every context whose Count is greater than -2, after first repairing rows whose Count
	 * is null. The repair is needed because the SQL comparison Count > -2 is not true for a NULL
	 * column, so those rows would otherwise drop out of the list. On any exception the method
	 * returns the list gathered so far, which stays empty because only the last query fills it.
	 */
	public List<VSTContext> getListContext() {
		List<VSTContext> listContext = new ArrayList<>();

		try {
			List<VSTContext> listCon = new ArrayList<>();

			listCon.addAll(MyApplication.daoSession.getVSTContextDao()
					.queryBuilder()
					.where(VSTContextDao.Properties.Count.isNull()).list());

			// The query already limits listCon to null counts. The check repeats that condition
			// before each update writes 0 back to the row.
			for (VSTContext vstContext : listCon) {
				if (vstContext.getCount() == null) {
					vstContext.setCount(Long.valueOf(0));
					MyApplication.daoSession.getVSTContextDao().update(
							vstContext);
				}
			}

			// Count -2 is excluded here and returned by getListEmeContext instead. Values below -2
			// appear in neither list.
			listContext.addAll(MyApplication.daoSession.getVSTContextDao()
					.queryBuilder()
					.where(VSTContextDao.Properties.Count.gt(-2)).list());

			return listContext;
		} catch (Exception e) {
			return listContext;
		}
	}

	/**
	 * Selects only contexts with Count exactly -2, the set that getListContext leaves out. Returns
	 * an empty list on any query failure.
	 */
	public List<VSTContext> getListEmeContext() {
		List<VSTContext> listContext = new ArrayList<>();

		try {
			listContext.addAll(MyApplication.daoSession.getVSTContextDao()
					.queryBuilder()
					.where(VSTContextDao.Properties.Count.eq(-2)).list());
			return listContext;
		} catch (Exception e) {
			return listContext;
		}
	}

	/**
	 * Removes the row through the DAO. Nothing is caught, so a failing delete reaches the caller.
	 */
	public void deleteContext(VSTContext context) {
		MyApplication.daoSession.getVSTContextDao().delete(context);
	}

	/**
	 * Deletes at most one context. When several rows share the ContextId, only the first one the
	 * query returns is removed, and an unknown id does nothing.
	 */
	public void deleteContextById(String id) {

		List<VSTContext> listContext = MyApplication.daoSession
				.getVSTContextDao().queryBuilder()
				.where(VSTContextDao.Properties.ContextId.eq(id)).list();

		if (listContext.size() > 0) {
			deleteContext(listContext.get(0));
		}

	}

	public String getIdContext(VSTContext context) {
		return context.getContextId();
	}

	/**
	 * Parses the JSON text into ContextDatabaseObject and returns its contextId. For malformed
	 * JSON, or for input that Gson turns into null so that getContextId throws, it returns the
	 * marker "x" instead of a real id.
	 */
	public String getContextIdByDataSource(String dataSource) {
		try {
			Gson gson = new Gson();
			ContextDatabaseObject contextDatabaseObject = gson.fromJson(
					dataSource, ContextDatabaseObject.class);
			return contextDatabaseObject.getContextId();
		} catch (Exception e) {
			return "x";
		}

	}

	/**
	 * Builds one ObjectAlertContext per room returned by RoomController, in that order, and sets
	 * only the room id. The alert mode is whatever ObjectAlertContext starts with;
	 * resetAlertContext can then set every entry to -1.
	 */
	public ArrayList<ObjectAlertContext> createAlertContext() {

		ArrayList<ObjectAlertContext> listAlertContext = new ArrayList<>();

		List<VSTRoom> listRoom = RoomController.getInstance().getAllRoom();

		for (VSTRoom vstRoom : listRoom) {
			ObjectAlertContext objectAlertContext = new ObjectAlertContext();
			objectAlertContext.setRoomId(vstRoom.getRoomId());
			listAlertContext.add(objectAlertContext);
		}

		return listAlertContext;

	}

	/**
	 * Sets every entry to -1. The icon methods draw that mode with the do-not-care image, and
	 * sendContextAlert sends nothing for it.
	 */
	public void resetAlertContext(ArrayList<ObjectAlertContext> listContext) {
		for (ObjectAlertContext objectAlertContext : listContext) {
			objectAlertContext.setAlertMode(-1);
		}
	}

	/**
	 * Uses the same mapping as loadAlertContextOfRoom, but for RoomContext lists. Each entry whose
	 * room id matches, ignoring case, sets the image background for its mode -1, 0, 1 or 2; any
	 * other mode leaves the image as it is. If several entries match, the last one wins. Any
	 * exception, such as a null room id, is swallowed.
	 */
	public void loadAlertContextOfRoom2(VSTRoom vstRoom,
			ArrayList<RoomContext> listAlertContext, ImageView imv) {
		try {
			String roomId = vstRoom.getRoomId();
			for (RoomContext objectAlertContext : listAlertContext) {
				if (roomId.equalsIgnoreCase(objectAlertContext.getRoomId())) {
					int alertMode = objectAlertContext.getAlertMode();
					if (alertMode == -1) {
						imv.setBackgroundResource(R.drawable.alert_context_do_not_care);
					} else if (alertMode == 0) {
						imv.setBackgroundResource(R.drawable.alert_context_off);
					} else if (alertMode == 1) {
						imv.setBackgroundResource(R.drawable.alert_context_on);
					} else if (alertMode == 2) {
						imv.setBackgroundResource(R.drawable.alert_context_on_2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Reads the alert mode of each matching ObjectAlertContext and shows its drawable without
	 * changing the list. changeAlertContextOfRoomMode is the method that advances the mode.
	 */
	public void loadAlertContextOfRoom(VSTRoom vstRoom,
			ArrayList<ObjectAlertContext> listAlertContext, ImageView imv) {
		try {

			String roomId = vstRoom.getRoomId();
			for (ObjectAlertContext objectAlertContext : listAlertContext) {
				if (roomId.equalsIgnoreCase(objectAlertContext.getRoomId())) {
					int alertMode = objectAlertContext.getAlertMode();
					if (alertMode == -1) {
						imv.setBackgroundResource(R.drawable.alert_context_do_not_care);
					} else if (alertMode == 0) {
						imv.setBackgroundResource(R.drawable.alert_context_off);
					} else if (alertMode == 1) {
						imv.setBackgroundResource(R.drawable.alert_context_on);
					} else if (alertMode == 2) {
						imv.setBackgroundResource(R.drawable.alert_context_on_2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Advances the mode of every matching RoomContext by one step and redraws the icon, so
	 * repeated calls cycle -1, 0, 1, 2 and back to -1. Example: mode 2 becomes 3, which is over 2
	 * and wraps to -1, so the do-not-care image is shown. A mode below -1, such as -4, only rises
	 * by one to -3, and no drawable is set for it.
	 */
	public void changeAlertContextOfRoomMode2(VSTRoom vstRoom,
			ArrayList<RoomContext> listAlertContext, ImageView imv) {
		try {
			String roomId = vstRoom.getRoomId();
			for (RoomContext objectAlertContext : listAlertContext) {
				if (roomId.equalsIgnoreCase(objectAlertContext.getRoomId())) {
					int alertMode = objectAlertContext.getAlertMode();
					alertMode += 1;
					if (alertMode > 2) {
						alertMode = -1;
					}
					objectAlertContext.setAlertMode(alertMode);

					if (alertMode == -1) {
						imv.setBackgroundResource(R.drawable.alert_context_do_not_care);
					} else if (alertMode == 0) {
						imv.setBackgroundResource(R.drawable.alert_context_off);
					} else if (alertMode == 1) {
						imv.setBackgroundResource(R.drawable.alert_context_on);
					} else if (alertMode == 2) {
						imv.setBackgroundResource(R.drawable.alert_context_on_2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Works like changeAlertContextOfRoomMode2 for ObjectAlertContext lists. The new mode is
	 * written into the list entry itself, so the caller sees the change in the list it passed in.
	 */
	public void changeAlertContextOfRoomMode(VSTRoom vstRoom,
			ArrayList<ObjectAlertContext> listAlertContext, ImageView imv) {
		try {
			String roomId = vstRoom.getRoomId();
			for (ObjectAlertContext objectAlertContext : listAlertContext) {
				if (roomId.equalsIgnoreCase(objectAlertContext.getRoomId())) {
					int alertMode = objectAlertContext.getAlertMode();
					alertMode += 1;
					if (alertMode > 2) {
						alertMode = -1;
					}
					objectAlertContext.setAlertMode(alertMode);

					if (alertMode == -1) {
						imv.setBackgroundResource(R.drawable.alert_context_do_not_care);
					} else if (alertMode == 0) {
						imv.setBackgroundResource(R.drawable.alert_context_off);
					} else if (alertMode == 1) {
						imv.setBackgroundResource(R.drawable.alert_context_on);
					} else if (alertMode == 2) {
						imv.setBackgroundResource(R.drawable.alert_context_on_2);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Returns the same value as getIdContext.
	 */
	public String getContextId(VSTContext context) {
		String contextId = context.getContextId();
		return contextId;
	}

	/**
	 * Returns the name of the first context with this ContextId. When none matches, get(0) throws
	 * and the catch turns that into an empty string, as it does for any query failure.
	 */
	public String getContextNameById(String id) {
		try {
			List<VSTContext> listContext = MyApplication.daoSession
					.getVSTContextDao().queryBuilder()
					.where(VSTContextDao.Properties.ContextId.eq(id)).list();
			String contextName = listContext.get(0).getName();
			return contextName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Replays a stored context. The device-control field is Base64 decoded and parsed as a JSON
	 * list of ServerContextObject, the layout the processing methods produce. The work runs on a
	 * new thread, so the caller returns at once. The surrounding try only guards creating and
	 * starting that thread, so anything thrown inside run ends the thread without reaching the
	 * caller.
	 */
	public void sendContext(final VSTContext context) {
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String deviceControl = context.getDeviceControl();
					deviceControl = Base64Controller.getInstance()
							.base64Decode(deviceControl);
					Gson gson = new Gson();
					Type listType = new TypeToken<List<ServerContextObject>>() {
					}.getType();
					List<ServerContextObject> listDeviceContext = gson.fromJson(
							deviceControl, listType);
					for (ServerContextObject contextObject : listDeviceContext) {
						String address = contextObject.getAddress();
						String message = contextObject.getMessage();
						// Skips entries whose message ends with the current home checksum id.
						// createNewContextObject appends that id, so where a builder added both
						// forms, only the plain message is sent here.
						if (!message
								.endsWith(ClientController.getInstance().getCheckSumHomeId())) {
							// wait about 90 ms between two messages
							long cuTime = Calendar.getInstance()
									.getTimeInMillis();
							// Polls the clock in 10 ms sleeps until at least 90 ms have passed
							// since cuTime, so every sent message, the first included, comes after
							// that pause. An interrupt is printed and the loop keeps waiting.
							while (true) {
								long cu = Calendar.getInstance()
										.getTimeInMillis();
								if (cu - cuTime < 90) {
									try {
										Thread.sleep(10);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								} else {
									break;
								}
							}
						
							// Sends the address and message exactly as the decoded entry holds
							// them; no result is checked.
							MyService.sendMessage2(message, address);
						}
					}
				}
			}).start();
		} catch (Exception e) {
		}

	}

	/**
	 * Parses a JSON list of ObjectAlertContext. For every room whose mode is not -1, it asks the
	 * alert controller to send that mode; rooms at -1 are left alone. A parse error, a null list
	 * or a failing send ends the loop silently, so rooms after the failing one get nothing.
	 */
	public void sendContextAlert(String dataSourceAlert) {
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<List<ObjectAlertContext>>() {
			}.getType();
			List<ObjectAlertContext> listALertContext = gson.fromJson(
					dataSourceAlert, listType);
			for (ObjectAlertContext objectAlertContext : listALertContext) {

				int status = objectAlertContext.getAlertMode();
				if (status != -1) {
					String roomId = objectAlertContext.getRoomId();
					MyApplication.alertController.sendAlertStatusToGatewayB(
							roomId, status);
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Inserts a new row. Any exception from the insert is dropped, so the caller cannot tell
	 * whether the context was stored.
	 */
	public void saveContext(VSTContext context) {

		try {
			MyApplication.daoSession.getVSTContextDao().insert(context);
		} catch (Exception e) {
		}

	}

	/**
	 * Returns true when mac is not yet in the list, compared ignoring case, meaning no message has
	 * been built for that MAC in the current room. The empty-list shortcut gives the same answer
	 * the loop would.
	 */
	public boolean checkOldMacAddress(List<String> listMac, String mac) {
		if (listMac.size() == 0) {
			return true;
		}
		for (String string : listMac) {
			if (string.equalsIgnoreCase(mac)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies the address into a new ServerContextObject and appends the checksum id to the
	 * message, so message M with checksum C becomes MC. On an exception it returns a placeholder
	 * whose address is "x", and every caller checks for that address and leaves the placeholder
	 * out.
	 */
	public ServerContextObject createNewContextObject(String checSumId,
			String address, String message) {
		try {
			ServerContextObject contextObject = new ServerContextObject();
			contextObject.setAddress(address);
			contextObject.setMessage(message + checSumId);
			return contextObject;
		} catch (Exception e) {
			ServerContextObject serverContextObject = new ServerContextObject(
					"x", "x");
			return serverContextObject;
		}
	}

	/**
	 * Turns a scene given per room into the Base64 JSON list that sendContext later decodes. For
	 * each room it may add alert messages, then walks the room's devices by type. It builds one
	 * control message per device, or per shared MAC, and adds it twice: once as built and once
	 * with the home checksum id appended. Nothing here catches exceptions, so a short device id or
	 * non-numeric content makes the whole call throw.
	 */
	public String processingContext(List<RoomContext> listRoomContextObjects) {

		// The checksum id is read once per call, so every suffixed copy in this result uses the
		// same value.
		String checSumId = ClientController.getInstance().getCheckSumHomeId();

		List<ServerContextObject> listContextObject = new ArrayList<>();

		List<String> oldMacAddress = new ArrayList<>();

		// oldMacAddress is cleared for each room, because the grouping scan below only looks inside
		// the current room's list. A MAC with devices in several rooms gets one message per room.
		for (RoomContext contextObject : listRoomContextObjects) {
			oldMacAddress.clear();
			int type = 0;
			String id = "";
			int status = 0;
			String content = "";
			boolean isDimming = false;

			ArrayList<ODeviceContext> listODeviceContexts = contextObject
					.getListDevice();

			String roomId = contextObject.getRoomId();

			boolean isAlert = contextObject.isAlert();
			int alertMode = contextObject.getAlertMode();

			// Mode -1 means no alert change for the room. Otherwise the alert controller supplies
			// ready-made objects, which are added as returned and then again as checksum-suffixed
			// copies.
			if (alertMode != -1) {
				List<ServerContextObject> listContextObjectsAlert = new ArrayList<>();
				listContextObjectsAlert.addAll(MyApplication.alertController
						.getAlertStatusToGatewayB(roomId, alertMode));

				listContextObject.addAll(listContextObjectsAlert);

				for (ServerContextObject contextObject2 : listContextObjectsAlert) {
					ServerContextObject newContextObject = createNewContextObject(
							checSumId, contextObject2.getAddress(),
							contextObject2.getMessage());
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}
				}

			}

			// Devices with status 2 or -2 are left out of every branch below, including the
			// grouping scan, so they never join another device's message.
			ArrayList<ODeviceContext> listContextObjectsTemp = new ArrayList<>();
			for (ODeviceContext oDeviceContext : listODeviceContexts) {
				if (Math.abs(oDeviceContext.getStatus()) != 2) {
					listContextObjectsTemp.add(oDeviceContext);
				}
			}

			for (int i = 0; i < listContextObjectsTemp.size(); i++) {

				ODeviceContext oDeviceContext = listContextObjectsTemp.get(i);
				type = oDeviceContext.getDeviceType();
				id = oDeviceContext.getDeviceId();
				status = oDeviceContext.getStatus();
				content = oDeviceContext.getContent();
				isDimming = oDeviceContext.isDimming();
				// devices of these types on the same MAC share one quick control message
				if (type == 0 || type == 1
						|| type == 4
						|| type == 6
						|| type == 7
						|| type == 8
						|| type == 10) {

					// Grouped types need ids of at least 12 characters: the first 12 are the MAC
					// and the last two the suffix. Example: id 11223344556601 gives MACAD
					// 112233445566 and IDSUFF 01.
					String IDSUFF = id.substring(id.length() - 2, id.length());
					String MACAD = id.substring(0, 12);

					// Only the first device seen for a MAC in this room builds a message. Later
					// devices on that MAC are folded into it by the scan below and are skipped
					// when the outer loop reaches them.
					if (checkOldMacAddress(oldMacAddress, MACAD)) {
						oldMacAddress.add(MACAD);
						int st = 0;
						// For a dimming device, the content string is parsed as the level and used
						// in place of the on/off digit; non-numeric content throws
						// NumberFormatException. Without dimming, status 1 maps to 9 and any other
						// status to 0.
						if (isDimming) {
							st = Integer.parseInt(content);
						} else {
							if (status == 1) {
								st = 9;
							} else {
								st = 0;
							}
						}

						String message = ValuesConfigure.HEADER_SEND_QUICK_CONTROL
								+ st + IDSUFF + MACAD;

						// Scans only the devices after i, so earlier ones are never appended
						// twice. Every later id is cut to 12 characters, whatever its type, so
						// each must be at least that long. Appended devices always use the digit
						// from their status, even if they dim. Example: 11223344556601 on and
						// 11223344556602 off give the header plus 901112233445566 plus
						// 002112233445566.
						if (i < listContextObjectsTemp.size() - 1) {
							for (int k = i + 1; k < listContextObjectsTemp
									.size(); k++) {
								ODeviceContext oDeviceContext2 = listContextObjectsTemp
										.get(k);
								String mac2 = oDeviceContext2.getDeviceId()
										.substring(0, 12);
								if (mac2.equalsIgnoreCase(MACAD)) {
									String idSuff2 = oDeviceContext2
											.getDeviceId().substring(
													oDeviceContext2
															.getDeviceId()
															.length() - 2,
													oDeviceContext2
															.getDeviceId()
															.length());
									int status2 = 0;
									if (oDeviceContext2.getStatus() == 1) {
										status2 = 9;
									} else {
										status2 = 0;
									}
									String newMessage = status2 + idSuff2
											+ mac2;
									message += newMessage;
								}
							}
						}

						ServerContextObject msgRelayServerObject = new ServerContextObject();
						// The relay address is looked up from the MAC part only, so all suffixes
						// of one MAC share one address.
						String address = MyApplication.mySecurity
								.getdeviceAddress(MACAD);
						msgRelayServerObject.setAddress(address);
						msgRelayServerObject.setMessage(message);
						listContextObject.add(msgRelayServerObject);

						// The suffixed copy is left out only when createNewContextObject fell back
						// to its placeholder.
						ServerContextObject newContextObject = createNewContextObject(
								checSumId, address, message);
						if (!newContextObject.getAddress().equalsIgnoreCase(
								"x")) {
							listContextObject.add(newContextObject);
						}

					}

				} else if (type == 3) {
					String message = "";
					if (status == 0) {
						message = AirConditionerController.getInstance()
								.getOffControlMessage(id);
					} else {
						// When the unit is on, content must hold at least three @-separated
						// fields: temperature, fan flag and mode flag. Example: 24@1@0 gives temp
						// 24, fan true and mode false. Fewer fields or a non-numeric temperature
						// throw.
						String[] txt = content.split("@");
						int temp = Integer.parseInt(txt[0]);
						boolean fan = txt[1].equalsIgnoreCase("1");
						boolean mode = txt[2].equalsIgnoreCase("1");

						message = MyApplication.airConditionerController
								.getControlMessage(id, temp, fan, mode);

					}
					// The message above was built from the full id; only the address lookup uses
					// the first 12 characters.
					if (id.length() > 12) {
						id = id.substring(0, 12);
					}

					ServerContextObject msgRelayServerObject = new ServerContextObject();
					String address = MyApplication.mySecurity
							.getdeviceAddress(id);
					msgRelayServerObject.setAddress(address);
					msgRelayServerObject.setMessage(message);
					listContextObject.add(msgRelayServerObject);

					ServerContextObject newContextObject = createNewContextObject(
							checSumId, address, message);
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}

				} else if (type == 11) {
					// Ids of 12 characters or fewer get suffix 00 and keep the id unchanged.
					// Longer ids give their last two characters as the suffix and their first 12
					// as the MAC.
					String IDSUFF = "00";
					if (id.length() > 12) {
						IDSUFF = id.substring(id.length() - 2, id.length());
						id = id.substring(0, 12);
					}
				
					int st = 0;
					if (status == 1) {
						st = 9;
					} else {
						st = 0;
					}

					String message = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL
							+ st + IDSUFF + id;

					ServerContextObject msgRelayServerObject = new ServerContextObject();
					String address = MyApplication.mySecurity
							.getdeviceAddress(id);
					msgRelayServerObject.setAddress(address);
					msgRelayServerObject.setMessage(message);
					listContextObject.add(msgRelayServerObject);

					ServerContextObject newContextObject = createNewContextObject(
							checSumId, address, message);
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}

				} else if (type == 13) {
					// The control digit is always 9 here. The on/off choice sits in the suffix: 00
					// for status 1 and 02 for any other status.
					String IDSUFF = "00";
					if (status == 1) {
						IDSUFF = "00";
					} else {
						IDSUFF = "02";
					}
					if (id.length() > 12) {
						id = id.substring(0, 12);
					}

					String message = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL
							+ 9 + IDSUFF + id;

					ServerContextObject msgRelayServerObject = new ServerContextObject();
					String address = MyApplication.mySecurity
							.getdeviceAddress(id);
					msgRelayServerObject.setAddress(address);
					msgRelayServerObject.setMessage(message);
					listContextObject.add(msgRelayServerObject);

					ServerContextObject newContextObject = createNewContextObject(
							checSumId, address, message);
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}

				} else if (type == 9) {

				} else if (type == 5) {
					String IDSUFF = id.substring(id.length() - 2, id.length());

					String MACAD = "";

					if (id.length() > 12) {
						MACAD = id.substring(0, 12);
					} else {
						MACAD = id;
					}

					String txt = content;
					// Content must split into exactly three @-fields; any other shape adds nothing
					// for this device. The first field is placed as given and the second is the
					// level, padded by getValue, so R@7@Z puts R, then 007, then the full device
					// id after the header.
					String[] contents = txt.split("@");
                    if(contents.length==3) {
                        String rgb = contents[0];
                        int dim = Integer.parseInt(contents[1]);
                        String message = ValuesConfigure.HEADER_SEND_RGB_COLOR + rgb + getValue(dim) + id;

                        ServerContextObject msgRelayServerObject = new ServerContextObject();
                        String address = MyApplication.mySecurity
                                .getdeviceAddress(MACAD);
                        msgRelayServerObject.setAddress(address);
                        msgRelayServerObject.setMessage(message);
                        listContextObject.add(msgRelayServerObject);

                        ServerContextObject newContextObject = createNewContextObject(
                                checSumId, address, message);
                        if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
                            listContextObject.add(newContextObject);
                        }
                    }
				}else if(type == 14){
					String MACAD = "";

					if (id.length() > 12) {
						MACAD = id.substring(0, 12);
					} else {
						MACAD = id;
					}
					
					String message = "";
					
					// Status 1 selects the lock controller's auto-lock-on message and any other
					// status the off message. The whole id is passed to the lock controller, and
					// only the address lookup uses the first 12 characters.
					if(status == 1){
						//Bat lock auto
						message = MyApplication.vsmartLockController.getMessageAutoLockOn(id);
					}else{
						//Tat lock auto
						message = MyApplication.vsmartLockController.getMessageAutoLockOff(id);
					}
					
					ServerContextObject msgRelayServerObject = new ServerContextObject();
		            String address = MyApplication.mySecurity.getdeviceAddress(MACAD);
		            msgRelayServerObject.setAddress(address);
		            msgRelayServerObject.setMessage(message);
		            listContextObject.add(msgRelayServerObject);

					ServerContextObject newContextObject = createNewContextObject(
							checSumId, address, message);
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}
				}

			}

		}
		// The list is serialized once at the end. Entries follow room order, and within each room
		// the alert entries come before the device entries.
		Gson gson = new Gson();
		String dataControl = gson.toJson(listContextObject);
		dataControl = Base64Controller.getInstance()
				.base64Encode(dataControl);
		return dataControl;
	}
	
	/**
	 * Follows the same walk as processingContext, with one difference in the output: for alerts
	 * and devices, only the checksum-suffixed copy is added to the list. Every entry in the result
	 * therefore ends with the home checksum id read at the start of the call.
	 */
	public String processingContextOpyimize(List<RoomContext> listRoomContextObjects) {

		String checSumId = ClientController.getInstance().getCheckSumHomeId();

		List<ServerContextObject> listContextObject = new ArrayList<>();

		List<String> oldMacAddress = new ArrayList<>();

		for (RoomContext contextObject : listRoomContextObjects) {
			oldMacAddress.clear();
			int type = 0;
			String id = "";
			int status = 0;
			String content = "";
			boolean isDimming = false;

			ArrayList<ODeviceContext> listODeviceContexts = contextObject
					.getListDevice();

			String roomId = contextObject.getRoomId();

			boolean isAlert = contextObject.isAlert();
			int alertMode = contextObject.getAlertMode();

			// Alert objects from the alert controller appear in this result only as suffixed
			// copies.
			if (alertMode != -1) {
				List<ServerContextObject> listContextObjectsAlert = new ArrayList<>();
				listContextObjectsAlert.addAll(MyApplication.alertController
						.getAlertStatusToGatewayB(roomId, alertMode));

				
				for (ServerContextObject contextObject2 : listContextObjectsAlert) {
					ServerContextObject newContextObject = createNewContextObject(
							checSumId, contextObject2.getAddress(),
							contextObject2.getMessage());
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}
				}

			}

			ArrayList<ODeviceContext> listContextObjectsTemp = new ArrayList<>();
			for (ODeviceContext oDeviceContext : listODeviceContexts) {
				if (Math.abs(oDeviceContext.getStatus()) != 2) {
					listContextObjectsTemp.add(oDeviceContext);
				}
			}

			for (int i = 0; i < listContextObjectsTemp.size(); i++) {

				ODeviceContext oDeviceContext = listContextObjectsTemp.get(i);
				type = oDeviceContext.getDeviceType();
				id = oDeviceContext.getDeviceId();
				status = oDeviceContext.getStatus();
				content = oDeviceContext.getContent();
				isDimming = oDeviceContext.isDimming();
				// Grouping, id slicing and dimming rules match processingContext; the worked
				// example there applies unchanged.
				if (type == 0 || type == 1
						|| type == 4
						|| type == 6
						|| type == 7
						|| type == 8
						|| type == 10) {

					String IDSUFF = id.substring(id.length() - 2, id.length());
					String MACAD = id.substring(0, 12);

					if (checkOldMacAddress(oldMacAddress, MACAD)) {
						oldMacAddress.add(MACAD);
						int st = 0;
						if (isDimming) {
							st = Integer.parseInt(content);
						} else {
							if (status == 1) {
								st = 9;
							} else {
								st = 0;
							}
						}

						String message = ValuesConfigure.HEADER_SEND_QUICK_CONTROL
								+ st + IDSUFF + MACAD;

						if (i < listContextObjectsTemp.size() - 1) {
							for (int k = i + 1; k < listContextObjectsTemp
									.size(); k++) {
								ODeviceContext oDeviceContext2 = listContextObjectsTemp
										.get(k);
								String mac2 = oDeviceContext2.getDeviceId()
										.substring(0, 12);
								if (mac2.equalsIgnoreCase(MACAD)) {
									String idSuff2 = oDeviceContext2
											.getDeviceId().substring(
													oDeviceContext2
															.getDeviceId()
															.length() - 2,
													oDeviceContext2
															.getDeviceId()
															.length());
									int status2 = 0;
									if (oDeviceContext2.getStatus() == 1) {
										status2 = 9;
									} else {
										status2 = 0;
									}
									String newMessage = status2 + idSuff2
											+ mac2;
									message += newMessage;
								}
							}
						}

						ServerContextObject msgRelayServerObject = new ServerContextObject();
						String address = MyApplication.mySecurity
								.getdeviceAddress(MACAD);
						msgRelayServerObject.setAddress(address);
						msgRelayServerObject.setMessage(message);
				

						ServerContextObject newContextObject = createNewContextObject(
								checSumId, address, message);
						if (!newContextObject.getAddress().equalsIgnoreCase(
								"x")) {
							listContextObject.add(newContextObject);
						}

					}

				} else if (type == 3) {
					String message = "";
					if (status == 0) {
						message = AirConditionerController.getInstance()
								.getOffControlMessage(id);
					} else {
						// Uses the same three-field content layout as processingContext, starting
						// at index 0.
						String[] txt = content.split("@");
						int temp = Integer.parseInt(txt[0]);
						boolean fan = txt[1].equalsIgnoreCase("1");
						boolean mode = txt[2].equalsIgnoreCase("1");

						message = MyApplication.airConditionerController
								.getControlMessage(id, temp, fan, mode);

					}
					if (id.length() > 12) {
						id = id.substring(0, 12);
					}

					ServerContextObject msgRelayServerObject = new ServerContextObject();
					String address = MyApplication.mySecurity
							.getdeviceAddress(id);
					msgRelayServerObject.setAddress(address);
					msgRelayServerObject.setMessage(message);
					

					ServerContextObject newContextObject = createNewContextObject(
							checSumId, address, message);
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}

				} else if (type == 11) {
					String IDSUFF = "00";
					if (id.length() > 12) {
						IDSUFF = id.substring(id.length() - 2, id.length());
						id = id.substring(0, 12);
					}
				
					int st = 0;
					if (status == 1) {
						st = 9;
					} else {
						st = 0;
					}

					String message = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL
							+ st + IDSUFF + id;

					ServerContextObject msgRelayServerObject = new ServerContextObject();
					String address = MyApplication.mySecurity
							.getdeviceAddress(id);
					msgRelayServerObject.setAddress(address);
					msgRelayServerObject.setMessage(message);
					

					ServerContextObject newContextObject = createNewContextObject(
							checSumId, address, message);
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}

				} else if (type == 13) {
					String IDSUFF = "00";
					if (status == 1) {
						IDSUFF = "00";
					} else {
						IDSUFF = "02";
					}
					if (id.length() > 12) {
						id = id.substring(0, 12);
					}

					String message = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL
							+ 9 + IDSUFF + id;

					ServerContextObject msgRelayServerObject = new ServerContextObject();
					String address = MyApplication.mySecurity
							.getdeviceAddress(id);
					msgRelayServerObject.setAddress(address);
					msgRelayServerObject.setMessage(message);
		

					ServerContextObject newContextObject = createNewContextObject(
							checSumId, address, message);
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}

				} else if (type == 9) {

				} else if (type == 5) {
					String IDSUFF = id.substring(id.length() - 2, id.length());

					String MACAD = "";

					if (id.length() > 12) {
						MACAD = id.substring(0, 12);
					} else {
						MACAD = id;
					}

					String txt = content;
					String[] contents = txt.split("@");
					if (contents.length == 3) {
	                    String rgb = contents[0];
	                    int dim = Integer.parseInt(contents[1]);
	                    // The RGB field, the padded level and the full id are joined exactly as in
	                    // processingContext.
	                    String message = ValuesConfigure.HEADER_SEND_RGB_COLOR + rgb + getValue(dim) + id;

	                    ServerContextObject msgRelayServerObject = new ServerContextObject();
	                    String address = MyApplication.mySecurity
	                            .getdeviceAddress(MACAD);
	                    msgRelayServerObject.setAddress(address);
	                    msgRelayServerObject.setMessage(message);
	                  

	                    ServerContextObject newContextObject = createNewContextObject(
	                            checSumId, address, message);
	                    if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
	                        listContextObject.add(newContextObject);
	                    }
					}
	                   
				} else if (type == 14) {
					String MACAD = "";

					if (id.length() > 12) {
						MACAD = id.substring(0, 12);
					} else {
						MACAD = id;
					}

					String message = "";

					if (status == 1) {
						message = MyApplication.vsmartLockController.getMessageAutoLockOn(id);
					} else {
						message = MyApplication.vsmartLockController.getMessageAutoLockOff(id);
					}

					ServerContextObject msgRelayServerObject = new ServerContextObject();
					String address = MyApplication.mySecurity.getdeviceAddress(MACAD);
					msgRelayServerObject.setAddress(address);
					msgRelayServerObject.setMessage(message);

					ServerContextObject newContextObject = createNewContextObject(
							checSumId, address, message);
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}
				}

			}

		}
		Gson gson = new Gson();
		String dataControl = gson.toJson(listContextObject);
		dataControl = Base64Controller.getInstance()
				.base64Encode(dataControl);
		return dataControl;
	}

	/**
	 * Builds the Base64 JSON list for a rolling-door emergency scene. Only devices of type 13
	 * produce messages, and no status or content is read for them. Alert entries are added per
	 * room as in processingContext, both raw and suffixed, and devices with status 2 or -2 are
	 * still dropped first.
	 */
	public String processingRollingDoorContextContext(
			List<RoomContext> listRoomContextObjects) {

		String checSumId = ClientController.getInstance().getCheckSumHomeId();

		List<ServerContextObject> listContextObject = new ArrayList<>();

		List<String> oldMacAddress = new ArrayList<>();

		for (RoomContext contextObject : listRoomContextObjects) {
			int type = 0;
			String id = "";
			int status = 0;
			String content = "";
			boolean isDimming = false;

			ArrayList<ODeviceContext> listODeviceContexts = contextObject
					.getListDevice();

			String roomId = contextObject.getRoomId();

			boolean isAlert = contextObject.isAlert();
			int alertMode = contextObject.getAlertMode();

			if (alertMode != -1) {
				List<ServerContextObject> listContextObjectsAlert = new ArrayList<>();
				listContextObjectsAlert.addAll(MyApplication.alertController
						.getAlertStatusToGatewayB(roomId, alertMode));

				listContextObject.addAll(listContextObjectsAlert);

				for (ServerContextObject contextObject2 : listContextObjectsAlert) {
					ServerContextObject newContextObject = createNewContextObject(
							checSumId, contextObject2.getAddress(),
							contextObject2.getMessage());
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}
				}

			}

			ArrayList<ODeviceContext> listContextObjectsTemp = new ArrayList<>();
			for (ODeviceContext oDeviceContext : listODeviceContexts) {
				if (Math.abs(oDeviceContext.getStatus()) != 2) {
					listContextObjectsTemp.add(oDeviceContext);
				}
			}

			for (int i = 0; i < listContextObjectsTemp.size(); i++) {

				ODeviceContext oDeviceContext = listContextObjectsTemp.get(i);
				type = oDeviceContext.getDeviceType();
				id = oDeviceContext.getDeviceId();

				// Every other device type is ignored. Two type-13 devices that share a MAC each
				// yield their own identical message pair.
				if (type == 13) {
					if (id.length() > 12) {
						id = id.substring(0, 12);
					}

					// There is no status digit or suffix. Example: id 11223344556601 is cut to
					// 112233445566, which follows the header.
					String message = ValuesConfigure.HEADER_SEND_ROLLING_DOOR_EMER_CONTEX
							+ id;

					ServerContextObject msgRelayServerObject = new ServerContextObject();
					String address = MyApplication.mySecurity
							.getdeviceAddress(id);
					msgRelayServerObject.setAddress(address);
					msgRelayServerObject.setMessage(message);
					listContextObject.add(msgRelayServerObject);

					ServerContextObject newContextObject = createNewContextObject(
							checSumId, address, message);
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}

				}

			}

		}
		Gson gson = new Gson();
		String dataControl = gson.toJson(listContextObject);
		dataControl = Base64Controller.getInstance()
				.base64Encode(dataControl);
		return dataControl;
	}
	
	/**
	 * Rolling-door builder that, like processingContextOpyimize, adds only checksum-suffixed
	 * copies, for both alert and door messages.
	 */
	public String processingRollingDoorContextContextOptimize(
			List<RoomContext> listRoomContextObjects) {

		String checSumId = ClientController.getInstance().getCheckSumHomeId();

		List<ServerContextObject> listContextObject = new ArrayList<>();

		List<String> oldMacAddress = new ArrayList<>();

		for (RoomContext contextObject : listRoomContextObjects) {
			int type = 0;
			String id = "";
			int status = 0;
			String content = "";
			boolean isDimming = false;

			ArrayList<ODeviceContext> listODeviceContexts = contextObject
					.getListDevice();

			String roomId = contextObject.getRoomId();

			boolean isAlert = contextObject.isAlert();
			int alertMode = contextObject.getAlertMode();

			if (alertMode != -1) {
				List<ServerContextObject> listContextObjectsAlert = new ArrayList<>();
				listContextObjectsAlert.addAll(MyApplication.alertController
						.getAlertStatusToGatewayB(roomId, alertMode));

				
				for (ServerContextObject contextObject2 : listContextObjectsAlert) {
					ServerContextObject newContextObject = createNewContextObject(
							checSumId, contextObject2.getAddress(),
							contextObject2.getMessage());
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}
				}

			}

			ArrayList<ODeviceContext> listContextObjectsTemp = new ArrayList<>();
			for (ODeviceContext oDeviceContext : listODeviceContexts) {
				if (Math.abs(oDeviceContext.getStatus()) != 2) {
					listContextObjectsTemp.add(oDeviceContext);
				}
			}

			for (int i = 0; i < listContextObjectsTemp.size(); i++) {

				ODeviceContext oDeviceContext = listContextObjectsTemp.get(i);
				type = oDeviceContext.getDeviceType();
				id = oDeviceContext.getDeviceId();

				// Only type 13 is handled, with the same 12-character cut as
				// processingRollingDoorContextContext.
				if (type == 13) {
					if (id.length() > 12) {
						id = id.substring(0, 12);
					}

					String message = ValuesConfigure.HEADER_SEND_ROLLING_DOOR_EMER_CONTEX
							+ id;

					ServerContextObject msgRelayServerObject = new ServerContextObject();
					String address = MyApplication.mySecurity
							.getdeviceAddress(id);
					msgRelayServerObject.setAddress(address);
					msgRelayServerObject.setMessage(message);
					

					ServerContextObject newContextObject = createNewContextObject(
							checSumId, address, message);
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}

				}

			}

		}
		Gson gson = new Gson();
		String dataControl = gson.toJson(listContextObject);
		dataControl = Base64Controller.getInstance()
				.base64Encode(dataControl);
		return dataControl;
	}

	/**
	 * Left-pads the value to three digits: 7 gives 007, 42 gives 042 and 255 gives 255. Values of
	 * 1000 and up come back with four or more digits, and a negative such as -3 is below 10 and
	 * becomes 00-3, so the fixed width holds only for 0 to 999.
	 */
	public static String getValue(int value) {
		String txt;
		if (value < 10) {
			txt = "00" + value;
		} else if (value < 100) {
			txt = "0" + value;

		} else {
			txt = value + "";
		}
		return txt;
	}

	/**
	 * Sensor-triggered counterpart of processingContext with several layout differences. No alert
	 * messages are added, and dimming is ignored, so grouped devices use only the status digit.
	 * The type 3, 11, 13 and 14 branches read their input differently, as noted at each. The
	 * output is the same raw-plus-suffixed Base64 JSON list.
	 */
	public String sensorProcessingContext(List<RoomContext> listRoomContextObjects) {

		String checSumId = ClientController.getInstance().getCheckSumHomeId();

		List<ServerContextObject> listContextObject = new ArrayList<>();

		List<String> oldMacAddress = new ArrayList<>();

		for (RoomContext contextObject : listRoomContextObjects) {
			oldMacAddress.clear();
			int type = 0;
			String id = "";
			int status = 0;
			String content = "";

			ArrayList<ODeviceContext> listODeviceContexts = contextObject
					.getListDevice();
			ArrayList<ODeviceContext> listContextObjectsTemp = new ArrayList<>();
			for (ODeviceContext oDeviceContext : listODeviceContexts) {
				if (Math.abs(oDeviceContext.getStatus()) != 2) {
					listContextObjectsTemp.add(oDeviceContext);
				}
			}

			for (int i = 0; i < listContextObjectsTemp.size(); i++) {

				ODeviceContext oDeviceContext = listContextObjectsTemp.get(i);
				type = oDeviceContext.getDeviceType();
				id = oDeviceContext.getDeviceId();
				status = oDeviceContext.getStatus();
				content = oDeviceContext.getContent();
				if (type == 0 || type == 1
						|| type == 4
						|| type == 6
						|| type == 7
						|| type == 8
						|| type == 10) {


					String IDSUFF = id.substring(id.length() - 2, id.length());
					String MACAD = id.substring(0, 12);

					if (checkOldMacAddress(oldMacAddress, MACAD)) {
						oldMacAddress.add(MACAD);

						int st = 0;
						// Unlike processingContext, content is not read here, so no dimming level
						// is ever sent.
						if (status == 1) {
							st = 9;
						} else {
							st = 0;
						}

						String message = ValuesConfigure.HEADER_SEND_QUICK_CONTROL
								+ st + IDSUFF + MACAD;

						if (i < listContextObjectsTemp.size() - 1) {
							for (int k = i + 1; k < listContextObjectsTemp
									.size(); k++) {
								ODeviceContext oDeviceContext2 = listContextObjectsTemp
										.get(k);
								String mac2 = oDeviceContext2.getDeviceId()
										.substring(0, 12);
								if (mac2.equalsIgnoreCase(MACAD)) {
									String idSuff2 = oDeviceContext2
											.getDeviceId().substring(
													oDeviceContext2
															.getDeviceId()
															.length() - 2,
													oDeviceContext2
															.getDeviceId()
															.length());
									int status2 = 0;
									if (oDeviceContext2.getStatus() == 1) {
										status2 = 9;
									} else {
										status2 = 0;
									}
									String newMessage = status2 + idSuff2
											+ mac2;
									message += newMessage;
								}
							}
						}

						ServerContextObject msgRelayServerObject = new ServerContextObject();
						String address = MyApplication.mySecurity
								.getdeviceAddress(MACAD);
						msgRelayServerObject.setAddress(address);
						msgRelayServerObject.setMessage(message);
						listContextObject.add(msgRelayServerObject);

						ServerContextObject newContextObject = createNewContextObject(
								checSumId, address, message);
						if (!newContextObject.getAddress().equalsIgnoreCase(
								"x")) {
							listContextObject.add(newContextObject);
						}

					}

				} else if (type == 3) {
					String message = "";
					if (status == 0) {
						message = AirConditionerController.getInstance()
								.getOffControlMessage(id);
					} else {
						// Here the air-conditioner fields start at index 1, so content needs at
						// least four @-fields. Example: x@24@1@0 gives temp 24, fan true and mode
						// false; field 0 is not read.
						String[] txt = content.split("@");
						int temp = Integer.parseInt(txt[1]);
						boolean fan = txt[2].equalsIgnoreCase("1");
						boolean mode = txt[3].equalsIgnoreCase("1");

						message = MyApplication.airConditionerController
								.getControlMessage(id, temp, fan, mode);

					}
					if (id.length() > 12) {
						id = id.substring(0, 12);
					}

					ServerContextObject msgRelayServerObject = new ServerContextObject();
					String address = MyApplication.mySecurity
							.getdeviceAddress(id);
					msgRelayServerObject.setAddress(address);
					msgRelayServerObject.setMessage(message);
					listContextObject.add(msgRelayServerObject);

					ServerContextObject newContextObject = createNewContextObject(
							checSumId, address, message);
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}

				} else if (type == 11) {
					// Unlike processingContext, there is no length check here: the id must have at
					// least 12 characters. For an id of exactly 12, the suffix is the MAC's own
					// last two characters.
					String IDSUFF = id.substring(id.length() - 2, id.length());
					String MACAD = id.substring(0, 12);

					int st = 0;
					if (status == 1) {
						st = 9;
					} else {
						st = 0;
					}

					String message = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL
							+ st + IDSUFF + MACAD;

					ServerContextObject msgRelayServerObject = new ServerContextObject();
					String address = MyApplication.mySecurity
							.getdeviceAddress(MACAD);
					msgRelayServerObject.setAddress(address);
					msgRelayServerObject.setMessage(message);
					listContextObject.add(msgRelayServerObject);

					ServerContextObject newContextObject = createNewContextObject(
							checSumId, address, message);
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}

				} else if (type == 13) {

					String IDSUFF = "00";
					if (status == 1) {
						IDSUFF = "00";
					} else {
						IDSUFF = "02";
					}
					// The full id is used for both the message and the address lookup, without the
					// 12-character cut made in processingContext.
					String MACAD = id;

					String message = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL
							+ 9 + IDSUFF + MACAD;

					ServerContextObject msgRelayServerObject = new ServerContextObject();
					String address = MyApplication.mySecurity
							.getdeviceAddress(MACAD);
					msgRelayServerObject.setAddress(address);
					msgRelayServerObject.setMessage(message);
					listContextObject.add(msgRelayServerObject);

					ServerContextObject newContextObject = createNewContextObject(
							checSumId, address, message);
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}

				} else if (type == 9) {

				} else if (type == 5) {
					String IDSUFF = id.substring(id.length() - 2, id.length());

					String MACAD = "";

					if (id.length() > 12) {
						MACAD = id.substring(0, 12);
					} else {
						MACAD = id;
					}

					String txt = content;
					String[] contents = txt.split("@");
					if (contents.length == 3) {

						String rgb = contents[0];
						int dim = Integer.parseInt(contents[1]);
						String message = ValuesConfigure.HEADER_SEND_RGB_COLOR
								+ rgb + getValue(dim) + id;

						ServerContextObject msgRelayServerObject = new ServerContextObject();
						String address = MyApplication.mySecurity
								.getdeviceAddress(MACAD);
						msgRelayServerObject.setAddress(address);
						msgRelayServerObject.setMessage(message);
						listContextObject.add(msgRelayServerObject);

						ServerContextObject newContextObject = createNewContextObject(
								checSumId, address, message);
						if (!newContextObject.getAddress()
								.equalsIgnoreCase("x")) {
							listContextObject.add(newContextObject);
						}
					}
				}else if(type == 14){
					String MACAD = "";

					if (id.length() > 12) {
						MACAD = id.substring(0, 12);
					} else {
						MACAD = id;
					}
					
					String message = "";
					
					// The choice comes from content, not status: content starting with 0 selects
					// the auto-lock-on message and anything else the off message. Null content
					// throws.
					if(content.startsWith("0")){
						//Bat lock auto
						message = MyApplication.vsmartLockController.getMessageAutoLockOn(id);
					}else{
						//Tat lock auto
						message = MyApplication.vsmartLockController.getMessageAutoLockOff(id);
					}
					
					ServerContextObject msgRelayServerObject = new ServerContextObject();
		            String address = MyApplication.mySecurity.getdeviceAddress(MACAD);
		            msgRelayServerObject.setAddress(address);
		            msgRelayServerObject.setMessage(message);
		            listContextObject.add(msgRelayServerObject);

					ServerContextObject newContextObject = createNewContextObject(
							checSumId, address, message);
					if (!newContextObject.getAddress().equalsIgnoreCase("x")) {
						listContextObject.add(newContextObject);
					}
				}

			}

		}
		Gson gson = new Gson();
		String dataControl = gson.toJson(listContextObject);
		dataControl = Base64Controller.getInstance()
				.base64Encode(dataControl);
		return dataControl;
	}

	/**
	 * Builds the Base64 JSON list for switching grouped-type devices on. Only types 0, 1, 4, 6, 7,
	 * 8 and 10 are handled, other types add nothing, and no alert messages are produced. The first
	 * device of each MAC uses its own status digit, while every later device on that MAC is forced
	 * to 9.
	 */
	public String processingAutomationOn(List<RoomContext> listRoomContextObjects) {

		String checSumId = ClientController.getInstance().getCheckSumHomeId();

		List<ServerContextObject> listContextObject = new ArrayList<>();

		List<String> oldMacAddress = new ArrayList<>();

		for (RoomContext contextObject : listRoomContextObjects) {
			oldMacAddress.clear();
			int type = 0;
			String id = "";
			int status = 0;
			String content = "";

			ArrayList<ODeviceContext> listODeviceContexts = contextObject
					.getListDevice();
			ArrayList<ODeviceContext> listContextObjectsTemp = new ArrayList<>();
			for (ODeviceContext oDeviceContext : listODeviceContexts) {
				// Only status exactly 2 is dropped here; -2 passes, unlike the Math.abs filter in
				// processingContext.
				if (oDeviceContext.getStatus() != 2) {
					listContextObjectsTemp.add(oDeviceContext);
				}
			}

			for (int i = 0; i < listContextObjectsTemp.size(); i++) {

				ODeviceContext oDeviceContext = listContextObjectsTemp.get(i);
				type = oDeviceContext.getDeviceType();
				id = oDeviceContext.getDeviceId();
				status = oDeviceContext.getStatus();
				content = oDeviceContext.getContent();

				if (type == 0 || type == 1
						|| type == 4
						|| type == 6
						|| type == 7
						|| type == 8
						|| type == 10) {

					String IDSUFF = id.substring(id.length() - 2, id.length());
					String MACAD = id.substring(0, 12);

					if (checkOldMacAddress(oldMacAddress, MACAD)) {
						oldMacAddress.add(MACAD);

						// The leading device keeps its own status, so a first device with status 0
						// still starts the message with 0, even in this on variant. Example:
						// 11223344556601 and 11223344556602, both with status 0, give the header
						// plus 001112233445566 plus 902112233445566.
						int st = 0;
						if (status == 1) {
							st = 9;
						} else {
							st = 0;
						}

						String message = ValuesConfigure.HEADER_SEND_QUICK_CONTROL
								+ st + IDSUFF + MACAD;

						if (i < listContextObjectsTemp.size() - 1) {
							for (int k = i + 1; k < listContextObjectsTemp
									.size(); k++) {
								ODeviceContext oDeviceContext2 = listContextObjectsTemp
										.get(k);
								String mac2 = oDeviceContext2.getDeviceId()
										.substring(0, 12);
								if (mac2.equalsIgnoreCase(MACAD)) {
									String idSuff2 = oDeviceContext2
											.getDeviceId().substring(
													oDeviceContext2
															.getDeviceId()
															.length() - 2,
													oDeviceContext2
															.getDeviceId()
															.length());
									// further devices on the same MAC are always switched on
									message += "9" + idSuff2 + mac2;
								}
							}
						}

						ServerContextObject msgRelayServerObject = new ServerContextObject();
						String address = MyApplication.mySecurity
								.getdeviceAddress(MACAD);
						msgRelayServerObject.setAddress(address);
						msgRelayServerObject.setMessage(message);
						listContextObject.add(msgRelayServerObject);

						ServerContextObject newContextObject = createNewContextObject(
								checSumId, address, message);
						if (!newContextObject.getAddress().equalsIgnoreCase(
								"x")) {
							listContextObject.add(newContextObject);
						}

					}

				}

			}

		}
		Gson gson = new Gson();
		String dataControl = gson.toJson(listContextObject);
		dataControl = Base64Controller.getInstance()
				.base64Encode(dataControl);
		return dataControl;
	}

	/**
	 * Mirror of processingAutomationOn in which later devices on a MAC are forced to 0. The
	 * leading device still uses 9 when its status is 1.
	 */
	public String processingAutomationOff(List<RoomContext> listRoomContextObjects) {

		String checSumId = ClientController.getInstance().getCheckSumHomeId();

		List<ServerContextObject> listContextObject = new ArrayList<>();

		List<String> oldMacAddress = new ArrayList<>();

		for (RoomContext contextObject : listRoomContextObjects) {
			oldMacAddress.clear();
			int type = 0;
			String id = "";
			int status = 0;
			String content = "";

			ArrayList<ODeviceContext> listODeviceContexts = contextObject
					.getListDevice();
			ArrayList<ODeviceContext> listContextObjectsTemp = new ArrayList<>();
			for (ODeviceContext oDeviceContext : listODeviceContexts) {
				// Uses the same filter as the on variant: only status 2 is dropped.
				if (oDeviceContext.getStatus() != 2) {
					listContextObjectsTemp.add(oDeviceContext);
				}
			}

			for (int i = 0; i < listContextObjectsTemp.size(); i++) {

				ODeviceContext oDeviceContext = listContextObjectsTemp.get(i);
				type = oDeviceContext.getDeviceType();
				id = oDeviceContext.getDeviceId();
				status = oDeviceContext.getStatus();
				content = oDeviceContext.getContent();

				if (type == 0 || type == 1
						|| type == 4
						|| type == 6
						|| type == 7
						|| type == 8
						|| type == 10) {

					String IDSUFF = id.substring(id.length() - 2, id.length());
					String MACAD = id.substring(0, 12);

					if (checkOldMacAddress(oldMacAddress, MACAD)) {
						oldMacAddress.add(MACAD);

						int st = 0;
						if (status == 1) {
							st = 9;
						} else {
							st = 0;
						}

						String message = ValuesConfigure.HEADER_SEND_QUICK_CONTROL
								+ st + IDSUFF + MACAD;

						if (i < listContextObjectsTemp.size() - 1) {
							for (int k = i + 1; k < listContextObjectsTemp
									.size(); k++) {
								ODeviceContext oDeviceContext2 = listContextObjectsTemp
										.get(k);
								String mac2 = oDeviceContext2.getDeviceId()
										.substring(0, 12);
								if (mac2.equalsIgnoreCase(MACAD)) {
									String idSuff2 = oDeviceContext2
											.getDeviceId().substring(
													oDeviceContext2
															.getDeviceId()
															.length() - 2,
													oDeviceContext2
															.getDeviceId()
															.length());
									// further devices on the same MAC are always switched off
									message += "0" + idSuff2 + mac2;
								}
							}
						}

						ServerContextObject msgRelayServerObject = new ServerContextObject();
						String address = MyApplication.mySecurity
								.getdeviceAddress(MACAD);
						msgRelayServerObject.setAddress(address);
						msgRelayServerObject.setMessage(message);
						listContextObject.add(msgRelayServerObject);

						ServerContextObject newContextObject = createNewContextObject(
								checSumId, address, message);
						if (!newContextObject.getAddress().equalsIgnoreCase(
								"x")) {
							listContextObject.add(newContextObject);
						}

					}

				}

			}

		}
		// Gives the same Base64 JSON output as the other builders. For every MAC it holds the raw
		// entry and, unless the placeholder came back, its suffixed copy.
		Gson gson = new Gson();
		String dataControl = gson.toJson(listContextObject);
		dataControl = Base64Controller.getInstance()
				.base64Encode(dataControl);
		return dataControl;
	}
}
