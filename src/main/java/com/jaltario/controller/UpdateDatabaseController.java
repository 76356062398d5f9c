/*
 * Stores lists of smart-home records, received as JSON array strings, in the app's local database
 * through the DAO session held by MyApplication. Each updateListX method parses its whole string
 * with Gson into a typed list, then passes every element to the matching single-item method, which
 * writes one row through its own DAO. Parsing finishes before any write, so a malformed string
 * stores nothing. A failed write for one element is swallowed inside its single-item method, and
 * the loop moves on, except when updatePassword's fallback update throws. getInstance hands out
 * one shared instance and clears the shared session on every call.
 */
package com.jaltario.controller;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltario.database.VSTAutomation;
import com.jaltario.database.VSTCamera;
import com.jaltario.database.VSTContext;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTPassword;
import com.jaltario.database.VSTPinSensorTag;
import com.jaltario.database.VSTRGBColor;
import com.jaltario.database.VSTRGBDimming;
import com.jaltario.database.VSTRGBEffect;
import com.jaltario.database.VSTRGBTimer;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTSensor;
import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.database.VSTSensorContext;
import com.jaltario.database.VSTTimer;
import com.jaltario.database.VsmartLock;
import com.jaltario.smarthome2019.MyApplication;

import java.util.List;

public class UpdateDatabaseController {
    /**
     * Holds the instance created by the first getInstance call. The field is public and not final,
     * so other code can replace it or set it to null; a null here makes the next getInstance build
     * a new instance.
     */
    public static UpdateDatabaseController updateDatabaseController;

    /**
     * The constructor is public, so callers can also create instances directly, which skips the
     * session clearing that getInstance does.
     */
    public UpdateDatabaseController() {
    }

    public static UpdateDatabaseController getInstance() {
        // This runs before the null check, so it happens on every call, including the first. With
        // greenDAO, clearing the session empties its cached entities, so objects loaded earlier
        // are read again from the database rather than served from the cache.
        MyApplication.daoSession.clear();
        if (updateDatabaseController == null) {
            updateDatabaseController = new UpdateDatabaseController();
        }
        return updateDatabaseController;
    }

    /**
     * Expects a JSON array of room objects; for example, an array of two objects leads to two
     * updateRoom calls. A null string makes Gson return null, and the loop then throws a
     * NullPointerException, which the catch below absorbs, so nothing is written. An empty array
     * writes nothing.
     */
    public void updateListRoom(String jsonListRoom) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type List<VSTRoom> at runtime, so
            // Gson builds VSTRoom elements instead of generic maps.
            List<VSTRoom> myList = gson.fromJson(jsonListRoom,
                    new TypeToken<List<VSTRoom>>() {
                    }.getType());
            // fromJson has already parsed the whole array before this loop starts, so a syntax
            // error leaves the table unchanged. Each element is then written on its own with no
            // surrounding transaction, so rows written before any later failure stay stored.
            for (VSTRoom room : myList) {
                updateRoom(room);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Inserts the row, replacing any stored row with the same key. If the write throws, the
     * exception is swallowed and the stored row stays as it was. Every single-item method below
     * only inserts and swallows failures in the same way, except updatePassword.
     */
    public void updateRoom(VSTRoom item) {
        try {
            MyApplication.daoSession.getVSTRoomDao().insertOrReplace(item);
        } catch (Exception ex) {
        }
    }

    /**
     * Nodes, unlike rooms, go in with a plain insert. Suppose three incoming nodes where the
     * second has a key that is already stored and its insert throws. The first and third are
     * stored, and the stored second node keeps its old values, because updateNode swallows the
     * failure and the loop continues.
     */
    public void updateListNode(String jsonListNode) {
        try {
            Gson gson = new Gson();
            List<VSTNode> myList = gson.fromJson(jsonListNode,
                    new TypeToken<List<VSTNode>>() {
                    }.getType());
            for (VSTNode obj : myList) {
                updateNode(obj);
            }
        } catch (Exception ex) {
        }
    }

    public void updateNode(VSTNode obj) {
        try {
            MyApplication.daoSession.getVSTNodeDao().insert(obj);
        } catch (Exception ex) {
        }
    }

    /**
     * Follows the same parse-then-insert flow as nodes. Duplicate or failing devices are skipped
     * one by one rather than aborting the list.
     */
    public void updateListDevice(String json) {
        try {
            Gson gson = new Gson();
            List<VSTDevice> myList = gson.fromJson(json, new TypeToken<List<VSTDevice>>() {
            }.getType());
            for (VSTDevice obj : myList) {
                updateDevice(obj);
            }
        } catch (Exception ex) {
        }
    }

    public void updateDevice(VSTDevice obj) {
        try {
            MyApplication.daoSession.getVSTDeviceDao().insert(obj);
        } catch (Exception ex) {
        }
    }

    public void updateListSensor(String jsonListSensor) {
        try {
            Gson gson = new Gson();
            List<VSTSensor> myList = gson.fromJson(jsonListSensor,
                    new TypeToken<List<VSTSensor>>() {
                    }.getType());
            for (VSTSensor obj : myList) {
                updateSensor(obj);
            }
        } catch (Exception ex) {
        }
    }

    public void updateSensor(VSTSensor obj) {
        try {
            MyApplication.daoSession.getVSTSensorDao().insert(obj);
        } catch (Exception ex) {
        }
    }

    public void updateListCamera(String jsonListCamera) {
        try {
            Gson gson = new Gson();
            List<VSTCamera> myList = gson.fromJson(jsonListCamera,
                    new TypeToken<List<VSTCamera>>() {
                    }.getType());
            for (VSTCamera camera : myList) {
                updateCamera(camera);
            }
        } catch (Exception ex) {
        }
    }

    public void updateCamera(VSTCamera obj) {
        try {
            MyApplication.daoSession.getVSTCameraDao().insert(obj);
        } catch (Exception ex) {
        }
    }

    /**
     * Contexts are written through getVSTContextDao. This table is separate from the sensor
     * contexts stored by updateListSensorContext.
     */
    public void updateListContext(String jsonListContext) {
        try {
            Gson gson = new Gson();
            List<VSTContext> myList = gson.fromJson(jsonListContext,
                    new TypeToken<List<VSTContext>>() {
                    }.getType());
            for (VSTContext obj : myList) {
                updateContext(obj);
            }
        } catch (Exception ex) {
        }
    }

    public void updateContext(VSTContext obj) {
        try {
            MyApplication.daoSession.getVSTContextDao().insert(obj);
        } catch (Exception ex) {
        }
    }

    public void updateListMotion(String jsonListMotion) {
        try {
            Gson gson = new Gson();
            List<VSTMotion> myList = gson.fromJson(jsonListMotion,
                    new TypeToken<List<VSTMotion>>() {
                    }.getType());
            for (VSTMotion obj : myList) {
                updateMotion(obj);
            }
        } catch (Exception ex) {
        }
    }

    public void updateMotion(VSTMotion obj) {
        try {
            MyApplication.daoSession.getVSTMotionDao().insert(obj);
        } catch (Exception ex) {
        }
    }

    public void updateListDoor(String jsonListDoor) {
        try {
            Gson gson = new Gson();
            List<VSTDoor> myList = gson.fromJson(jsonListDoor,
                    new TypeToken<List<VSTDoor>>() {
                    }.getType());
            for (VSTDoor obj : myList) {
                updateDoor(obj);
            }
        } catch (Exception ex) {
        }
    }

    public void updateDoor(VSTDoor obj) {
        try {
            MyApplication.daoSession.getVSTDoorDao().insert(obj);
        } catch (Exception ex) {
        }
    }

    public void updateListTimer(String jsonListTimer) {
        try {
            Gson gson = new Gson();
            List<VSTTimer> myList = gson.fromJson(jsonListTimer,
                    new TypeToken<List<VSTTimer>>() {
                    }.getType());
            for (VSTTimer obj : myList) {
                updateTimer(obj);
            }
        } catch (Exception ex) {
        }
    }

    public void updateTimer(VSTTimer obj) {
        try {
            MyApplication.daoSession.getVSTTimerDao().insert(obj);
        } catch (Exception ex) {
        }
    }

    public void updateListPassword(String jsonListPass) {
        try {
            Gson gson = new Gson();
            List<VSTPassword> myList = gson.fromJson(jsonListPass,
                    new TypeToken<List<VSTPassword>>() {
                    }.getType());
            // This loop can stop early. If updatePassword's fallback update throws, the exception
            // reaches the catch below, and any passwords later in the list are not written.
            for (VSTPassword obj : myList) {
                updatePassword(obj);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Tries insert first and moves to update only when insert throws. The update call sits inside
     * the catch block without its own handler, so an exception from it propagates out of this
     * method to the caller.
     */
    public void updatePassword(VSTPassword obj) {
        try {
            MyApplication.daoSession.getVSTPasswordDao().insert(obj);
        } catch (Exception ex) {
            // Insert failed (e.g. row already exists), so update it instead
            MyApplication.daoSession.getVSTPasswordDao().update(obj);
        }
    }

    /**
     * This list method pairs with updateSensortag, which writes VSTPinSensorTag rows through
     * getVSTPinSensorTagDao.
     */
    public void updateListPinSensortag(String json) {
        try {
            Gson gson = new Gson();
            List<VSTPinSensorTag> myList = gson.fromJson(json, new TypeToken<List<VSTPinSensorTag>>() {
            }.getType());
            for (VSTPinSensorTag obj : myList) {
                updateSensortag(obj);
            }
        } catch (Exception ex) {
        }
    }

    public void updateSensortag(VSTPinSensorTag obj) {
        try {
            MyApplication.daoSession.getVSTPinSensorTagDao().insert(obj);
        } catch (Exception ex) {
        }
    }

    public void updateListSensorAlarm(String jsonListAlarm) {
        try {
            Gson gson = new Gson();
            List<VSTSensorAlarm> myList = gson.fromJson(jsonListAlarm,
                    new TypeToken<List<VSTSensorAlarm>>() {
                    }.getType());
            for (VSTSensorAlarm obj : myList) {
                updateSensorAlarm(obj);
            }
        } catch (Exception ex) {
        }
    }

    public void updateSensorAlarm(VSTSensorAlarm obj) {
        try {
            MyApplication.daoSession.getVSTSensorAlarmDao().insert(obj);
        } catch (Exception ex) {
        }
    }

    public void updateListAutomation(String jsonListAuto) {
        try {
            Gson gson = new Gson();
            List<VSTAutomation> myList = gson.fromJson(jsonListAuto,
                    new TypeToken<List<VSTAutomation>>() {
                    }.getType());
            for (VSTAutomation obj : myList) {
                updateAutomation(obj);
            }
        } catch (Exception ex) {
        }
    }

    public void updateAutomation(VSTAutomation obj) {
        try {
            MyApplication.daoSession.getVSTAutomationDao().insert(obj);
        } catch (Exception ex) {
        }
    }

    /**
     * RGB colours follow the shared flow. A null or malformed string ends in the catch with no
     * rows written.
     */
    public void updateListRGBColor(String jsonListColor) {
        try {
            Gson gson = new Gson();
            List<VSTRGBColor> myList = gson.fromJson(jsonListColor,
                    new TypeToken<List<VSTRGBColor>>() {
                    }.getType());
            for (VSTRGBColor obj : myList) {
                updateColor(obj);
            }
        } catch (Exception ex) {
        }
    }

    public void updateColor(VSTRGBColor obj) {
        try {
            MyApplication.daoSession.getVSTRGBColorDao().insert(obj);
        } catch (Exception ex) {
        }
    }

    public void updateListRGBEffect(String json) {
        try {
            Gson gson = new Gson();
            List<VSTRGBEffect> myList = gson.fromJson(json, new TypeToken<List<VSTRGBEffect>>() {
            }.getType());
            for (VSTRGBEffect obj : myList) {
                updateEffect(obj);
            }
        } catch (Exception ex) {
        }
    }

    public void updateEffect(VSTRGBEffect obj) {
        try {
            MyApplication.daoSession.getVSTRGBEffectDao().insert(obj);
        } catch (Exception ex) {
        }
    }

    public void updateListRGBTimer(String json) {
        try {
            Gson gson = new Gson();
            List<VSTRGBTimer> myList = gson.fromJson(json, new TypeToken<List<VSTRGBTimer>>() {
            }.getType());
            for (VSTRGBTimer obj : myList) {
                // The element method here is updateVSTRGBTimer, which writes VSTRGBTimer rows. It
                // is separate from updateTimer, which writes VSTTimer rows through a different
                // DAO.
                updateVSTRGBTimer(obj);
            }
        } catch (Exception ex) {
        }
    }

    public void updateVSTRGBTimer(VSTRGBTimer obj) {
        try {
            MyApplication.daoSession.getVSTRGBTimerDao().insert(obj);
        } catch (Exception ex) {
        }
    }

    public void updateListRGBDimming(String json) {
        try {
            Gson gson = new Gson();
            List<VSTRGBDimming> myList = gson.fromJson(json, new TypeToken<List<VSTRGBDimming>>() {
            }.getType());
            for (VSTRGBDimming obj : myList) {
                updateRGBDimming(obj);
            }
        } catch (Exception e) {
        }
    }

    public void updateRGBDimming(VSTRGBDimming obj) {
        try {
            MyApplication.daoSession.getVSTRGBDimmingDao().insert(obj);
        } catch (Exception e) {
        }
    }

    /**
     * Sensor contexts use the same parse-then-insert flow. The loop variable named context holds a
     * VSTSensorContext parsed from the JSON, not an application context.
     */
    public void updateListSensorContext(String json) {
        try {
            Gson gson = new Gson();
            List<VSTSensorContext> myList = gson.fromJson(json, new TypeToken<List<VSTSensorContext>>() {
            }.getType());
            for (VSTSensorContext context : myList) {
                updateVSTSensorContext(context);
            }
        } catch (Exception e) {
        }
    }

    public void updateVSTSensorContext(VSTSensorContext obj) {
        try {
            MyApplication.daoSession.getVSTSensorContextDao().insert(obj);
        } catch (Exception e) {
        }
    }
     /**
      * Smart locks are parsed as VsmartLock elements and written through getVsmartLockDao. As with
      * the other list methods, both parse errors and per-item insert errors are absorbed without
      * reaching the caller.
      */
     public void updateListSmartLock(String json) {
        try {
            Gson gson = new Gson();
            List<VsmartLock> myList = gson.fromJson(json, new TypeToken<List<VsmartLock>>() {
            }.getType());
            for (VsmartLock data : myList) {
                updateSmartLock(data);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A lock whose insert throws, for example because its key is already stored, is dropped
     * silently. Any stored row with that key keeps its previous values.
     */
    public void updateSmartLock(VsmartLock obj) {
        try {
            MyApplication.daoSession.getVsmartLockDao().insert(obj);
        } catch (Exception e) {
        }
    }
}
