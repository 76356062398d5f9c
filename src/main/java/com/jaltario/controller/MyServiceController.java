/*
 * Seeds and reads a fixed list of four service rows in the VSTService table through the app-wide
 * greenDAO session. createListService seeds only when RoomController reports zero rooms, so
 * seeding happens while no rooms are stored. Insert and query errors are swallowed, so a failed
 * insert leaves no trace and a failed query returns an empty list.
 */
package com.jaltario.controller;

import com.jaltario.database.VSTService;
import com.jaltario.smarthome2019.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class MyServiceController {
    public static MyServiceController myServiceController;

    public static MyServiceController getInstance() {

        if (myServiceController == null)
            myServiceController = new MyServiceController();
        return myServiceController;
    }

    public void initMyVSTService() {
        // Fixed ids 0 to 3, each paired with a third argument of "1" to "4", so repeated seeding
        // targets the same ids.
        VSTService vstMyService0 = new VSTService(0l,"B\u1ea5t \u0111\u1ed9ng s\u1ea3n","1","","");
        VSTService vstMyService1 = new VSTService(1l,"Tin t\u1ee9c","2","","");
        VSTService vstMyService2 = new VSTService(2l,"Khuy\u1ebfn m\u00e3i g\u1ea7n nh\u00e0","3","","");
        VSTService vstMyService3 = new VSTService(3l,"D\u1ecbch v\u1ee5 g\u1ea7n nh\u00e0","4","","");
        insertService(vstMyService0);
        insertService(vstMyService1);
        insertService(vstMyService2);
        insertService(vstMyService3);
    }
    public void createListService() {
        // Seeding depends on the room count, not the service count, so once any room exists an
        // empty service table stays empty.
        if(RoomController.getInstance().countRoom()==0){
            initMyVSTService();
        }



    }
    public void insertService(VSTService vstMyService){
        try {
            // Any exception here is swallowed, so a caller gets no signal that the row was not
            // stored.
            MyApplication.daoSession.getVSTServiceDao().insert(vstMyService);
        }catch (Exception e){
        }
    }
    public List<VSTService> getListMyService(){
        // Starting from an empty list means a failed query returns empty rather than null.
        List<VSTService> vstServices = new ArrayList<>();
        try {
            vstServices.addAll(MyApplication.daoSession.getVSTServiceDao().queryBuilder().list());
        }catch (Exception e){

        }
        return vstServices;
    }


}
