package com.jaltario.database;

import static org.junit.Assert.assertEquals;

import com.jaltario.controller.ClientController;
import com.jaltario.controller.RoomController;
import com.jaltario.smarthome2019.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The database as MyApplication opens and seeds it, written and read back through a controller. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void seededDatabaseKeepsARoomWrittenThroughItsController() {
        VSTClient client = ClientController.getInstance().getVSTClient();
        assertEquals("xxx", client.getUser());
        assertEquals(1, client.getUserType());

        RoomController rooms = RoomController.getInstance();
        rooms.insertRoom(new VSTRoom("Kitchen", "R1", 2, 1, 0, "kitchen.png", "H1"));
        VSTRoom room = rooms.getRoomById("R1");
        room.setAlertOnOff(1);
        rooms.updateRoom(room);

        // a fresh session reads the row back from the table, not from the identity scope
        VSTRoom stored = MyApplication.daoMaster.newSession().getVSTRoomDao().load("R1");
        assertEquals("Kitchen", stored.getName());
        assertEquals(Integer.valueOf(2), stored.getType());
        assertEquals(Integer.valueOf(1), stored.getAlertMode());
        assertEquals(Integer.valueOf(1), stored.getAlertOnOff());
        assertEquals("kitchen.png", stored.getImage());
        assertEquals("H1", stored.getHouseId());
    }
}
