/*
 * Holds one room record together with lists of motion, door and sensor records, and turns those
 * lists into display strings. Temperature, humidity and light report the integer average of their
 * positive readings. Gas averages every reading. Motion and door report "1" when any entry is 1.
 * Each reading returns "..." for an empty list. loadLockOfRoom asks the application-wide lock
 * controller for the room's locks and keeps the first one it gets.
 */
package com.jaltario.swipefragment.room.object;

import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTSensor;
import com.jaltario.database.VsmartLock;
import com.jaltario.smarthome2019.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class RoomInfomation {
    /**
     * Null after the no-argument constructor; the id, name and type accessors and loadLockOfRoom
     * dereference it, so setRoom must be called before them.
     */
    private VSTRoom room; // Thông tin phòng <- Table Room
    private ArrayList<VSTMotion> listMotion = new ArrayList<VSTMotion>();   // Danh sach Motion thuộc phòng tương ứng
    private ArrayList<VSTDoor> listDoor = new ArrayList<VSTDoor>();     // Danh sach Cửa thuộc phòng tương ứng
    private ArrayList<VSTSensor> listSensorTemperature = new ArrayList<VSTSensor>(); // Danh sach Sensor Nhiệt độ thuộc phòng tương ứng
    private ArrayList<VSTSensor> listSensorLight = new ArrayList<VSTSensor>(); // Danh sach Sensor Ánh sáng thuộc phòng tương ứng
    private ArrayList<VSTSensor> listSensorHumidity = new ArrayList<VSTSensor>(); // Danh sach Sensor Độ ẩm thuộc phòng tương ứng
    private ArrayList<VSTSensor> listGas = new ArrayList<VSTSensor>(); // Danh sach Sensor Gas thuộc phòng tương ứng
    /**
     * Package-private and default-constructed, so getVsmartLock returns this empty instance until
     * loadLockOfRoom finds a lock for the room.
     */
    VsmartLock vsmartLock = new VsmartLock();

    public RoomInfomation(){
    }

    public RoomInfomation(VSTRoom room){
        setRoom(room);
    }

    /**
     * The lists are stored by reference, so later changes the caller makes to them show up in the
     * readings here.
     */
    public RoomInfomation(VSTRoom newRoom, ArrayList<VSTMotion> listMotion, ArrayList<VSTDoor> listDoor, ArrayList<VSTSensor> listSensorTemperature, ArrayList<VSTSensor> listSensorLight, ArrayList<VSTSensor> listSensorHumidity, ArrayList<VSTSensor> listGas) {
        setRoom(newRoom);
        this.listMotion = listMotion;
        this.listDoor = listDoor;
        this.listSensorTemperature = listSensorTemperature;
        this.listSensorLight = listSensorLight;
        this.listSensorHumidity = listSensorHumidity;
        this.listGas = listGas;
    }
    /**
     * Returns -1 and leaves vsmartLock untouched when the room has no lock; otherwise it keeps
     * only the first lock returned and reports that lock's motor position.
     */
    public int loadLockOfRoom(){
        int status = -1;
        ArrayList<VsmartLock> lockArrayList = MyApplication.vsmartLockController.getListLockByRoomId(getRoomId());
        if(lockArrayList.size()>0) {
            vsmartLock = lockArrayList.get(0);
            status = vsmartLock.getMotorPosition();
        }
        return status;
    }
    public String getRoomId(){
        return getRoom().getRoomId();
    }
    public void setRoomId(String id){
        getRoom().setRoomId(id);
    }
    public String getRoomName(){
        return getRoom().getName();
    }
    public void setRoomName(String name){
        getRoom().setName(name);
    }
    public int getRoomType(){
        return getRoom().getType();
    }
    public void setRoomType(int type){
        getRoom().setType(type);
    }
    public List<VSTMotion> getListMotion() {
        return listMotion;
    }

    public void setListMotion(ArrayList<VSTMotion> listMotion) {
        this.listMotion = listMotion;
    }

    public List<VSTDoor> getListDoor() {
        return listDoor;
    }

    public void setListDoor(ArrayList<VSTDoor> listDoor) {
        this.listDoor = listDoor;
    }

    public List<VSTSensor> getListSensorTemperature() {
        return listSensorTemperature;
    }

    public void setListSensorTemperature(ArrayList<VSTSensor> listSensorTemperature) {
        this.listSensorTemperature = listSensorTemperature;
    }

    public List<VSTSensor> getListSensorLight() {
        return listSensorLight;
    }

    public void setListSensorLight(ArrayList<VSTSensor> listSensorLight) {
        this.listSensorLight = listSensorLight;
    }

    public List<VSTSensor> getListSensorHumidity() {
        return listSensorHumidity;
    }

    public void setListSensorHumidity(ArrayList<VSTSensor> listSensorHumidity) {
        this.listSensorHumidity = listSensorHumidity;
    }

    public List<VSTSensor> getListGas() {
        return listGas;
    }

    public void setListGas(ArrayList<VSTSensor> listGas) {
        this.listGas = listGas;
    }

    /**
     * Integer average of positive readings, for example 24, 0 and 26: the 0 is skipped, so size 2,
     * sum 50, giving "25"; 25 and 26 give "25" because division truncates. If every reading is
     * zero or below, size stays 0, the division throws ArithmeticException and the catch returns
     * "...".
     */
    public String getTemperature() {
        try {
            if (listSensorTemperature.size() == 0) {
                return "...";
            } else {
                int size = 0;
                int sum = 0;
                for (VSTSensor s : listSensorTemperature) {
                    // Readings of zero or below are treated as absent and count toward neither sum
                    // nor size.
                    if (s.getSensorValue() > 0) {
                        size++;
                        sum += s.getSensorValue();
                    }
                }
                return (sum / size) + "";
            }
        }catch (Exception e){
            return "...";
        }
    }

    /**
     * Same averaging rule as getTemperature: only positive readings count, the result is
     * truncated, and no positive reading yields "...".
     */
    public String getHumidity() {
        try {
            if (listSensorHumidity.size() == 0) {
                return "...";
            } else {
                int size = 0;
                int sum = 0;
                for (VSTSensor s : listSensorHumidity) {
                    if (s.getSensorValue() > 0) {
                        size++;
                        sum += s.getSensorValue();
                    }
                }
                return (sum / size) + "";
            }
        }catch (Exception e){
            return "...";
        }
    }

    /**
     * Same averaging rule as getTemperature, applied to the light readings.
     */
    public String getLight() {
        try {
            if (listSensorLight.size() == 0) {
                return "...";
            } else {
                int size = 0;
                int sum = 0;
                for (VSTSensor s : listSensorLight) {
                    if(s.getSensorValue()>0) {
                        size++;
                        sum += s.getSensorValue();
                    }
                }
                return (sum / size) + "";
            }
        }catch (Exception e){
            return "...";
        }
    }

    /**
     * Unlike the other readings, every value counts here, zeros included: readings 0 and 40 give
     * sum 40, size 2, so "20".
     */
    public String getGas() {
        try {
            if (listGas.size() == 0) {
                return "...";
            } else {
                int size = 0;
                int sum = 0;
                for (VSTSensor s : listGas) {
                    size++;
                    sum += s.getSensorValue();
                }
                return (sum / size) + "";
            }
        }catch (Exception e){
            return "...";
        }
    }

    /**
     * Returns "1" at the first motion entry whose value is 1; any other values, including 0, give
     * "0".
     */
    public String getMotion() {
        if (listMotion.size() == 0) {
            return "...";
        } else {
            for (VSTMotion m : listMotion) {
                if (m.getMotionValue() == 1) {
                    return "1";
                }
            }
            return "0";
        }
    }

    /**
     * Returns "1" as soon as any door reports on/off value 1, else "0"; "..." when there are no
     * doors.
     */
    public String getDoor() {
        if (listDoor.size() == 0) {
            return "...";
        } else {
            for (VSTDoor d : listDoor) {
                if (d.getDoorOnOff() == 1) {
                    return "1";
                }
            }
            return "0";
        }
    }

    public VSTRoom getRoom() {
        return room;
    }

    public void setRoom(VSTRoom room) {
        this.room = room;
    }

    public VsmartLock getVsmartLock() {
        return vsmartLock;
    }
}
